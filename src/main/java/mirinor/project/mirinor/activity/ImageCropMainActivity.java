/*
 * Loads the image into a cropper that is as tall as the screen is wide, so the crop frame is
 * square. The crop button asks the cropper for its bitmap, and the callback either returns a file
 * path and finishes, or cancels. The cropper field is set in onCreate before the button can call
 * cropImage. The activity stays open only when the cropper refuses a crop because a gesture is
 * still running.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenchtose.nocropper.CropState;
import com.fenchtose.nocropper.CropperCallback;
import com.fenchtose.nocropper.CropperView;

import java.io.File;
import java.io.IOException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.Common;

/**
 * Square cropper for the image at extra "file_path". Crop writes the visible square to the cache
 * as a JPEG (quality 90) and returns its path under "file_select_path" with result code
 * ApiClass.RESULT_IMAGE_CROP_LIKE_INSTAGRAM (113).
 */
public class ImageCropMainActivity extends AppCompatActivity {

    private CropperView cropperView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_crop_main);
        cropperView = findViewById(R.id.imageview);
        // Setting the height to the screen width makes the view square at full width.
        cropperView.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
        cropperView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("file_path")));
        findViewById(R.id.btn_crop).setOnClickListener(v -> cropImage());
    }

    private void cropImage() {
        // The call returns a state at once, and the bitmap arrives later in onCropped, which sets
        // the result and closes the activity.
        CropState cropState = cropperView.getCroppedBitmapAsync(new CropperCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {
                try {
                    String filePath = BitmapUtils.writeBitmapToFile(bitmap,
                            new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"), 90);
                    setResult(ApiClass.RESULT_IMAGE_CROP_LIKE_INSTAGRAM, new Intent().putExtra("file_select_path", filePath));
                    finish();
                } catch (IOException e) {
                    e.printStackTrace();
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });
        // The cropper refuses to crop while a pinch or drag is in progress, so the user is told to
        // try again and the activity stays open.
        if (cropState == CropState.FAILURE_GESTURE_IN_PROCESS) {
            Common.showToast(this, getString(R.string.crop_gesture_in_progress));
        }
    }
}
