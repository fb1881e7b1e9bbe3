package mirinor.project.mirinor.CameraUtility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: each check asks for the missing ones (result in the activity's
 * onRequestPermissionsResult, request code 102) and returns whether all were already granted.
 */
public class Utilit {

    private static final int PERMISSION_REQUEST_CODE = 102;

    /**
     * Everything the app's screens use: camera and storage for media, the microphone for audio
     * posts, contacts for the mate sync, and location for the feeds.
     */
    public static boolean checkPermission(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Camera and storage, for taking or picking a photo.
     */
    public static boolean checkPermissionForCamera(Activity activity) {
        return check(activity, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean check(Activity activity, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        return false;
    }
}
