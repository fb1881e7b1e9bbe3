/*
 * Sign-in screen offering email and password login, a Facebook login and links to password
 * recovery, sign-up and phone sign-in. A validated manual form, or a completed Facebook profile
 * lookup, becomes a request built on RequestedServiceDataModel with this activity as the
 * ResponseDelegate; the tag set on each request tells onSuccess which response it is handling.
 * Facebook results reach the callback registered in facebookSetup only through onActivityResult.
 * The profile fields gathered in getFacebookData are kept in instance fields that
 * serverRequestForSocialLogin reads, either directly or after GetFileFromUrl has saved the profile
 * picture. On success the token and raw user JSON are stored in preferences before the home or
 * terms screen opens.
 */
package mirinor.project.mirinor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.UserData;

public class SiginActivity extends AppCompatActivity implements ResponseDelegate {


    @Bind(R.id.et_emailaddress)
    TextInputEditText etEmailaddress;
    @Bind(R.id.et_password)
    TextInputEditText etPassword;
    @Bind(R.id.tv_forgot_pass)
    TextView tvForgotPass;
    @Bind(R.id.tv_signin)
    TextView tvSignin;
    @Bind(R.id.tv_signup)
    TextView tvSignup;
    @Bind(R.id.iv_fb)
    ImageView ivFb;
    @Bind(R.id.tv_phone)
    TextView tvPhone;

