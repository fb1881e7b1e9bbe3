package mirinor.stub.server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mirinor.stub.server.Store.Message;
import mirinor.stub.server.Store.User;

/**
 * The socket.io chat. A client connects with ?user_id=..&device_token=.. and joins the room
 * "user:<id>"; replies go to the asking client, deliveries to the rooms of the users concerned.
 * Messages uploaded over HTTP (send-message) use the same store.
 */
class Chat {

    private final StubServer server;
    private final int port;
    private SocketIOServer io;

    Chat(StubServer server, int port) {
        this.server = server;
        this.port = port;
    }

    void start() {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.getSocketConfig().setReuseAddress(true);
        io = new SocketIOServer(config);
        io.addConnectListener(client -> {
            String id = client.getHandshakeData().getSingleUrlParam("user_id");
            if (id != null && id.matches("\\d+")) {
                client.joinRoom("user:" + id);
            }
        });
        for (final String event : new String[] {"get_inbox_list", "get_message_history", "send_message",
            "read_message_update", "user_block_unblock", "check_user_status"}) {
            io.addEventListener(event, Object.class, (client, data, ack) -> {
                synchronized (server.api) {
                    handle(event, client, toMap(data));
                }
            });
        }
        try {
            io.start();
        } catch (Exception e) { // a BindException, rethrown unchecked by netty
            stop();
            throw e;
        }
    }

    void stop() {
        io.stop();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object data) {
        if (data instanceof Map) {
            return (Map<String, Object>) data;
        }
        if (data instanceof String && ((String) data).trim().startsWith("{")) {
            return StubServer.GSON.fromJson((String) data, Map.class);
        }
        return new LinkedHashMap<String, Object>();
    }

    private static String str(Map<String, Object> d, String key) {
        Object v = d.get(key);
        if (v instanceof Number && ((Number) v).doubleValue() == Math.rint(((Number) v).doubleValue())) {
            return String.valueOf(((Number) v).longValue());
        }
        return v == null ? "" : v.toString().trim();
    }

