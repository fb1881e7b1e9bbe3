package mirinor.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * All server state, in memory. Every access goes through the lock of the one Store instance.
 */
class Store {

    static class User {
        int id;
        String email = "", password = "", firstName = "", surName = "", countryCode = "", phone = "";
        String dob = "", gender = "", location = "", city = "", country = "", zipcode = "";
        String latitude = "", longitude = "";
        String matecode = "", activatedMatecode = "";
        List<String> paidMatecodes = new ArrayList<String>();
        int autoAccept, showEmail = 1, profileSetuped, contactSync;
        String profilePicture, coverPicture;
        String socialId = "", socialType = "", deviceType = "", deviceToken = "";
        int isSound = 1, isVibrate = 1;
        String notificationTone = "";
        List<String> contactNumbers = new ArrayList<String>();
        String createdAt;
    }

    static class Post {
        int id, userId, sourceId;
        String contentType = "Text", feedType = "", description = "", mediaPath = "", postThumb = "";
        String mediaWidth = "", mediaHeight = "", matecode = "", latitude = "", longitude = "", location = "";
        String createdAt, updatedAt;
        List<String> hashtags = new ArrayList<String>();
        Set<Integer> likes = new LinkedHashSet<Integer>();
        Set<Integer> hiddenBy = new HashSet<Integer>();
        List<PowerUp> powerUps = new ArrayList<PowerUp>();
    }

    static class PowerUp {
        int id, postId, userId;
        String type = "", weeks = "1", approvalDate, expiryDate, location = "", latitude = "", longitude = "";
        String transactionId = "", amount = "", planType = "", productId = "", planId = "", createdAt;
    }

    static class Comment {
        int id, postId, userId, parentId;
        String text = "", image = "", createdAt;
        Set<Integer> likes = new LinkedHashSet<Integer>();
    }

    /** A mate relation between two users: "pending" (from asked to), "accepted" or "rejected". */
    static class Mate {
        int from, to;
        String status;
    }

    static class Notice {
        int id, userId, actorId, objectId, postId;
        String type, activity, createdAt;
        boolean read;
    }

    static class Message {
        int id, from, to;
        String type = "Text", message = "", thumb = "", duration = "", size = "", createdAt;
        int readStatus = -1;
        Set<Integer> deletedFor = new HashSet<Integer>();
    }

    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, Integer> tokens = new HashMap<String, Integer>();
    final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
    final Map<Integer, Comment> comments = new LinkedHashMap<Integer, Comment>();
    final Map<String, Mate> mates = new HashMap<String, Mate>();
    final List<Notice> notices = new ArrayList<Notice>();
    final Map<Integer, Message> messages = new LinkedHashMap<Integer, Message>();
    final Set<String> blocks = new HashSet<String>();
    final Map<String, String> otps = new HashMap<String, String>();
    final Map<String, String> mails = new HashMap<String, String>();
    final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> contactMessages = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> purchases = new ArrayList<Map<String, Object>>();
    private int nextId = 1;

    int newId() {
        return nextId++;
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    static String format(Date date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    User userByEmail(String email) {
        for (User u : users.values()) {
            if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    boolean matecodeTaken(String code) {
        for (User u : users.values()) {
            if (u.matecode.equalsIgnoreCase(code)) {
                return true;
            }
            for (String c : u.paidMatecodes) {
                if (c.equalsIgnoreCase(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    Mate mate(int a, int b) {
        return mates.get(Math.min(a, b) + ":" + Math.max(a, b));
    }

    /** Sets (null: removes) the relation; an answered request no longer counts as an unread notice. */
    void setMate(int from, int to, String status) {
        String key = Math.min(from, to) + ":" + Math.max(from, to);
        for (Notice n : notices) {
            if (!"pending".equals(status) && n.type.equals("MateRequestSend")
                    && (n.userId == from && n.actorId == to || n.userId == to && n.actorId == from)) {
                n.read = true;
            }
        }
        if (status == null) {
            mates.remove(key);
            return;
        }
        Mate m = new Mate();
        m.from = from;
        m.to = to;
        m.status = status;
        mates.put(key, m);
    }

    /** 1 mates, -1 request pending (either way), -2 my request was rejected, 0 otherwise. */
    int isMate(int viewer, int other) {
        Mate m = mate(viewer, other);
        if (m == null || viewer == other) {
            return 0;
        }
        if ("accepted".equals(m.status)) {
            return 1;
        }
        if ("pending".equals(m.status)) {
            return -1;
        }
        return m.from == viewer ? -2 : 0;
    }

    String senderId(int viewer, int other) {
        Mate m = mate(viewer, other);
        return m == null || "accepted".equals(m.status) ? "0" : String.valueOf(m.from);
    }

    List<Integer> mateIds(int userId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (Mate m : mates.values()) {
            if ("accepted".equals(m.status) && (m.from == userId || m.to == userId)) {
                ids.add(m.from == userId ? m.to : m.from);
            }
        }
        return ids;
    }

    void notify(int userId, int actorId, String type, String activity, int objectId, int postId) {
        if (userId == actorId || !users.containsKey(userId)) {
            return;
        }
        Notice n = new Notice();
        n.id = newId();
        n.userId = userId;
        n.actorId = actorId;
        n.type = type;
        n.activity = activity;
        n.objectId = objectId;
        n.postId = postId;
        n.createdAt = now();
        notices.add(n);
    }

    int unread(int userId, boolean mateKind) {
        int count = 0;
        for (Notice n : notices) {
            if (n.userId == userId && !n.read && n.type.equals("MateRequestSend") == mateKind) {
                count++;
            }
        }
        return count;
    }

    boolean blocked(int by, int other) {
        return blocks.contains(by + ">" + other);
    }
}
