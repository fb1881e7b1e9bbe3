package mirinor.project.mirinor.Utlite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers of the image cropper: source path, rotation and saving the crop.
 */
public class BitmapUtils {

    /**
     * The local file path of an image Uri (file Uris directly, content Uris through FileUtils).
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    /**
     * Writes the bitmap to file as a JPEG of the given quality and returns the file's path.
     */
    public static String writeBitmapToFile(Bitmap bitmap, File file, int quality) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * A copy of the bitmap turned clockwise by degrees.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
