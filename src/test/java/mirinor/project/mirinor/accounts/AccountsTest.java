package mirinor.project.mirinor.accounts;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import mirinor.project.mirinor.AppTest;

/**
 * Base of the accounts tests: the camera/gallery choice list and a picture in the "gallery".
 */
abstract class AccountsTest extends AppTest {

    static File picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "gallery.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
