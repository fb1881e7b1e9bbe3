/*
 * Checks the contacts tab against a stub contacts provider that holds two rows. A phone number is
 * verified on the server first, so the first row matches a user and the second is offered an
 * invite. The list must show both rows even though search text was entered before it loaded, and
 * it must filter to one row when the text is set again. Finally the tab is left while loading, and
 * the fragment still receives a contacts reply, which must not throw.
 */
package mirinor.project.mirinor.profiles;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.json.JSONObject;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.fragment.ContactListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

/** Contacts tab: the phone's contacts matched to users, the rest offered an invite, and the search. */
public class ContactsTest extends AppTest {

    /** The phone's contacts as the contacts provider gives them: one row per number. */
    public static class Phones extends ContentProvider {
        /**
         * Returning true makes the provider usable once Robolectric creates it.
         */
        public boolean onCreate() { return true; }
        /**
         * The URI, projection and selection are ignored, so every query gets the same two rows of
         * id, display name and number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.DATA1});
            rows.addRow(new Object[] {"1", "Bina Phone", "+91 555-1234"});
            rows.addRow(new Object[] {"2", "Ravi Kumār", "+44 (20) 7946 0000"});
            return rows;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void contactsMatchedToUsersAndSearched() throws Exception {
        // Sends an OTP for 5551234 under +91 and verifies it with the code from the reply; this is
        // the local form of the first provider row's number.
        String otp = new JSONObject(call("send-otp", "phone", "5551234", "country_code", "+91")).getString("otp");
        call("varify-phone-number", "phone", "5551234", "country_code", "+91", "otp", otp);
        HomeActivity home = signedIn("Asha", "asha@example.com");
        // The provider is registered under the contacts authority before the tab opens, so the
        // fragment's query reads these rows.
        Robolectric.setupContentProvider(Phones.class, ContactsContract.AUTHORITY);
        grantPermissions();
        home.findViewById(R.id.tab_contacts).performClick();
        waitFor("search box", () -> home.findViewById(R.id.et_search) != null);
        ((TextView) home.findViewById(R.id.et_search)).setText("Rav"); // typed before the list came
        waitFor("contacts list", () -> home.findViewById(R.id.rv_contact_list) != null
                && ((RecyclerView) home.findViewById(R.id.rv_contact_list)).getAdapter() != null);
        RecyclerView list = home.findViewById(R.id.rv_contact_list);
        // Two laid-out rows show that the search text typed early did not filter the list.
        waitFor("rows", () -> list.getChildCount() == 2);
        // The first row is the matched user; its shown number may carry the +91 prefix, which is
        // stripped before comparing it with the verified digits.
        assertEquals("5551234", ((TextView) list.getChildAt(0).findViewById(R.id.tv_phone_no)).getText().toString().replace("+91", ""));
        // The second contact has no matching user, so its row shows the invite label.
        assertEquals(android.view.View.VISIBLE, list.getChildAt(1).findViewById(R.id.tv_invite).getVisibility());
        assertEquals("Ravi Kumār", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        ((TextView) home.findViewById(R.id.et_search)).setText("Rav");
        // Typing the same text once the list exists filters it by name down to the single matching
        // contact.
        waitFor("filtered", () -> list.getAdapter().getItemCount() == 1);

        // the tab left while it loads, and a server reply that comes after it was left
        ContactListFragment left = (ContactListFragment) home.getSupportFragmentManager().findFragmentById(R.id.container);
        home.findViewById(R.id.tab_feed).performClick();
        home.findViewById(R.id.tab_contacts).performClick();
        home.findViewById(R.id.tab_feed).performClick();
        // The feed, contacts and feed taps leave the tab again, and the wait ends only when the
        // fragment's view is gone and the static progress dialog field has been cleared.
        waitFor("tab left", () -> left.getView() == null && ReflectionHelpers.getStaticField(ProgressDialog.class, "dialog") == null);
        BaseRequestData fetch = new BaseRequestData();
        fetch.setTag(107);
        // The real get-users-from-contact body, tagged 107, is handed to the fragment after its
        // view is gone; the test passes only if onSuccess returns without throwing.
        left.onSuccess(call("get-users-from-contact"), "", fetch);
    }
}