    /**
     * Replaced with a new instance for each request, so only the latest request is referenced
     * here.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * These profile fields are overwritten by the Graph callback in getFacebookData on each
     * Facebook login and read by serverRequestForSocialLogin.
     */
    private String last_name = "";
    private String first_name = "";
    private String profilePicture = "";
    private String email = "";
    private String user_mobile_phone = "";
    /**
     * Local copy of the downloaded profile picture; it is attached to the social login only when
     * it is non-null and the file exists.
     */
    private File socialPic;
    /**
     * dob starts null and is set to a dd-MM-yyyy date or an empty string before any social login
     * request is sent.
     */
    private String dob, socialId;
    /**
     * Created in facebookSetup during onCreate; onActivityResult relies on it being non-null.
     */
    private CallbackManager callbackManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sigin);
        ButterKnife.bind(this);

        // A caller can prefill the email field by passing an "email" extra.
        if (getIntent() != null && getIntent().hasExtra("email")) {
            etEmailaddress.setText("" + getIntent().getStringExtra("email"));
        }
        try {
            // Logs a Base64 SHA digest of each signing certificate, the key hash form that
            // Facebook login uses to recognise the app; any failure is only logged, and setup
            // continues.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.e("1234", "printHashKey() Hash Key: " + new String(Base64.encode(md.digest(), 0)));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("1234", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("1234", "printHashKey()", e);
        }
        // Registering the callback here, before any click, ensures a Facebook login result has
        // somewhere to go.
        facebookSetup();
    }


    /**
     * The binder routes all five clickable views here; the switch on the view id picks the action,
     * and only sign-in and Facebook keep the user on this screen.
     */
    @OnClick({R.id.tv_forgot_pass, R.id.tv_signin, R.id.tv_signup, R.id.iv_fb, R.id.tv_phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forgot_pass:
                startActivity(new Intent(this, ForgotPasswordActivity.class));
                break;
            case R.id.tv_signin:
                checkValidation();
                break;
            case R.id.tv_signup:
                startActivity(new Intent(this, SignupActivity.class));
                break;
            case R.id.tv_phone:
                startActivity(new Intent(this, MobileNumberActivity.class));
                break;
            case R.id.iv_fb:
                // Logging out first drops any cached session, so a fresh login asks for profile,
                // email and birthday permissions; the result arrives through onActivityResult.
                LoginManager.getInstance().logOut();
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email", "user_birthday"));
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast: blank email, invalid
     * email, blank password, then a password under 8 characters. The email is trimmed before
     * checking, but the password length is counted untrimmed, so "abc1234" (7) is rejected while
     * "abc12345" (8) goes to the server.
     */
    private void checkValidation() {
        if (etEmailaddress.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(SiginActivity.this, getString(R.string.enter_email_msg));
        } else if (!Common.isValidEmail(etEmailaddress.getText().toString().trim())) {
            Common.showToast(SiginActivity.this, getString(R.string.enter_valid_email_msg));
        } else if (etPassword.getText().toString().equalsIgnoreCase("")) {
            Common.showToast(SiginActivity.this, getString(R.string.enter_pass_msg));
        } else if (etPassword.getText().toString().length() < 8) {
            Common.showToast(SiginActivity.this, getString(R.string.enter_pass_length_msg));
        } else {
            serverRequestForLogin();
        }
    }

    /*
 * call this method when user wants to attempt for social login
 * */
    private void serverRequestForSocialLogin() {
        // Tag 149 marks this as the social login; onSuccess matches it to store the login and
        // choose between the terms page and home.
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData tempBaseRequestData = new BaseRequestData();
        tempBaseRequestData.setTag(149);
        tempBaseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("email", "" + email);
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        // The empty-string prefix turns a null token or field into the text "null" instead of
        // passing null.
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        requestedServiceDataModel.putQurry("first_name", "" + first_name);
        requestedServiceDataModel.putQurry("sur_name", "" + last_name);
        requestedServiceDataModel.putQurry("social_id", "" + socialId);
        requestedServiceDataModel.putQurry("social_type", "FACEBOOK");
        requestedServiceDataModel.putQurry("dob", dob);
        // The picture is attached only if GetFileFromUrl managed to save it; otherwise the request
        // is sent without a file.
        if (socialPic != null && socialPic.exists())
            requestedServiceDataModel.putFiles("profile_picture", socialPic);
        tempBaseRequestData.setApiType("sociallogin");
        requestedServiceDataModel.setBaseRequestData(tempBaseRequestData);
        requestedServiceDataModel.execute();
    }

    /*
   * call this method when user wants to attempt for login
   * */
    private void serverRequestForLogin() {
        // Tag 146 routes the response to the manual-login branch in onSuccess.
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData tempBaseRequestData = new BaseRequestData();
        tempBaseRequestData.setTag(146);
        tempBaseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("email", "" + etEmailaddress.getText().toString().trim());
        requestedServiceDataModel.putQurry("password", etPassword.getText().toString().trim());
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        tempBaseRequestData.setApiType("signin");
        requestedServiceDataModel.setBaseRequestData(tempBaseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onSuccess(String successResponse, String message, BaseRequestData baseRequestData) throws JSONException {
        // The tag set when the request was built selects the branch; any other tag falls through
        // with no action.
        switch (baseRequestData.getTag()) {
            case 146:
                try {
                    // A missing token or an unparsable body throws; the exception is caught below
                    // and a retry toast is shown without leaving this screen.
                    JSONObject loginObj = new JSONObject(successResponse);
                    Common.SetPreferences(SiginActivity.this, "token",
                            loginObj.getString("token"));
                    // The full response is stored as userData so later screens can read the user
                    // without another request.
                    Common.SetPreferences(SiginActivity.this, "userData", successResponse);
                    Common.SetPreferences(SiginActivity.this, "login_type", "manual");
                    ((MiriNorApplication) getApplication()).serverRequestForGetNotificationSetting();
                    // finishAffinity closes this screen and the ones beneath it in the task, so
                    // Back from home does not return to sign-in.
                    Intent intent = new Intent(SiginActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finishAffinity();

                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(this, "Having some issue, please try again");
                }

                break;
            case 149:
                try {
                    JSONObject loginObj = new JSONObject(successResponse);
                    Common.SetPreferences(SiginActivity.this, "token",
                            loginObj.getString("token"));
                    Common.SetPreferences(SiginActivity.this, "userData", successResponse);
                    Common.SetPreferences(SiginActivity.this, "login_type", "social");
                    UserData userData = new Gson().fromJson(successResponse, UserData.class);
                    // When first_status is true, the user goes to the terms page with from="sigin"
                    // and this activity stays open; when it is false, the user goes straight to
                    // home as in the manual login. In both cases the preferences are written
                    // first.
                    if (loginObj.getBoolean("first_status")) {
                        Intent termNdCondition = new Intent(SiginActivity.this, WebViewActivity.class);
                        termNdCondition.putExtra("type", "terms");
                        termNdCondition.putExtra("from", "sigin");
                        startActivity(termNdCondition);
                    } else {
                        Intent intent = new Intent(SiginActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finishAffinity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(this, "Having some issue, please try again");
                }
                break;
        }
    }

    /**
     * Modal dialog that requires ticking the terms box. Tapping the box opens the terms page, and
     * OK either stores the same token, userData and social login_type as onSuccess and goes home,
     * or shows a toast while the box is unticked.
     */
    private void showDialogForTermCondition(final JSONObject loginObj) {
        final Dialog dialog = new Dialog(SiginActivity.this);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.accept_term_condition);
        final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_term_condition);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SiginActivity.this, WebViewActivity.class);
                intent.putExtra("type", "terms");
                startActivity(intent);
            }
        });
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    try {
                        String token = loginObj.getString("token");
                        Common.SetPreferences(SiginActivity.this, "token", token);
                        Common.SetPreferences(SiginActivity.this, "userData", loginObj.toString());
                        Common.SetPreferences(SiginActivity.this, "login_type", "social");
                        Intent intent = new Intent(SiginActivity.this, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finishAffinity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Common.showToast(SiginActivity.this, getString(R.string.accept_term_condition));
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onNoNetwork(String errorResponse, BaseRequestData baseRequestData) {

    }

    @Override
    public void onFailure(String errorResponse, String message, BaseRequestData baseRequestData) {
        // The message from the request layer is shown as it is, and no retry is attempted.
        Common.showToast(SiginActivity.this, message);
    }

    /**
     * The callback fires only for results passed in through onActivityResult. A success starts the
     * Graph profile lookup, a cancel is ignored, and an error is shown as a toast.
     */
    void facebookSetup() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        getFacebookData(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException e) {
                        e.printStackTrace();
                        Common.showToast(SiginActivity.this, "" + e.getLocalizedMessage());
                    }
                });
        // Logging out right after registering means a session left over from earlier does not
        // carry into this screen.
        LoginManager.getInstance().logOut();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result never reaches the registered
        // callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requests the user's profile asynchronously; the callback fills the profile fields and then
     * either downloads the picture or sends the social login at once. A missing first_name,
     * last_name, id or picture object throws JSONException, which is only printed, so no login
     * request is sent.
     */
    void getFacebookData(AccessToken accessToken) {
        Log.e("accessToken", "" + accessToken.getUserId());
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        Log.e("Facebook", object.toString());
                        try {
                            first_name = object.getString("first_name");
                            last_name = object.getString("last_name");
                            // Email and phone may be absent from the response; when they are, each
                            // becomes an empty string.
                            if (object.has("email")) {
                                email = object.getString("email");
                            } else {
                                email = "";
                            }
                            if (object.has("user_mobile_phone")) {
                                user_mobile_phone = object.getString("user_mobile_phone");
                            } else {
                                user_mobile_phone = "";
                            }
                            Log.e("user_mobile_phone", "" + user_mobile_phone);
                            socialId = object.getString("id");
                            // A default silhouette picture is treated as no picture, leaving
                            // profilePicture empty so the download step is skipped.
                            if (object.getJSONObject("picture").getJSONObject("data").getString("is_silhouette").equals("true")) {
                                profilePicture = "";
                            } else {
                                profilePicture = object.getJSONObject("picture").getJSONObject("data").getString("url");
                            }
                            // The birthday is parsed as MM/dd/yyyy and rewritten as dd-MM-yyyy, so
                            // 03/15/1990 becomes 15-03-1990. A value that does not parse, or a
                            // missing birthday, leaves dob empty.
                            if (object.has("birthday")) {
                                dob = object.getString("birthday");
                                Log.d("userdetailbirthfb", dob);
                                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                Date date = new Date();
                                Log.d("dddd", "" + date);
                                try {
                                    // These lines only log today's date and the raw birthday.
                                    Log.d("currentdateafterformat", "" + dateFormat.parse(dateFormat.format(date)));
                                    Log.d("fbdob", dob);
                                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                                    SimpleDateFormat output = new SimpleDateFormat("dd-MM-yyyy");
                                    dob = output.format(sdf.parse(dob));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dob = "";
                                }
                            } else {
                                dob = "";
                            }

                            // Only an https URL starts the download; the progress dialog stays up
                            // until GetFileFromUrl finishes and sends the request.
                            if (profilePicture.contains("https:")) {
                                ProgressDialog.showProgress(SiginActivity.this);
                                new GetFileFromUrl().execute();
                            } else {
                                serverRequestForSocialLogin();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                });

        Bundle parameters = new Bundle();
        // The picture field asks for a 150 by 150 image alongside the basic profile, email and
        // birthday.
        parameters.putString("fields", "id,first_name,last_name,link,email,picture.width(150).height(150)," +
                "birthday,cover");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Downloads profilePicture off the UI thread, passes it through getResizedBitmap with 500 by
     * 500, and saves it to a file named by the current time in milliseconds in socialPic. The
     * completion step then hides the progress dialog and sends the social login whether or not the
     * download worked.
     */
    private class GetFileFromUrl extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            Bitmap bitmap = Common.getBitmapFromURL(profilePicture);
            if (bitmap != null) {
                bitmap = Common.getResizedBitmap(bitmap, 500, 500);
                socialPic = Common.persistImage(bitmap, "" + System.currentTimeMillis(), SiginActivity.this);
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ProgressDialog.hideprogressbar();
            // Runs on the UI thread after doInBackground, so socialPic is already set, or left as
            // it was if the download returned null.
            serverRequestForSocialLogin();
        }

    }

}
