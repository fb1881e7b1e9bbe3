/*
 * Drives the home feed tab end to end against the backend reached through the call helpers. The
 * first test seeds twelve posts and a pending mate request, signs in and supplies a position. It
 * then checks, in one ordered run, paging, per-row comment counts, sharing, pull-to-refresh, the
 * refresh_post broadcast, a refused hide, the badge and the reopened tab. Each step relies on the
 * feed state the earlier ones left, so the steps cannot be freely reordered. The second test
 * replaces the stored token before the first request and expects a failure toast and an empty
 * list.
 */
package mirinor.project.mirinor.feed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.fragment.NewsFeedFragment;
import mirinor.project.mirinor.location.LocationMonitoringService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the home feed tab, its paging, refresh, badge and the broadcasts that keep it in step. */
public class HomeFeedTest extends FeedAppTest {

    @Test
    public void feedLoadsForThePositionPagesRefreshesAndKeepsInStep() throws Exception {
        String bela = tokenOf("Bela", "bela@example.com");
        // The id is read from the signup reply so that the mate request below can target this
        // account.
        int asha = idOf(call("signup", "first_name", "Asha", "sur_name", "Tester", "email", "asha@example.com",
                "password", PASSWORD, "device_type", "ANDROID", "device_token", "t"));
        // Twelve posts make a first page of ten and a second page of two, as the row counts below
        // expect, and the last one posted (number 12) is expected on top.
        for (int i = 1; i <= 12; i++) {
            postAs(bela, "Morning walk " + i);
        }
        // This pending request is what the badge later shows as 1.
        callAs(bela, "send-mate-request", "other_user_id", "" + asha);

        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewsFeedFragment feed = feedOf(home);
        View screen = feed.getView();
        // Nothing is listed until located supplies a position; after that, the first page holds
        // ten of the twelve posts.
        assertEquals(0, rows(screen, R.id.list));
        located(feed);
        waitFor("first page", () -> rows(screen, R.id.list) == 10);
        // the session's location service: a new position reaches the feed
        Intent started = shadowOf(app()).getNextStartedService();
        // Other services may have been started before it, so started services are taken off in
        // turn until the location monitoring one is reached.
        while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(LocationMonitoringService.class.getName())) {
            started = shadowOf(app()).getNextStartedService();
        }
        // The service is built from the captured intent and started, so the simulated fix below
        // has a running service to reach.
        Robolectric.buildService(LocationMonitoringService.class, started).create().startCommand(0, 1);
        Location moved = new Location(LocationManager.GPS_PROVIDER);
        moved.setLatitude(48.85);
        moved.setLongitude(2.35);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(moved);
        // The fragment's static currentLatitude changing is the visible sign that the fix went
        // from the service to the feed.
        waitFor("new position", () -> NewsFeedFragment.currentLatitude == 48.85);
        assertTrue(screenText(row(screen, R.id.list, 0)).contains("Morning walk 12"));
        TextView badge = screen.findViewById(R.id.tv_unread_noti_count);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());
        // The feed reply is expected to be kept in preferences under newsfeeddata; the last step
        // reopens the tab from that cache.
        assertNotEquals("0", Common.getPreferences(app(), "newsfeeddata"));

        // Asking for row 9, the last row of the first page, is expected to load the next page: 10
        // + 2 = 12 rows.
        row(screen, R.id.list, 9);
        waitFor("second page", () -> rows(screen, R.id.list) == 12);

        // a comment added, then deleted, on another screen
        String postId = feedPostId(feed, 0);
        // The broadcast plays the part of another screen adding a comment; pos and post_id pick
        // the row, and delete_comment below uses post_pos instead.
        app().sendBroadcast(new Intent("comment_on_post").putExtra("pos", 0).putExtra("post_id", postId));
        waitFor("comment count up", () -> "1".equals(((TextView) row(screen, R.id.list, 0).findViewById(R.id.tv_comment_count)).getText().toString()));
        app().sendBroadcast(new Intent("delete_comment").putExtra("post_pos", 0).putExtra("post_id", postId));
        waitFor("comment count down", () -> "0".equals(((TextView) row(screen, R.id.list, 0).findViewById(R.id.tv_comment_count)).getText().toString()));

        // a share from a row of the second page reloads the first page alone
        row(screen, R.id.list, 11).findViewById(R.id.ll_share_count).performClick();
        waitFor("shared", () -> "Post shared successfully".equals(toast()));
        waitFor("first page again", () -> rows(screen, R.id.list) == 10);

        // pull-to-refresh on the plain feed reloads its first page
        feed.onRefresh();
        waitFor("refreshed feed", () -> rows(screen, R.id.list) == 10);
        assertEquals(View.GONE, screen.findViewById(R.id.tag_recyclerView).getVisibility());

        // a new post elsewhere: refresh_post reloads
        postAs(bela, "Evening run");
        app().sendBroadcast(new Intent("refresh_post"));
        waitFor("new post on top", () -> screenText(row(screen, R.id.list, 0)).contains("Evening run"));

        // hiding a post its owner has deleted meanwhile is refused; the home screen stays
        callAs(bela, "delete-post-feed", "post_id", feedPostId(feed, 0));
        click(row(screen, R.id.list, 0).findViewById(R.id.img_dropdown));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_hide));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("refused", () -> "This post has been removed".equals(toast()));
        assertFalse(home.isFinishing());

        // the badge follows the stored count
        Common.SetCountPreferences(app(), "activity_count", "0");
        app().sendBroadcast(new Intent("refresh_badge"));
        waitFor("badge hidden", () -> badge.getVisibility() == View.GONE);

        // cached feed first: the tab opened again shows the feed before any position is known
        home.finish();
        Activity again = launch();
        NewsFeedFragment cached = feedOf((HomeActivity) again);
        waitFor("cached feed", () -> rows(cached.getView(), R.id.list) == 10);
    }

    @Test
    public void failedFeedReplyIsToldAndListEmptied() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        NewsFeedFragment feed = feedOf(home);
        // The stored token is replaced before the first feed request, so that request fails as an
        // expired session and the list must stay empty.
        Common.SetPreferences(app(), "token", "expired");
        located(feed);
        waitFor("failure toast", () -> toast() != null && toast().contains("session has expired"));
        assertEquals(0, rows(feed.getView(), R.id.list));
    }

    /**
     * Reads the server id of the post at an adapter position, so that the API calls target the
     * same post the row shows.
     */
    private static String feedPostId(NewsFeedFragment feed, int position) {
        android.support.v7.widget.RecyclerView list = feed.getView().findViewById(R.id.list);
        return ((mirinor.project.mirinor.adapters.NewsFeedAdapter) list.getAdapter()).getItem(position).getId().toString();
    }
}
