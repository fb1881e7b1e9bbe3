/*
 * Takes an email address, checks it on the device and sends it to the forgotpwd API through
 * RequestedServiceDataModel, with this activity as the ResponseDelegate. Submit runs
 * checkValidation, which calls serverRequestForForgotPassword only when both checks pass. The
 * reply comes back in onSuccess or onFailure. On success the server text is shown and the screen
 * closes.
 */
package mirinor.project.mirinor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;

public class ForgotPasswordActivity extends AppCompatActivity implements ResponseDelegate {

    @Bind(R.id.et_emailaddress)
    TextInputEditText etEmailaddress;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.tv_back)
    TextView tvBack;
    /**
     * A new instance replaces this one on every submitted request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(ForgotPasswordActivity.this);
    }

    @OnClick({R.id.tv_back, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.tv_submit:
                checkValidation();
                break;
        }
    }

    /**
     * Both checks use the trimmed text. Input of only spaces therefore counts as empty and gets
     * the enter-email message, not the invalid-email one.
     */
    private void checkValidation() {
        if (etEmailaddress.getText().toString().trim().equalsIgnoreCase("")) {
            Common.showToast(ForgotPasswordActivity.this, getString(R.string.enter_email_msg));
        } else if (!Common.isValidEmail(etEmailaddress.getText().toString().trim())) {
            Common.showToast(ForgotPasswordActivity.this, getString(R.string.enter_valid_email_msg));
        } else {
            serverRequestForForgotPassword();
        }
    }

    private void serverRequestForForgotPassword() {
        requestedServiceDataModel = new RequestedServiceDataModel(ForgotPasswordActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        // onSuccess compares against this same tag value, so a change here must also be made
        // there.
        baseRequestData.setTag(148);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        // Sent as the email query parameter. The empty-string prefix only turns the text into a
        // String.
        requestedServiceDataModel.putQurry("email", "" + etEmailaddress.getText().toString().trim());
        baseRequestData.setApiType("forgotpwd");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        // Runs only after the tag, service type, query and api name are set on the model.
        requestedServiceDataModel.execute();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSuccess(String apiType, String responseString, BaseRequestData mBaseRequestData) throws JSONException {
        // Responses with any other tag are ignored.
        if (mBaseRequestData.getTag() == 148) {
            Common.showToast(ForgotPasswordActivity.this, responseString);
            // Closes the screen once the server message is shown.
            onBackPressed();
        }
    }

    @Override
    public void onFailure(String apiType, String responseString, BaseRequestData mBaseRequestData) {
        // Unlike success, this leaves the screen open so the user can correct the address and
        // submit again.
        Common.showToast(ForgotPasswordActivity.this, responseString);
    }

    @Override
    public void onNoNetwork(String apiType, BaseRequestData mBaseRequestData) {

    }
}
