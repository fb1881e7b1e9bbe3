package mirinor.project.mirinor.posts;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.activity.SplashActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** Helpers of the posts tests: a text post of the signed-in user, and a post opened from its copied link. */
abstract class PostsAppTest extends AppTest {

    protected String post(String text) throws Exception {
        String reply = call("post-a-feed", "content_type", "Text", "feed_type", "Earth,Mate", "description", text,
                "latitude", "59.9", "longitude", "10.7");
        return new JSONObject(reply).getJSONObject("data").get("id").toString();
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
