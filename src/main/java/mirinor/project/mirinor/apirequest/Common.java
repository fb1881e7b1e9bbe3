package mirinor.project.mirinor.apirequest;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.modal.ContactGetModel;

/**
 * App-wide helpers: stored preferences, toasts and dialogs, images and files, dates and contacts.
 */
public class Common {
    private static final String PREFS = "mirinor_prefs";
    /** Kept apart from PREFS so the unread count survives clearPreferences. */
    private static final String COUNT_PREFS = "mirinor_count_prefs";

    /** Phone contacts read by the last contact sync. */
    public static ArrayList<ContactGetModel> getModelArrayList = new ArrayList<>();

    /** Returns "" for a key that was never set. */
    public static String getPreferences(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void SetPreferences(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clearPreferences(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getCountPreferences(Context context, String key) {
        return context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void SetCountPreferences(Context context, String key, String value) {
        context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void clearCoountPreferences(Context context) {
        context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void saveContactList(String key, String json, Context context) {
        SetPreferences(context, key, json);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message; OK closes the activity. */
    public static void showDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish()).show();
    }

    public static void showDialogWithoutFinish(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** True when a network connection is up. */
    public static boolean getConnectivityStatus(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String getName(String firstName, String surName) {
        return firstName + " " + surName;
    }

    /**
     * Turns a server time ("yyyy-MM-dd HH:mm:ss", UTC) into relative text such as "5 minutes ago".
     * An unparsable time throws IllegalArgumentException.
     */
    public static String getTime(String time, Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        long now = System.currentTimeMillis();
        try {
            return DateUtils.getRelativeTimeSpanString(Math.min(format.parse(time).getTime(), now), now,
                    DateUtils.MINUTE_IN_MILLIS).toString();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Adds the user's country code (e.g. "+91") to a number that has none; a trunk "0" is dropped. */
    public static String getContactNumber(String number, String countryCode) {
        if (number.startsWith("+")) {
            return number;
        }
        return countryCode + (number.startsWith("0") ? number.substring(1) : number);
    }

    /** Asks the chat server for the other user's status; the reply comes as a socket broadcast. */
    public static void callEventForCheckOtherUserStatus(String otherUserId, Context context, String userId) {
        try {
            JSONObject object = new JSONObject();
            object.put("other_user_id", otherUserId);
            object.put("user_id", userId);
            ((MiriNorApplication) context.getApplicationContext()).getSocket(context)
                    .emit("check_user_status", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Downloads an image; call off the main thread. Returns null on failure. */
    public static Bitmap getBitmapFromURL(String src) {
        try (InputStream in = new URL(src).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getResizedBitmap(Bitmap bitmap, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /** Saves the bitmap as name.jpg in the app's files directory. */
    public static File persistImage(Bitmap bitmap, String name, Context context) {
        File imageFile = new File(context.getFilesDir(), name + ".jpg");
        try (OutputStream os = new FileOutputStream(imageFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageFile;
    }

    /** An empty file on external storage that a camera app can write to. */
    public static File createTemporaryFile(String part, String ext) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ".temp");
        dir.mkdirs();
        return File.createTempFile(part, ext, dir);
    }

    /** Stores the bitmap in the MediaStore image collection and returns its content Uri. */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "" + System.currentTimeMillis(), null));
    }

    /** The file path behind a MediaStore content Uri. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        try {
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            return path;
        } finally {
            cursor.close();
        }
    }

    public static String getPath(Context context, Uri uri) {
        return "file".equalsIgnoreCase(uri.getScheme()) ? uri.getPath() : getRealPathFromURI(context, uri);
    }
}
