/*
 * Exercises posting from the feed's composer. Each test opens NewPostActivity from the home feed
 * and sets GPS on or off through the shadow LocationManager. It then picks media through the
 * composer's dialogs and checks the saved post through the my-posts call and the feed's rows.
 * Text, cropped image, recorded audio and FFmpeg-scaled video posts are covered, as are refusals
 * for GPS off and for an empty post. Where a device part cannot run under Robolectric, the test
 * provides what the device would: Videos answers media size queries, the recording file is written
 * by hand, and pickVideo holds back and answers the FFmpeg task.
 */
package mirinor.project.mirinor.posts;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.NewPostActivity;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New posts from the home feed's "what do you want to say" field. */
public class NewPostTest extends AppTest {

    /**
     * The list is looked up on each call, so rows added after posting are seen.
     */
    private RecyclerView feed(HomeActivity home) {
        return home.findViewById(R.id.list);
    }

    private NewPostActivity openNewPost(HomeActivity home) throws Exception {
        // The composer field exists only once the feed fragment's view is inflated, so the test
        // polls for it before clicking.
        waitFor("feed", () -> home.findViewById(R.id.tv_what_you_want_to_say) != null);
        click(home.findViewById(R.id.tv_what_you_want_to_say));
        return next(NewPostActivity.class);
    }

