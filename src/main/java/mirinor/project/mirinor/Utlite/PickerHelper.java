package mirinor.project.mirinor.Utlite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns an image pick result into a bitmap and saves bitmaps as JPEG files in the app's files
 * directory.
 */
public class PickerHelper {

    public static final int ACTION_REQUEST_GALLERY = 1;
    public static final int ACTION_REQUEST_CAMERA = 2;

    private final Activity activity;

    private PickerHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param host the Activity or Fragment that receives the pick results (they arrive in its own
     *             onActivityResult, so the helper only needs the activity)
     */
    public static PickerHelper with(Activity activity, Object host) {
        return new PickerHelper(activity);
    }

    /**
     * Gallery: decodes the picked image from the result's Uri (null if it cannot be opened).
     * Camera: the bitmap the camera app returned in the "data" extra.
     */
    public Bitmap getBitmap(Intent data, int action) {
        if (action == ACTION_REQUEST_CAMERA) {
            return (Bitmap) data.getExtras().get("data");
        }
        try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap as "name.jpg" into the app's files directory; null if writing fails.
     */
    public File saveBitmapToFile(Bitmap bitmap, String name) {
        File file = new File(activity.getFilesDir(), name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
