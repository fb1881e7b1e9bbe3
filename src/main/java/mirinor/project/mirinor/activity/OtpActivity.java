/*
 * Shows the verification-code screen. It reads the phone number, country code and expected code
 * from the launching intent, checks the typed code locally against the expected one, then sends it
 * to the server. The activity is its own ResponseDelegate, so the verify request (tag 100) and the
 * resend request (tag 101) both return through onSuccess, which tells them apart by tag. A resend
 * replaces the expected code with the one in its response. A verified reply saves the token and
 * full response to preferences, then opens HomeActivity or TermsAndConditionScreen.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONObject;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;

public class OtpActivity extends AppCompatActivity implements ResponseDelegate {


    @Bind(R.id.btn_next)
    Button btn_next;

    @Bind(R.id.img_back)
    ImageView img_back;

    @Bind(R.id.txt_word)
    TextView txt_word;
    /**
     * otp holds the expected code that typed input is compared against; a resend overwrites it.
     */
    String phone, otp;
    @Bind(R.id.edittext)
    EditText edittext;
    @Bind(R.id.txt_resent)
    TextView txtResent;
    /**
     * Stored without a leading plus sign; the plus is added both when displaying and when building
     * requests.
     */
    String countrycode;
    /**
     * Replaced by a new instance on every request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;

    @Bind(R.id.tv_mobile_no)
    TextView tv_mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_screen);
        ButterKnife.bind(this);
        phone = getIntent().getStringExtra("phone");
        otp = getIntent().getStringExtra("otp");
        countrycode = getIntent().getStringExtra("country_code");
        // Shows the full number, e.g. country code "44" and phone "7000" give "+447000"; a missing
        // extra is null and appears as the text "null".
        tv_mobile_no.setText("+" + countrycode + phone);
        // Html.fromHtml renders markup held in the string resource instead of showing the tags.
        txt_word.setText(Html.fromHtml(getResources().getString(R.string.please_enter_the_verification_code_you_recived_by_sms)));
    }

    @Override
    public void onBackPressed() {
        // Preferences are cleared before finishing, so leaving by the back key or the back image
        // goes through the same reset.
        Common.clearPreferences(this);
        finish();
    }

    @OnClick({R.id.btn_next, R.id.img_back, R.id.txt_resent})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                checkValidation();
                break;
            case R.id.img_back:
                // The back image uses onBackPressed so it gets the same preference reset as the
                // hardware back key.
                onBackPressed();
                break;
            case R.id.txt_resent:
                // Resending also clears preferences before asking the server for a new code.
                Common.clearPreferences(this);
                serverRequestForMobileNumber();
                break;
        }
    }

    /*Server Request for Mobile Number*/
    private void serverRequestForMobileNumber() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 101 is how onSuccess recognises the reply to this resend request.
        baseRequestData.setTag(101);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("country_code", "+" + countrycode);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("phone", phone);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        ApiClass.getmApiClass();
        // String concatenation turns the token into text, so the query value is never a null
        // reference.
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("send-otp");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }


    // check validation

    private void checkValidation() {
        // Checks run in order: connectivity, then empty input, then a mismatch with the expected
        // code; the request is sent only if all three pass.
        if (!Common.getConnectivityStatus(this)) {
            Common.showToast(this, getString(R.string.internet_connection_msg));
        } else if (edittext.getText().toString().length() == 0) {
            Common.showToast(this, getString(R.string.enter_otp));
        } else if (!edittext.getText().toString().trim().equalsIgnoreCase(otp)) {
            Common.showToast(this, getString(R.string.valid_otp));
        } else {
            serverRequestForOtp();
        }

    }

    /*Server Request for Otp*/
    private void serverRequestForOtp() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // Tag 100 marks the verify reply in onSuccess.
        baseRequestData.setTag(100);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("country_code", "+" + countrycode);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("phone", phone);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        ApiClass.getmApiClass();
        // Sends the trimmed input, which matched the expected code in checkValidation.
        requestedServiceDataModel.putQurry("otp", edittext.getText().toString().trim());
        baseRequestData.setApiType("varify-phone-number");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();

    }

    @Override
    public void onSuccess(String jsonResponse, String message, BaseRequestData baseRequestData) {
        // Replies are routed by the tag set when the request was built; any other tag is ignored.
        switch (baseRequestData.getTag()) {
            case 100:
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    String token = jsonObject.getString("token");
                    // getInt throws if the data object or either key is missing, and the catch
                    // below shows a retry toast instead.
                    int profile = jsonObject.getJSONObject("data").getInt("profile_setuped");
                    int contactSync = jsonObject.getJSONObject("data").getInt("contact_sync");
                    // Both values are saved before branching, so either destination screen can
                    // read the token and user data.
                    Common.SetPreferences(this, "token", token);
                    Common.SetPreferences(this, "userData", jsonResponse);
                    // Only when both flags equal 1 does the user go straight home; any other
                    // combination goes to the terms screen.
                    if (profile == 1 && contactSync == 1) {

                        Common.showToast(this, message);
                        Intent intent = new Intent(OtpActivity.this, HomeActivity.class);
                        // setFlags replaces all existing flags, then addFlags adds CLEAR_TOP to
                        // the same intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the same task,
                        // so back does not return to the code screen.
                        finishAffinity();
                    } else {
                        Intent intent = new Intent(this, TermsAndConditionScreen.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(this, "Having some issue, please try again");
                }
                break;
            case 101:
                try {
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    // Later checks in checkValidation compare input against this new code.
                    otp = jsonObject.getString("otp");
                } catch (Exception e) {
                    e.printStackTrace();
                    Common.showToast(this, "Having some issue, please try again");
                }
                break;
        }
    }

    @Override
    public void onFailure(String jsonResponse, String message, BaseRequestData baseRequestData) {
        // The server's message is shown for a failed verify or resend alike.
        Common.showToast(this, message);

    }

    /**
     * No action is taken when the request layer reports no network.
     */
    @Override
    public void onNoNetwork(String jsonResponse, BaseRequestData baseRequestData) {

    }
}
