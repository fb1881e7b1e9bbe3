/*
 * Android application class that sets up crash reporting, a StrictMode VM policy and Glide's view
 * tag at startup, then, if a user record is stored, requests the user's notification settings and
 * builds a Socket.IO client. It is its own ResponseDelegate: the settings request carries tag 153,
 * and onSuccess saves that response under the "notiSetting" preference. Static fields hold
 * process-wide state (context, country code, routing, camera and mute flags) behind static
 * accessors. getSocket keeps the built socket in mSocket and returns that instance on later calls.
 */
package mirinor.project.mirinor.Utlite;

import android.app.Application;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.bumptech.glide.request.target.ViewTarget;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import io.fabric.sdk.android.Fabric;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;
import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.UserData;

/**
 * ACRA reports a crash with a toast and sends only the listed fields, including the stack trace
 * and logcat.
 */
@ReportsCrashes(
        mailTo = "crash.reports@app.example",
        mode = ReportingInteractionMode.TOAST,
        resToastText = R.string.crash_toast_text,
        customReportContent = {
                ReportField.APP_VERSION_CODE,
                ReportField.APP_VERSION_NAME,
                ReportField.ANDROID_VERSION,
                ReportField.PHONE_MODEL,
                ReportField.CUSTOM_DATA,
                ReportField.STACK_TRACE,
                ReportField.LOGCAT,
        })
public class MiriNorApplication extends Application implements ResponseDelegate {

    // Null until getSocket builds it; once set, the user id and token in its URL stay those from
    // when it was built.
    public Socket mSocket;
    // Assigned to the application itself in onCreate; setContext can replace it with any other
    // context.
    public static Context context;
    private static String countryCode = "";
    private static boolean isProfileRouted;
    private RequestedServiceDataModel requestedServiceDataModel;
    public static boolean isMuted = true;
    public static boolean isCamera;

    public static boolean isIsProfileRouted() {
        return isProfileRouted;
    }

    public static void setIsProfileRouted(boolean isProfileRouted) {
        MiriNorApplication.isProfileRouted = isProfileRouted;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        MiriNorApplication.context = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so code reached later in onCreate can already use getContext.
        context = this;
        Fabric.with(this, new Crashlytics());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The builder has no checks enabled, so this installs an empty VM policy in place of the
        // current one.
        StrictMode.setVmPolicy(builder.build());
        // Glide stores its request on views under this id, leaving the view's plain tag free for
        // the app.
        ViewTarget.setTagId(R.id.glide_tag);
        String userDetail = Common.getPreferences(getApplicationContext(), "userData");
        // A stored user counts as present only if the preference is non-null, not empty and not
        // "0"; getSocket applies the same test.
        if(userDetail!=null && !userDetail.equalsIgnoreCase("") && !userDetail.equalsIgnoreCase("0")){
            serverRequestForGetNotificationSetting();
        }
        getSocket(MiriNorApplication.this);
    }

    public static String getCountryCode() {
        return countryCode;
    }

    public static boolean isCamera() {
        return isCamera;
    }

    public static void setCamera(boolean camera) {
        isCamera = camera;
    }

    public static void setCountryCode(String countryCode) {
        MiriNorApplication.countryCode = countryCode;
    }

    // Sends request tag 153, service type 2, with the device type and Firebase token as query
    // values, without a progress bar; the reply comes back through onSuccess.
    public void serverRequestForGetNotificationSetting() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, MiriNorApplication.this);
        BaseRequestData requestData = new BaseRequestData();
        requestData.setTag(153);
        requestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("device_token", "" + FirebaseInstanceId.getInstance().getToken());
        requestData.setApiType("get-user-notfication-settings");
        requestedServiceDataModel.setBaseRequestData(requestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    // Returns null when no user is stored; otherwise parses the user id from the stored JSON and
    // returns the cached socket or builds one. Exceptions are printed and swallowed, so a failed
    // build returns null and a later call tries again.
    public Socket getSocket(Context context) {
        String userDetail = Common.getPreferences(context, "userData");
        if(userDetail!=null && !userDetail.equalsIgnoreCase("") && !userDetail.equalsIgnoreCase("0")) {
            String user_id = "" + new Gson().fromJson(userDetail, UserData.class).getData().getId();
            Log.e("Userid", user_id + "inApp");
            if (mSocket != null) {
                return mSocket;
            }
            try {
                HostnameVerifier myHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
                SSLContext mySSLContext = null;
                try {
                    mySSLContext = SSLContext.getInstance("TLS");
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                try {
                    // null trust managers: use the platform's default certificate validation
                    mySSLContext.init(null, null, new SecureRandom());
                } catch (KeyManagementException e) {
                    e.printStackTrace();
                }
                IO.Options opts = new IO.Options();
                // The TLS context and the platform's default hostname verifier are handed to the
                // Socket.IO client for secure connections.
                opts.sslContext = mySSLContext;
                opts.hostnameVerifier = myHostnameVerifier;
                if (mSocket == null && user_id != null && !user_id.equals("")) {
                    try {
                        // For user id 42 the URL becomes socket_url followed by
                        // "?user_id=42&device_token=" and the current token.
                        String url = context.getString(R.string.socket_url) + "?user_id=" + user_id + "&device_token=" + FirebaseInstanceId.getInstance().getToken();
                        Log.e("socket url", url);
                        mSocket = IO.socket(url, opts);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mSocket;
    }

    @Override
    public void onSuccess(String response, String responseType, BaseRequestData requestData) throws JSONException {
        // Only the notification-settings reply is kept, saved as the raw response string.
        if(requestData.getTag() == 153){
            Common.SetPreferences(MiriNorApplication.this, "notiSetting", response);
        }
    }

    // Failures and missing network are ignored, so "notiSetting" keeps whatever value was stored
    // before.
    @Override
    public void onFailure(String responseType, String response, BaseRequestData requestData) {

    }

    @Override
    public void onNoNetwork(String networkErr, BaseRequestData requestData) {

    }
}