    private static int num(Map<String, Object> d, String key, int fallback) {
        try {
            return (int) Double.parseDouble(str(d, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void handle(String event, SocketIOClient client, Map<String, Object> d) {
        Store s = server.api.s;
        int me = num(d, "user_id", -1);
        if (!s.users.containsKey(me)) {
            String id = client.getHandshakeData().getSingleUrlParam("user_id");
            me = id != null && id.matches("\\d+") ? Integer.parseInt(id) : -1;
        }
        if (!s.users.containsKey(me)) {
            client.sendEvent("chat_error", Api.map("status", "false", "message", "Unknown user_id"));
            return;
        }
        client.joinRoom("user:" + me);
        int other = num(d, "other_user_id", -1);
        if (event.equals("get_inbox_list")) {
            client.sendEvent("chat_getInboxHistory_response", inbox(s, me, Math.max(0, num(d, "start", 0)), num(d, "limit", 10)));
        } else if (event.equals("get_message_history")) {
            client.sendEvent("chat_message_history_response", history(s, me, other, num(d, "last_id", 0),
                    str(d, "type"), num(d, "limit", 10)));
        } else if (event.equals("send_message")) {
            String type = str(d, "message_type").isEmpty() ? "Text" : str(d, "message_type");
            if (send(me, other, type, str(d, "message"), str(d, "thumb_image"), str(d, "duration"), str(d, "size")) == null) {
                client.sendEvent("chat_thread_block_unblock_status", status(s, me, other));
            }
        } else if (event.equals("read_message_update")) {
            int readStatus = num(d, "read_status", 1);
            List<String> ids = new ArrayList<String>();
            for (String id : str(d, "msg_id").split(",")) {
                Message m = s.messages.get(id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : -1);
                if (m != null && m.to == me && m.readStatus < readStatus) {
                    m.readStatus = readStatus;
                    ids.add(String.valueOf(m.id));
                    other = m.from;
                }
            }
            if (!ids.isEmpty()) {
                Map<String, Object> update = Api.map("msg_id", String.join(",", ids), "user_id", String.valueOf(me),
                        "other_user_id", String.valueOf(other), "read_status", String.valueOf(readStatus));
                io.getRoomOperations("user:" + other).sendEvent("chat_thread_msg_read_more", update);
                client.sendEvent("chat_thread_msg_read_more", update);
            }
        } else if (s.users.containsKey(other)) {
            if (event.equals("user_block_unblock")) {
                if (!s.blocks.remove(me + ">" + other)) {
                    s.blocks.add(me + ">" + other);
                }
                io.getRoomOperations("user:" + other).sendEvent("chat_thread_block_unblock_status", status(s, other, me));
            }
            client.sendEvent("chat_thread_block_unblock_status", status(s, me, other));
        }
    }

    /** Whether viewer can chat with other, in the shape ChatActivity reads ("true"/"false" strings). */
    private Map<String, Object> status(Store s, int viewer, int other) {
        return Api.map("user_id", String.valueOf(viewer), "other_user_id", String.valueOf(other), "status", "true",
                "other_user_status", String.valueOf(s.users.containsKey(other)),
                "is_mate", String.valueOf(s.isMate(viewer, other) == 1), "is_blocked", String.valueOf(s.blocked(other, viewer)),
                "is_blocked_by_me", String.valueOf(s.blocked(viewer, other)));
    }

    Map<String, Object> messageJson(Message m) {
        return Api.map("id", m.id, "user_id", m.from, "other_user_id", m.to, "message_type", m.type,
                "message", m.message, "thumb_image", m.thumb, "duration", m.duration, "size", m.size,
                "read_status", m.readStatus, "user_time", m.createdAt, "created_at", m.createdAt);
    }

    /** Stores a message and delivers it; null when the two are not mates or one blocked the other. */
    Message send(int from, int to, String type, String text, String thumb, String duration, String size) {
        Store s = server.api.s;
        if (!s.users.containsKey(to) || s.isMate(from, to) != 1 || s.blocked(from, to) || s.blocked(to, from)) {
            return null;
        }
        Message m = new Message();
        m.id = s.newId();
        m.from = from;
        m.to = to;
        m.type = type;
        m.message = text;
        m.thumb = thumb;
        m.duration = duration;
        m.size = size;
        m.createdAt = Store.now();
        m.readStatus = io.getRoomOperations("user:" + to).getClients().isEmpty() ? -1 : 0;
        s.messages.put(m.id, m);
        Map<String, Object> payload = Api.map("status", "true", "data", messageJson(m));
        io.getRoomOperations("user:" + from).sendEvent("chat_multiuser_response", payload);
        io.getRoomOperations("user:" + to).sendEvent("chat_receive_response", payload);
        return m;
    }

    private List<Message> conversation(Store s, int me, int other) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : s.messages.values()) {
            boolean between = m.from == me && (other < 0 || m.to == other) || m.to == me && (other < 0 || m.from == other);
            if (between && !m.deletedFor.contains(me)) {
                list.add(m);
            }
        }
        return list;
    }

    /** Newest first: before last_id (type "before", or last_id 0 for the newest) or after it. */
    private Map<String, Object> history(Store s, int me, int other, int lastId, String type, int limit) {
        List<Message> all = conversation(s, me, other);
        List<Object> rows = new ArrayList<Object>();
        List<String> delivered = new ArrayList<String>();
        for (int i = all.size() - 1; i >= 0 && rows.size() < Math.max(1, limit); i--) {
            Message m = all.get(i);
            boolean wanted = lastId <= 0 || (type.equalsIgnoreCase("after") ? m.id > lastId : m.id < lastId);
            if (wanted) {
                if (m.to == me && m.readStatus < 0) {
                    m.readStatus = 0;
                    delivered.add(String.valueOf(m.id));
                }
                rows.add(messageJson(m));
            }
        }
        if (!delivered.isEmpty()) {
            io.getRoomOperations("user:" + other).sendEvent("chat_thread_msg_read_more", Api.map("msg_id",
                    String.join(",", delivered), "user_id", String.valueOf(me), "other_user_id", String.valueOf(other),
                    "read_status", "0"));
        }
        return Api.map("status", "true", "other_user_id", String.valueOf(other), "data", rows,
                "totalRecord", all.size(), "total_record", all.size());
    }

    private Map<String, Object> inbox(Store s, int me, int start, int limit) {
        Map<Integer, Message> last = new LinkedHashMap<Integer, Message>();
        Map<Integer, Integer> unread = new LinkedHashMap<Integer, Integer>();
        int totalUnread = 0;
        for (Message m : conversation(s, me, -1)) {
            int other = m.from == me ? m.to : m.from;
            last.remove(other);
            last.put(other, m);
            if (m.to == me && m.readStatus < 1) {
                unread.put(other, unread.containsKey(other) ? unread.get(other) + 1 : 1);
                totalUnread++;
            }
        }
        List<Integer> others = new ArrayList<Integer>(last.keySet());
        java.util.Collections.reverse(others);
        List<Object> rows = new ArrayList<Object>();
        User self = s.users.get(me);
        for (int i = start; i < others.size() && rows.size() < Math.max(1, limit); i++) {
            User o = s.users.get(others.get(i));
            Message m = last.get(others.get(i));
            rows.add(Api.map("id", m.id, "user_id", me, "other_user_id", o.id, "user_name", server.api.displayName(self),
                    "other_user_name", server.api.displayName(o), "user_image", self.profilePicture,
                    "other_user_image", o.profilePicture, "message_type", m.type, "message", m.message,
                    "unread_message", unread.containsKey(o.id) ? unread.get(o.id) : 0, "last_sender_id", m.from,
                    "updated_at", m.createdAt, "created_at", m.createdAt));
        }
        return Api.map("status", "true", "data", rows, "total_unread_message", totalUnread,
                "totalUnreadMessage", totalUnread, "totalRecord", others.size(), "total_record", others.size());
    }
}
