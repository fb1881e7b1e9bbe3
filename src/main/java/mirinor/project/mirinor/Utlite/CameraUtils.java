package mirinor.project.mirinor.Utlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files for camera captures: the temporary file a capture is written to, and re-saving a
 * (rotated) capture so it can be uploaded.
 */
public class CameraUtils {

    /**
     * Creates an empty temporary file (prefix part, suffix ext) in a hidden folder on external
     * storage, where the camera app can write. Throws when the storage is unavailable.
     */
    public static File createTemporaryFile(String part, String ext) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".temp");
        dir.mkdirs();
        return File.createTempFile(part, ext, dir);
    }

    /**
     * Saves the bitmap as a JPEG in the app's cache and returns its file Uri (null if writing
     * fails).
     */
    public static Uri getImageUri(Bitmap bitmap, Context context) {
        File file = new File(context.getCacheDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path of a Uri from getImageUri.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        return uri.getPath();
    }
}
