/*
 * Checks the feed's search: the people tab finds users and sends or ignores mate requests from a
 * row, the post tab filters posts by keyword, and a hashtag row opens SearchActivity with that
 * tag's posts. Other users and their posts or requests are set up through the API before the
 * viewer signs in and opens the feed; back from search restores the normal feed.
 */
package mirinor.project.mirinor.feed;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.SearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 2-4: the feed's search over people, posts and hashtags, and the posts of a hashtag. */
public class FeedSearchTest extends FeedAppTest {

    @Test
    public void searchPeopleSendsAndAnswersMateRequests() throws Exception {
        tokenOf("Bela", "bela@example.com");
        String dara = tokenOf("Dara", "dara@example.com");
        // The viewer is signed up through the API first, so its id is known and the other user can
        // send a request before the viewer opens the app.
        int asha = idOf(call("signup", "first_name", "Asha", "sur_name", "Tester", "email", "asha@example.com",
                "password", PASSWORD, "device_type", "ANDROID", "device_token", "t"));
        callAs(dara, "send-mate-request", "other_user_id", "" + asha);
        View screen = feedOf(signedIn("Asha", "asha@example.com")).getView();

        screen.findViewById(R.id.tv_search).performClick();
        ((TextView) screen.findViewById(R.id.et_search)).setText("Bela");
        // Exactly one user row is expected for the name typed.
        waitFor("people found", () -> rows(screen, R.id.user_recyclerView) == 1);
        View bela = row(screen, R.id.user_recyclerView, 0);
        assertTrue(screenText(bela).contains("Bela"));
        TextView add = bela.findViewById(R.id.btn_confirm);
        assertEquals("ADD MATE", add.getText().toString());
        add.performClick();
        waitFor("request sent", () -> "Mate request sent".equals(toast()));
        // The row is fetched again on every poll, because the adapter rebinds it after the request
        // is sent.
        waitFor("row shows the request", () -> "REQUESTED".equals(((TextView) row(screen, R.id.user_recyclerView, 0).findViewById(R.id.btn_confirm)).getText().toString()));

        // a request from the row's user: IGNORE answers that user
        ((TextView) screen.findViewById(R.id.et_search)).setText("Dara");
        waitFor("Dara found", () -> screenText(row(screen, R.id.user_recyclerView, 0)).contains("Dara"));
        View daraRow = row(screen, R.id.user_recyclerView, 0);
        // This user already sent the viewer a request, so the row offers CONFIRM instead of ADD
        // MATE.
        assertEquals("CONFIRM", ((TextView) daraRow.findViewById(R.id.btn_confirm)).getText().toString());
        daraRow.findViewById(R.id.btn_ignore).performClick();
        waitFor("request ignored", () -> "Mate request ignored".equals(toast()));
    }

    @Test
    public void searchPostsAndHashtagsOpensPostsOfTheHashtag() throws Exception {
        String bela = tokenOf("Bela", "bela@example.com");
        // Three posts, two of them tagged #rain, which the counts below rely on.
        postAs(bela, "Sunny day #sun");
        postAs(bela, "Rain again #rain");
        postAs(bela, "More #rain today");
        View screen = feedOf(signedIn("Asha", "asha@example.com")).getView();

        screen.findViewById(R.id.tv_search).performClick();
        click(screen.findViewById(R.id.tv_post));
        // With no keyword yet, the post tab lists all three posts.
        waitFor("all posts", () -> rows(screen, R.id.list) == 3);
        ((TextView) screen.findViewById(R.id.et_search)).setText("rain");
        waitFor("posts with the keyword", () -> rows(screen, R.id.list) == 2);
        // Newest first, so the later #rain post is row 0.
        assertTrue(screenText(row(screen, R.id.list, 0)).contains("More #rain today"));

        click(screen.findViewById(R.id.tv_tag));
        // The search field still reads "rain", so only that tag is expected, with a count of 2
        // posts.
        waitFor("hashtags", () -> rows(screen, R.id.tag_recyclerView) == 1);
        View tag = row(screen, R.id.tag_recyclerView, 0);
        assertTrue(screenText(tag).contains("rain"));
        assertTrue(screenText(tag).contains("2 Posts"));
        tag.performClick();
        SearchActivity search = next(SearchActivity.class);
        View found = search.getWindow().getDecorView();
        waitFor("posts of the hashtag", () -> rows(found, R.id.list) == 2);
        // The opened search screen is expected to carry the tag in its own search field and list
        // its two posts.
        assertTrue(((TextView) found.findViewById(R.id.et_search)).getText().toString().contains("rain"));
        click(search.findViewById(R.id.iv_back));
        assertTrue(search.isFinishing());

        // Leaving search is expected to bring back the full feed of three posts with the toolbar
        // visible and the tag list hidden.
        click(screen.findViewById(R.id.iv_back));
        waitFor("feed again", () -> rows(screen, R.id.list) == 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_tool_bar).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tag_recyclerView).getVisibility());
    }
}
