package mirinor.project.mirinor.chat_module;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mirinor.project.mirinor.Utlite.FileUtils;

/**
 * Helpers of the chat and post screens: the socket check job, screen size, media paths and the
 * mate-code watermark of captured photos and videos.
 */
public class Utility {

    private static final int SOCKET_JOB_ID = 1;

    /**
     * Schedules TestJobService (which reconnects the chat socket and schedules itself again) to
     * run in 5 to 10 seconds.
     */
    public static void scheduleJob(Context context) {
        JobInfo job = new JobInfo.Builder(SOCKET_JOB_ID, new ComponentName(context, TestJobService.class))
                .setMinimumLatency(5000)
                .setOverrideDeadline(10000)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }

    public static String getPath(Context context, Uri uri) {
        return FileUtils.getPath(context, uri);
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A copy of the photo with the mate code written in its bottom-right corner, sized to the
     * photo (a twentieth of its width).
     */
    public static Bitmap addWaterMarkToImage(Context context, Bitmap src, String mateCode) {
        return drawWaterMark(src, mateCode, src.getWidth() / 20f);
    }

    /**
     * A copy of the video overlay (a view captured by saveBitMap2 at screen width) with the mate
     * code written in its bottom-right corner in screen text size.
     */
    public static Bitmap addWaterMarkToImage2(Context context, Bitmap src, String mateCode) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        return drawWaterMark(src, mateCode, textSize);
    }

    /**
     * Draws the view into a bitmap, laid out at the screen's width (the view need not be shown).
     */
    public static Bitmap saveBitMap2(Context context, View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(getDeviceWidth(context), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG into the app's cache and returns the file.
     */
    public static File getFileUsingBitmap(Context context, Bitmap bitmap) throws IOException {
        File file = new File(context.getCacheDir(), "post_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Adds the bitmap to the device's photo gallery.
     */
    public static void saveImageIntoGallery1(Context context, Bitmap bitmap) {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "MiriNor_" + System.currentTimeMillis(), null);
    }

    private static Bitmap drawWaterMark(Bitmap src, String text, float textSize) {
        Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (text == null) {
            // Users without an activated mate code (NewPostActivity checks for null too).
            return result;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float margin = textSize / 2;
        new Canvas(result).drawText(text, result.getWidth() - margin, result.getHeight() - margin, paint);
        return result;
    }
}
