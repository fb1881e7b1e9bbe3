/*
 * Each test signs a user in by email, opens the settings from the profile tab through settings(),
 * and drives one branch. The branches are the notification switches and clearing chats, changing
 * the password, the about page and a contact message with an attached picture, and logging out.
 * Results are checked in three places: toasts, the app's stored preferences, and the server's
 * answers fetched with call. Small helpers read which drawable an icon was made from, fill the
 * password fields, and submit them.
 */
package mirinor.project.mirinor.accounts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.AboutUsScreen;
import mirinor.project.mirinor.activity.ChangePasswordActivity;
import mirinor.project.mirinor.activity.ContactUsScreen;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.NotificationsSettingActivity;
import mirinor.project.mirinor.activity.SettingScreenActivity;
import mirinor.project.mirinor.activity.SiginActivity;
import mirinor.project.mirinor.activity.WebViewActivity;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.apirequest.Common;
import org.json.JSONObject;

import org.junit.Test;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen, reached from the profile tab. */
public class SettingsTest extends AccountsTest {

    @Test
    public void notificationSettingsFlipAndChatsClear() throws Exception {
        SettingScreenActivity settings = settings();
        settings.findViewById(R.id.ll_notification).performClick();
        NotificationsSettingActivity notif = next(NotificationsSettingActivity.class);
        waitFor("settings", () -> notif.findViewById(R.id.rl_parent).getVisibility() == View.VISIBLE);
        // The sound switch has no fixed starting state, so the test reads which drawable the icon
        // was made from and derives the expected one from it.
        int sound = shadowOf(((ImageView) notif.findViewById(R.id.iv_noti_sound)).getDrawable()).getCreatedFromResId();
        notif.findViewById(R.id.rl_notifi_sound).performClick();
        waitFor("update", () -> "Notification settings updated".equals(toast()));
        // For example, a check_on icon must turn into check_off after one tap, and the other way
        // round.
        int flipped = sound == R.drawable.check_on ? R.drawable.check_off : R.drawable.check_on;
        assertEquals(flipped, shadowOf(((ImageView) notif.findViewById(R.id.iv_noti_sound)).getDrawable()).getCreatedFromResId());
        notif.findViewById(R.id.rl_vibrate).performClick();
        // Waits until the stored notiSetting carries the vibrate value matching the icon now
        // shown: 1 for noti_on, else 0.
        waitFor("update", () -> Common.getPreferences(app(), "notiSetting").contains("\"is_vibrate\":" + (isOn(notif) ? 1 : 0)));
        String stored = call("get-user-notfication-settings", "device_type", "ANDROID", "device_token", "t");
        // The server must hold the sound value that matches the flipped icon: 1 when it shows
        // check_on.
        assertTrue(stored, stored.contains("\"is_sound\":" + (flipped == R.drawable.check_on ? 1 : 0)));

        notif.findViewById(R.id.tv_clear_chat).performClick();
        // The clear-chat confirmation goes through only on its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("chats cleared", () -> "Chat deleted successfully".equals(toast()));
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheCurrentPassword() throws Exception {
        SettingScreenActivity settings = settings();
        // An email account shows change password, unlike the social sign-in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_change_pass).getVisibility());
        settings.findViewById(R.id.ll_change_pass).performClick();
        ChangePasswordActivity change = next(ChangePasswordActivity.class);
        // Empty fields are refused with the current-password message.
        assertEquals(change.getString(R.string.please_enter_current_pass_msg), submit(change));
        fill(change, PASSWORD, "newsecret1", "newsecret2");
        assertEquals(change.getString(R.string.new_password_not_match), submit(change));
        // A wrong current password passes the local checks, so only the server refuses it, and the
        // screen stays open.
        fill(change, "wrongpass1", "newsecret1", "newsecret1");
        change.findViewById(R.id.tv_change_pass).performClick();
        waitFor("refusal", () -> "Current password is wrong".equals(toast()));
        assertFalse(change.isFinishing());
        fill(change, PASSWORD, "newsecret1", "newsecret1");
        change.findViewById(R.id.tv_change_pass).performClick();
        waitFor("change", change::isFinishing);
        assertEquals("Password changed successfully", toast());
        // Proves the change reached the server: the new password now signs in and returns a token.
        String signin = call("signin", "email", "asha@example.com", "password", "newsecret1", "device_type", "ANDROID", "device_token", "t");
        assertTrue(signin, signin.contains("\"token\""));
    }

    @Test
    public void aboutShowsItsPageAndContactUsSendsAMessageWithAnImage() throws Exception {
        SettingScreenActivity settings = settings();
        settings.findViewById(R.id.txt_about).performClick();
        AboutUsScreen about = next(AboutUsScreen.class);
        about.findViewById(R.id.txt_about).performClick();
        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("About Us", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The about page hides the bottom bar that the terms page shows, and loads a URL ending in
        // /about.
        assertEquals(View.GONE, page.findViewById(R.id.ll_bottom).getVisibility());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("/about"));

        about.findViewById(R.id.ll_contact).performClick();
        ContactUsScreen contact = next(ContactUsScreen.class);
        contact.findViewById(R.id.txt_next).performClick();
        // Idling the main looper lets the empty-message toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please describe your problem.", toast());

        grantPermissions();
        contact.findViewById(R.id.include1).findViewById(R.id.img_plus1).performClick();
        // Picks position 1 of the choice dialog's list, and the chooser this starts is then
        // answered with a picture file.
        shadowOf(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView())).performItemClick(1);
        Intent chooser = shadowOf(contact).getNextStartedActivityForResult().intent;
        // RESULT_OK with the file's Uri is what the app gets back from a chosen picture.
        shadowOf(contact).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(contact))));
        // The plus icon turning into the cross shows that the picture was attached.
        assertEquals(R.mipmap.cross, shadowOf(((ImageView) contact.findViewById(R.id.include1).findViewById(R.id.img_plus1)).getDrawable()).getCreatedFromResId());

        ((TextView) contact.findViewById(R.id.edit_text)).setText("The map doesn't open");
        contact.findViewById(R.id.txt_next).performClick();
        // The screen finishes once the message and picture are sent.
        waitFor("message sent", contact::isFinishing);
        assertEquals("Thank you for contacting us, we will get back to you soon", toast());
    }

    @Test
    public void logOutReturnsToSignIn() throws Exception {
        SettingScreenActivity settings = settings();
        MiriNorApplication application = (MiriNorApplication) app();
        // A chat connection exists for the first user before logout.
        assertNotNull(application.getSocket(app()));
        settings.findViewById(R.id.tv_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(SiginActivity.class);
        assertEquals("Logout successfully", toast());
        assertEquals("", Common.getPreferences(app(), "token"));
        assertEquals("", Common.getPreferences(app(), "userData"));
        // the chat connection was the first user's: the next user's carries the next user's id
        assertNull(application.mSocket);
        signedIn("Bea", "bea@example.com");
        String bea = "" + new JSONObject(Common.getPreferences(app(), "userData")).getJSONObject("data").getInt("id");
        // The socket's uri carries the user_id of the newly signed-in user, read from data.id of
        // the stored userData.
        assertTrue(ReflectionHelpers.getField(application.getSocket(app()).io(), "uri").toString().contains("?user_id=" + bea + "&"));
    }

    /**
     * Signs in a fresh email user and opens the settings from the profile tab, waiting because the
     * settings icon appears only after the profile fragment loads.
     */
    private SettingScreenActivity settings() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        home.showProfileFragment();
        waitFor("profile tab", () -> home.findViewById(R.id.img_setting) != null);
        home.findViewById(R.id.img_setting).performClick();
        return next(SettingScreenActivity.class);
    }

    private static boolean isOn(NotificationsSettingActivity notif) {
        // The vibrate switch counts as on when its icon was made from noti_on.
        return shadowOf(((ImageView) notif.findViewById(R.id.sc_vibrate)).getDrawable()).getCreatedFromResId() == R.mipmap.noti_on;
    }

    private static void fill(ChangePasswordActivity change, String current, String password, String confirm) {
        ((TextView) change.findViewById(R.id.et_current_pass)).setText(current);
        ((TextView) change.findViewById(R.id.et_new_pass)).setText(password);
        ((TextView) change.findViewById(R.id.et_confirm_password)).setText(confirm);
    }

    /**
     * Clicks, idles the main looper, then returns the latest toast, for the checks the screen
     * makes itself.
     */
    private static String submit(ChangePasswordActivity change) {
        change.findViewById(R.id.tv_change_pass).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toast();
    }
}
