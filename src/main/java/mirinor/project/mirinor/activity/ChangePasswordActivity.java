/*
 * Lets the user change their password. The change button runs checkValidation, which reports only
 * the first failing field as a toast. When every check passes, the current and new passwords are
 * sent through RequestedServiceDataModel to the "change-password" API. The activity is its own
 * ResponseDelegate, so the reply comes back to onSuccess or onFailure. Both show the server's
 * response text, and on success the screen also closes.
 */
package mirinor.project.mirinor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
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

public class ChangePasswordActivity extends AppCompatActivity implements ResponseDelegate {
    @Bind(R.id.backarrow)
    ImageView backarrow;
    @Bind(R.id.tv_toolbartextname)
    TextView tvToolbartextname;
    /**
     * Created fresh on each submit; it holds the query values and request descriptor until execute
     * runs.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    @Bind(R.id.et_current_pass)
    TextInputEditText etCurrentPass;
    @Bind(R.id.et_new_pass)
    TextInputEditText etNewPass;
    @Bind(R.id.et_confirm_password)
    TextInputEditText etConfirmPassword;
    @Bind(R.id.tv_change_pass)
    TextView tvChangePass;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.backarrow, R.id.tv_change_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backarrow:
                onBackPressed();
                break;
            case R.id.tv_change_pass:
                checkValidation();
                break;
        }
    }

    /**
     * The checks run in a fixed order: empty current, current shorter than 8, empty new, new
     * shorter than 8, empty confirm, then confirm not equal to new. With current "abc12345", new
     * "pass1234" and confirm "pass1235", the first five checks pass and the mismatch is reported.
     * Confirm has no length check of its own because it must equal the new password, which already
     * passed one.
     */
    private void checkValidation() {
        if (etCurrentPass.getText().toString().length() == 0) {
            Common.showToast(ChangePasswordActivity.this, getString(R.string.please_enter_current_pass_msg));
        } else if (etCurrentPass.getText().toString().length() < 8) {
            Common.showToast(ChangePasswordActivity.this, getString(R.string.enter_current_pass_length_msg));
        } else if (etNewPass.getText().toString().length() == 0) {
            Common.showToast(ChangePasswordActivity.this, getString(R.string.please_enter_new_pass_msg));
        } else if (etNewPass.getText().toString().length() < 8) {
            Common.showToast(ChangePasswordActivity.this, getString(R.string.enter_pass_length_msg));
        } else if (etConfirmPassword.getText().toString().length() == 0) {
            Common.showToast(ChangePasswordActivity.this, getString(R.string.enter_confirm_pass_msg));
        } else if (!etNewPass.getText().toString().equals(etConfirmPassword.getText().toString())) {
            Common.showToast(ChangePasswordActivity.this, getString(R.string.new_password_not_match));
        } else {
            serverRequestForChangePassword();
        }

    }

    /**
     * Builds one request. The tag 150 stored here is what lets onSuccess recognise this call's
     * reply. The API type names the endpoint, and both passwords are set as query values before
     * execute.
     */
    private void serverRequestForChangePassword() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(150);
        baseRequestData.setServiceType(2);

        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("current_password", etCurrentPass.getText().toString());
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("new_password", etNewPass.getText().toString());

        baseRequestData.setApiType("change-password");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onBackPressed() {
        // Just finishes, so the back arrow and a successful change both leave the screen through
        // here.
        finish();
    }

    @Override
    public void onSuccess(String msg, String response, BaseRequestData baseRequestData) throws JSONException {
        // Only a reply carrying the tag set in serverRequestForChangePassword closes the screen;
        // other tags are ignored.
        if (baseRequestData.getTag() == 150) {
            Common.showToast(ChangePasswordActivity.this, response);
            onBackPressed();
        }
    }

    @Override
    public void onFailure(String msg, String response, BaseRequestData baseRequestData) {
        // A failure only shows the response text and leaves the screen open, so the user can
        // correct the fields and retry.
        Common.showToast(ChangePasswordActivity.this, response);
    }

    @Override
    public void onNoNetwork(String title, BaseRequestData baseRequestData) {

    }
}
