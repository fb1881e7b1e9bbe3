/*
 * Settings screen that opens the notification settings, change-password and about screens, goes
 * back, or logs the user out after a confirmation dialog. Logout sends a request tagged 104 to the
 * logout API. Only its success reply clears the stored session, stops the location and chat
 * services, cancels notifications and returns to the sign-in screen. The change-password row is
 * hidden for social logins.
 */
package mirinor.project.mirinor.activity;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.chat_module.ConnectionService;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.location.LocationMonitoringService;
import mirinor.project.mirinor.modal.UserData;

public class SettingScreenActivity extends AppCompatActivity implements ResponseDelegate {

    @Bind(R.id.ll_notification)
    LinearLayout ll_notification;

    @Bind(R.id.img_back)
    ImageView img_back;

    @Bind(R.id.tv_logout)
    TextView tvLogout;
    /**
     * Replaced by a new instance for each request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;

    @Bind(R.id.txt_about)
    TextView txt_about;

    private UserData userData;

    @Bind(R.id.ll_change_pass)
    LinearLayout llChangePass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_screen);
        ButterKnife.bind(this);
        String userDataString = Common.getPreferences(this, "userData");
        Gson gson = new Gson();
        userData = gson.fromJson(userDataString, UserData.class);
        // login_type is compared ignoring case, so "Social" also hides the change-password row.
        if (Common.getPreferences(this, "login_type").equalsIgnoreCase("social"))
            llChangePass.setVisibility(View.GONE);
        else
            llChangePass.setVisibility(View.VISIBLE);
    }


    /**
     * All five bound views route here; img_back just closes the screen, while each of the others
     * opens a screen or starts logout.
     */
    @OnClick({R.id.ll_notification, R.id.txt_about, R.id.img_back, R.id.tv_logout, R.id.ll_change_pass})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_notification:
                Intent notifIntent = new Intent(SettingScreenActivity.this, NotificationsSettingActivity.class);
                startActivity(notifIntent);
                break;
            case R.id.ll_change_pass:
                Intent i = new Intent(SettingScreenActivity.this, ChangePasswordActivity.class);
                startActivity(i);
                break;
            case R.id.txt_about:
                Intent intentAboutus = new Intent(SettingScreenActivity.this, AboutUsScreen.class);
                startActivity(intentAboutus);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must pick Yes, which
     * sends the logout request, or No, which sends nothing.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to Log Out?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        serverRequestForLogout();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /*server request for logout*/
    private void serverRequestForLogout() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(104);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        // Concatenating with "" turns a null Firebase token into the text "null" instead of
        // failing.
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        baseRequestData.setApiType("logout");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onSuccess(String result, String responseStatus, BaseRequestData baseRequestData) {
        // Only tag 104 is acted on; any other tag is ignored.
        switch (baseRequestData.getTag()) {
            case 104:
                // Preferences are cleared first and newsfeeddata is then written as "0", so that
                // one key survives the logout.
                Common.clearPreferences(this);
                Common.SetPreferences(this, "newsfeeddata", "0");
                SingleTonClass.getInstance().clearAllData();
                stopService(new Intent(this, LocationMonitoringService.class));
                // The chat connection carries this user's id: the service disconnects it as it
                // stops, and the next user gets a new one.
                stopService(new Intent(this, ConnectionService.class));
                ((MiriNorApplication) getApplication()).mSocket = null;
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // Removes every notification the app has posted, so none from the ended session
                // stay in the tray.
                notificationManager.cancelAll();
                Common.showToast(this, responseStatus);
                Intent i = new Intent(this, SiginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                // finishAffinity closes this activity and those below it with the same affinity in
                // the task, so back does not return to them.
                finishAffinity();
                break;
            default:
                break;
        }
    }

    /**
     * A failed request only shows the status text; the session and stored data stay as they were.
     */
    @Override
    public void onFailure(String result, String responseStatus, BaseRequestData baseRequestData) {
        Common.showToast(this, responseStatus);
    }

    /**
     * A logout attempt without network gives no feedback and leaves the user logged in.
     */
    @Override
    public void onNoNetwork(String response, BaseRequestData baseRequestData) {

    }
}
