/*
 * Chat tests: Asha uses the app's screens while a second socket.io client, acting as her mate Bea,
 * sends messages and records what the server pushes back. signedInWithMate must run first. It
 * signs both users in, makes them mates, connects Bea's socket, starts ConnectionService for
 * Asha's socket and waits until both are connected. Bea's received events collect in mateGot under
 * a lock, because socket callbacks run off the test thread. mateAnswers counts server replies so
 * that mateSends can wait until each message is handled. closeMate disconnects both sockets after
 * each test.
 */
package mirinor.project.mirinor.chat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.ChatActivity;
import mirinor.project.mirinor.activity.ChatImagePagerActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.chat_module.ConnectionService;
import mirinor.project.mirinor.fragment.InboxFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat: inbox, a conversation, media, block/delete, the media viewer. */
public class ChatTest extends AppTest {

    /** The mate's app: a second socket.io connection signed in as the other user. */
    private Socket mate;
    /**
     * Payloads of chat_receive_response and chat_thread_msg_read_more events received by Bea;
     * every access synchronizes on the list itself.
     */
    private final List<JSONObject> mateGot = new ArrayList<>();
    /**
     * Counts chat_multiuser_response and chat_thread_block_unblock_status events only; waits
     * compare it against a value read before emitting.
     */
    private final AtomicInteger mateAnswers = new AtomicInteger();
    /**
     * Both ids are taken from server sign-in data inside signedInWithMate and are unset before it
     * runs.
     */
    private int mateId;
    private int myId;

    @After
    public void closeMate() {
        // mate stays null if setup failed before the socket was created, and the app's mSocket is
        // null if the chat service never connected.
        if (mate != null) {
            mate.disconnect();
        }
        MiriNorApplication application = (MiriNorApplication) app();
        if (application.mSocket != null) {
            application.mSocket.disconnect();
        }
    }

    /** Signs in Asha through the screens, makes Bea her mate and connects Bea's app and Asha's chat service. */
    private HomeActivity signedInWithMate() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // Asha's id is read from data.id in the userData JSON that sign-in stored.
        myId = new JSONObject(Common.getPreferences(app(), "userData")).getJSONObject("data").getInt("id");
        signUp("Bea", "bea@example.com");
        JSONObject bea = new JSONObject(call("signin", "email", "bea@example.com", "password", PASSWORD,
                "device_type", "ANDROID", "device_token", "b"));
        mateId = bea.getJSONObject("data").getInt("id");
        // Bea sends the request with her own token through callAs, then Asha accepts it with
        // status "confirm" in her own session through call.
        callAs(bea.getString("token"), "send-mate-request", "other_user_id", "" + myId, "status", "");
        assertEquals("Mate request accepted", new JSONObject(call("accept-ignore-mate-request", "status", "confirm",
                "other_user_id", "" + mateId)).getString("message"));

