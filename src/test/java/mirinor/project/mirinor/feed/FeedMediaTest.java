/*
 * Checks that feed rows show their media: an audio row plays and pauses with a seek bar sized to
 * the clip, a video row toggles the app-wide mute flag, and an image row shows its picture and
 * hides the player. A second user uploads the three files through postMediaAs before the viewer
 * signs in, and the feed loads once located passes it the simulated position.
 */
package mirinor.project.mirinor.feed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.adapters.NewsFeedAdapter;
import mirinor.project.mirinor.apirequest.Constant;
import mirinor.project.mirinor.fragment.NewsFeedFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7: feed rows show their pictures, videos and audio, and play audio with its seek bar. */
public class FeedMediaTest extends FeedAppTest {

    @Test
    public void rowsShowImageVideoAndPlayAudio() throws Exception {
        String bela = tokenOf("Bela", "bela@example.com");
        File picture = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Video and audio only need files to upload; playback is driven by the media info
        // registered with ShadowMediaPlayer below.
        File clip = bytes("clip.mp4");
        File voice = bytes("voice.mp3");
        postMediaAs(bela, "Image", picture, "A photo");
        postMediaAs(bela, "Video", clip, "A clip");
        postMediaAs(bela, "Audio", voice, "A voice");

        NewsFeedFragment feed = feedOf(signedIn("Asha", "asha@example.com"));
        View screen = feed.getView();
        located(feed);
        waitFor("media rows", () -> rows(screen, R.id.list) == 3);
        NewsFeedAdapter adapter = (NewsFeedAdapter) ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.list)).getAdapter();

        // Rows come newest first, so the audio post, uploaded last, is row 0, video is row 1 and
        // image is row 2.
        View audio = row(screen, R.id.list, 0);
        assertEquals(View.VISIBLE, audio.findViewById(R.id.ll_audio).getVisibility());
        // ShadowMediaPlayer only prepares a data source that has registered info; the key must be
        // the exact URL the adapter plays, base URL plus media path, with a 3000 ms duration and
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Constant.imageBaseUrl + adapter.getItem(0).getMediaPath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        audio.findViewById(R.id.iv_play_pause).performClick();
        waitFor("audio playing", () -> adapter.mediaPlayer != null && adapter.mediaPlayer.isPlaying());
        SeekBar seek = audio.findViewById(R.id.sbProgress);
        assertTrue(seek.isEnabled());
        // The seek bar's maximum is the clip's duration, 3000 ms.
        assertEquals(3000, seek.getMax());
        // A second click on the same button pauses the adapter's shared player.
        audio.findViewById(R.id.iv_play_pause).performClick();
        assertFalse(adapter.mediaPlayer.isPlaying());

        View video = row(screen, R.id.list, 1);
        assertEquals(View.VISIBLE, video.findViewById(R.id.player_view).getVisibility());
        // The first click is expected to unmute and the second to mute again, so the flag starts
        // out muted.
        video.findViewById(R.id.img_vol).performClick();
        assertFalse(MiriNorApplication.isMuted);
        video.findViewById(R.id.img_vol).performClick();
        assertTrue(MiriNorApplication.isMuted);

        View image = row(screen, R.id.list, 2);
        assertEquals(View.VISIBLE, image.findViewById(R.id.img_bnr).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.player_view).getVisibility());
    }

    private File bytes(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes, enough for a non-empty upload.
            out.write(new byte[2048]);
        }
        return file;
    }
}
