/*
 * Checks the notification screen reached from the feed header. Two mate requests from separate
 * accounts raise the badge to 2. Opening notifications clears both the stored count and the
 * server's unread count, and a row opens the sender's profile. The two requests are then accepted
 * and ignored one at a time, and going back hides the feed badge. The second test checks that the
 * header's mate list and new post shortcuts start the expected activities.
 */
package mirinor.project.mirinor.feed;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.MateListActivity;
import mirinor.project.mirinor.activity.MateRequestNofiticationActivity;
import mirinor.project.mirinor.activity.NewPostActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.fragment.NewsFeedFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-6: notifications and mate requests from the feed's header, and the header's other shortcuts. */
public class NotificationsTest extends FeedAppTest {

    @Test
    public void notificationsOpenFromTheHeaderAnswerRequestsAndClearTheBadge() throws Exception {
        String bela = tokenOf("Bela", "bela@example.com");
        String cora = tokenOf("Cora", "cora@example.com");
        int asha = idOf(call("signup", "first_name", "Asha", "sur_name", "Tester", "email", "asha@example.com",
                "password", PASSWORD, "device_type", "ANDROID", "device_token", "t"));
        // Two pending requests give both the badge value 2 and the two rows that are accepted and
        // ignored below.
        callAs(bela, "send-mate-request", "other_user_id", "" + asha);
        callAs(cora, "send-mate-request", "other_user_id", "" + asha);
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewsFeedFragment feed = feedOf(home);
        View screen = feed.getView();
        located(feed);
        TextView badge = screen.findViewById(R.id.tv_unread_noti_count);
        // The badge text is set only after the feed reply arrives following located, so it is
        // polled rather than read at once.
        waitFor("badge", () -> "2".equals(badge.getText().toString()));

        // txt_post in the feed header leads to notifications, as the activity that next expects
        // confirms.
        click(screen.findViewById(R.id.txt_post));
        MateRequestNofiticationActivity notes = next(MateRequestNofiticationActivity.class);
        View list = notes.getWindow().getDecorView();
        assertEquals("2", ((TextView) list.findViewById(R.id.tv_unread_mate_count)).getText().toString());
        waitFor("notifications", () -> rows(list, R.id.rv_notification) == 2);
        assertTrue(screenText(row(list, R.id.rv_notification, 0)).contains("sent you a mate request"));
        // The stored activity_count counts as cleared when it holds only zeros or is empty; the
        // server call then confirms that the unread count was reset too.
        waitFor("badge cleared", () -> Common.getCountPreferences(app(), "activity_count").replace("0", "").isEmpty());
        assertEquals(0, new JSONObject(call("notification-activity", "page", "1")).getInt("unread_count"));

        // Tapping a notification row opens the sender's profile; only a positive user_id is
        // checked, since the server assigns the ids.
        row(list, R.id.rv_notification, 0).findViewById(R.id.rl_container).performClick();
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(OtherUserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getIntExtra("user_id", 0) > 0);

        // rl_mate_request switches the same list to pending requests; accepting removes that row,
        // so the second action works on what is then row 0.
        click(list.findViewById(R.id.rl_mate_request));
        waitFor("mate requests", () -> rows(list, R.id.rv_notification) == 2);
        row(list, R.id.rv_notification, 0).findViewById(R.id.btn_confirm).performClick();
        waitFor("confirmed", () -> "Mate request accepted".equals(toast()) && rows(list, R.id.rv_notification) == 1);
        row(list, R.id.rv_notification, 0).findViewById(R.id.btn_ignore).performClick();
        waitFor("ignored", () -> "Mate request ignored".equals(toast()) && rows(list, R.id.rv_notification) == 0);

        // Going back is expected to hide the feed badge, since no unread activity is left.
        notes.onBackPressed();
        waitFor("feed badge hidden", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void headerOpensMateListAndNewPost() throws Exception {
        View screen = feedOf(signedIn("Asha", "asha@example.com")).getView();
        // Each click's started activity is read at once, so the order of the clicks matches the
        // order of the checks.
        click(screen.findViewById(R.id.img_matelist));
        assertEquals(MateListActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        click(screen.findViewById(R.id.tv_what_you_want_to_say));
        assertEquals(NewPostActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }
}
