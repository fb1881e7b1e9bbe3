package mirinor.project.mirinor.posts;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.activity.SplashActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Helpers of the posts tests: a text post of the signed-in user, the user's own posts, and a post opened from its copied link. */
abstract class PostsAppTest extends AppTest {

    protected String post(String text) throws Exception {
        String reply = call("post-a-feed", "content_type", "Text", "feed_type", "Earth,Mate", "description", text,
                "latitude", "59.9", "longitude", "10.7");
        return new JSONObject(reply).getJSONObject("data").get("id").toString();
    }

    /** Opens the profile tab and lays out its list once the user's own posts are in it. */
    protected static RecyclerView ownPosts(HomeActivity home) throws Exception {
        click(home.findViewById(R.id.tab_profile));
        RecyclerView[] list = new RecyclerView[1];
        waitFor("own posts", () -> {
            list[0] = home.findViewById(R.id.list);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        list[0].measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list[0].layout(0, 0, 720, 4000);
        return list[0];
    }

    protected PostDetailActivity openFromLink(String id) throws Exception {
        grantPermissions();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(app().getString(R.string.post_link) + id));
        Robolectric.buildActivity(SplashActivity.class, link).setup();
        PostDetailActivity detail = next(PostDetailActivity.class);
        waitFor("post detail", () -> ((TextView) detail.findViewById(R.id.tv_description)).getText().length() > 0);
        return detail;
    }
}
