/*
 * Walks another user's profile through every mate state. That user signs in, posts eleven texts
 * and sends a mate request. The signed-in user then opens the profile through the user search and
 * feeds it a location by hand, after which the profile loads. The test checks the paged posts,
 * confirming, the mate list with its search and refresh, unmating, requesting and cancelling, and
 * finally ignoring a new request.
 */
package mirinor.project.mirinor.profiles;

import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.MateListActivity;
import mirinor.project.mirinor.activity.MateListSearchActivity;
import mirinor.project.mirinor.activity.MateRequestNofiticationActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;

/** Another user's profile with its paged posts, the mate actions on it, and that user's mate list. */
public class OtherProfileTest extends AppTest {

    @Test
    public void otherProfilePostsMateActionsAndMateList() throws Exception {
        signUp("Bina", "bina@example.com");
        // The second user's token is stored in preferences so that the eleven posts that follow
        // are made as that user.
        String bina = new JSONObject(call("signin", "email", "bina@example.com", "password", PASSWORD,
                "device_type", "ANDROID", "device_token", "t")).getString("token");
        Common.SetPreferences(app(), "token", bina);
        // Eleven posts fill a first page of ten with one left over, so a second page must be
        // fetched to reach 11.
        for (int i = 1; i <= 11; i++) {
            call("post-a-feed", "content_type", "Text", "description", "Bina's post " + i);
        }
        HomeActivity home = signedIn("Asha", "asha@example.com");
        int asha = new JSONObject(call("get-profile")).getJSONObject("data").getInt("id");
        // The request goes out as the other user, so this profile shows Confirm for the incoming
        // request.
        callAs(bina, "send-mate-request", "other_user_id", "" + asha, "status", "");
        OtherUserProfileActivity profile = openBinaFromSearch(home);

        // Play services' fused provider can't run here: its answer is handed to the screen as its callback
        // does (hide the progress, pass the fix on).
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        ProgressDialog.hideprogressbar();
        profile.onLocationChanged(fix);
        TextView button = profile.findViewById(R.id.btn_addmate);
        waitFor("profile", () -> "Confirm".equals(button.getText().toString()));
        assertEquals("Bina Tester", ((TextView) profile.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("bina@example.com", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
        RecyclerView posts = profile.findViewById(R.id.list);
        waitFor("first page", () -> posts.getAdapter() != null && posts.getAdapter().getItemCount() >= 10);
        // Scrolling to position 9, the tenth row, reaches the end of the first page and loads the
        // last post.
        posts.scrollToPosition(9);
        waitFor("second page", () -> posts.getAdapter().getItemCount() == 11);

        button.performClick();
        // Confirming makes the two users mates: the button reads Unmate and the chat icon appears.
        waitFor("mates", () -> "Unmate".equals(button.getText().toString()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.iv_chat).getVisibility());

        profile.findViewById(R.id.ll_mate_count).performClick();
        MateListActivity mates = next(MateListActivity.class);
        RecyclerView rows = mates.findViewById(R.id.recyclerView);
        // The other user's mate list holds one row, the signed-in user.
        waitFor("Bina's mates", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        ((TextView) mates.findViewById(R.id.et_search)).setText("nobody");
        waitFor("no match", () -> rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0);
        ((TextView) mates.findViewById(R.id.et_search)).setText("");
        waitFor("all again", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        // A refresh call reloads the same single row.
        mates.onRefresh();
        waitFor("refreshed", () -> rows.getAdapter() != null && rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        // Tapping the row opens a profile whose user_id extra is the signed-in user's id read
        // earlier.
        assertEquals(asha, next(OtherUserProfileActivity.class).getIntent().getIntExtra("user_id", 0));

        // Unmate asks for confirmation; after it the button offers Add Mate, a tap makes it
        // Requested, and tapping that again and confirming withdraws the request.
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("unmated", () -> "Add Mate".equals(button.getText().toString()));
        button.performClick();
        waitFor("requested", () -> "Requested".equals(button.getText().toString()));
        button.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("request cancelled", () -> "Add Mate".equals(button.getText().toString()));

        // A new request from the other user shows only after the profile reloads, which the
        // hand-fed location triggers again.
        callAs(bina, "send-mate-request", "other_user_id", "" + asha, "status", "");
        ProgressDialog.hideprogressbar();
        profile.onLocationChanged(fix);
        waitFor("asked again", () -> "Confirm".equals(button.getText().toString()));
        profile.findViewById(R.id.btn_ignore).performClick();
        // Ignoring hides the ignore button, and seen from the other user the server then gives
        // is_mate -2.
        waitFor("ignored", () -> profile.findViewById(R.id.btn_ignore).getVisibility() == View.GONE);
        assertEquals(-2, new JSONObject(callAs(bina, "get-other-profile", "user_id", "" + asha)).getInt("is_mate"));
    }

    /** Finds Bina through the user search, as the mate request screen leads there, and opens her profile. */
    private OtherUserProfileActivity openBinaFromSearch(HomeActivity home) throws Exception {
        grantPermissions();
        waitFor("feed header", () -> home.findViewById(R.id.txt_post) != null);
        home.findViewById(R.id.txt_post).performClick();
        next(MateRequestNofiticationActivity.class).findViewById(R.id.iv_mate_list).performClick();
        MateListSearchActivity search = next(MateListSearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recycle_list);
        ((TextView) search.findViewById(R.id.et_search_mate)).setText("Bina");
        waitFor("Bina found", () -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_mid).performClick();
        return next(OtherUserProfileActivity.class);
    }
}
