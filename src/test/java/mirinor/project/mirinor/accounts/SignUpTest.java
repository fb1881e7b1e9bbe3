/*
 * Tests sign-up and forgot password as reached from the sign-in screen. Each outcome is checked on
 * screen, through the toast and whether the activity finishes, and also against the server by
 * calling signin directly. openSignUp walks from the launched SiginActivity to SignupActivity.
 * fill replaces all five text fields at once, so each call fully sets the form, but it never
 * touches the terms checkbox. Local refusals are read through submit, while server answers are
 * polled with waitFor.
 */
package mirinor.project.mirinor.accounts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.ForgotPasswordActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.activity.SignupActivity;

import org.junit.Test;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-up from the sign-in screen, and forgot password. */
public class SignUpTest extends AccountsTest {

    @Test
    public void signUpWithAPhotoFromTheGalleryAndTheCountryOfTheNetwork() throws Exception {
        SignupActivity signup = openSignUp();
        // The account's country_code is asserted as +91 at the end, so the network look-up must
        // have finished before the form is sent.
        waitFor("country look-up", () -> MiriNorApplication.getCountryCode() != null);
        fill(signup, "Asha", "Rao", "asha@example.com", PASSWORD, PASSWORD);
        ((CheckBox) signup.findViewById(R.id.cb_term_condition)).setChecked(true);

        // Permissions are granted up front so that tapping the photo leads to its choice dialog
        // rather than a permission request.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        signup.findViewById(R.id.iv_usericon).performClick();
        // The photo dialog's list is found in its decor view; the item at index 1 leads to a
        // chooser intent, which is asserted next.
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        shadowOf(choices).performItemClick(1);
        Intent chooser = shadowOf(signup).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser is answered with a file Uri to a picture, and idling lets the activity
        // handle the result before sign-up is pressed.
        shadowOf(signup).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(signup))));
        shadowOf(Looper.getMainLooper()).idle();

        signup.findViewById(R.id.tv_signup).performClick();
        // A successful sign-up finishes the activity, so its finishing state is polled rather than
        // read once.
        waitFor("sign-up", signup::isFinishing);
        assertEquals("Your account has been created, you can sign in now", toast());
        // Signing in through the API returns the stored profile. The +91 comes from the network
        // look-up, and a non-empty profile_picture shows that the photo was uploaded.
        String user = call("signin", "email", "asha@example.com", "password", PASSWORD, "device_type", "ANDROID", "device_token", "t");
        assertTrue(user, user.contains("\"country_code\":\"+91\""));
        assertFalse(user, user.contains("\"profile_picture\":\"\""));
    }

    @Test
    public void signUpRefusesIncompleteOrTakenAccounts() throws Exception {
        // The existing account makes the final, valid submit fail with the server's "already
        // registered" answer.
        signUp("Asha", "asha@example.com");
        SignupActivity signup = openSignUp();
        waitFor("country look-up", () -> MiriNorApplication.getCountryCode() != null);
        // With nothing filled in, only the general mandatory-fields message is shown.
        assertEquals(signup.getString(R.string.fill_all_mandatory_fields), submit(signup));
        // A two-letter first name ("As") is refused with the length message, even though every
        // other field is valid.
        fill(signup, "As", "Rao", "asha@example.com", PASSWORD, PASSWORD);
        assertEquals(signup.getString(R.string.enter_first_name_length_msg), submit(signup));
        fill(signup, "Asha", "Rao", "asha@example.com", PASSWORD, "secret124");
        assertEquals(signup.getString(R.string.password_not_match), submit(signup));
        fill(signup, "Asha", "Rao", "asha@example.com", PASSWORD, PASSWORD);
        // Matching passwords with the terms box unchecked stop at the terms message.
        assertEquals(signup.getString(R.string.accept_term_condition), submit(signup));
        // An upper-cased confirmation must still count as a mismatch, so the comparison can't
        // ignore case.
        fill(signup, "Asha", "Rao", "asha@example.com", PASSWORD, PASSWORD.toUpperCase());
        assertEquals(signup.getString(R.string.password_not_match), submit(signup));
        fill(signup, "Asha", "Rao", "asha@example.com", PASSWORD, PASSWORD);
        ((CheckBox) signup.findViewById(R.id.cb_term_condition)).setChecked(true);
        signup.findViewById(R.id.tv_signup).performClick();
        waitFor("server's answer", () -> "This email is already registered".equals(toast()));
        // A refusal from the server keeps the sign-up screen open.
        assertFalse(signup.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewPassword() throws Exception {
        signUp("Asha", "asha@example.com");
        SiginActivity signin = (SiginActivity) launch();
        signin.findViewById(R.id.tv_forgot_pass).performClick();
        ForgotPasswordActivity forgot = next(ForgotPasswordActivity.class);
        TextView email = forgot.findViewById(R.id.et_emailaddress);
        forgot.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The empty e-mail check is local, so the toast can be read right after idling.
        assertEquals(forgot.getString(R.string.enter_email_msg), toast());
        email.setText("nobody@example.com");
        forgot.findViewById(R.id.tv_submit).performClick();
        // An unknown e-mail is refused by the server, and the screen stays open.
        waitFor("server's answer", () -> "No account is registered with this email".equals(toast()));
        assertFalse(forgot.isFinishing());

        email.setText("asha@example.com");
        forgot.findViewById(R.id.tv_submit).performClick();
        // Success finishes the activity and reports that the new password was sent by e-mail.
        waitFor("new password", forgot::isFinishing);
        assertEquals("A new password has been sent to your email address", toast());
        // The old password no longer signs in, which shows that the server actually replaced it.
        String old = call("signin", "email", "asha@example.com", "password", PASSWORD, "device_type", "ANDROID", "device_token", "t");
        assertTrue(old, old.contains("Invalid email or password"));
    }

    private SignupActivity openSignUp() throws Exception {
        SiginActivity signin = (SiginActivity) launch();
        signin.findViewById(R.id.tv_signup).performClick();
        return next(SignupActivity.class);
    }

    private static void fill(SignupActivity signup, String first, String last, String email, String password, String confirm) {
        ((TextView) signup.findViewById(R.id.et_firstname)).setText(first);
        ((TextView) signup.findViewById(R.id.et_lastname)).setText(last);
        ((TextView) signup.findViewById(R.id.et_emailaddress)).setText(email);
        ((TextView) signup.findViewById(R.id.et_password)).setText(password);
        ((TextView) signup.findViewById(R.id.et_confirm_password)).setText(confirm);
    }

    /**
     * Clicks sign-up, runs what the click posted to the main looper, and returns the latest toast;
     * only local refusals appear this way.
     */
    private static String submit(SignupActivity signup) {
        signup.findViewById(R.id.tv_signup).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }
}
