/*
 * Drives the signed-in home screen end to end against the app's backend. Posts created with call()
 * fill the profile tab, whose list must show a ten-item first page, grow to eleven when scrolled,
 * and drop back to ten after a refresh. The privacy switches are checked by reading the profile
 * back from the server. The second test opens the user's own profile screen from the feed's
 * avatar.
 */
package mirinor.project.mirinor.profiles;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.TextView;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.UserProfileActivity;
import mirinor.project.mirinor.fragment.MyPostFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Own profile: its details, its posts with paging, the privacy switches, the profile screen. */
public class ProfileTest extends AppTest {

    @Test
    public void ownProfileShowsDetailsPagesPostsAndSavesPrivacy() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // Eleven posts is one more than the ten-item first page, so the second page must bring
        // exactly one more item.
        for (int i = 1; i <= 11; i++) {
            call("post-a-feed", "content_type", "Text", "description", "post number " + i);
        }
        home.findViewById(R.id.tab_profile).performClick();
        waitFor("profile tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyPostFragment);
        RecyclerView list = ((MyPostFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView;
        waitFor("first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("Asha Tester", ((TextView) home.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("asha@example.com", ((TextView) home.findViewById(R.id.tv_email)).getText().toString());
        // Position 9 is the last item of the first page, so scrolling there makes the list load
        // the next page.
        list.scrollToPosition(9);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 11);
        // pull-to-refresh, scrolled to the end before its reply
        list.scrollToPosition(0);
        // Runs the queued main-looper work so the scroll to the top is handled before the refresh
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        ((MyPostFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).onRefresh();
        list.scrollToPosition(10);
        // Ten, not eleven, proves that the refreshed first page replaced the list and the scroll
        // to the end did not add its page on top.
        waitFor("first page again", () -> list.getAdapter().getItemCount() == 10);

        ((SwitchCompat) home.findViewById(R.id.switcher_auto_mate_request)).setChecked(true);
        // The switch saves asynchronously, so the test polls the stored profile until the flag
        // reads 1.
        waitFor("auto-accept saved", () -> call("get-profile").contains("\"auto_accept_request\":1"));
        ((SwitchCompat) home.findViewById(R.id.switcher_email_visi)).setChecked(true);
        waitFor("email shown saved", () -> call("get-profile").contains("\"show_email\":1"));
    }

    @Test
    public void feedAvatarOpensOwnProfileScreen() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // no posts yet: the profile tab, then back to the feed
        home.findViewById(R.id.tab_profile).performClick();
        // With no posts, the test can only wait for the adapter to exist, not for an item count.
        waitFor("no posts", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyPostFragment
                && ((MyPostFragment) home.getSupportFragmentManager().findFragmentById(R.id.container)).recyclerView.getAdapter() != null);
        home.findViewById(R.id.tab_feed).performClick();
        waitFor("feed header", () -> home.findViewById(R.id.iv_profile_pic) != null);
        home.findViewById(R.id.iv_profile_pic).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        // This uses contains because the shown name can hold more than the sign-in name, as "Asha
        // Tester" in the first test shows.
        waitFor("profile", () -> ((TextView) profile.findViewById(R.id.tv_username)).getText().toString().contains("Asha"));
        assertTrue(((TextView) profile.findViewById(R.id.tv_email)).getText().toString().contains("asha@example.com"));
    }
}
