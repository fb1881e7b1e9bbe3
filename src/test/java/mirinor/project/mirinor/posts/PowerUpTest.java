/*
 * Drives an own text post through the power-up status screen, with a shadowed geocoder and a
 * simulated GPS fix. The post is created over the API, and the profile tab's laid-out list gives
 * the post's power-up button. A Move tap before any fix must fail with a toast; after the fix it
 * must return a one-week Moving power-up in an alert. The screen is then reopened to show the
 * resolved address, recreated with an extra requested move in its intent to check the row count,
 * and Place must open the map screen.
 */
package mirinor.project.mirinor.posts;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.PlacingPostMapActivity;
import mirinor.project.mirinor.activity.PowerUpActivity;
import mirinor.project.mirinor.modal.MyPost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The power-up status screen of an own post, its complimentary Moving power-up and the Placing flow. */
@Config(shadows = PowerUpTest.HarbourGeocoder.class)
public class PowerUpTest extends PostsAppTest {

    /** The device's geocoder: every place is on Harbour Street. */
    @Implements(Geocoder.class)
    public static class HarbourGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Coordinates of exactly 0,0 are what a location without a fix carries, so they yield
            // an empty list instead of the street address.
            if (latitude == 0 && longitude == 0) {
                return Collections.emptyList(); // no fix yet: the sea off Africa has no address
            }
            // Any other point gets one US-locale address with a single line, and the status list
            // later shows that line.
            Address address = new Address(Locale.US);
            address.setAddressLine(0, "1 Harbour Street, Oslo");
            return Collections.singletonList(address);
        }
    }

    /**
     * This relies on ownPosts having measured and laid out the list, since getChildAt only reaches
     * rows that were bound.
     */
    private PowerUpActivity openPowerUp(HomeActivity home) throws Exception {
        RecyclerView list = ownPosts(home);
        View button = null;
        // The loop stops at the first laid-out row that has a power-up button.
        for (int i = 0; button == null && i < list.getChildCount(); i++) {
            button = list.getChildAt(i).findViewById(R.id.bt_powerup);
        }
        click(button);
        return next(PowerUpActivity.class);
    }

    @Test
    public void complimentaryMovingAndPlacing() throws Exception {
        grantPermissions();
        // The GPS provider is enabled on the shadow manager so the screen can request updates from
        // it, but no location is delivered yet.
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        HomeActivity home = signedIn("Asha", "asha@example.com");
        call("post-a-feed", "content_type", "Text", "feed_type", "Earth,Mate", "description", "Move me",
                "latitude", "59.9", "longitude", "10.7");
        PowerUpActivity powerUp = openPowerUp(home);
        click(powerUp.findViewById(R.id.btn_move));
        // With no fix delivered, the Move tap has no position to send and shows this toast.
        assertEquals("Having some issue, please try again", toast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(59.91);
        fix.setLongitude(10.75);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle(); // the fix reaches the screen

        click(powerUp.findViewById(R.id.btn_move));
        TextView[] message = new TextView[1];
        // The loop scans every shown dialog and keeps the message view of the last AlertDialog,
        // because dialogs shown earlier stay in that list.
        waitFor("power-up reply", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof AlertDialog) {
                    message[0] = dialog.findViewById(android.R.id.message);
                }
            }
            return message[0] != null;
        });
        assertEquals("Your post has been powered up as Moving for 1 week", message[0].getText().toString());

        // The screen is opened again from the list so that its intent carries the post as the
        // server now returns it, including the Moving entry.
        PowerUpActivity again = openPowerUp(home);
        waitFor("moving status", () -> screenText(again.findViewById(R.id.mp_recyclerView)).contains("1 Harbour Street"));
        // a requested move is listed once, also after the screen is recreated with the same intent
        MyPost.DataBeanX.DataBean post = (MyPost.DataBeanX.DataBean) again.getIntent().getSerializableExtra("data");
        // The powered-up move is added to the requested list of the post read from the intent, so
        // the same move sits in both lists.
        post.getRequested_mp().add(post.getPowered_up_mp().get(0));
        // recreate() runs creation again on a separate controller built from that intent; if rows
        // were appended on each creation, the count below would rise above 2.
        ActivityController<PowerUpActivity> turned = Robolectric.buildActivity(PowerUpActivity.class, again.getIntent()).setup().recreate();
        assertEquals(2, ((RecyclerView) turned.get().findViewById(R.id.mp_recyclerView)).getAdapter().getItemCount());
        // Place is tapped on the earlier screen, not on the recreated one.
        click(again.findViewById(R.id.btn_place));
        next(PlacingPostMapActivity.class);
    }
}
