/*
 * Buys a mate code and then fills in the first profile set-up, all through the screens. The mate
 * code tab starts with one owned code. A suggestion is chosen and Next starts billing, whose
 * unpaid answer must leave the profile unchanged; the billing handler is then called directly with
 * a purchase, so a second code appears. The edit screen is checked rule by rule in the order its
 * validation runs: a first name, more than two letters, a birth date, a minimum age, a location.
 * Finally the picked values and the bought code must reach the server, and the app must return to
 * home.
 */
package mirinor.project.mirinor.profiles;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseInfo;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.maps.model.LatLng;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.UpdateProfileActivity;
import mirinor.project.mirinor.fragment.MyPostFragment;
import mirinor.project.mirinor.fragment.NewMateCodeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A mate code bought (Play's paid answer simulated here), then the first profile set-up with its rules and that code as default. */
public class EditProfileTest extends AppTest {

    @Test
    public void boughtCodeThenProfileSetUpWithItsRules() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        home.findViewById(R.id.tab_mate_code).performClick();
        // Runs the tab's fragment transaction now, so the search box looked up next belongs to the
        // mate code fragment.
        home.getSupportFragmentManager().executePendingTransactions();
        ((TextView) home.findViewById(R.id.et_search)).setText("1"); // typed before the code types came
        waitFor("owned codes", () -> home.findViewById(R.id.rv_my_mate_code_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_my_mate_code_list)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.rv_my_mate_code_list)).getAdapter().getItemCount() == 1);
        RecyclerView suggestions = home.findViewById(R.id.recyclerView);
        ((TextView) home.findViewById(R.id.et_search)).setText("12");
        waitFor("suggestions", () -> suggestions.getAdapter() != null && suggestions.getChildCount() > 0);
        suggestions.getChildAt(0).findViewById(R.id.ll_mate_code).performClick();
        home.findViewById(R.id.btn_next).performClick();
        // Billing answers unpaid here: the server hears nothing of the purchase.
        String before = call("get-profile");
        Thread.sleep(1500);
        assertEquals(before, call("get-profile"));
        NewMateCodeFragment codes = (NewMateCodeFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's BillingProcessor and its handler are read by reflection, so the purchase
        // callback can be invoked the way Play would invoke it.
        BillingProcessor bp = ReflectionHelpers.getField(codes, "bp");
        BillingProcessor.IBillingHandler play = ReflectionHelpers.getField(bp, "eventHandler");
        // The purchase carries the product id matecode and a signature string; only how the
        // handler reacts is tested.
        play.onProductPurchased("matecode", new TransactionDetails(new PurchaseInfo("{\"orderId\":\"GPA.1234\",\"packageName\":\"p\","
                + "\"productId\":\"matecode\",\"purchaseTime\":0,\"purchaseState\":0,\"developerPayload\":\"\",\"purchaseToken\":\"t\"}", "s")));
        // The owned list grows from one code to two once the handler has told the server.
        waitFor("code bought", () -> ((RecyclerView) home.findViewById(R.id.rv_my_mate_code_list)).getAdapter().getItemCount() == 2);
        // Index 1 of paid_matecodes is taken as the bought code, since index 0 is the code owned
        // before.
        String bought = new JSONObject(call("get-profile")).getJSONObject("data").getJSONArray("paid_matecodes").getString(1);

        home.findViewById(R.id.tab_profile).performClick();
        waitFor("profile tab", () -> home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MyPostFragment
                && ((TextView) home.findViewById(R.id.tv_username)).getText().length() > 0);
        home.findViewById(R.id.img_edit).performClick();
        UpdateProfileActivity edit = next(UpdateProfileActivity.class);
        TextView first = edit.findViewById(R.id.et_firstname);
        // Each value is set and then update is tapped to see the next rule's toast: an empty name,
        // then the two letters below, then a valid name that moves the check on to the birth date.
        first.setText("");
        assertUpdateSays(edit, R.string.enter_first_name_msg);
        first.setText("As");
        assertUpdateSays(edit, R.string.enter_first_name_length_msg);
        first.setText("Asha");
        assertUpdateSays(edit, R.string.enter_birthdate);
        // Months are zero-based, so 2020, 0, 1 is the first of January 2020; that age is under 12,
        // so the date is refused and the year field stays empty.
        pickBirthday(edit, 2020, 0, 1);
        assertEquals("Your age should be 12 year to join.", toast());
        assertEquals("", ((TextView) edit.findViewById(R.id.tv_yyyy)).getText().toString());
        // Month 9 is October, which is why the server later stores 15-10-2000, with the day first.
        pickBirthday(edit, 2000, 9, 15);
        assertEquals("2000", ((TextView) edit.findViewById(R.id.tv_yyyy)).getText().toString());
        assertUpdateSays(edit, R.string.please_select_location);

        edit.findViewById(R.id.et_location).performClick();
        // The location field starts a picker screen, and its result is fed back by hand with the
        // address and LatLng extras the screen reads.
        Intent picker = shadowOf(app()).getNextStartedActivity();
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("address", "Alexanderplatz, Berlin").putExtra("latLng", new LatLng(52.52, 13.41)));
        assertEquals("Alexanderplatz, Berlin", ((TextView) edit.findViewById(R.id.et_location)).getText().toString());
        edit.findViewById(R.id.rd_male).performClick();
        GridView grid = edit.findViewById(R.id.mate_code_gv);
        // Grid position 1 is picked, and it must be the bought code, since the end of the test
        // compares activated_matecode with index 1 of paid_matecodes.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.ll_mate_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Draining the activities started so far leaves next() free to find the home screen that
        // the update starts.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // screens started earlier (permission requests) aren't followed here
        }
        edit.findViewById(R.id.btn_update).performClick();

        assertEquals("profile", next(HomeActivity.class).getIntent().getStringExtra("type"));
        JSONObject me = new JSONObject(call("get-profile")).getJSONObject("data");
        assertEquals("15-10-2000", me.getString("dob"));
        assertEquals("Male", me.getString("gender"));
        assertEquals("Alexanderplatz, Berlin", me.getString("location"));
        assertEquals(bought, me.getString("activated_matecode"));
        // profile_setuped becomes 1 once the set-up has been saved.
        assertEquals(1, me.getInt("profile_setuped"));
    }

    /**
     * The main looper is idled after the tap, so the toast for a failed rule has been shown before
     * it is read.
     */
    private void assertUpdateSays(UpdateProfileActivity edit, int message) {
        edit.findViewById(R.id.btn_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(message), toast());
    }

    /**
     * Opens the date picker from the day field, sets the date and confirms it, then idles so the
     * screen has handled the chosen date.
     */
    private static void pickBirthday(UpdateProfileActivity edit, int year, int month, int day) throws Exception {
        edit.findViewById(R.id.tv_dd).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
