/*
 * Covers actions on a single post reached through its link or through the own-posts list. The
 * owner edits a post until it is powered up. Another account shares, copies the link of, reports
 * and hides someone else's post. The owner deletes a post from the profile. Results are checked
 * with toasts and with direct server calls. signInAs signs in an existing account through the real
 * sign-in form, for when a second user must act after the first has posted.
 */
package mirinor.project.mirinor.posts;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.NewPostActivity;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.activity.SiginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing an own post, and sharing, copying, reporting and hiding a post from its detail screen. */
public class PostActionsTest extends PostsAppTest {

    /**
     * Fills and submits the sign-in form with the shared PASSWORD and returns once HomeActivity
     * starts; the account must already exist.
     */
    private void signInAs(String email) throws Exception {
        SiginActivity signin = Robolectric.buildActivity(SiginActivity.class).setup().get();
        ((TextView) signin.findViewById(R.id.et_emailaddress)).setText(email);
        ((TextView) signin.findViewById(R.id.et_password)).setText(PASSWORD);
        click(signin.findViewById(R.id.tv_signin));
        next(HomeActivity.class);
    }

    /**
     * Presses the positive button of the latest AlertDialog, which is the confirmation shown for
     * report, hide and delete.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void editOwnPostUnlessPoweredUp() throws Exception {
        signedIn("Asha", "asha@example.com");
        // The id returned by post is used both for the link that opens the detail screen and for
        // the later server checks.
        String id = post("First words");
        PostDetailActivity detail = openFromLink(id);
        // For the post's owner, the dropdown opens the editor filled with the current text instead
        // of a menu.
        click(detail.findViewById(R.id.img_dropdown));
        NewPostActivity edit = next(NewPostActivity.class);
        TextView text = edit.findViewById(R.id.text_desc);
        assertEquals("First words", text.getText().toString());
        text.setText("Better words");
        // GPS is turned on before submitting, because the editor refuses to post while it is off.
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(edit.findViewById(R.id.btn_post));
        waitFor("edit saved", edit::isFinishing);
        assertTrue(call("get-post-detail", "post_id", id).contains("Better words"));

        // A complimentary one-week power-up is applied straight through the API; the detail screen
        // is then reopened so it loads the powered-up state and the dropdown is refused with a
        // toast.
        call("power-up-the-post", "post_id", id, "powered_up_type", "Moving", "transaction_id", "COMPLIMENTARY",
                "plan_type", "COMPLIMENTARY", "location", "Oslo", "latitude", "59.9", "longitude", "10.7",
                "duration_in_weeks", "1");
        PostDetailActivity powered = openFromLink(id);
        click(powered.findViewById(R.id.img_dropdown));
        assertEquals("You can't edit the post during power up.", toast());
    }

    @Test
    public void shareCopyReportAndHideAnotherUsersPost() throws Exception {
        signedIn("Bo", "bo@example.com");
        // The first account posts, then a second account signs up and signs in, so the detail
        // screen shows another user's post along with its share, spam and hide actions.
        String id = post("Bo's view");
        signUp("Asha", "asha@example.com");
        signInAs("asha@example.com");
        PostDetailActivity detail = openFromLink(id);

        click(detail.findViewById(R.id.ll_share_count));
        waitFor("shared", () -> "Post shared successfully".equals(toast()));
        // The share count in the detail header goes from 0 to 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.tv_share_count)).getText().toString());

        click(detail.findViewById(R.id.img_dropdown));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the post_link string followed by the post id.
        assertEquals(app().getString(R.string.post_link) + id, clipboard.getText().toString());

        click(detail.findViewById(R.id.img_dropdown));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_spam));
        confirm();
        waitFor("reported", () -> "Post reported successfully".equals(toast()));

        click(detail.findViewById(R.id.img_dropdown));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hide));
        confirm();
        // A successful hide closes the detail screen; the toast is read after that.
        waitFor("hidden", detail::isFinishing);
        assertEquals("Post hidden successfully", toast());
    }

    @Test
    public void deleteOwnPostFromProfile() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        String id = post("Short-lived");
        RecyclerView list = ownPosts(home);
        // Row 0 of the own-posts list is expected to be the post just made.
        click(list.getChildAt(0).findViewById(R.id.img_dropdown));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        confirm();
        waitFor("deleted", () -> "Post deleted successfully".equals(toast()));
        // The server confirms the delete: the detail call then returns the removed message.
        assertTrue(call("get-post-detail", "post_id", id).contains("This post has been removed"));
    }
}
