/*
 * Walks phone sign-in through the real screens: number entry, then the code screen with a wrong
 * code, a resend and the right code, then the terms and a contact sync against a provider the test
 * registers. sendCode, next(OtpActivity) and tapNext each click a button and return what follows.
 * sent reads the code the code screen holds, so the test can type it.
 */
package mirinor.project.mirinor.accounts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.MobileNumberActivity;
import mirinor.project.mirinor.activity.OtpActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.activity.SynchronizationScreen;
import mirinor.project.mirinor.activity.TermsAndConditionScreen;
import mirinor.project.mirinor.activity.UpdateProfileActivity;
import mirinor.project.mirinor.apirequest.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in with a phone number: number, code (resend, back), terms, contact sync. */
public class PhoneTest extends AccountsTest {

    @Test
    public void newPhoneUserVerifiesAcceptsTermsAndSyncsContacts() throws Exception {
        OtpActivity otp = sendCode("98765432");
        // The code screen shows the number with +1 in front, while userData below keeps it
        // without.
        assertEquals("+198765432", ((TextView) otp.findViewById(R.id.tv_mobile_no)).getText().toString());
        TextView code = otp.findViewById(R.id.edittext);
        // Types a code sure to differ from the one held: if it holds 00000 the test types 11111,
        // otherwise 00000.
        code.setText("00000".equals(sent(otp)) ? "11111" : "00000");
        assertEquals(otp.getString(R.string.valid_otp), next(otp));

        String first = sent(otp);
        otp.findViewById(R.id.txt_resent).performClick();
        // Resending replaces the held code, so the test waits until it differs from the first
        // before typing it.
        waitFor("new code", () -> !first.equals(sent(otp)));
        code.setText(sent(otp));
        otp.findViewById(R.id.btn_next).performClick();
        TermsAndConditionScreen terms = next(TermsAndConditionScreen.class);
        assertTrue(Common.getPreferences(app(), "userData").contains("\"phone\":\"98765432\""));

        // Registered under the contacts authority before the sync, so the app's contact query
        // reads the Contacts rows below.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        grantPermissions();
        terms.findViewById(R.id.btn_next).performClick();
        SynchronizationScreen sync = next(SynchronizationScreen.class);
        sync.findViewById(R.id.btn_sync).performClick();
        next(UpdateProfileActivity.class);
        assertEquals("Contacts synced", toast());
        // The sync is recorded both in the stored user data and in the server's profile.
        assertTrue(Common.getPreferences(app(), "userData").contains("\"contact_sync\":1"));
        String me = call("get-profile");
        assertTrue(me, me.contains("\"contact_sync\":1"));
    }

    @Test
    public void phoneNumberRulesAndBackSignOut() throws Exception {
        SiginActivity signin = (SiginActivity) launch();
        signin.findViewById(R.id.tv_phone).performClick();
        MobileNumberActivity mobile = next(MobileNumberActivity.class);
        assertEquals(mobile.getString(R.string.enter_mobile_msg), tapNext(mobile));
        ((TextView) mobile.findViewById(R.id.et_mobile)).setText("12345");
        // Five digits are refused with the length message, and no screen starts.
        assertEquals(mobile.getString(R.string.mobile_number_length_msg), tapNext(mobile));
        assertNull(shadowOf(app()).getNextStartedActivity());

        ((TextView) mobile.findViewById(R.id.et_mobile)).setText("98765432");
        mobile.findViewById(R.id.btn_next).performClick();
        OtpActivity otp = next(OtpActivity.class);
        // Next with an empty code gives the enter-code message.
        assertEquals(otp.getString(R.string.enter_otp), next(otp));
        otp.findViewById(R.id.img_back).performClick();
        assertTrue(otp.isFinishing());
        // Going back from the code screen leaves no token stored.
        assertEquals("", Common.getPreferences(app(), "token"));
    }

    private OtpActivity sendCode(String number) throws Exception {
        SiginActivity signin = (SiginActivity) launch();
        signin.findViewById(R.id.tv_phone).performClick();
        MobileNumberActivity mobile = next(MobileNumberActivity.class);
        ((TextView) mobile.findViewById(R.id.et_mobile)).setText(number);
        mobile.findViewById(R.id.btn_next).performClick();
        return next(OtpActivity.class);
    }

    private static String sent(OtpActivity otp) {
        // The OtpActivity field otp holds the code the app expects, read here instead of a text
        // message.
        return ReflectionHelpers.getField(otp, "otp");
    }

    /**
     * Unlike next with a class, this clicks, runs the main looper's pending work so the answer is
     * shown, then returns the latest toast.
     */
    private static String next(OtpActivity otp) {
        otp.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /**
     * The same click, idle and toast step for the number screen.
     */
    private static String tapNext(MobileNumberActivity mobile) {
        mobile.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    /** The phone's address book: two people, one listed twice. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, projection or selection, gets the same three rows in
            // these three columns. The first two rows are the same contact twice, and the third is
            // a number with spaces, brackets and a plus.
            MatrixCursor cursor = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[] {"1", "Ravi K.", "98111 22233"});
            cursor.addRow(new Object[] {"1", "Ravi K.", "98111 22233"});
            cursor.addRow(new Object[] {"2", "Meena", "+1 (555) 010-0199"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Nothing is ever written: inserts, deletes and updates do nothing.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
