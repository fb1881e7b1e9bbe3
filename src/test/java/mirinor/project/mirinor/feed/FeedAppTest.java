package mirinor.project.mirinor.feed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.json.JSONObject;
import org.junit.Before;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.fragment.NewsFeedFragment;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the feed area's tests: a device with its permissions and a position, and a second user. */
abstract class FeedAppTest extends AppTest {

    @Before
    public void setUpFeedDevice() {
        grantPermissions();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.52);
        here.setLongitude(13.40);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /** Signs a user up and in through the API; returns the user's token (the app's own token is left unset). */
    protected String tokenOf(String firstName, String email) throws Exception {
        signUp(firstName, email);
        String token = new JSONObject(call("signin", "email", email, "password", PASSWORD,
                "device_type", "ANDROID", "device_token", "t")).getString("token");
        Common.SetPreferences(app(), "token", "");
        return token;
    }

    protected static int idOf(String reply) throws Exception {
        return new JSONObject(reply).getJSONObject("data").getInt("id");
    }

    protected String postAs(String token, String description) throws Exception {
        return callAs(token, "post-a-feed", "content_type", "Text", "description", description, "feed_type", "Earth,Mate");
    }

    protected static NewsFeedFragment feedOf(HomeActivity home) throws Exception {
        waitFor("feed tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewsFeedFragment);
        return (NewsFeedFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The feed asks Play services' fused location provider for its first fix; Play services can't
     * run here, so its answer is given as the device's position (the simulated LocationManager one).
     */
    protected void located(NewsFeedFragment feed) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        feed.onLocationChanged(manager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    protected static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static View row(View root, int listId, int position) throws Exception {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
