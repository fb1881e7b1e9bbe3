/*
 * Drives the sign-in flow under Robolectric: deep links go through SplashActivity, and the test
 * checks which activity it starts next. A signed-in user's stored preferences are read back
 * through Common, and a fresh MiriNorApplication is started to show the notification-settings
 * fetch happening again. The form's local checks are tested one at a time through submit, which
 * clicks, drains the main looper and returns the resulting toast. Checks the server answers are
 * instead polled with waitFor.
 */
package mirinor.project.mirinor.accounts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.bumptech.glide.request.target.ViewTarget;

import java.time.Duration;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.activity.SplashActivity;
import mirinor.project.mirinor.apirequest.Common;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up links, sign-in with e-mail and password, and the start-up fetch of notification settings. */
public class SignInTest extends AccountsTest {

    @Test
    public void deepLinksOpenSignInWithTheEmailOrThePost() throws Exception {
        // The signup link carries the e-mail, and SiginActivity must prefill its e-mail field with
        // it.
        SiginActivity signin = link("https://app-host.example/verify?type=signup&email=asha@example.com", SiginActivity.class);
        assertEquals("asha@example.com", ((TextView) signin.findViewById(R.id.et_emailaddress)).getText().toString());
        // Only the activity type is checked for the forgotpwd link; nothing on the screen is
        // asserted.
        link("https://app-host.example/reset?type=forgotpwd&email=asha@example.com", SiginActivity.class);
        // a post link while logged out asks to sign in first
        link("https://app-host.example/p?type=postcopy&id=42", SiginActivity.class);
        // a link of a kind the app doesn't know starts the app as the launcher would
        Robolectric.buildActivity(SplashActivity.class, view("https://app-host.example/x?type=other&id=1")).setup();
        // Advances the main looper's clock by six seconds so that any delayed start from
        // SplashActivity has run before next looks for the started activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        next(SiginActivity.class);

        // With a user signed in, the same post link must open PostDetailActivity directly,
        // carrying the id from the link (42) as the post_id extra.
        signedIn("Asha", "asha@example.com").finish();
        Robolectric.buildActivity(SplashActivity.class, view("https://app-host.example/p?type=postcopy&id=42")).setup();
        Intent post = shadowOf(app()).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("42", post.getStringExtra("post_id"));
    }

    @Test
    public void signInStoresTheUserAndFetchesItsNotificationSettings() throws Exception {
        signedIn("Asha", "asha@example.com");
        // E-mail and password sign-in records login_type "manual", and the whole user JSON is
        // stored under userData.
        assertEquals("manual", Common.getPreferences(app(), "login_type"));
        assertTrue(Common.getPreferences(app(), "userData").contains("asha@example.com"));
        // The settings arrive after sign-in has finished, so the stored value is polled until it
        // holds an is_sound key.
        waitFor("notification settings", () -> Common.getPreferences(app(), "notiSetting").contains("is_sound"));

        // the next start of the app, logged in, fetches them again in the background
        Common.SetPreferences(app(), "notiSetting", "");
        // Glide's ViewTarget keeps its tag id in a static field; clearing it lets a second
        // application start that sets the id again go through.
        ReflectionHelpers.setStaticField(ViewTarget.class, "tagId", null);
        // A new application object has no context until one is attached. attachBaseContext is
        // protected, so it is called by reflection with the running app's base context, and both
        // objects then share the same preferences.
        MiriNorApplication restarted = new MiriNorApplication();
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
                ClassParameter.from(Context.class, app().getBaseContext()));
        // notiSetting was blanked just above, so only a new fetch started by this onCreate can
        // satisfy the wait that follows.
        restarted.onCreate();
        waitFor("notification settings at start", () -> Common.getPreferences(app(), "notiSetting").contains("is_sound"));
    }

    @Test
    public void signInRefusesEmptyShortOrWrongInput() throws Exception {
        // The account is registered first so that the last step is a wrong password for a known
        // e-mail.
        signUp("Asha", "asha@example.com");
        SiginActivity signin = (SiginActivity) launch();
        TextView email = signin.findViewById(R.id.et_emailaddress);
        TextView password = signin.findViewById(R.id.et_password);
        // Each submit expects exactly one message: empty e-mail, then a malformed e-mail, then an
        // empty password, then a short one. A field is filled only after the message about it has
        // been seen.
        assertEquals(signin.getString(R.string.enter_email_msg), submit(signin));
        email.setText("asha@example");
        assertEquals(signin.getString(R.string.enter_valid_email_msg), submit(signin));
        email.setText("asha@example.com");
        assertEquals(signin.getString(R.string.enter_pass_msg), submit(signin));
        password.setText("short");
        assertEquals(signin.getString(R.string.enter_pass_length_msg), submit(signin));
        password.setText("wrongpassword");
        // This input passes every local check, so the click goes to the server. It is not sent
        // through submit, because the answer arrives later and the toast has to be polled.
        signin.findViewById(R.id.tv_signin).performClick();
        waitFor("server's answer", () -> "Invalid email or password".equals(toast()));
        // A refused sign-in starts no activity and leaves the token preference empty.
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertEquals("", Common.getPreferences(app(), "token"));
    }

    /**
     * Only suits checks answered on the main thread during the click; idle runs what the click
     * posted, and the latest toast is returned.
     */
    private static String submit(SiginActivity signin) {
        signin.findViewById(R.id.tv_signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * Asserts that the package manager resolves the VIEW intent to SplashActivity before building
     * it, so a manifest that stops routing the link fails here. Then it returns the activity that
     * next finds of the expected type.
     */
    private <T extends Activity> T link(String link, Class<T> expected) throws Exception {
        Intent intent = view(link);
        assertEquals(SplashActivity.class.getName(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        return next(expected);
    }
}