        // Straight to a websocket: no transport upgrade for a message to race with.
        IO.Options websocket = new IO.Options();
        websocket.transports = new String[] {"websocket"};
        // The user_id query parameter is what identifies this connection as Bea's.
        mate = IO.socket(app().getString(R.string.socket_url) + "?user_id=" + mateId, websocket);
        // Read-more events land in mateGot too, so read receipts can be found there later.
        for (String event : new String[] {"chat_receive_response", "chat_thread_msg_read_more"}) {
            mate.on(event, args -> {
                synchronized (mateGot) {
                    mateGot.add((JSONObject) args[0]);
                }
            });
        }
        for (String event : new String[] {"chat_multiuser_response", "chat_thread_block_unblock_status"}) {
            mate.on(event, args -> mateAnswers.incrementAndGet());
        }
        mate.connect();
        // Robolectric's Conscrypt socket factory hides its trust manager from OkHttp (a device's doesn't),
        // so the websocket upgrade fails with the app's TLS context; the chat URL here is plain http.
        Manager.Options options = ReflectionHelpers.getField(((MiriNorApplication) app()).getSocket(app()).io(), "opts");
        // This is done before ConnectionService starts, so the connection it opens uses the
        // changed options.
        options.sslContext = null;
        // Creates the service and delivers one start command, with flags 0 and start id 1.
        Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        waitFor("sockets", () -> mate.connected() && ((MiriNorApplication) app()).getSocket(app()).connected());
        return home;
    }

    /** Bea's app sends a message to Asha, and waits for the server's answer to it. */
    private void mateSends(String type, String message) throws Exception {
        JSONObject data = new JSONObject();
        data.put("user_id", "" + mateId);
        data.put("other_user_id", "" + myId);
        data.put("message_type", type);
        data.put("message", message);
        // For an Image message the path is also sent as the thumbnail; any other type gets an
        // empty thumbnail.
        data.put("thumb_image", type.equals("Image") ? message : "");
        // The count is read before emitting, so only a reply that arrives after this emit ends the
        // wait.
        int answered = mateAnswers.get();
        mate.emit("send_message", data);
        waitFor("server's answer to Bea", () -> mateAnswers.get() > answered);
    }

    /**
     * An event's fields may be nested under "data" or sit at the top level. optString turns a
     * missing key into "", so for example mateGot("read_status", "1") matches only an event that
     * carries that value.
     */
    private boolean mateGot(String key, String value) throws Exception {
        synchronized (mateGot) {
            for (JSONObject event : mateGot) {
                JSONObject data = event.optJSONObject("data") != null ? event.getJSONObject("data") : event;
                if (value.equals(data.optString(key))) {
                    return true;
                }
            }
        }
        return false;
    }

    private ChatActivity openChatFromInbox(HomeActivity home) throws Exception {
        home.findViewById(R.id.tab_inbox).performClick();
        // Expects exactly one inbox row, the conversation with Bea, before tapping it.
        waitFor("inbox row", () -> inbox(home) != null && inbox(home).getChildCount() == 1);
        inbox(home).getChildAt(0).performClick();
        ChatActivity chat = next(ChatActivity.class);
        // Waits for the adapter and at least one laid-out row, because the history loads after the
        // activity has started.
        waitFor("chat history", () -> list(chat).getAdapter() != null && list(chat).getChildCount() > 0);
        return chat;
    }

    private static RecyclerView inbox(HomeActivity home) {
        return home.findViewById(R.id.recyclerView);
    }

    private static RecyclerView list(ChatActivity chat) {
        return chat.findViewById(R.id.recyclerView);
    }

    /** The conversation's rows once what the server sent has had time to arrive. */
    private static int settledRows(ChatActivity chat) throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        return list(chat).getAdapter().getItemCount();
    }

    private static String rows(ChatActivity chat) {
        return screenText(list(chat));
    }

    @Test
    public void inboxShowsLastMessageUnreadMarkAndBadge() throws Exception {
        HomeActivity home = signedInWithMate();
        mateSends("Text", "Hi Asha");
        mateSends("Text", "Are you there?");
        home.findViewById(R.id.tab_inbox).performClick();
        waitFor("inbox row", () -> inbox(home) != null && inbox(home).getChildCount() == 1
                && "Are you there?".equals(((TextView) inbox(home).getChildAt(0).findViewById(R.id.tv_message)).getText().toString()));
        View row = inbox(home).getChildAt(0);
        assertEquals("Bea Tester", ((TextView) row.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread_msg_count).getVisibility());
        assertFalse(((TextView) row.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        TextView badge = home.findViewById(R.id.tv_unread_noti_inbox_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The badge counts both unread messages from Bea.
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void conversationPagesSendsReceivesAndMarksRead() throws Exception {
        HomeActivity home = signedInWithMate();
        // Twelve messages make one first page of ten plus two left over for "view more".
        for (int i = 1; i <= 12; i++) {
            mateSends("Text", "message " + i);
        }
        ChatActivity chat = openChatFromInbox(home);
        // The chat title shows Bea's activated_matecode, fetched through mateCode, rather than her
        // name.
        assertEquals(mateCode(), ((TextView) chat.findViewById(R.id.tv_name)).getText().toString());
        waitFor("newest ten", () -> list(chat).getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_more).getVisibility());
        // Opening the conversation sends a read receipt, which reaches Bea as read_status "1".
        waitFor("read receipt", () -> mateGot("read_status", "1"));

        chat.findViewById(R.id.view_more).performClick();
        // Loading the remaining two gives 10 + 2 = 12 rows, and "view more" hides because nothing
        // older is left.
        waitFor("older two", () -> list(chat).getAdapter().getItemCount() == 12);
        assertEquals(View.GONE, chat.findViewById(R.id.view_more).getVisibility());

        ((EditText) chat.findViewById(R.id.et_message)).setText("Hello Bea");
        chat.findViewById(R.id.iv_send).performClick();
        // The sent text becomes row 13, and the input box is cleared after sending.
        waitFor("own message", () -> list(chat).getAdapter().getItemCount() == 13);
        waitFor("Bea receives it", () -> mateGot("message", "Hello Bea"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());

        mateSends("Text", "Got it");
        waitFor("Bea's reply", () -> list(chat).getAdapter().getItemCount() == 14);
        // Scrolls to position 13, the last row, so Bea's reply is laid out before the screen text
        // is read.
        list(chat).scrollToPosition(13);
        waitFor("reply shown", () -> rows(chat).contains("Got it"));
    }

    private String mateCode() throws Exception {
        return new JSONObject(call("get-other-profile", "user_id", "" + mateId, "device_type", "ANDROID",
                "device_token", "t")).getJSONObject("data").getString("activated_matecode");
    }

    @Test
    public void anotherUsersMessageStaysOutOfAConversationWithNoMessages() throws Exception {
        // Asha opens a conversation with Cy, who has never sent a message, directly by intent.
        // Bea's message to Asha must not appear there, so the count stays 0.
        signedInWithMate();
        signUp("Cy", "cy@example.com");
        int cy = new JSONObject(call("signin", "email", "cy@example.com", "password", PASSWORD,
                "device_type", "ANDROID", "device_token", "c")).getJSONObject("data").getInt("id");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app(), ChatActivity.class)
                .putExtra("other_user_id", "" + cy).putExtra("other_user_name", "Cy Tester")).setup().get();
        waitFor("empty conversation", () -> list(chat).getAdapter() != null);
        mateSends("Text", "Hi Asha");
        assertEquals(0, settledRows(chat));
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        HomeActivity home = signedInWithMate();
        mateSends("Text", "Hi");
        ChatActivity chat = openChatFromInbox(home);
        ((EditText) chat.findViewById(R.id.et_message)).setText("   ");
        chat.findViewById(R.id.iv_send).performClick();
        assertEquals(chat.getString(R.string.enter_msg_or_media), toast());
        assertEquals(1, settledRows(chat));
    }

    @Test
    public void blockUnblockAndDeleteChat() throws Exception {
        HomeActivity home = signedInWithMate();
        mateSends("Text", "Hi");
        ChatActivity chat = openChatFromInbox(home);
        EditText message = chat.findViewById(R.id.et_message);
        // The input is enabled only once the conversation's block status has arrived.
        waitFor("status", () -> message.isEnabled());

        chat.findViewById(R.id.iv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        TextView block = menu.findViewById(R.id.tv_block_unblock);
        assertEquals(chat.getString(R.string.block), block.getText().toString());
        block.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("blocked", () -> !message.isEnabled());
        assertEquals("You can't message", message.getHint().toString());
        mateSends("Text", "Still there?");
        // A message from Bea sent while she is blocked adds no row, so the count stays at the
        // single "Hi".
        assertEquals(1, settledRows(chat));

        chat.findViewById(R.id.iv_more).performClick();
        block = ShadowDialog.getLatestDialog().findViewById(R.id.tv_block_unblock);
        assertEquals(chat.getString(R.string.unblock), block.getText().toString());
        // Unblocking takes effect without any confirmation dialog.
        block.performClick();
        waitFor("unblocked", () -> message.isEnabled());

        chat.findViewById(R.id.iv_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete_chat).performClick();
        waitFor("chat deleted", () -> list(chat).getAdapter().getItemCount() == 0);
        chat.findViewById(R.id.iv_back).performClick();
        ((InboxFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        waitFor("empty inbox", () -> screenText(home.findViewById(R.id.container)).contains("No Recent Chat."));
    }

    @Test
    public void galleryPhotoIsCroppedUploadedAndSent() throws Exception {
        HomeActivity home = signedInWithMate();
        mateSends("Text", "Send me a picture");
        ChatActivity chat = openChatFromInbox(home);
        chat.findViewById(R.id.iv_attachment).performClick();
        // Lets any delayed display of the attachment dialog happen before its gallery option is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        choices.performItemClick(null, 0, 0);

        File picture = new File(app().getFilesDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 x 30 PNG is written before the gallery result is delivered, so the app can read
            // it.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop screen (android-crop) answers with the square it wrote to the output Uri.
        ShadowActivity.IntentForResult crop = shadowOf(chat).getNextStartedActivityForResult();
        // The crop request carries the output Uri, and the app must already have written a file
        // there; the test answers with that same Uri.
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(new File(output.getPath()).exists());
        shadowOf(chat).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));

        // Two rows, Bea's text and the picture, must both be laid out so that child 1 can be
        // inspected for its image view.
        waitFor("picture sent", () -> list(chat).getAdapter().getItemCount() == 2 && list(chat).getChildCount() == 2);
        assertEquals(View.VISIBLE, list(chat).getChildAt(1).findViewById(R.id.rl_image).getVisibility());
        waitFor("Bea receives it", () -> mateGot("message_type", "Image"));
    }

    @Test
    public void mediaViewerShowsPositionOfTotal() throws Exception {
        HomeActivity home = signedInWithMate();
        // The text between the two images must not count in the viewer. Tapping the third row, the
        // second image, gives "2 of 2", and paging to 0 gives "1 of 2".
        mateSends("Image", "uploads/one.jpg");
        mateSends("Text", "and");
        mateSends("Image", "uploads/two.jpg");
        ChatActivity chat = openChatFromInbox(home);
        waitFor("three rows", () -> list(chat).getAdapter().getItemCount() == 3 && list(chat).getChildCount() == 3);
        list(chat).getChildAt(2).findViewById(R.id.iv_img_msg).performClick();
        ChatImagePagerActivity viewer = next(ChatImagePagerActivity.class);
        assertEquals("2 of 2", ((TextView) viewer.findViewById(R.id.tv_mid_txt)).getText().toString());
        android.support.v4.view.ViewPager pager = viewer.findViewById(R.id.view_pager);
        pager.setCurrentItem(0);
        assertEquals("1 of 2", ((TextView) viewer.findViewById(R.id.tv_mid_txt)).getText().toString());
        assertTrue(pager.getAdapter().getCount() == 2);
    }

    @Test
    public void recordedAudioAndGalleryVideoAreUploadedAndSent() throws Exception {
        HomeActivity home = signedInWithMate();
        mateSends("Text", "Send me a voice note");
        ChatActivity chat = openChatFromInbox(home);
        chat.findViewById(R.id.iv_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_music).performClick();
        Dialog recorder = ShadowDialog.getLatestDialog();
        assertEquals("RECORD PLAY", ((TextView) recorder.findViewById(R.id.tv_record)).getText() + " "
                + ((TextView) recorder.findViewById(R.id.tv_play)).getText());
        recorder.findViewById(R.id.tv_record).performClick();
        assertEquals("STOP", ((TextView) recorder.findViewById(R.id.tv_record)).getText().toString());
        // Robolectric's MediaRecorder writes nothing: write what the device's recorder would have written.
        File voice = new File((String) ReflectionHelpers.getField(chat, "fileName"));
        writeMedia(voice, 3000);
        recorder.findViewById(R.id.tv_save).performClick();
        waitFor("Bea receives the audio", () -> mateGot("message_type", "Audio"));
        // The size reported to Bea equals the 2048 bytes that writeMedia wrote.
        assertTrue("the recording's size", mateGot("size", "2048"));
        waitFor("audio shown", () -> list(chat).getAdapter().getItemCount() == 2);

        chat.findViewById(R.id.iv_attachment).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_gallery).performClick();
        // Picks the item at index 1 of the gallery dialog's list this time.
        findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 1, 1);
        // A 20 MB video, as the picker's provider gives its size, is compressed by FFmpeg first.
        File video = new File(app().getFilesDir(), "clip.mp4");
        writeMedia(video, 5000);
        for (int key : new int[] {MediaMetadataRetriever.METADATA_KEY_DURATION, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT}) {
            // The same value is registered for all three keys, keyed by the file's path;
            // writeMedia registers its duration under the file's Uri instead.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getAbsolutePath()), key, "480");
        }
        Uri picked = Uri.fromFile(video);
        // Any query on the picked Uri returns 20 << 20 = 20,971,520 for every column, and
        // getColumnIndex returns 0 for any name.
        shadowOf(app().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public long getLong(int column) { return 20 << 20; }
            @Override public void close() { }
        });
        ShadowActivity.IntentForResult gallery = shadowOf(chat).getNextStartedActivityForResult();
        // FFmpeg's binary can't run here: its background run is held back and the test answers as FFmpeg would.
        ShadowPausedAsyncTask.overrideExecutor(runnable -> { });
        shadowOf(chat).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowPausedAsyncTask.reset();
        // The queued task is reached by reflection. The last element of its cmd array is the
        // output path, so a file is written there before the success handler is called as FFmpeg
        // would.
        Object task = ReflectionHelpers.getField(ReflectionHelpers.getField(chat, "ffmpeg"), "ffmpegExecuteAsyncTask");
        String[] command = ReflectionHelpers.getField(task, "cmd");
        writeMedia(new File(command[command.length - 1]), 5000);
        ((ExecuteBinaryResponseHandler) ReflectionHelpers.getField(task, "ffmpegExecuteResponseHandler")).onSuccess("");
        waitFor("Bea receives the video", () -> mateGot("message_type", "Video"));
        // Rows now total three: Bea's text, the audio and the video.
        waitFor("video shown", () -> list(chat).getAdapter().getItemCount() == 3);
    }

    /** Writes a small media file and what a device's MediaMetadataRetriever reads from it (if a duration). */
    private void writeMedia(File file, int durationMs) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        if (durationMs > 0) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app(), Uri.fromFile(file)),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, "" + durationMs);
        }
    }
}
