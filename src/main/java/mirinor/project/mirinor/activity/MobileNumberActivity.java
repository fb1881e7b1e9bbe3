/*
 * Collects a country and a phone number, validates them, and asks the server to send an OTP. On
 * success it opens OtpActivity with the number, the country code and the otp from the reply. The
 * two country pickers are kept in step: a choice in either one updates country_code and the other
 * picker's label. The send-otp request is tagged 101, so onSuccess acts only on that tag, and a
 * failure shows the server's message.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.rilixtech.CountryCodePicker;

import org.json.JSONObject;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;

public class MobileNumberActivity extends AppCompatActivity implements ResponseDelegate {

    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.country_code_list)
    CountryCodePicker country_code_list;
    @Bind(R.id.country_list)
    CountryCodePicker country_list;
    @Bind(R.id.et_mobile)
    EditText et_mobile;
    @Bind(R.id.btn_next)
    Button btn_next;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Holds the phone code without "+", which is added when the request is sent. For example, a
     * code of 44 is stored as "44" and sent as "+44".
     */
    String country_code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number);
        ButterKnife.bind(this);
        // Starts from the code picker's default, so a number can be submitted without picking a
        // country.
        country_code = country_code_list.getDefaultCountryCode();
        // Keep the country picker and the code picker in sync
        country_list.setOnCountryChangeListener(country -> {
            country_code = country.getPhoneCode();

            // The code picker's label shows the code with a leading "+", while the country
            // picker's label below shows the country name.
            country_code_list.getTextView().setText("+"+country.getPhoneCode());
        });
        country_code_list.setOnCountryChangeListener(country -> {
            country_code = country.getPhoneCode();
            country_list.getTextView().setText(country.getName());
        });

    }



    @OnClick({R.id.btn_next, R.id.et_mobile})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                checkValidation();
                break;

        }

    }

    /**
     * Checks run in order, and only the first one that fails shows its message: connectivity, then
     * an empty number, then fewer than seven characters after trimming. For example, "12345" gets
     * the length message.
     */
    private void checkValidation() {
        if (!Common.getConnectivityStatus(this)) {
            Common.showToast(this, getString(R.string.internet_connection_msg));
        } else if (et_mobile.getText().toString().trim().length() == 0) {
            Common.showToast(this, getString(R.string.enter_mobile_msg));
        } else if (et_mobile.getText().toString().trim().length() < 7) {
            Common.showToast(this, getString(R.string.mobile_number_length_msg));
        } else
            serverRequestForMobileNumber();
    }


    /**
     * Sends the code with "+", the trimmed number, the device type and the Firebase token. When
     * getToken returns null, the string concatenation sends the text "null".
     */
    private void serverRequestForMobileNumber() {
        requestedServiceDataModel = new RequestedServiceDataModel(MobileNumberActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(101);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().country_code, "+" + country_code);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().phone, et_mobile.getText().toString().trim());
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().device_type, "ANDROID");
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().device_token, "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("send-otp");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onSuccess(String dataResponse, String message, BaseRequestData baseRequestData) {
        // Only the send-otp reply, tag 101, is handled.
        if (baseRequestData.getTag() == 101) {
            JSONObject jObj = null;
            try {
                jObj = new JSONObject(dataResponse);
                Intent intent = new Intent(this, OtpActivity.class);
                intent.putExtra("phone", et_mobile.getText().toString().trim());
                intent.putExtra("country_code", country_code);

                // getString throws when "otp" is absent or the reply is not JSON. The catch below
                // then shows a message and does not open OtpActivity.
                intent.putExtra("otp", jObj.getString("otp"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Common.showToast(this, "Having some issue, please try again");
            }
        }
    }

    @Override
    public void onFailure(String errorResponse, String message, BaseRequestData baseRequestData) {
        Common.showToast(this, message);
    }

    /**
     * Nothing happens when there is no network, because checkValidation already tests connectivity
     * before sending.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
    }


}
