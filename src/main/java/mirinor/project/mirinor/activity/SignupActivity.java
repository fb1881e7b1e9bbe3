/*
 * Runs the sign-up screen. It collects a name, email, password and an optional profile photo,
 * checks the fields in a fixed order, and posts them to the server through
 * RequestedServiceDataModel. The server's answer comes back through the ResponseDelegate
 * callbacks. The photo comes from the camera or the gallery: the requestCode field is set just
 * before each launch so onActivityResult knows which path to finish, and both paths end by storing
 * the image in selectFile, which the request attaches if the file exists. The country code is
 * resolved through the picker just before sending. Success shows a toast and closes the screen;
 * failure shows the server's message.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.CallbackManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rilixtech.CountryCodePicker;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.ip_utility.PublicIP;

public class SignupActivity extends AppCompatActivity implements ResponseDelegate {
    @Bind(R.id.iv_usericon)
    CircleImageView ivUsericon;
    @Bind(R.id.et_firstname)
    TextInputEditText etFirstname;
    @Bind(R.id.et_lastname)
    TextInputEditText etLastname;
    @Bind(R.id.et_emailaddress)
    TextInputEditText etEmailaddress;
    @Bind(R.id.et_password)
    TextInputEditText etPassword;
    @Bind(R.id.et_confirm_password)
    TextInputEditText etConfirmPassword;
    @Bind(R.id.cb_term_condition)
    CheckBox cbTermCondition;
    @Bind(R.id.tv_signup)
    TextView tvSignup;
    @Bind(R.id.country_list)
    CountryCodePicker countryCodePicker;
    @Bind(R.id.tv_signin)
    TextView tvSignin;
    @Bind(R.id.tv_tem_condition)
    TextView tvTemCondition;
    private PickerHelper pickerHelper;
    /**
     * socialId, first_name, last_name, email, profilePicture and socialPic are declared but never
     * read or written in this class.
     */
    private String socialId, first_name, last_name, email, profilePicture;
    private File socialPic;
    /**
     * callbackManager is never assigned here, so the branches in onActivityResult that forward to
     * it do not run while it stays null.
     */
    private CallbackManager callbackManager;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Request codes passed to startActivityForResult. onActivityResult dispatches on the
     * requestCode field instead of these values.
     */
    private final int IMAGE_CAPTURE = 1;
    private final int IMAGE_MEDIA_PICKER_GALLERY = 2;
    private Uri mImageUri;
    /**
     * photofromCamera is the file path the camera writes to. selectFile is whichever image will be
     * uploaded, from either source.
     */
    private File photofromCamera, selectFile;
    /**
     * Holds 1 after openCamera and 2 after openGallery. It is the value onActivityResult uses to
     * decide which result path to take.
     */
    private int requestCode;
    /**
     * Stays empty unless checkValidation resolves a code. While it is empty, the country_code
     * parameter is left out of the request.
     */
    private String countryCode = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        ButterKnife.bind(this);
        // Created after ButterKnife.bind, so the bound views already exist when the helper is
        // used.
        pickerHelper = PickerHelper.with(SignupActivity.this, this);
        if (savedInstanceState != null) {
            requestCode = savedInstanceState.getInt("requestCode");
            String cameraPath = savedInstanceState.getString("photofromCamera");
            if (cameraPath != null) {
                photofromCamera = new File(cameraPath);
            }
        }

        String termCondition = "I agree with the Terms & Conditions and Privacy Policy";
        SpannableString ss = new SpannableString(termCondition);
        // Handles a tap on the "Terms & Conditions" span. It re-reads the span's own text from the
        // TextView and opens WebViewActivity with type "terms" only when that text ends with
        // R.string.term_condition.
        ClickableSpan termCondClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                Spanned s = (Spanned) tv.getText();
                int start = s.getSpanStart(this);
                int end = s.getSpanEnd(this);
                Log.d("onClick [", s.subSequence(start, end) + "]");
                if (s.subSequence(start, end).toString().endsWith(getResources().getString(R.string.term_condition))) {
                    Intent in = new Intent(SignupActivity.this, WebViewActivity.class);
                    in.putExtra("type", "terms");
                    in.putExtra("from", "signup");
                    startActivity(in);
                }

            }

            // Keeps the default link styling and adds an underline so the span reads as a link.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        // Same as the terms span, but it matches R.string.privacy_policy and sends type "policy".
        ClickableSpan privacyClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                TextView tv = (TextView) widget;
                Spanned s = (Spanned) tv.getText();
                int start = s.getSpanStart(this);
                int end = s.getSpanEnd(this);
                Log.d("onClick [", s.subSequence(start, end) + "]");
                if (s.subSequence(start, end).toString().endsWith(getResources().getString(R.string.privacy_policy))) {
                    Intent in = new Intent(SignupActivity.this, WebViewActivity.class);
                    in.putExtra("type", "policy");
                    in.putExtra("from", "signup");
                    startActivity(in);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };

        ss.setSpan(termCondClick, 17, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(privacyClick, 40, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTemCondition.setText(ss);
        // Without LinkMovementMethod the TextView does not route taps to the ClickableSpans, so
        // neither link would respond.
        tvTemCondition.setMovementMethod(LinkMovementMethod.getInstance());
        // Starts PublicIP with this activity. Nothing in this class reads its result.
        new PublicIP(SignupActivity.this).execute();

    }

    /**
     * [Click event on views like textview, button,image etc]
     */
    @OnClick({R.id.tv_signup, R.id.tv_signin, R.id.iv_usericon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_signup:
                checkValidation();
                break;
            case R.id.tv_signin:
                onBackPressed();
                break;
            case R.id.iv_usericon:
                // The choice dialog opens only when the camera permission check returns true.
                // Otherwise the tap does nothing here.
                if (Utilit.checkPermissionForCamera(this)) {
                    openDialog();
                }
                break;
        }
    }

    /**
     * Shows a three-row list in an AlertDialog. Row 0 opens the camera, row 1 the gallery, and row
     * 2 only closes the dialog. Every row dismisses the dialog before acting.
     */
    private void openDialog() {
        final AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ListView modeList = new ListView(this);
        String[] stringArray = new String[]{"  Camera", "  Gallery", "  Cancel"};
        ArrayAdapter<String> modeAdapter = new ArrayAdapter<>(this, R.layout.spinner_simple_list_item, stringArray);
        modeList.setAdapter(modeAdapter);
        ab.setView(modeList);

        final Dialog dialog = ab.create();

        modeList.setOnItemClickListener((parent, view, position, id) -> {
            switch (position) {
                case 0:
                    dialog.dismiss();
                    // Any exception from openCamera is printed and dropped, so the dialog simply
                    // closes.
                    try {
                        openCamera();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    openGallery();
                    break;
                case 2:
                    dialog.dismiss();
                    break;
            }
        });
        dialog.show();
    }


    private void openGallery() {
        Intent photoPickerIntent = new Intent();
        // Sets the field that onActivityResult checks. It must be assigned before the launch,
        // because the result handler ignores its own requestCode parameter.
        requestCode = IMAGE_MEDIA_PICKER_GALLERY;
        photoPickerIntent.setType("image/*");
        photoPickerIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(photoPickerIntent, getString(R.string.select_image)), IMAGE_MEDIA_PICKER_GALLERY);
    }

    private void openCamera() {
        Intent cameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            requestCode = IMAGE_CAPTURE;
            // The temporary file is created and then deleted, so only its path remains. The camera
            // app later writes the photo to that path through EXTRA_OUTPUT.
            photofromCamera = Common.createTemporaryFile("picture", ".jpg");
            photofromCamera.delete();

        } catch (Exception e) {
            // If creating the file fails, only a toast is shown, and execution continues to the
            // next lines with whatever photofromCamera holds.
            Toast.makeText(SignupActivity.this,
                    "Please check sd card",
                    Toast.LENGTH_SHORT).show();
        }
        mImageUri = Uri.fromFile(photofromCamera);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(cameraIntent, IMAGE_CAPTURE);
    }

    /**
     * [check validations of all mandatory fields]
     */
    private void checkValidation() {
        // The picker is set from the app-level country code here only so the selected dial code
        // can be logged. The value that is sent is resolved again in the final branch below.
        countryCodePicker.setCountryForNameCode(MiriNorApplication.getCountryCode());
        Log.i("checkValidation: ", countryCodePicker.getSelectedCountryCode());

        String strEmail = etEmailaddress.getText().toString().trim();
        String strFName = etFirstname.getText().toString().trim();
        String strLName = etLastname.getText().toString().trim();
        String strPass = etPassword.getText().toString().trim();
        String strCPass = etConfirmPassword.getText().toString().trim();

        // When all five fields are empty, one general message is shown instead of the first
        // field-specific one.
        if (strEmail.length() == 0 && strFName.length() == 0 && strLName.length() == 0 && strPass.length() == 0 && strCPass.length() == 0) {
            Common.showToast(this, getString(R.string.fill_all_mandatory_fields));
        } else if (etFirstname.getText().toString().trim()
                .length() == 0) {
            Common.showToast(this, getString(R.string.enter_first_name_msg));
        } else if (etFirstname.getText().toString().trim().length() < 3) {
            Common.showToast(this, getString(R.string.enter_first_name_length_msg));
        } else if (etLastname.getText().toString().trim()
                .length() == 0) {
            Common.showToast(this, getString(R.string.enter_last_name_msg));

        } else if (etLastname.getText().toString().trim().length() < 3) {
            Common.showToast(this, getString(R.string.enter_last_name_length_msg));

        } else if (etEmailaddress.getText().toString().trim()
                .equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_email_msg));

        } else if (!Common.isValidEmail(etEmailaddress.getText().toString().trim())) {
            Common.showToast(this, getString(R.string.enter_valid_email_msg));

        } else if (etPassword.getText().toString()
                .equalsIgnoreCase("")) {
            Common.showToast(this, getString(R.string.enter_pass_msg));

        } else if (etPassword.getText().toString().length() < 8) {
            Common.showToast(this, getString(R.string.enter_pass_length_msg));
        } else if (etConfirmPassword.getText().toString().length() == 0) {
            Common.showToast(this, getString(R.string.enter_confirm_pass_msg));
        } else if (!etConfirmPassword.getText().toString().equals(etPassword.getText().toString().trim())) {
            Common.showToast(this, getString(R.string.password_not_match));

        } else if (!cbTermCondition.isChecked()) {
            Common.showToast(this, getString(R.string.accept_term_condition));
        } else {
            // Sign-up goes ahead only if MiriNorApplication holds a non-empty country code.
            // Otherwise the user is asked to restart the app.
            if (MiriNorApplication.getCountryCode() != null && !MiriNorApplication.getCountryCode().equalsIgnoreCase("")) {
                try {
                    if (MiriNorApplication.getCountryCode() != null && !MiriNorApplication.getCountryCode().equalsIgnoreCase("")) {

                        countryCodePicker.setCountryForNameCode(MiriNorApplication.getCountryCode());

                        countryCode = countryCodePicker.getSelectedCountryCode();
                    }
                } catch (Exception E) {

                }

                serverRequestForSignup();

            } else {
                Common.showToast(this, getString(R.string.something_went_wrong_please_restart_the_app));
            }
        }
    }


    /**
     * [serverRequestForSignup send and get data to server for signup]
     */
    private void serverRequestForSignup() {
        // A new model is built for each request, with this activity as both the context and the
        // delegate that receives the result.
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 147 is the value onSuccess compares against to recognise this response.
        baseRequestData.setTag(147);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("email", "" + etEmailaddress.getText().toString().trim());
        requestedServiceDataModel.putQurry("password", etPassword.getText().toString().trim());
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        requestedServiceDataModel.putQurry("first_name", "" + etFirstname.getText().toString().trim());
        requestedServiceDataModel.putQurry("sur_name", "" + etLastname.getText().toString().trim());

        // The country code is sent with a leading plus sign, so a picker code of "44" is sent as
        // "+44".
        if (countryCode != null && !countryCode.equalsIgnoreCase(""))
            requestedServiceDataModel.putQurry("country_code", "+" + countryCode);

        // The photo is attached only when one was chosen and its file still exists on disk.
        if (selectFile != null && selectFile.exists()) {
            requestedServiceDataModel.putFiles("profile_picture", selectFile);
        }
        baseRequestData.setApiType("signup");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("requestCode", requestCode);
        if (photofromCamera != null) {
            outState.putString("photofromCamera", photofromCamera.getAbsolutePath());
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * [onSuccess valid and success data comes from here after hitting server]
     */
    @Override
    public void onSuccess(String response, String sucessMsg, BaseRequestData baseRequestData) throws JSONException {
        // Only the response carrying tag 147 is handled. Any other tag is ignored.
        if (baseRequestData.getTag() == 147) {
            //--------Sign up response----------------
            try {

                Common.showToast(this, sucessMsg);
                // After the success toast the activity finishes, which returns the user to the
                // previous screen.
                onBackPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * [onFailure invalid data comes from here after hitting server]
     */
    @Override
    public void onFailure(String response, String errorMsg, BaseRequestData baseRequestData) {
        // Every failure shows the message the server returned, whatever the tag.
        Common.showToast(this, errorMsg);

    }

    /**
     * A missing network connection gets no feedback from this screen.
     */
    @Override
    public void onNoNetwork(String errorMsg, BaseRequestData baseRequestData) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (this.requestCode == IMAGE_MEDIA_PICKER_GALLERY) {
                Bitmap bitmap = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                // The file name includes the current time in milliseconds, so each gallery pick is
                // saved as a new file before it is shown in the avatar.
                selectFile = pickerHelper.saveBitmapToFile(bitmap, "profile" + System.currentTimeMillis());
                Picasso.with(SignupActivity.this).load(selectFile).into(ivUsericon);
            } else if (this.requestCode == IMAGE_CAPTURE) {
                imagePickCamera();
            } else if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Decodes the captured photo and reads its EXIF orientation (default 1). It rotates the bitmap
     * only for ROTATE_90, ROTATE_180 or ROTATE_270, so a 4000×3000 image tagged ROTATE_90 becomes 3000×4000.
     * It then stores the bitmap through Common.getImageUri, resolves that URI to a file path for
     * selectFile, and shows it in the avatar.
     */
    private void imagePickCamera() {
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(photofromCamera
                    .getAbsolutePath());
            System.out.println("image from camera"
                    + photofromCamera.getAbsolutePath());
            ExifInterface exif = null;
            int orientation = 1;
            try {
                exif = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);
            System.out.println("in camera rotate back and ori" + orientation);

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {

                Matrix matrix = new Matrix();

                matrix.postRotate(90);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {

                Matrix matrix = new Matrix();

                matrix.postRotate(180);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {

                Matrix matrix = new Matrix();

                matrix.postRotate(270);

                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            }
            String photoPath = Common.getRealPathFromURI(SignupActivity.this, Common.getImageUri(SignupActivity.this, bitmap));
            selectFile = new File(photoPath);
            Picasso.with(SignupActivity.this)
                    .load(selectFile)
                    .into(ivUsericon);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

}
