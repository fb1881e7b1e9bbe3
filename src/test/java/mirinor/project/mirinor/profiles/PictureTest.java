/*
 * Drives the profile picture from a gallery pick to its removal. The signed-in user's profile
 * screen opens the gallery chooser and receives a small generated image as the pick. The image
 * goes through the approval screen, which uploads it, and the server's picture must then match the
 * stored user data and the full-screen view's url. Removing the picture needs a confirmation,
 * leaves no picture on the server and disables the delete option.
 */
package mirinor.project.mirinor.profiles;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import mirinor.project.mirinor.AppTest;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.CoverPicApprovedScreen;
import mirinor.project.mirinor.activity.FullImageActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.UserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile picture: picked from the gallery, approved, uploaded, shown full screen, stored, removed. */
public class PictureTest extends AppTest {

    @Test
    public void pictureFromGalleryUploadedShownStoredAndRemoved() throws Exception {
        HomeActivity home = signedIn("Asha", "asha@example.com");
        grantPermissions();
        waitFor("feed header", () -> home.findViewById(R.id.iv_profile_pic) != null);
        home.findViewById(R.id.iv_profile_pic).performClick();
        UserProfileActivity profile = next(UserProfileActivity.class);
        waitFor("profile", () -> ((TextView) profile.findViewById(R.id.tv_username)).getText().length() > 0);

        // The camera button opens the choice of sources, and gallery upload then starts a chooser.
        click(profile, R.id.img_camera);
        click(profile, R.id.img_gallery_upload);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        // Activities started earlier for a result, such as permission requests, are skipped until
        // the chooser is reached.
        while (!Intent.ACTION_CHOOSER.equals(pick.getAction())) {
            pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        }
        Uri picked = Uri.fromFile(picture("gallery.png"));
        // The file's stream is registered with the shadow content resolver so the screen can read
        // the picked Uri.
        shadowOf(app().getContentResolver()).registerInputStream(picked, new java.io.FileInputStream(picked.getPath()));
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        approve();
        String avatar = new JSONObject(call("get-profile")).getJSONObject("data").getString("profile_picture");
        // The user data kept in preferences must hold the same picture as the server.
        assertEquals(avatar, new JSONObject(Common.getPreferences(app(), "userData")).getJSONObject("data").getString("profile_picture"));
        click(profile, R.id.profile_image);
        assertEquals(avatar, next(FullImageActivity.class).getIntent().getStringExtra("url"));

        click(profile, R.id.img_camera);
        // With a picture set, the delete option is enabled.
        assertTrue(profile.findViewById(R.id.img_delete_upload).isEnabled());
        click(profile, R.id.img_delete_upload);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("removed", () -> "Profile picture removed".equals(toast()));
        // After confirming, the server holds null for the picture, and the delete option then
        // becomes disabled.
        assertTrue(new JSONObject(call("get-profile")).getJSONObject("data").isNull("profile_picture"));
        click(profile, R.id.img_camera);
        assertTrue(!profile.findViewById(R.id.img_delete_upload).isEnabled());
    }

    /** A tap, then the looper runs on: ButterKnife's listeners take no second tap until it has. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The approval screen the picture opened: its update button uploads it and closes the screen. */
    private void approve() throws Exception {
        CoverPicApprovedScreen approval = next(CoverPicApprovedScreen.class);
        approval.findViewById(R.id.btn_update).performClick();
        // Waits until the approval screen is finishing, which marks the end of the upload.
        waitFor("uploaded", approval::isFinishing);
    }

    private File picture(String name) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // A 40 by 30 bitmap filled with blue is written as JPEG data at quality 90 into the cache
        // directory.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

}
