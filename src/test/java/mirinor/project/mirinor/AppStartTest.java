/*
 * Checks where the launcher lands in two cases. With no account, the launcher must reach the
 * sign-in screen. After a sign-in, a fresh launch must reach the home screen with the feed
 * fragment in its container. Both tests print the visible text and save a screenshot through show.
 */
package mirinor.project.mirinor;

import android.app.Activity;

import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.fragment.NewsFeedFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The app's start: README's start command runs the first test and prints what it reaches. */
public class AppStartTest extends AppTest {

    @Test
    public void launcherReachesSignInWhenLoggedOut() throws Exception {
        // launch runs the splash screen for six seconds of looper time and builds whatever screen
        // it started.
        Activity screen = launch();
        show(screen, "start");
        assertTrue(screen instanceof SiginActivity);
    }

    @Test
    public void launcherReachesHomeFeedWhenLoggedIn() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // Finishing the home screen means the next launch starts again from the launcher. The
        // saved sign-in is all it has to go on.
        home.finish();
        Activity screen = launch();
        assertTrue(screen instanceof HomeActivity);
        // The fragment is not in place as soon as the activity is built. waitFor keeps running the
        // main looper and checks again, for up to twenty seconds.
        waitFor("feed tab", () -> ((HomeActivity) screen).getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFeedFragment);
        show(screen, "start-logged-in");
    }

    private static void show(Activity screen, String name) throws Exception {
        // screenText lists only views that are visible and show non-empty text, one per line.
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:\n" + screenText(screen.getWindow().getDecorView()));
        System.out.println("== screenshot: " + screenshot(screen, name));
    }
}
