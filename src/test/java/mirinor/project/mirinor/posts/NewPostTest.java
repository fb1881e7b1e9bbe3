package mirinor.project.mirinor.posts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.NewPostActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New posts from the home feed's "what do you want to say" field. */
public class NewPostTest extends AppTest {

    /** Clicks as a user would; ButterKnife's listeners take the next click once the looper has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    private RecyclerView feed(HomeActivity home) {
        return home.findViewById(R.id.list);
    }

    private NewPostActivity openNewPost(HomeActivity home) throws Exception {
        waitFor("feed", () -> home.findViewById(R.id.tv_what_you_want_to_say) != null);
        click(home.findViewById(R.id.tv_what_you_want_to_say));
        return next(NewPostActivity.class);
    }

    private void gps(boolean on) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void textPostShowsInFeed() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(true);
        ((TextView) post.findViewById(R.id.text_desc)).setText("Hello #world from Robolectric");
        click(post.findViewById(R.id.btn_post));
        waitFor("post saved", post::isFinishing);
        waitFor("feed row", () -> screenText(feed(home)).contains("Hello #world from Robolectric"));
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void choose(int item) {
        ListView list = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getChildAt(item), item, item);
    }

    @Test
    public void croppedGalleryImagePostShowsInFeed() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewPostActivity post = openNewPost(home);
        gps(true);
        File picture = new File(app().getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.BLUE);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(post.findViewById(R.id.iv_media));
        choose(0);
        choose(1);
        Intent gallery = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, gallery.getAction());
        shadowOf(post).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, post.findViewById(R.id.top_frame).getVisibility());
        ((TextView) post.findViewById(R.id.text_desc)).setText("Beach day");
        click(post.findViewById(R.id.btn_post));
        waitFor("post saved", post::isFinishing);
        String reply = call("my-posts", "page", "1");
        assertTrue(reply, reply.contains("\"Image\"") && reply.contains("Beach day"));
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
}
