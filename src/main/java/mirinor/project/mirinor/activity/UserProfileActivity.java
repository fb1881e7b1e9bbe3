/*
 * Shows the user's profile, sends the on/off choice for automatic mate-request acceptance, and
 * starts replacing or deleting the profile and cover pictures. onCreate binds the views and sends
 * a get-profile request. onSuccess, keyed by the tag each request sets on BaseRequestData, parses
 * that reply into userData, saves it under the "userData" preference and calls setUserData to draw
 * it. The click_cover flag, set when the upload bar is opened from img_camera or tv_cover, decides
 * whether later delete, gallery and camera actions act on the cover or the profile picture. Chosen
 * or captured images are written to a file whose path goes to CoverPicApprovedScreen, and an
 * "update_profile" broadcast reloads userData from preferences and redraws the screen.
 */
package mirinor.project.mirinor.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Implements ResponseDelegate and passes itself to every RequestedServiceDataModel it creates;
 * onSuccess, onFailure and onNoNetwork are its three callbacks.
 */
public class UserProfileActivity extends AppCompatActivity implements ResponseDelegate {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_edit)
    ImageView imgEdit;
    @Bind(R.id.header_cover_image)
    ImageView headerCoverImage;
    @Bind(R.id.profile_image)
    CircleImageView userProfilePhoto;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_mobilenumber)
    TextView tvMobile;
    @Bind(R.id.img_camera)
    ImageView img_camera;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.profile_layout)
    RelativeLayout profileLayout;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.rl_name)
    LinearLayout rlName;
    @Bind(R.id.tv_location_text)
    TextView tvLocationText;
    @Bind(R.id.rl_location)
    LinearLayout rlLocation;
    @Bind(R.id.tv_dob)
    TextView tvDob;
    @Bind(R.id.rl_dob)
    LinearLayout rlDob;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.rl_gender)
    LinearLayout rlGender;
    @Bind(R.id.tv_matecode)
    TextView tvMatecode;
    @Bind(R.id.rl_matecode)
    LinearLayout rlMatecode;
    @Bind(R.id.tv_cover)
    TextView tvCover;
    @Bind(R.id.img_gallery_upload)
    ImageView imgGalleryUpload;
    @Bind(R.id.img_camera_upload)
    ImageView imgCameraUpload;
    @Bind(R.id.img_delete_upload)
    ImageView imgDeleteUpload;
    @Bind(R.id.ll_upload_delete_img)
    LinearLayout llUploadDeleteImg;
    @Bind(R.id.ll_auto_mate_request)
    LinearLayout ll_auto_mate_request;
    @Bind(R.id.switcher_auto_mate_request)
    SwitchCompat switcher_auto_mate_request;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.ll_parent)
    RelativeLayout llParent;
    /**
     * Created in setGUI. onActivityResult uses it to decode a gallery pick and write it to a file,
     * so it must exist before a gallery result arrives.
     */
    private PickerHelper pickerHelper;
    /**
     * Set to true when tv_cover is tapped and to false when img_camera is tapped. The delete
     * request and each image result read it to choose cover or profile. It is saved in
     * onSaveInstanceState, so a result delivered to a rebuilt activity still targets the picture
     * the user chose.
     */
    private boolean click_cover = false;

    private Dialog dialog;
    /**
     * Replaced by each request method. onSuccess tells the replies apart by the tag on
     * BaseRequestData, not by this field.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Holds the parsed profile reply. The picture-related click branches and setUserData read
     * userData.getData() directly, so they expect the first get-profile reply or an update_profile
     * broadcast to have arrived.
     */
    private UserData userData;
    private String userChoosenTask;
    /**
     * mImageUri is the file URI handed to the camera as EXTRA_OUTPUT. picturePath2 holds the
     * MediaStore URI of the last image inserted by getImageUri.
     */
    private Uri mImageUri, picturePath2;
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1, item;
    /**
     * photofromCamera is the path the camera app is told to write to; it is kept across recreation
     * because the camera result may reach a new instance of this activity. file is the image whose
     * path is passed on to CoverPicApprovedScreen.
     */
    private File file, photofromCamera;
    /**
     * Holds the last known auto-accept state. The switch listener compares each new checked value
     * with it, so setChecked calls made after updating it send no request.
     */
    private boolean auto_mate_request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);
        ButterKnife.bind(this);
        // Restores what onSaveInstanceState wrote, so an image result arriving after recreation
        // still finds the camera file and the chosen target.
        if (savedInstanceState != null) {
            click_cover = savedInstanceState.getBoolean("click_cover");
            String cameraPath = savedInstanceState.getString("photofromCamera");
            if (cameraPath != null) {
                photofromCamera = new File(cameraPath);
            }
        }
        // Sends the get-profile request with tag 102; the case 102 branch of onSuccess parses and
        // draws its reply.
        serverRequestForGetProfile();
        // The upload bar stays hidden until img_camera or tv_cover is tapped.
        llUploadDeleteImg.setVisibility(View.GONE);
        setGUI();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the target flag and the camera file path are saved. userData is not saved, because
        // onCreate requests the profile again.
        outState.putBoolean("click_cover", click_cover);
        if (photofromCamera != null) {
            outState.putString("photofromCamera", photofromCamera.getAbsolutePath());
        }
    }

    private void setGUI() {
        pickerHelper = PickerHelper.with(this, this);
        // Paired with unregisterReceiver in onDestroy. The filter action matches the broadcast
        // that onSuccess sends after a picture is deleted.
        registerReceiver(getProfileReceiver, new IntentFilter("update_profile"));
        switcher_auto_mate_request.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setUserData updates auto_mate_request before it calls setChecked, so the values
                // match and no request is sent. Without this check, every redraw would send the
                // status back to the server.
                if (auto_mate_request != isChecked) {
                    if (isChecked) {
                        // The status goes out as "1" when switched on and "0" when off. The local
                        // flag changes at once, before any reply, and onFailure does not restore
                        // it.
                        serverRequestForSetAutoRequestAcceptStatus("1");
                        auto_mate_request = true;
                    } else {
                        serverRequestForSetAutoRequestAcceptStatus("0");
                        auto_mate_request = false;
                    }
                }
            }
        });
    }

    /**
     * Tag 124 sends the reply to the case 124 branch of onSuccess. That branch shows the message
     * and stores the reply under the "userData" preference without re-parsing userData.
     */
    private void serverRequestForSetAutoRequestAcceptStatus(String status) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(124);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        // The device type and the current Firebase Instance ID token are sent along with the
        // request's own field, as in the picture removal request.
        requestedServiceDataModel.putQurry("device_token", FirebaseInstanceId.getInstance().getToken());
        requestedServiceDataModel.putQurry("auto_mate_status", status + "");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        baseRequestData.setApiType("auto-mate-request");
        requestedServiceDataModel.execute();
    }

    private BroadcastReceiver getProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (llUploadDeleteImg != null)
                llUploadDeleteImg.setVisibility(View.GONE);
            // Rebuilds userData from the saved "userData" preference rather than from a server
            // reply, then redraws every field.
            String s = Common.getPreferences(context, "userData");
            userData = new Gson().fromJson(s, UserData.class);
            setUserData();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the single registerReceiver call in setGUI, which onCreate runs once per
        // instance.
        unregisterReceiver(getProfileReceiver);
    }

    private void serverRequestForGetProfile() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(102);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("get-profile");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Handles every bound clickable view and the listeners that setUserData adds, and chooses the
     * action by view id. The picture branches read userData, so they rely on a profile having been
     * loaded.
     */
    @OnClick({R.id.img_delete_upload, R.id.img_gallery_upload, R.id.img_camera_upload, R.id.img_back, R.id.img_edit, R.id.header_cover_image, R.id.profile_image, R.id.img_camera, R.id.tv_cover})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.img_delete_upload:
                // Deleting asks for confirmation first. Only "Yes" sends the removal request, for
                // the picture chosen by click_cover.
                AlertDialog.Builder alertDialogBuilder2 = new AlertDialog.Builder(this)
                        .setMessage("Are you sure you want to delete profile picture?");

                alertDialogBuilder2.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                serverRequestForDeleteProfilePicture();
                                dialog.dismiss();
                            }
                        });
                // The empty listener still closes the dialog, since AlertDialog buttons dismiss it
                // by default.
                alertDialogBuilder2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alert11 = alertDialogBuilder2.create();
                alert11.show();
                break;
            case R.id.img_gallery_upload:
                setGallery();
                break;
            case R.id.img_camera_upload:
                setCamera();
                break;
            case R.id.img_camera:
                // Marks the profile picture as the target. Delete is enabled only when a profile
                // picture name is set: null or "" disables it, and any other text enables it.
                click_cover = false;
                if (userData.getData().getProfilePicture() == null || userData.getData().getProfilePicture().equalsIgnoreCase("")) {
                    imgDeleteUpload.setEnabled(false);
                } else {
                    imgDeleteUpload.setEnabled(true);
                }
                imgDeleteUpload.setVisibility(View.VISIBLE);
                llUploadDeleteImg.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_cover:
                // Marks the cover as the target. Delete is enabled or disabled the same way, from
                // the cover picture name.
                click_cover = true;
                imgDeleteUpload.setVisibility(View.VISIBLE);
                llUploadDeleteImg.setVisibility(View.VISIBLE);
                if (userData.getData().getCoverPicture() == null || userData.getData().getCoverPicture().equalsIgnoreCase("")) {
                    imgDeleteUpload.setEnabled(false);
                } else {
                    imgDeleteUpload.setEnabled(true);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.img_edit:
                llUploadDeleteImg.setVisibility(View.GONE);
                // UpdateProfileActivity is started with request code 1010. onActivityResult
                // reloads the profile when a result code of 1010 comes back.
                Intent i = new Intent(this, UpdateProfileActivity.class);
                startActivityForResult(i, 1010);
                break;
            case R.id.header_cover_image:
                llUploadDeleteImg.setVisibility(View.GONE);
                // The full-screen view opens only for a non-empty picture name. The name is passed
                // as "url", and "type" tells which picture it is.
                if (userData.getData().getCoverPicture() != null && !userData.getData().getCoverPicture().equalsIgnoreCase("")) {
                    Intent intent1 = new Intent(this, FullImageActivity.class);
                    intent1.putExtra("type", "cover");
                    intent1.putExtra("url", userData.getData().getCoverPicture());
                    startActivity(intent1);
                }

                break;
            case R.id.profile_image:
                llUploadDeleteImg.setVisibility(View.GONE);
                if (userData.getData().getProfilePicture() != null && !userData.getData().getProfilePicture().equalsIgnoreCase("")) {
                    Intent intent2 = new Intent(this, FullImageActivity.class);
                    intent2.putExtra("type", "profile");
                    intent2.putExtra("url", userData.getData().getProfilePicture());
                    startActivity(intent2);
                }
                break;

        }
    }

    /**
     * Tag 105 routes the reply to the onSuccess branch that resets the image. The type is
     * "cover_pic" when click_cover is true and "profile_pic" otherwise.
     */
    private void serverRequestForDeleteProfilePicture() {

        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(105);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("device_token", FirebaseInstanceId.getInstance().getToken());
        if (click_cover) {
            requestedServiceDataModel.putQurry("type", "cover_pic");
        } else {
            requestedServiceDataModel.putQurry("type", "profile_pic");
        }
        baseRequestData.setApiType("remove-profile-pic");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * The one-item list always matches "Camera", so this records the choice and starts
     * cameraIntent only when Utilit.checkPermission returns true. When it returns false, nothing
     * is started here.
     */
    private void setCamera() {

        final CharSequence[] items = {"Camera"
        };
        final int i = 0;
        final boolean result = Utilit.checkPermission(this);
        if (items[i].equals("Camera")) {
            userChoosenTask = "Camera";
            if (result)
                cameraIntent();
        }
    }

    /**
     * Creates the directory risenetimages under external storage if it is absent; mkdir makes only
     * that last level. It then creates a file inside it named like picture<random digits>.jpg.
     * createTempFile throws if the directory cannot be written.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/risenetimages/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }
        return File.createTempFile(part, ext, tempDir);
    }

    private void cameraIntent() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                photofromCamera = createTemporaryFile("picture", ".jpg");
                // The empty file is deleted straight away, so only its unique path is kept for the
                // camera app to write into.
                photofromCamera.delete();
            } catch (Exception e) {
                Toast.makeText(this, "Please check sd card", 0).show();
            }
            mImageUri = Uri.fromFile(photofromCamera);

            // EXTRA_OUTPUT tells the camera app to save the full image at this URI, which is why
            // onCaptureImageResult reads photofromCamera instead of the returned Intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            // Request code 101 is not SELECT_FILE, so its OK result goes to onCaptureImageResult.
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGallery() {
        final CharSequence[] items = {"Gallery"
        };

        final int i = 0;
        // Works the same way as setCamera: the gallery opens only when checkPermission returns
        // true.
        final boolean result = Utilit.checkPermission(this);
        if (items[i].equals("Gallery")) {
            userChoosenTask = "Gallery";
            if (result)
                galleryIntent();
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chooser's result comes back to onActivityResult with request code SELECT_FILE.
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    @Override
    public void onSuccess(String result, String msg, BaseRequestData baseRequestData) {

        // Replies are told apart by the tag set when each request was built: 102 for get-profile,
        // 105 for picture removal and 124 for the auto-accept status. Other tags fall through with
        // no action.
        switch (baseRequestData.getTag()) {
            case 102:
                Log.i("data", result.toString());
                // The reply JSON becomes userData and is also stored under "userData", the key the
                // update_profile receiver reads.
                userData = new Gson().fromJson(result, UserData.class);
                Common.SetPreferences(this, "userData", result);
                // Delete is disabled only when the profile picture is exactly "", and a null name
                // enables it. The img_camera branch sets this again whenever the bar opens.
                if (userData.getData().getProfilePicture() != null && userData.getData().getProfilePicture().equalsIgnoreCase("")) {
                    imgDeleteUpload.setEnabled(false);
                } else {
                    imgDeleteUpload.setEnabled(true);
                }
                setUserData();
                break;
            case 105:
                // The local image and userData field are reset before the reply replaces userData
                // and is saved. The broadcast then makes the receiver redraw from that saved copy.
                llUploadDeleteImg.setVisibility(View.GONE);

                if (click_cover) {
                    headerCoverImage.setImageResource(R.mipmap.back_image_ph);
                    userData.getData().setCoverPicture("");
                } else {
                    userProfilePhoto.setImageResource(0);
                    userData.getData().setProfilePicture("");
                    userProfilePhoto.setImageResource(R.mipmap.user_ph_img);
                }
                Common.showToast(this, msg);
                Common.SetPreferences(this, "userData", result);
                userData = new Gson().fromJson(result, UserData.class);
                // setPackage limits the broadcast to this app, and this activity's own receiver
                // catches it too.
                Intent i = new Intent("update_profile");
                i.setPackage(getPackageName());
                sendBroadcast(i);
                break;
            case 124:
                // The reply is saved under "userData", but the in-memory userData is left as it
                // was.
                Common.showToast(this, msg);
                Common.SetPreferences(this, "userData", result);
                break;

        }
    }

    @Override
    public void onFailure(String result, String msg, BaseRequestData baseRequestData) {
        // Only shows the message. The switch and auto_mate_request keep any value changed before
        // the request.
        Common.showToast(this, msg);
    }

    @Override
    public void onNoNetwork(String result, BaseRequestData baseRequestData) {

    }

    /**
     * Joins first name and surname with one space and leaves out an empty part. First "A" and
     * surname "B" give "A B", "A" alone gives "A", and "B" alone gives " B" with a leading space.
     */
    private void setUserData() {
        if (userData.getData().getFirstName() == null || userData.getData().getFirstName().equalsIgnoreCase("")) {
            if (userData.getData().getSurName() == null || userData.getData().getSurName().equalsIgnoreCase("")) {
                tvUsername.setText("");
            } else {
                tvUsername.setText(" " + userData.getData().getSurName());
            }
        } else {
            if (userData.getData().getSurName() == null || userData.getData().getSurName().equalsIgnoreCase("")) {
                tvUsername.setText(userData.getData().getFirstName());
            } else {
                tvUsername.setText(userData.getData().getFirstName() + " " + userData.getData().getSurName());
            }
        }
        // The mobile row is hidden when no phone is set, but its text is still set below from the
        // country code, a space and the phone.
        if (userData.getData().getPhone() == null || userData.getData().getPhone().equalsIgnoreCase("")) {
            llMobile.setVisibility(View.GONE);
        } else {
            llMobile.setVisibility(View.VISIBLE);
        }
        tvMobile.setText(userData.getData().getCountryCode() + " " + userData.getData().getPhone());
        Log.e("matecode", String.valueOf(userData.getData().getActivated_matecode()));
        tvMatecode.setText(userData.getData().getActivated_matecode());

        // Dob and gender hide their own text views, not their rows, and their text is set whatever
        // the visibility.
        if (userData.getData().getDob() == null || userData.getData().getDob().equalsIgnoreCase("")) {
            tvDob.setVisibility(View.GONE);
        } else {
            tvDob.setVisibility(View.VISIBLE);
        }
        if (userData.getData().getGender() == null || userData.getData().getGender().equalsIgnoreCase("")) {
            tvGender.setVisibility(View.GONE);
        } else {
            tvGender.setVisibility(View.VISIBLE);
        }
        tvDob.setText(userData.getData().getDob());
        tvGender.setText(userData.getData().getGender());

        if (userData.getData().getEmail() == null || userData.getData().getEmail().equalsIgnoreCase("")) {
            tvEmail.setVisibility(View.GONE);
        } else {
            tvEmail.setText(userData.getData().getEmail());
            tvEmail.setVisibility(View.VISIBLE);
        }
        // Visibility follows the location field, yet the text shown is built from city and
        // country; for example, city "X" and country "Y" show "X, Y".
        String location = userData.getData().getLocation();
        if (location == null || location.equalsIgnoreCase("")) {
            tvLocationText.setVisibility(View.GONE);
        } else {
            tvLocationText.setText(userData.getData().getCity() + ", " + userData.getData().getCountry());
            tvLocationText.setVisibility(View.VISIBLE);
        }

        // auto_mate_request is updated before setChecked, so the switch listener sees equal values
        // and sends no request. Any value other than 0 counts as on.
        if (userData.getData().getAuto_accept_request() == 0) {
            auto_mate_request = false;
            switcher_auto_mate_request.setChecked(false);
        } else {
            auto_mate_request = true;
            switcher_auto_mate_request.setChecked(true);
        }

        // Cover loads show back_image_ph while loading and on error, and profile loads show
        // userplaceicon. dontTransform tells Glide not to apply a transformation such as a crop to
        // the loaded image.
        RequestOptions mOptions = new RequestOptions();
        mOptions.placeholder(R.mipmap.back_image_ph);
        mOptions.error(R.mipmap.back_image_ph);
        mOptions.dontTransform();

        RequestOptions mOptionsProfile = new RequestOptions();
        mOptionsProfile.placeholder(R.mipmap.userplaceicon);
        mOptionsProfile.error(R.mipmap.userplaceicon);
        mOptionsProfile.dontTransform();
        if (userData.getData().getProfilePicture() != null) {
            // A non-null name is appended to the image host, so an empty name loads the bare host
            // and falls back to the error placeholder. The block below repeats this load and also
            // sets a listener that forwards to the @OnClick handler.
            Glide.with(this).load(Constant.imageBaseUrl + userData.getData().getProfilePicture()).apply(mOptionsProfile).into(userProfilePhoto);
        } else {
            userProfilePhoto.setImageResource(R.mipmap.userplaceicon);
        }
        if (userData.getData().getProfilePicture() != null) {
            Glide.with(this).load(Constant.imageBaseUrl + userData.getData().getProfilePicture()).apply(mOptionsProfile).into(userProfilePhoto);
            // This plain listener replaces the binder's debouncing one. After the first draw, taps
            // on the photo still reach onClick, but without debouncing.
            userProfilePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.this.onClick(v);
                }
            });
        } else {
            userProfilePhoto.setImageResource(R.mipmap.userplaceicon);
        }
        // A non-null cover name is loaded and gets a plain listener in the same way. A null name
        // shows the cover placeholder and keeps the binder's listener.
        if (userData.getData().getCoverPicture() != null) {
            Glide.with(this).load(Constant.imageBaseUrl + userData.getData().getCoverPicture()).apply(mOptions).into(headerCoverImage);
            headerCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProfileActivity.this.onClick(v);
                }
            });

        } else {
            headerCoverImage.setImageResource(R.mipmap.back_image_ph);
        }
        // Makes the ll_parent container visible once every field has been filled.
        findViewById(R.id.ll_parent).setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A profile reload follows whenever the returning activity's result code is 1010, whatever
        // request started it.
        if (resultCode == 1010) {
            serverRequestForGetProfile();
        }
        // Among OK results, SELECT_FILE is handled as a gallery pick. Any other request code,
        // including the camera's 101, is treated as a camera capture.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                Bitmap bitmap = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);

                // The picked image is saved as a file named "profile" plus the current time in
                // milliseconds, so each pick gets a new name.
                file = pickerHelper.saveBitmapToFile(bitmap, "profile" + System.currentTimeMillis());
                // Both targets go to CoverPicApprovedScreen with the path under "cover"; only the
                // "type" extra, "cover" or "profile", differs.
                if (click_cover) {
                    Intent i = new Intent(UserProfileActivity.this, CoverPicApprovedScreen.class);
                    i.putExtra("cover", file.getPath());
                    i.putExtra("type", "cover");
                    startActivity(i);
                } else {
                    Intent i = new Intent(UserProfileActivity.this, CoverPicApprovedScreen.class);
                    i.putExtra("cover", file.getPath());
                    i.putExtra("type", "profile");
                    startActivity(i);
                }
            } else
                onCaptureImageResult(data);
        }
    }

    /**
     * Reads the full-size photo the camera saved at photofromCamera, scaled to the screen, and
     * turns it upright from its EXIF tag. It then stores the result in MediaStore and resolves
     * that entry to a file path for CoverPicApprovedScreen. Any exception or OutOfMemoryError at
     * any step is only printed, and no screen is started.
     */
    private void onCaptureImageResult(Intent data) {
        try {
            Bitmap bmp = BitmapUtils.decodeSampledToScreen(this, photofromCamera.getAbsolutePath());
            System.out.println("image from camera" + photofromCamera.getAbsolutePath());

            ExifInterface exif;

            try {
                exif = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                exif = null;
            }
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            System.out.println("in camera rotate back and ori" + ori);
            Matrix mat = new Matrix();

            // EXIF orientation 6 is turned upright by rotating 90 degrees, 3 by rotating 180 and 8
            // by rotating 270. Other values, including mirrored ones, are left as they are.
            if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                mat.postRotate(90f);
                // createBitmap with the rotation matrix and filtering returns a new bitmap. Width
                // and height swap for 90 and 270 degrees; for example, 1080x1920 becomes
                // 1920x1080.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);

            } else if (ori == ExifInterface.ORIENTATION_ROTATE_180) {
                mat.postRotate(180f);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);

            } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                mat.postRotate(270f);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
            }

            picturePath2 = null;
            // The upright bitmap is saved as a new MediaStore image, and the path of that entry,
            // not the original camera file, is what gets passed on.
            picturePath2 = getImageUri(bmp);

            String ab = getRealPathFromURI(picturePath2);

            file = new File(ab);
            if (click_cover) {
                Intent i = new Intent(UserProfileActivity.this, CoverPicApprovedScreen.class);
                i.putExtra("cover", file.getPath());
                i.putExtra("type", "cover");
                startActivity(i);
            } else {
                Intent i = new Intent(UserProfileActivity.this, CoverPicApprovedScreen.class);
                i.putExtra("cover", file.getPath());
                i.putExtra("type", "profile");
                startActivity(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to Common.getRealPathFromURI with this activity as the context.
     */
    public String getRealPathFromURI(Uri contentUri) {
        return Common.getRealPathFromURI(this, contentUri);
    }

    /**
     * Reads the file path stored in the DATA column of the first row for the URI. managedQuery and
     * startManagingCursor tie the cursor's lifetime to this activity.
     */
    private String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        startManagingCursor(cursor);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * insertImage saves the bitmap as a new MediaStore image titled "Title" and returns its
     * content URI as a string, which is parsed here.
     */
    private Uri getImageUri(Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Decodes f at reduced size: a bounds-only pass reads its dimensions, then the loop picks the
     * sample size. For 4000x3000 with defaultWidth 1080, halving once gives 2000x1500, both still
     * at least 1080, so scale becomes 2. Halving again gives 1000, below 1080, so the loop stops
     * and the second pass decodes with inSampleSize 2. Returns null if the file cannot be opened.
     */
    private Bitmap decodeFile(File f, int defaultWidth) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);

            // Raise the sample size while both halved sides still reach the requested width
            int width_tmp = o.outWidth, height_tmp = o.outHeight;
            int scale = 1;
            while (true) {
                if ((width_tmp / 2) < defaultWidth
                        || (height_tmp / 2) < defaultWidth) {
                    break;
                }
                width_tmp /= 2;
                height_tmp /= 2;
                scale++;
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fis2 = new FileInputStream(f);
            return BitmapFactory.decodeStream(fis2, null, o2);

        } catch (FileNotFoundException e) {
        }
        return null;
    }

    /**
     * Turns a gallery result into a file. A file URI is decoded directly, and any other scheme is
     * first resolved through the DATA column of the content resolver. Both paths decode at screen
     * width, store the bitmap as a new MediaStore image and pass that image's path to
     * CoverPicApprovedScreen.
     */
    private void onSelectFromGalleryResult(Intent data) {

        Cursor cursor;
        Uri selectedImage;
        Bitmap bm;
        if (data != null) {
            selectedImage = data.getData();
            if (data.getData().getScheme().equalsIgnoreCase("file")) {
                file = new File(selectedImage.getPath());
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The screen width in pixels is the target for decodeFile, so the image is sampled
                // down only while both sides stay at least that wide.
                int defaultWidth = metrics.widthPixels;
                bm = decodeFile(file, defaultWidth);
                picturePath2 = null;
                picturePath2 = getImageUri(bm);
                String ab = getPath(picturePath2);
                file = new File(ab);
            } else {
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Get the cursor
                cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // Move to first row
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String imgDecodableString = cursor.getString(columnIndex);
                if (cursor == null) {
                    return;
                }
                cursor.close();
                // A null DATA value means no local path is known for the item, so the user is told
                // the image is invalid and nothing is started.
                if (imgDecodableString == null) {
                    Toast.makeText(this, "Invalid image.", Toast.LENGTH_SHORT).show();
                    return;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int defaultWidth = metrics.widthPixels;
                Bitmap bmp = decodeFile(new File(imgDecodableString), defaultWidth);

                ExifInterface exif;

                try {
                    exif = new ExifInterface(imgDecodableString);
                } catch (IOException e) {
                    e.printStackTrace();
                    exif = null;
                }
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

                System.out.println("in camera rotate back and ori" + ori);
                Matrix mat = new Matrix();

                if (ori == ExifInterface.ORIENTATION_ROTATE_90) {
                    mat.postRotate(90f);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);

                } else if (ori == ExifInterface.ORIENTATION_ROTATE_270) {
                    mat.postRotate(270f);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), mat, true);
                }

                picturePath2 = null;
                picturePath2 = getImageUri(bmp);

                String ab = getPath(picturePath2);
                file = new File(ab);
            }
            // The resolved path is checked on disk before the approval screen starts; if it is
            // missing, only a toast is shown.
            if (file.exists()) {

                if (click_cover) {
                    Intent i = new Intent(UserProfileActivity.this, CoverPicApprovedScreen.class);
                    i.putExtra("cover", file.getAbsolutePath());
                    i.putExtra("type", "cover");
                    startActivity(i);
                } else {
                    Intent i = new Intent(UserProfileActivity.this, CoverPicApprovedScreen.class);
                    i.putExtra("cover", file.getAbsolutePath());
                    i.putExtra("type", "profile");
                    startActivity(i);
                }

            } else {
                Toast.makeText(this, "File not Found.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
