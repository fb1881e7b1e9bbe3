/*
 * Shows a splash layout and chooses the next screen. A deep link goes to sign-in or to a post.
 * Otherwise, after a five-second delay, the app goes to home when a stored user exists and to
 * sign-in when none does. The stored user is read once in onCreate, and the home and post routes
 * both test it. Device coordinates live in two public static fields, written by a broadcast
 * receiver and by fused location updates; the pair 0.0,0.0 means no fix yet. Once a fix arrives,
 * page 1 of the home feed is requested, its response is cached under "newsfeeddata", and the same
 * user check picks the next screen.
 */
package mirinor.project.mirinor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.modal.HomeFeedList;
import mirinor.project.mirinor.modal.UserData;

public class SplashActivity extends AppCompatActivity implements ResponseDelegate {

    /**
     * Raw stored-user JSON read from the "userData" preference in onCreate.
     */
    String pref;
    private SingleTonClass singleTonClass;
    private HomeFeedList localhomeFeedList;
    RequestedServiceDataModel requestedServiceDataModel;
    boolean result;
    private UserData userData = null;
    private WindowManager windowManager;
    /**
     * Built with no looper argument, so it posts to the thread that creates the activity (the main
     * thread); only callNextScreen posts to it and onDestroy clears it.
     */
    private final Handler nextScreenHandler = new Handler();
    private Runnable nextScreenRunnable;

    /**
     * Static, so the values outlive this activity and can be read from other classes; 0.0 in both
     * fields is the "no location yet" marker that setUpPermissions and the location callback test.
     */
    public static double currentLatitude;
    public static double currentLongitude;

    private LocationRequest mLocationRequest;
    /**
     * Requested gap between location updates, 10 000 ms; FASTEST_INTERVAL, 2 000 ms, is the
     * shortest gap between deliveries the app accepts.
     */
    private long UPDATE_INTERVAL = 10 * 1000;  /* 10 secs */
    private long FASTEST_INTERVAL = 2000; /* 2 sec */

