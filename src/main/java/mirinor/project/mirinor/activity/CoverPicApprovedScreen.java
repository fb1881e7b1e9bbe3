/*
 * Shows a cover picture whose path arrives in the cover extra, and uploads it with the type extra
 * to the update-pic endpoint when the update button is tapped. A successful reply is stored as the
 * user's data in preferences and announced with an update_profile broadcast limited to this app's
 * package, and the screen then goes back. The class also holds a bottom dialog and camera and
 * gallery launchers whose results replace file and the shown image in onActivityResult. The file
 * field is the state shared by display, validation and upload.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.UserData;

public class CoverPicApprovedScreen extends AppCompatActivity implements ResponseDelegate {

    private static final int ALL_PERMISSIONS_RESULT = 107;
    @Bind(R.id.btn_update)
    TextView btn_update;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.iv_coverimg)
    ImageView ivCoverimg;
    private String cover;
    private File file;
    private UserData userData;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Request codes: 0 for the camera launch and 1 for the gallery chooser, matched in
     * onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    private String userChoosenTask;
    /**
     * Index into the one-element item arrays in setCamera and setGallery; at its default of 0 it
     * selects the single entry.
     */
    private int item;
    PickerHelper helper;
    private ArrayList permissionsToRequest;
    private ArrayList permissionsRejected = new ArrayList();
    private ArrayList permissions = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover_pic_approved_screen);
        ButterKnife.bind(this);
        helper = PickerHelper.with(this, this);
        // The cover extra is a file path; the same File is later sent as the picture part unless a
        // new pick replaces it.
        cover = getIntent().getStringExtra("cover");
        file = new File(cover);
        Glide.with(this).load(file).into(ivCoverimg);

    }

    @OnClick({R.id.btn_update, R.id.img_back, R.id.iv_coverimg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update:
                checkValidation();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }

    //check connectivity and the selected image
    private void checkValidation() {
        // Connectivity is checked before the file, so an offline user sees the connection message
        // even when no image is set.
        if (!Common.getConnectivityStatus(CoverPicApprovedScreen.this)) {
            Common.showToast(CoverPicApprovedScreen.this, getString(R.string.internet_connection_msg));
        } else if (file == null) {
            Common.showToast(CoverPicApprovedScreen.this, "Please select image");
        } else {
            serverRequestForUpdateProfile();
        }
    }

    /**
     * Request for uploading the selected picture
     */
    private void serverRequestForUpdateProfile() {
        requestedServiceDataModel = new RequestedServiceDataModel(CoverPicApprovedScreen.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 103 is matched in onSuccess to recognise this upload's response.
        baseRequestData.setTag(103);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("update-pic");
        if (file != null) {
            requestedServiceDataModel.putFiles("picture", file);
        }

        // The type extra passed by the launching screen is forwarded unchanged as the type query
        // value.
        requestedServiceDataModel.putQurry("type", getIntent().getStringExtra("type"));
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * handle camera and galler dialog
     */
    private void setCameraDialog() {

        final Dialog dialog = new Dialog(CoverPicApprovedScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog_coverpic);
        // Bottom gravity with full width and wrapped height places the dialog as a sheet along the
        // bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView img_camera = (ImageView) dialog.findViewById(R.id.img_camera);
        img_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCamera();
                dialog.dismiss();
            }
        });

        ImageView img_gallery = (ImageView) dialog.findViewById(R.id.img_gallery);
        img_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setGallery();
                dialog.dismiss();
            }
        });

        // The delete icon only closes the dialog; it doesn't clear file.
        ImageView img_delete = (ImageView) dialog.findViewById(R.id.img_delete);
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Sets camera view
     */
    private void setCamera() {
        final CharSequence[] items = {"Camera"};
        // The permission check runs first, and the camera opens only when it returned true.
        boolean result = Utilit.checkPermission(CoverPicApprovedScreen.this);
        if (items[item].equals("Camera")) {
            userChoosenTask = "Camera";
            if (result)
                cameraIntent();

        }
    }

    /**
     * Run camera intent
     */
    private void cameraIntent() {
        // No EXTRA_OUTPUT is set, so the camera app returns only a small bitmap in the result's
        // data extra.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Sets gallery view
     */
    private void setGallery() {
        final CharSequence[] items = {"Gallery"};
        boolean result = Utilit.checkPermission(CoverPicApprovedScreen.this);
        if (items[item].equals("Gallery")) {
            userChoosenTask = "Gallery";
            if (result)
                galleryIntent();

        }
    }

    /**
     * Run gallery intent
     */
    private void galleryIntent() {
        Intent intent = new Intent();

        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A missing data Intent ends handling early, since both branches read the image from
            // it.
            if (data == null)
                return;
            if (requestCode == SELECT_FILE) {

                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {

                // The camera bitmap is read from the result Intent by helper, saved under the
                // current time in milliseconds, and shown.
                Bitmap selectedImage = helper.getBitmap(data, helper.ACTION_REQUEST_CAMERA);
                file = helper.saveBitmapToFile(selectedImage, "" + System.currentTimeMillis());
                Glide.with(this).load(file).into(ivCoverimg);
            }
        }
    }


    /**
     * On Capture Image
     *
     * @param data
     */
    private void onCaptureImageResult(Intent data) {
        // Takes the thumbnail from the data extra, compresses it to JPEG at quality 90 and writes
        // it to a time-stamped file in the external storage root; the image view is loaded from
        // that file even when writing failed.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        try {
            file.createNewFile();
            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Glide.with(this).load(file).into(ivCoverimg);

    }

    /**
     * On Select Image Result
     *
     * @param data
     */
    @SuppressWarnings("deprecation")
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                // Loads the full bitmap for the picked URI, then re-encodes it as JPEG at quality
                // 90 into a new file named by the current time in milliseconds.
                Bitmap bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());

                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

                file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

                FileOutputStream fo;
                try {
                    file.createNewFile();
                    fo = new FileOutputStream(file);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Glide.with(this).load(file).into(ivCoverimg);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onSuccess(String data, String msg, BaseRequestData baseRequestData) {
        if (baseRequestData.getTag() == 103) {
            // The response body is parsed into UserData, and the raw JSON is stored under the
            // userData preference key.
            userData = new Gson().fromJson(data, UserData.class);
            Common.SetPreferences(CoverPicApprovedScreen.this, "userData", data);
            Intent intent = new Intent("update_profile");
            // setPackage limits the update_profile broadcast to receivers in this app.
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            onBackPressed();
        }
    }

    @Override
    public void onFailure(String data, String msg, BaseRequestData baseRequestData) {
        // Failures show the server message, and the screen stays open so the upload can be tried
        // again.
        Common.showToast(CoverPicApprovedScreen.this, msg);
    }

    @Override
    public void onNoNetwork(String msg, BaseRequestData baseRequestData) {

    }
}
