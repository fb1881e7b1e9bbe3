/*
 * Shows and toggles the user's notification sound and vibrate flags and offers a clear-all-chats
 * action, all through server requests. onCreate binds the views, parses the stored userData JSON
 * and fetches the current settings. Tapping the sound or vibrate row sends an update with that one
 * flag flipped and the other unchanged. Each request carries a tag (152 delete, 153 get, 154
 * update), and onSuccess switches on the tag to route the reply. Get and update replies are parsed
 * into userNotificationSetting, drawn by setNotificationSetting and stored under the notiSetting
 * preference.
 */
package mirinor.project.mirinor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.modal.UserNotificationSetting;

/**
 * The activity is passed as both arguments to each RequestedServiceDataModel and receives the
 * replies through the ResponseDelegate callbacks below.
 */
public class NotificationsSettingActivity extends AppCompatActivity implements ResponseDelegate {

    @Bind(R.id.iv_noti_sound)
    ImageView iv_noti_sound;

    @Bind(R.id.img_back)
    ImageView img_back;

    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.txt_noti)
    TextView txtNoti;
    @Bind(R.id.txt_play)
    TextView txtPlay;
    @Bind(R.id.first_view)
    View firstView;
    @Bind(R.id.txt_notitone)
    TextView txtNotitone;
    @Bind(R.id.txt_select)
    TextView txtSelect;
    @Bind(R.id.second_view_view)
    View secondViewView;
    @Bind(R.id.vibrate)
    TextView vibrate;
    @Bind(R.id.txt_default)
    TextView txtDefault;
    @Bind(R.id.third_view)
    View thirdView;
    @Bind(R.id.tv_clear_chat)
    TextView tvClearChat;
    @Bind(R.id.sc_vibrate)
    ImageView sc_vibrate;
    @Bind(R.id.rl_notifi_sound)
    RelativeLayout rl_notifi_sound;
    @Bind(R.id.rl_vibrate)
    RelativeLayout rl_vibrate;

    /**
     * A new instance is created for every request, so this field always refers to the most
     * recently started one.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private UserData userData;

    /**
     * Holds the last parsed settings reply and stays null until a tag 153 or 154 reply arrives.
     * The row toggles read it to compute the flipped flag.
     */
    private UserNotificationSetting userNotificationSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications_screen);
        ButterKnife.bind(this);
        // The stored JSON is parsed into userData, whose id is sent by the update and delete
        // requests.
        String s = Common.getPreferences(this, "userData");
        userData = new Gson().fromJson(s, UserData.class);

        // The settings screen becomes visible only after this reply, when setNotificationSetting
        // shows rl_parent.
        serverRequestForGetNotificationSetting();

    }

    @OnClick({R.id.img_back, R.id.tv_clear_chat, R.id.rl_notifi_sound, R.id.rl_vibrate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.rl_notifi_sound:
                // Example: with is_sound 0 and is_vibrate 1, this sends sound "1" and vibrate "1".
                // The icons change only when the tag 154 reply returns, not on the tap itself.
                serverRequestForUpdateNotifiSetting(userNotificationSetting.getData().getIs_sound() == 0 ? "1" : "0", userNotificationSetting.getData().getIs_vibrate() + "");


                break;
            case R.id.rl_vibrate:
                // This is the mirror of the sound case: the sound flag is sent unchanged and the
                // vibrate flag is flipped between 0 and 1.
                serverRequestForUpdateNotifiSetting(userNotificationSetting.getData().getIs_sound() + "", userNotificationSetting.getData().getIs_vibrate() == 0 ? "1" : "0");
                break;


            case R.id.tv_clear_chat:

                // A confirmation dialog guards the delete; only Yes sends the request, and No just
                // closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(NotificationsSettingActivity.this);
                builder.setTitle(getString(R.string.app_name));
                builder.setMessage("Are you sure you want to clear all conversation?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                        serverRequestForDeleteChat();
                    }
                });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
                break;
        }

    }

    /**
     * The update uses tag 154 and runs without a progress bar. It sends both flags as strings, the
     * user id under the notification_tone key, device type ANDROID and the Firebase token.
     */
    private void serverRequestForUpdateNotifiSetting(String sound, String vibrate) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(154);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().is_sound, sound);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().is_vibrate, vibrate);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().notification_tone, userData.getData().getId() + "");
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().device_type, "ANDROID");
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().device_token, FirebaseInstanceId.getInstance().getToken() + "");
        baseRequestData.setApiType("update-user-notfication-settings");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    /**
     * The delete uses tag 152 and sends other_user_id "-1" with the current user's id; its reply
     * only shows the server message as a toast.
     */
    private void serverRequestForDeleteChat() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(152);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().other_user_id, "-1");
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().user_id, userData.getData().getId() + "");
        baseRequestData.setApiType("user-delete-chat");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Unlike the other two requests, the fetch (tag 153) sends only the device type and Firebase
     * token, with no user id.
     */
    private void serverRequestForGetNotificationSetting() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(153);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().device_type, "ANDROID");
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().device_token, FirebaseInstanceId.getInstance().getToken() + "");
        baseRequestData.setApiType("get-user-notfication-settings");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    @Override
    public void onNoNetwork(String error, BaseRequestData baseRequestData) {

    }

    /**
     * The tag set on each BaseRequestData decides which branch handles the reply; a tag not listed
     * is ignored.
     */
    @Override
    public void onSuccess(String result, String msg, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 152:
                Common.showToast(NotificationsSettingActivity.this, msg);
                break;

            case 153:
                userNotificationSetting = new Gson().fromJson(result, UserNotificationSetting.class);
                setNotificationSetting(userNotificationSetting.getData());
                Common.SetPreferences(NotificationsSettingActivity.this, "notiSetting", result);
                break;

            case 154:

                // The raw update reply is stored before it is parsed, so the saved notiSetting
                // holds the same JSON that is drawn.
                Common.SetPreferences(NotificationsSettingActivity.this, "notiSetting", result);

                // The toast is shown only when the server message is non-null and not empty.
                if (msg != null && !msg.equalsIgnoreCase(""))
                    Common.showToast(getApplicationContext(), msg);
                userNotificationSetting = new Gson().fromJson(result, UserNotificationSetting.class);
                setNotificationSetting(userNotificationSetting.getData());

                break;
        }
    }

    /**
     * A flag value of 1 shows the on image, and any other value shows off. rl_parent is then made
     * visible, which reveals the screen after the first reply.
     */
    private void setNotificationSetting(UserNotificationSetting.Data data) {
        if (data.getIs_vibrate() == 1) {
            sc_vibrate.setImageResource(R.mipmap.noti_on);
        } else {
            sc_vibrate.setImageResource(R.mipmap.noti_off);
        }
        if (data.getIs_sound() == 1) {
            iv_noti_sound.setImageResource(R.drawable.check_on);
        } else {
            iv_noti_sound.setImageResource(R.drawable.check_off);
        }

        findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);

    }

    /**
     * Failures and the no-network case do nothing here, so the screen keeps its last drawn state.
     */
    @Override
    public void onFailure(String error, String code, BaseRequestData baseRequestData) {

    }
}