    /**
     * Handles "new_lat_long" broadcasts whose "lat" and "lng" extras are decimal strings; an
     * intent missing either extra changes nothing.
     */
    private BroadcastReceiver getLatLngBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent data) {
            if (data != null) {
                String lat = data.getStringExtra("lat");
                String lng = data.getStringExtra("lng");
                if (lat == null || lng == null) {
                    return;
                }
                // Both strings are parsed before either field is written, so a bad "lng" such as
                // "abc" keeps the previous pair instead of mixing a new latitude with an old
                // longitude.
                try {
                    double parsedLatitude = Double.parseDouble(lat);
                    double parsedLongitude = Double.parseDouble(lng);
                    currentLatitude = parsedLatitude;
                    currentLongitude = parsedLongitude;
                } catch (NumberFormatException e) {
                    Log.e("", "onReceive()", e);
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        singleTonClass = SingleTonClass.getInstance();
        localhomeFeedList = singleTonClass.getHomeFeedList();

        pref = Common.getPreferences(this, "userData");
        // A missing value, an empty string or "0" all mean no signed-in user, leaving userData
        // null.
        if (pref != null && !pref.equalsIgnoreCase("") && !pref.equalsIgnoreCase("0")) {
            Gson gson = new Gson();
            userData = gson.fromJson(pref, UserData.class);
        }

        // Paired with unregisterReceiver in onDestroy; the two must stay balanced, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(getLatLngBroadCast, new IntentFilter("new_lat_long"));

        // Logs the signing-certificate hash on every launch.
        printHashKey(SplashActivity.this);


        // Deep links carry "type=<kind>&<param>=<value>"
        Uri data = getIntent().getData();
        if (data != null) {
            Log.e("data", data + "");
            String[] array = data.toString().split("type");
            if (array.length > 1) {
                String type = array[1];
                String[] typeArray = type.split("&");
                String[] typeIdArray;
                String paramId = "";
                // Links with no second pair, or no value after its "=", fall back to the delayed
                // routing; typeIdArray is assigned only when typeArray has at least two parts.
                if (typeArray.length < 2 || (typeIdArray = typeArray[1].split("=")).length < 2) {
                    callNextScreen();
                } else if (typeArray[0].equalsIgnoreCase("=signup") | typeArray[0].equalsIgnoreCase("=forgotpwd")) {
                    paramId = typeIdArray[1];
                    Intent intent = new Intent(this, SiginActivity.class);
                    intent.putExtra("email", paramId);
                    // These flags are added before startActivity so they apply to the launch.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else if (typeArray[0].equalsIgnoreCase("=postcopy")) {
                    paramId = typeIdArray[1];
                    if (userData != null) {
                        Intent intent = new Intent(this, PostDetailActivity.class);
                        intent.putExtra("post_id", paramId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        startActivity(new Intent(this, SiginActivity.class));
                        finish();
                    }

                } else {
                    callNextScreen();
                }

            } else {
                callNextScreen();
            }
        } else {
            callNextScreen();
        }
    }


    /**
     * When no coordinates are known, shows the progress dialog and starts location updates;
     * otherwise requests feed page 1 at once through executeWithoutProgressbar.
     */
    void setUpPermissions() {
        if (currentLatitude == 0.0 && currentLongitude == 0.0) {
            ProgressDialog.showProgress(this);
            startLocationUpdates();
        } else {
            serverRequestForGetHomeFeedPost(false, 1);
        }


    }

    /**
     * Routing runs 5 * 1000 ms after this call; the runnable is kept in a field so onDestroy can
     * remove it and no activity is started from a destroyed splash.
     */
    private void callNextScreen() {
        nextScreenRunnable = new Runnable() {
            @Override
            public void run() {
                if (userData != null) {
                    Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(SplashActivity.this, SiginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };
        nextScreenHandler.postDelayed(nextScreenRunnable, 5 * 1000);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("newIntent", "innewintent");
    }

//Service  to get home feed

    public void serverRequestForGetHomeFeedPost(boolean flag, int page) {

        // Builds request tag 119, service type 2, API "home-feeds", with an empty keyword and the
        // coordinates and page sent as text (0.0 becomes "0.0"). flag true calls execute() and
        // false calls executeWithoutProgressbar(). Results come back to this activity's onSuccess
        // or onFailure, since it is passed as the delegate.
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(119);
        baseRequestData.setServiceType(2);
        baseRequestData.setQuery("");
        requestedServiceDataModel.putQurry("keyword", "");
        System.out.println("hhhhh--- " + currentLatitude);
        System.out.println("hhhhh--- " + currentLongitude);
        requestedServiceDataModel.putQurry("latitude", "" + currentLatitude);
        requestedServiceDataModel.putQurry("longitude", "" + currentLongitude);
        requestedServiceDataModel.putQurry("page", "" + page);
        baseRequestData.setApiType("home-feeds");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);

        if (flag == true) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }


    }

    @Override
    public void onSuccess(String response, String errorMessage, BaseRequestData requestData) throws JSONException {

        // The response is parsed into HomeFeedList and serialised again under "newsfeeddata", so
        // the cache holds Gson's form of the parsed object, not the raw text.
        localhomeFeedList = new Gson().fromJson(response, HomeFeedList.class);
        Common.SetPreferences(this, "newsfeeddata", new Gson().toJson(localhomeFeedList));

        if (userData != null) {
            Intent hom = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(hom);
            finish();
        } else {
            Intent intent = new Intent(SplashActivity.this, SiginActivity.class);
            startActivity(intent);
            finish();
        }

    }


    @Override
    public void onNoNetwork(String response, BaseRequestData requestData) {

    }

    @Override
    public void onFailure(String response, String errorMessage, BaseRequestData requestData) {
        // Caches the raw failure response under the same key, then routes exactly as on success.
        Common.SetPreferences(this, "newsfeeddata", response);
        if (userData != null) {

            Intent hom = new Intent(SplashActivity.this, HomeActivity.class);
            startActivity(hom);
            finish();

        } else {
            Intent intent = new Intent(SplashActivity.this, SiginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (nextScreenRunnable != null) {
            nextScreenHandler.removeCallbacks(nextScreenRunnable);
        }
        unregisterReceiver(getLatLngBroadCast);
    }

   /*get current location*/


    public void onLocationChanged(Location location) {
        // New location has now been determined
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        // The fix is stored even when one coordinate is 0.0, but only a fix with both coordinates
        // non-zero sends the page-1 feed request.
        currentLongitude = location.getLongitude();
        currentLatitude = location.getLatitude();
        if (location.getLatitude() != 0.0 && location.getLongitude() != 0.0) {
            serverRequestForGetHomeFeedPost( false, 1);

        }

    }


    /**
     * Builds a high-accuracy request at the intervals above and starts a location-settings check
     * for it.
     */
    protected void startLocationUpdates() {
        // Create the location request
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        // Check the location settings
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest mLocationSettingsRequest = builder.build();
        SettingsClient client = LocationServices.getSettingsClient(this);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(mLocationSettingsRequest);
        // Updates are requested only when fine or coarse location permission is granted; with
        // neither, the method returns and no location callback is registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {


            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

            // Every result hides the progress dialog, but results are forwarded only while both
            // coordinates are still 0.0, so normally only the first fix triggers a feed request.
            // Looper.myLooper() delivers the callbacks on the calling thread's looper, here the
            // main thread.
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    new LocationCallback() {
                        @Override
                        public void onLocationResult(LocationResult lastLocation) {
                            ProgressDialog.hideprogressbar();
                            if (currentLatitude == 0.0 && currentLongitude == 0.0) {
                                onLocationChanged(lastLocation.getLastLocation());

                            }

                        }

                    },
                    Looper.myLooper());

        }

    }


    /**
     * For each signing certificate, computes a "SHA" digest (SHA-1 in Java) and logs it
     * Base64-encoded. Flag 0 is Base64.DEFAULT, which ends the text with a newline. Any failure,
     * such as the package not being found, is only logged.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), 0));
                Log.i("", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("", "printHashKey()", e);
        }
    }


}
