package mirinor.project.mirinor.chat_module;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.LinkedHashMap;
import java.util.Map;

import mirinor.project.mirinor.Utlite.MiriNorApplication;

/**
 * Keeps the application's chat socket connected and re-sends each incoming socket event as the
 * broadcast ChatActivity and InboxFragment register for, with the event's JSON as extra "data".
 * Each socket event is named as its broadcast's action without the package prefix. Listeners are
 * added once per service instance and removed in onDestroy.
 */
public class ConnectionService extends Service {

    private static final String[][] EVENTS = {
            {"chat_getInboxHistory_response", "com.risenet.chat_getInboxHistory_response"},
            {"chat_message_history_response", "com.risenet.chat_message_history_response"},
            {"chat_multiuser_response", "com.risent.chat_multiuser_response"},
            {"chat_receive_response", "com.risenet.chat_receive_response"},
            {"chat_thread_msg_read_more", "com.risenet.chat_thread_msg_read_more"},
            {"chat_thread_block_unblock_status", "com.risenet.chat_thread_block_unblock_status"},
    };

    private Socket socket;
    private final Map<String, Emitter.Listener> listeners = new LinkedHashMap<>();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (socket == null) {
            socket = ((MiriNorApplication) getApplication()).getSocket(getApplicationContext());
            if (socket == null) {
                stopSelf();
                return START_NOT_STICKY;
            }
            for (final String[] event : EVENTS) {
                Emitter.Listener listener = args -> sendBroadcast(new Intent(event[1]).putExtra("data", args[0].toString()));
                listeners.put(event[0], listener);
                socket.on(event[0], listener);
            }
        }
        if (!socket.connected()) {
            socket.connect();
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (socket != null) {
            for (Map.Entry<String, Emitter.Listener> entry : listeners.entrySet()) {
                socket.off(entry.getKey(), entry.getValue());
            }
            socket.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