    /**
     * Sets the GPS provider state the app sees; the composer checks it on submit, as
     * emptyPostOrGpsOffIsRefused shows.
     */
    private void gps(boolean on) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void textPostShowsInFeed() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(true);
        // a gallery video that is too large is refused: the post stays a text post
        Videos.size = 30 << 20;
        // Registering under MediaStore.AUTHORITY sends the app's media queries to Videos.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        click(post.findViewById(R.id.iv_media));
        // These are the same two choices that galleryVideoScaledByFfmpegPosts uses to reach the
        // video gallery.
        choose(1);
        choose(1);
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        // The latest dialog, shown after the refusal, is closed so the post can continue as text.
        ShadowDialog.getLatestDialog().dismiss();
        postAndCheck(post, home, "Text", "Hello #world from Robolectric");
    }

    /**
     * Clicks an entry of the list inside the latest dialog; the position and id passed are both
     * item.
     */
    private static void choose(int item) {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getChildAt(item), item, item);
    }

    @Test
    public void croppedGalleryImagePostShowsInFeed() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(true);
        // An 800x600 blue PNG gives the cropper a real image to load from a file Uri.
        File picture = new File(app().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(post.findViewById(R.id.iv_media));
        // Item 0 and then item 1 lead to the image gallery; the started intent is expected to be a
        // chooser.
        choose(0);
        choose(1);
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // top_frame becomes visible once the image is loaded into the cropper.
        assertEquals(View.VISIBLE, post.findViewById(R.id.top_frame).getVisibility());
        ((TextView) post.findViewById(R.id.text_desc)).setText("Beach day");
        // a finger still on the cropper: the post waits, and the spinner goes
        View cropper = post.findViewById(R.id.imageview);
        // A DOWN with no UP leaves the cropper in mid-gesture, so the post button refuses with a
        // toast and the ProgressDialog's static dialog is expected to be null, with no spinner
        // left.
        cropper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        click(post.findViewById(R.id.btn_post));
        assertEquals("unable to crop. Gesture in progress", toast());
        assertNull(ReflectionHelpers.getStaticField(mirinor.project.mirinor.Utlite.ProgressDialog.class, "dialog"));
        cropper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        click(post.findViewById(R.id.btn_post));
        // isFinishing turning true marks that the upload succeeded.
        waitFor("post saved", post::isFinishing);
        String reply = call("my-posts", "page", "1");
        assertTrue(reply, reply.contains("\"Image\"") && reply.contains("Beach day"));
        // the size sent is the uploaded crop's
        Bitmap sent = BitmapFactory.decodeFile(((File) field(post, "selectFile")).getPath());
        assertTrue(reply, reply.contains("\"media_width\":\"" + sent.getWidth() + "\",\"media_height\":\"" + sent.getHeight() + "\""));
        waitFor("feed row", () -> screenText(feed(home)).contains("Beach day"));
    }

    @Test
    public void emptyPostOrGpsOffIsRefused() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(false);
        ((TextView) post.findViewById(R.id.text_desc)).setText("Hi");
        click(post.findViewById(R.id.btn_post));
        assertEquals("Your GPS seems to be disabled, do you want to enable it?",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        gps(true);
        ((TextView) post.findViewById(R.id.text_desc)).setText("   ");
        click(post.findViewById(R.id.btn_post));
        assertEquals("Please select a image/video or audio file or enter post description.", toast());
        assertTrue(!post.isFinishing());
    }

    /**
     * Reads a private field declared on the owner's own class by reflection; getDeclaredField does
     * not find inherited fields and throws NoSuchFieldException for them.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Final step shared by the posting tests. It submits the description, waits for the composer
     * to finish, and checks that my-posts page 1 holds both the quoted type and the text and that
     * the feed shows the text. For example, type Audio must appear in the reply as "Audio".
     */
    private void postAndCheck(NewPostActivity post, HomeActivity home, String type, String text) throws Exception {
        ((TextView) post.findViewById(R.id.text_desc)).setText(text);
        click(post.findViewById(R.id.btn_post));
        waitFor("post saved", post::isFinishing);
        String reply = call("my-posts", "page", "1");
        assertTrue(reply, reply.contains("\"" + type + "\"") && reply.contains(text));
        waitFor("feed row", () -> screenText(feed(home)).contains(text));
    }

    @Test
    public void recordedAudioWithPreviewPosts() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(true);
        // The audio button opens a recorder dialog, and the first tv_record tap starts recording
        // to the path held in fileName.
        click(post.findViewById(R.id.iv_audio));
        Dialog recorder = ShadowDialog.getLatestDialog();
        click(recorder.findViewById(R.id.tv_record));
        // Robolectric's MediaRecorder writes nothing: the test writes what the device's recorder would.
        String path = (String) field(post, "fileName");
        Files.write(new File(path).toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', '3', 'g', 'p', '4'});
        // The second tap stops the recording.
        click(recorder.findViewById(R.id.tv_record));
        // ShadowMediaPlayer needs media info for this path before it can play it: a duration of
        // 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        TextView play = recorder.findViewById(R.id.tv_play);
        play.performClick();
        // The play control relabels itself PAUSE while playing.
        assertEquals("PAUSE", play.getText().toString());
        click(recorder.findViewById(R.id.tv_save));
        // Saving closes the recorder and keeps the recording as the post's audio.
        assertTrue(!recorder.isShowing());
        postAndCheck(post, home, "Audio", "My voice");
    }

    /** The gallery's video as the media provider gives it: its size. */
    public static class Videos extends ContentProvider {
        /**
         * Size returned for every query; it is static so a test can set it before
         * setupContentProvider creates the provider.
         */
        static long size;
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // addRow needs exactly as many values as the cursor has columns, so this one-value row
            // answers only a query for a single column, such as the size.
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {size});
            return rows;
        }
        public String getType(Uri uri) { return "video/mp4"; }
        /**
         * Writes are not supported; only queries are answered.
         */
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryVideoScaledByFfmpegPosts() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(true);
        File clip = new File(app().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        // The reported size equals the clip's real length so the size check lets it through, and
        // the stream registered below serves its bytes for the picked Uri.
        Videos.size = clip.length();
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        Uri picked = Uri.parse("content://media/external/video/media/7");
        shadowOf(app().getContentResolver()).registerInputStream(picked, new FileInputStream(clip));
        click(post.findViewById(R.id.iv_media));
        choose(1);
        choose(1);
        pickVideo(post, picked, clip);
        // main_media_frame shows the player once the scaled video is ready.
        assertEquals(View.VISIBLE, post.findViewById(R.id.main_media_frame).getVisibility());
        // watched to 5 s, then replaced by another video: that one starts from its beginning
        ((SimpleExoPlayer) field(post, "player")).seekTo(0, 5000);
        click(post.findViewById(R.id.iv_media));
        choose(1);
        // The confirmation that appears before the second pick is accepted.
        click(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        choose(1);
        // A fresh stream is registered for the second pick instead of reusing the first one.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new FileInputStream(clip));
        pickVideo(post, picked, clip);
        assertEquals(0, ((SimpleExoPlayer) field(post, "player")).getContentPosition());
        postAndCheck(post, home, "Video", "Sea video");
    }

    /** The gallery's answer, scaled by FFmpeg: its binary can't run here, so its run is held back and the test answers as FFmpeg would. */
    private void pickVideo(NewPostActivity post, Uri picked, File clip) throws Exception {
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        List<Runnable> held = new ArrayList<>();
        // The async task's runnable is captured instead of run, which leaves its command and
        // handler on the task for the test to read.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // The executor is reset at once so later AsyncTasks run normally; exactly one held run,
        // the FFmpeg task, is expected.
        ShadowPausedAsyncTask.reset();
        assertEquals(1, held.size());
        Object task = field(field(post, "ffmpeg"), "ffmpegExecuteAsyncTask");
        String[] command = (String[]) field(task, "cmd");
        // The command's last argument is the output path, and copying the clip there gives the app
        // the file the scaling would have produced.
        Files.write(new File(command[command.length - 1]).toPath(), Files.readAllBytes(clip.toPath()));
        ExecuteBinaryResponseHandler ffmpeg = (ExecuteBinaryResponseHandler) field(task, "ffmpegExecuteResponseHandler");
        // Success is reported before finish, the order in which the app's handler is expected to
        // receive them.
        ffmpeg.onSuccess("");
        ffmpeg.onFinish();
    }
}
