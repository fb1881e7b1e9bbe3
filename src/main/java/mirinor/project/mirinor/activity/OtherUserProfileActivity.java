/*
 * Shows another user's profile and posts, and lets the current user change their mate relationship
 * with that user. Loading starts from location: onCreate starts location updates, the first fix
 * with nonzero coordinates sends the profile request, and a successful profile reply fills the
 * header through setData and then asks for page 1 of posts with those coordinates. Every server
 * reply comes back through onSuccess, onFailure or onNoNetwork and is identified by the tag its
 * request set: 108 profile, 115 posts, 109 send-mate-request, 112 accept-ignore-mate-request. A
 * mate action from onClick reloads the profile when it succeeds, which redraws the buttons and
 * reloads the posts. page_no, loadingPage and myPost are shared by pull-to-refresh, scroll paging
 * and the posts reply.
 */
package mirinor.project.mirinor.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.adapters.OtherUserPostRecycleAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.customview.Opensans_BoldText;
import mirinor.project.mirinor.customview.Opensans_RegularText;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.OtherUserDetail;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * The activity is its own request delegate, its own pull-to-refresh listener and the listener the
 * post adapter calls back. Every GestureDetector callback below does nothing and returns false.
 */
public class OtherUserProfileActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener, GestureDetector.OnGestureListener, OtherUserPostRecycleAdapter.HashTagClickListener {
    /**
     * Refers to this same object and is set in onCreate. It serves as the Context for toasts,
     * dialogs and Glide, so any code that uses it must run after onCreate.
     */
    AppCompatActivity activity;
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;


    private OtherUserPostRecycleAdapter adapter;
    private RequestedServiceDataModel requestedServiceDataModel;

    @Bind(R.id.header_cover_image)
    ImageView headerCoverImage;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.tv_username)
    TextView tv_username;
    @Bind(R.id.tv_matecode)
    Opensans_BoldText tvMatecode;
    @Bind(R.id.profile_layout)
    RelativeLayout profileLayout;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.rl_name)
    LinearLayout rlName;
    @Bind(R.id.tv_location_text)
    TextView tvLocationText;
    @Bind(R.id.rl_location)
    LinearLayout rlLocation;
    @Bind(R.id.tv_dob)
    TextView tvDob;
    @Bind(R.id.rl_dob)
    LinearLayout rlDob;
    @Bind(R.id.tv_gender)
    TextView tvGender;
    @Bind(R.id.rl_gender)
    LinearLayout rlGender;

    /**
     * Set by setData from the latest profile reply. The image listeners installed in setData read
     * it when tapped, so they open the picture named by the most recent reply.
     */
    OtherUserDetail.DataBean user_data;
    @Bind(R.id.btn_addmate)
    Opensans_RegularText btnAddmate;
    @Bind(R.id.btn_ignore)
    Opensans_RegularText btnIgnore;

    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * The logged-in user, parsed in onCreate from the "userData" preference JSON. Only its id is
     * read, in the tag 112 reply.
     */
    private UserData userData;
    /**
     * Null until the first posts reply and again right after onRefresh. While it is null, the
     * scroll listener asks for no further pages.
     */
    private MyPost myPost;
    @Bind(R.id.iv_chat)
    ImageView ivChat;

    /**
     * Null until the first profile reply arrives. Apart from the btn_addmate checks in onClick,
     * every use of it assumes that reply has already come in.
     */
    private OtherUserDetail otherUserDetail;
    /**
     * Shared by the RecyclerView and the paging check, which reads its child count, first visible
     * position and item count.
     */
    private LinearLayoutManager mLayoutManager;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.main_parent)
    CoordinatorLayout mainParent;
    @Bind(R.id.ll_mate_count)
    LinearLayout ll_mate_count;
    @Bind(R.id.tv_mates)
    TextView tv_mates;
    /**
     * Screen width in pixels. Each of the two action buttons gets half of it.
     */
    private int width;
    @Bind(R.id.collapsing_toolbar_appbarlayout)
    public AppBarLayout collapsing_toolbar_appbarlayout;
    /**
     * The last posts page requested, starting at 1. It is raised before a scroll-triggered
     * request, stepped back when that later page fails, and reset to 1 by a profile reply or a
     * refresh.
     */
    private int page_no = 1;
    /**
     * True while a scroll-triggered page request is in flight. It is set only by the scroll
     * listener and cleared by the posts reply and by any failure or no-network callback.
     */
    private boolean loadingPage = false;


    /**
     * Sent as latitude and longitude with each posts request.
     */
    private double currentLongitude = 0.0;
    private double currentLatitude = 0.0;
    private LocationRequest mLocationRequest;
    /**
     * Kept so that onDestroy can remove exactly the callback that was registered.
     */
    private LocationCallback mLocationCallback;
    private long UPDATE_INTERVAL = 10000L; /* 10 secs */
    /**
     * The fused provider may deliver updates as often as every 2 s when other requests produce
     * them sooner than the 10 s interval.
     */
    private long FASTEST_INTERVAL = 2000L;
    /**
     * Id of the profile owner, taken from the "user_id" intent extra and 0 when that extra is
     * absent. The profile and mate requests send it as is, while the posts request, the mate list
     * and chat use the id returned in the profile.
     */
    int user_id;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate_profile_screen);
        // Binding must follow setContentView, so that the @Bind fields are set before the lines
        // below use them.
        ButterKnife.bind(this);
        list.smoothScrollToPosition(0);
        list.setNestedScrollingEnabled(false);


        width = getResources().getDisplayMetrics().widthPixels;
        swipeLayout.setOnRefreshListener(this);
        // Each button takes half the width, so on a 1080 px wide screen each gets 540 px.
        btnIgnore.getLayoutParams().width = width / 2;
        btnAddmate.getLayoutParams().width = width / 2;

        String userDataJson = Common.getPreferences(this, "userData");
        userData = new Gson().fromJson(userDataJson, UserData.class);
        user_id = getIntent().getIntExtra("user_id", 0);

        activity = this;


        // Both coordinates at 0.0 means no fix has arrived yet, and the location callback relies
        // on that.
        currentLatitude = 0.0;
        currentLongitude = 0.0;


        mLayoutManager = new LinearLayoutManager(this);

        list.setLayoutManager(mLayoutManager);
        mLayoutManager.setAutoMeasureEnabled(true);

        // The rest of the screen waits on this, because the profile request is sent only from
        // onLocationChanged.
        setUpPermissions();


        // Installs the paging scroll listener. It does nothing until the first posts reply sets
        // myPost.
        scrol_pagignation();
        list.setNestedScrollingEnabled(true);


    }

    private void setImageForZoom() {
        String[] imageList = {user_data.getProfile_picture()};
    }


    private void setUpPermissions() {
        // When Utilit.checkPermission returns false, neither the progress dialog nor location
        // updates start here, and onRequestPermissionsResult is the other path into
        // startLocationUpdates.
        if (Utilit.checkPermission(this)) {

            ProgressDialog.showProgress(OtherUserProfileActivity.this);
            startLocationUpdates();
        }


    }

    protected void startLocationUpdates() {

        // Create the location request
        mLocationRequest = new LocationRequest();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        // Create LocationSettingsRequest object using location request
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        LocationSettingsRequest locationSettingsRequest = builder.build();

        // Check whether location settings are satisfied
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(locationSettingsRequest);
        // Without either location permission the method returns before registering a callback. No
        // profile request is then made until a permission result calls this method again.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // The callback is removed in onDestroy, so until then it keeps firing every interval.
        // Only the first usable fix reaches onLocationChanged, because after that the
        // coordinates are no longer both 0.0.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(mLocationRequest, mLocationCallback = new LocationCallback() {
                    @Override
                    public void onLocationResult(LocationResult locationResult) {
                        // Runs on every result, including those after the first. Within this class
                        // it is the only place that hides the dialog shown in setUpPermissions.
                        ProgressDialog.hideprogressbar();
                        if (currentLatitude == 0.0 && currentLongitude == 0.0) {
                            onLocationChanged(locationResult.getLastLocation());
                        }
                    }
                },
                Looper.myLooper());


    }

    /**
     * Stores the fix, then requests the profile only when both coordinates are nonzero. For
     * example, 28.6, 77.2 sends the request, while 0.0, 77.2 is stored but sends nothing.
     */
    public void onLocationChanged(Location location) {
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        currentLongitude = location.getLongitude();
        currentLatitude = location.getLatitude();

        if (location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
        } else
            serverRequestForGetOtherUserProfile(user_id);


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startLocationUpdates();
    }

    @Override
    protected void onDestroy() {
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(mLocationCallback);
        }
        super.onDestroy();
    }

    /**
     * Profile request, tagged 108 and run with execute. Its reply arrives in onSuccess case 108,
     * which calls setData and then starts the posts load.
     */
    private void serverRequestForGetOtherUserProfile(int user_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData data = new BaseRequestData();
        data.setTag(108);
        data.setServiceType(2);
        requestedServiceDataModel.putQurry("user_id", user_id + "");
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        // When getToken returns null, string concatenation sends the text "null" as the token.
        requestedServiceDataModel.putQurry("device_token", FirebaseInstanceId.getInstance().getToken() + "");

        data.setApiType("get-other-profile");
        requestedServiceDataModel.setBaseRequestData(data);
        requestedServiceDataModel.execute();

    }

    @Override
    public void onBackPressed() {
        // When the intent carries type "firebase", back starts HomeActivity and finishes this
        // screen instead of taking the default action. The img_back tap takes the same path.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equalsIgnoreCase("firebase")) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else
            super.onBackPressed();
    }

    @Override
    public void onSuccess(String response, String msg, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {

            case 108: {
                otherUserDetail = new Gson().fromJson(response, OtherUserDetail.class);
                setData(otherUserDetail);
                Log.i("rgg", response);
                // page_no is reset first so the posts reply is treated as page 1 and replaces the
                // list. Posts therefore reload after every profile reply, including the reload
                // that follows a mate action.
                page_no = 1;
                serverRequestForGetUserPost(true);
                break;
            }
            case 115: {
                loadingPage = false;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    Log.e("onSuccess", "onsuccess");
                    // On page 1 the adapter is rebuilt around the new list. Later pages append to
                    // that same list object and notify the adapter, so myPost must already hold a
                    // first page, which the scroll listener's myPost check ensures.
                    if (page_no == 1) {
                        Log.e("onSuccess", "onsuccess???myPost == null");
                        myPost = new Gson().fromJson(response, MyPost.class);
                        adapter = new OtherUserPostRecycleAdapter(myPost.getData().getData(), this, this, this);
                        list.setAdapter(adapter);
                        list.setNestedScrollingEnabled(true);

                    } else {
                        Log.e("onSuccess", "onsuccess???myPost != null");
                        MyPost obj = new Gson().fromJson(response, MyPost.class);

                        // A later page that comes back empty or without data leaves the list
                        // unchanged. page_no keeps its new value, so paging continues only while
                        // last_page is still above it.
                        if (obj.getData() != null && obj.getData().getData().size() > 0) {
                            myPost.getData().getData().addAll(obj.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }

                }


                // Five seconds after a first-page posts response, the list scrolls to the top and
                // the app bar expands. This runs even when swipeLayout is null.
                if (page_no == 1) new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        list.smoothScrollToPosition(0);

                        collapsing_toolbar_appbarlayout.setExpanded(true);


                    }
                }, 5000);


                break;
            }
            case 112: {
                Common.showToast(activity, msg);
                // is_mate is read from the profile held before this action, so the status event is
                // sent only when an existing mate relationship was changed. The profile is then
                // reloaded and other screens are told to refresh through the "mate_list_refresh"
                // broadcast.
                if (otherUserDetail.getIs_mate() == 1) {
                    Common.callEventForCheckOtherUserStatus(otherUserDetail.getData().getId() + "", this, userData.getData().getId() + "");
                }
                serverRequestForGetOtherUserProfile(user_id);
                sendBroadcast(new Intent("mate_list_refresh"));


            }
            break;
            case 109:


            {
                // Reached after sending a new request, or after cancelling the current user's own
                // pending request with status rejected. The reload redraws the buttons from the
                // new is_mate.
                Common.showToast(activity, msg);
                serverRequestForGetOtherUserProfile(user_id);
                sendBroadcast(new Intent("mate_list_refresh"));


            }
            break;
        }
    }

    /**
     * Requests one page of the profile owner's posts, tagged 115, for page_no and the stored
     * coordinates. showProgress is true only for the load that follows a profile reply; refresh
     * and scroll paging load without the progress bar.
     */
    private void serverRequestForGetUserPost(boolean showProgress) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData data = new BaseRequestData();
        data.setTag(115);
        data.setServiceType(2);

        // Uses the id from the profile reply, so this must not run before otherUserDetail is set.
        requestedServiceDataModel.putQurry("other_user_id", otherUserDetail.getData().getId() + "");
        requestedServiceDataModel.putQurry("latitude", currentLatitude + "");
        requestedServiceDataModel.putQurry("longitude", currentLongitude + "");
        requestedServiceDataModel.putQurry("page", page_no + "");

        data.setApiType("my-posts");
        requestedServiceDataModel.setBaseRequestData(data);
        if (showProgress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    @Override
    public void onNoNetwork(String msg, BaseRequestData baseRequestData) {
        loadingPage = false;
        if (baseRequestData.getTag() == 115 && page_no > 1) {
            page_no--;
        }
    }

    /**
     * A failure of the profile request or of the first page of posts hides the list, turns off
     * pull-to-refresh and locks the app bar so it cannot be dragged. Other failures only show the
     * message, and a failed later page also steps page_no back so the next scroll asks for it
     * again. Nothing in this class re-enables them afterwards.
     */
    @Override
    public void onFailure(String response, String msg, BaseRequestData baseRequestData) {
        Common.showToast(activity, msg);
        loadingPage = false;
        if (baseRequestData.getTag() == 115 && page_no > 1) {
            page_no--;
            return;
        }
        // For example, tag 109 or 112 returns here after the toast, while tag 108, or tag 115 with
        // page_no at 1, goes on to lock the screen.
        if (baseRequestData.getTag() != 108 && !(baseRequestData.getTag() == 115 && page_no == 1)) return;
        list.setVisibility(View.GONE);
        swipeLayout.setEnabled(false);


        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) collapsing_toolbar_appbarlayout.getLayoutParams()).getBehavior();
        // A drag callback that returns false stops the user from dragging the bar open or closed
        // by touch.
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });
    }


    /**
     * Fills the header from the profile reply and sets the action buttons from is_mate. It runs on
     * every profile reply and ends by making mainParent visible, so the screen's content appears
     * only after the first reply.
     */
    void setData(final OtherUserDetail otherUserDetail) {

        user_data = otherUserDetail.getData();
        tv_username.setText(user_data.getFirst_name() + " " + user_data.getSur_name());


        // Each of the three checks that follow sets rlName, so only the last one decides: the
        // email row shows only when show_email is 1, whatever the email value is.
        if (otherUserDetail.getData().getEmail() != null && !otherUserDetail.getData().getEmail().equalsIgnoreCase("")) {
            rlName.setVisibility(View.VISIBLE);
        } else
            rlName.setVisibility(View.GONE);

        if (user_data.getShow_email() == 0) {
            rlName.setVisibility(View.GONE);
        } else {
            rlName.setVisibility(View.VISIBLE);
        }
        if (user_data.getShow_email() == 1) {
            tvEmail.setText(user_data.getEmail());
            rlName.setVisibility(View.VISIBLE);
        } else
            rlName.setVisibility(View.GONE);


        // The date-of-birth and gender rows are hidden when their value is null or empty. Their
        // text is set either way.
        if (user_data.getDob() != null && !user_data.getDob().equalsIgnoreCase("")) {
            rlDob.setVisibility(View.VISIBLE);
        } else rlDob.setVisibility(View.GONE);

        tvDob.setText(user_data.getDob());
        if (user_data.getGender() != null && !user_data.getGender().equalsIgnoreCase("")) {
            rlGender.setVisibility(View.VISIBLE);
        } else rlGender.setVisibility(View.GONE);


        tvGender.setText(user_data.getGender());

        tv_mates.setText(user_data.getMate_count() + "");

        tvMatecode.setText(user_data.getActivated_matecode());
        String address = user_data.getLocation();

        // Whether the row shows depends on location, but the text shown is built from city and
        // country.
        if (address == null || address.equalsIgnoreCase(""))
            rlLocation.setVisibility(View.GONE);
        else {
            tvLocationText.setVisibility(View.VISIBLE);

            // Starts with three spaces. The ImageSpan over indices 0 to 2 draws the map icon in
            // place of the first two, and the third keeps a gap before the city, so "   City,
            // Country" shows as icon, space, City, Country.
            SpannableString spannableString = new SpannableString("   " + user_data.getCity() + ", " + user_data.getCountry());
            Drawable myDrawable = ContextCompat.getDrawable(this, R.mipmap.map_icn);
            // An ImageSpan needs its drawable's bounds set or it draws at zero size. Using the
            // intrinsic size keeps the icon unscaled.
            myDrawable.setBounds(0, 0, myDrawable.getIntrinsicWidth(), myDrawable.getIntrinsicHeight());
            spannableString.setSpan(new ImageSpan(myDrawable, ImageSpan.ALIGN_BASELINE), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvLocationText.setTransformationMethod(null);
            tvLocationText.setText(spannableString);
        }

        if (user_data.getCover_picture() != null && !user_data.getCover_picture().equalsIgnoreCase("")) {

            // The placeholder shows while loading and on error. dontTransform keeps Glide from
            // cropping or scaling the image to the view. The path from the server is appended to
            // Constant.imageBaseUrl.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.back_image_ph);
            options.error(R.mipmap.back_image_ph);
            options.dontTransform();


            Glide.with(activity).load(Constant.imageBaseUrl + user_data.getCover_picture()).apply(options).into(headerCoverImage);
            // This listener replaces the one installed at binding, so a tap on the cover opens
            // FullImageActivity with only a url extra and does not reach onClick. The profile
            // image gets the same treatment below.
            headerCoverImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(activity, FullImageActivity.class);
                    intent.putExtra("url", user_data.getCover_picture());
                    activity.startActivity(intent);
                }
            });

        }
        if (user_data.getProfile_picture() != null && !user_data.getProfile_picture().equalsIgnoreCase("")) {
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.userplaceicon);
            options.error(R.mipmap.userplaceicon);
            options.dontTransform();
            Glide.with(activity).load(Constant.imageBaseUrl + user_data.getProfile_picture()).apply(options).into(profileImage);
            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, FullImageActivity.class);
                    intent.putExtra("url", user_data.getProfile_picture());
                    activity.startActivity(intent);
                }
            });

        }


        // is_mate drives the buttons: 0 shows Add Mate, 1 shows Unmate with chat, -1 marks a
        // pending request, and -2 shows a grey ADD MATE whose tap only opens a dialog. For -1, a
        // sender_id equal to this profile's id means this user sent the request, so it can be
        // confirmed or ignored; otherwise the current user sent it and sees Requested.
        if (otherUserDetail.getIs_mate() == -1) {
            if (otherUserDetail.getSender_id().toString().equalsIgnoreCase(String.valueOf(otherUserDetail.getData().getId()))) {
                btnAddmate.setText("Confirm");
                btnIgnore.setVisibility(View.VISIBLE);
            } else {
                btnIgnore.setVisibility(View.GONE);
                btnAddmate.setText("Requested");
            }
            btnAddmate.setClickable(true);
            ivChat.setVisibility(View.GONE);

        } else if (otherUserDetail.getIs_mate() == 0) {
            btnAddmate.setText("Add Mate");
            btnAddmate.setClickable(true);
            btnIgnore.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
        } else if (otherUserDetail.getIs_mate() == 1) {
            ivChat.setVisibility(View.VISIBLE);
            btnAddmate.setText("Unmate");
            btnAddmate.setClickable(true);
            btnIgnore.setVisibility(View.GONE);
        } else if (otherUserDetail.getIs_mate() == -2) {
            ivChat.setVisibility(View.GONE);
            btnAddmate.setText("ADD MATE");
            btnIgnore.setVisibility(View.GONE);
            btnAddmate.setBackground(activity.getResources().getDrawable(R.drawable.grey_button));

        }
        mainParent.setVisibility(View.VISIBLE);


    }


    /**
     * None of the gesture callbacks consume their event; each returns false or does nothing.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    private static final int SWIPE_MIN_DISTANCE = 10;
    private static final int SWIPE_THRESHOLD_VELOCITY = 10;

    /**
     * Bound to seven views. Every branch except img_back and btn_ignore reads otherUserDetail, so
     * those taps need the profile reply to have arrived.
     */
    @OnClick({R.id.ll_mate_count, R.id.btn_addmate, R.id.btn_ignore, R.id.header_cover_image, R.id.img_back, R.id.iv_chat, R.id.profile_image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_mate_count:
                Intent intent = new Intent(this, MateListActivity.class);
                intent.putExtra("user_id", otherUserDetail.getData().getId() + "");
                startActivity(intent);

                break;
            case R.id.iv_chat:
                Intent chat_intent = new Intent(this, ChatActivity.class);
                chat_intent.putExtra("other_user_id", otherUserDetail.getData().getId() + "");
                // The name passed to chat is the first name and surname when both are non-empty,
                // the first name alone when only it is, and otherwise the activated matecode.
                if (otherUserDetail.getData().getFirst_name() != null && !otherUserDetail.getData().getFirst_name().equalsIgnoreCase("")) {
                    if (otherUserDetail.getData().getSur_name() != null && !otherUserDetail.getData().getSur_name().equalsIgnoreCase("")) {
                        chat_intent.putExtra("other_user_name", otherUserDetail.getData().getFirst_name() + " " + otherUserDetail.getData().getSur_name());
                    } else {
                        chat_intent.putExtra("other_user_name", otherUserDetail.getData().getFirst_name() + "");
                    }
                } else {
                    chat_intent.putExtra("other_user_name", otherUserDetail.getData().getActivated_matecode() + "");
                }
                startActivity(chat_intent);

                break;
            case R.id.btn_addmate:
                // The effect follows is_mate from the last profile reply. 0 sends
                // send-mate-request with an empty status. 1 asks first, then sends status removed.
                // -1 for a received request sends confirm at once, and -1 for a sent request asks
                // first, then sends send-mate-request with status rejected. -2 only shows a
                // dialog.
                if (otherUserDetail != null && otherUserDetail.getIs_mate() == 0) {
                    serverRequestForAddMate("");


                } else if (otherUserDetail != null && otherUserDetail.getIs_mate() == 1) {

                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("RiseNet");
                    builder.setMessage("Are you sure you want to unmate this user?");
                    builder.setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    builder.setCancelable(true);
                                    serverRequestForUnMateUser("removed");
                                }
                            });
                    builder.setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                    builder.show();

                } else if (otherUserDetail != null && otherUserDetail.getIs_mate() == -1) {

                    if (otherUserDetail.getSender_id().toString().equalsIgnoreCase(String.valueOf(otherUserDetail.getData().getId()))) {
                        serverRequestForUnMateUser("confirm");
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("RiseNet");
                        builder.setMessage("Are you sure you want to cancel your request?");
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        builder.setCancelable(true);
                                        serverRequestForAddMate("rejected");
                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                        builder.show();

                    }

                } else if (otherUserDetail != null && otherUserDetail.getIs_mate() == -2) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("RiseNet");
                    builder.setMessage("You can not send mate request because the user has already rejected your request");
                    builder.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    builder.show();

                }
                break;
            case R.id.btn_ignore:


                // Ignore is visible only for a received pending request, and it answers that
                // request with status Cancel through the same endpoint used for confirm and
                // unmate.
                serverRequestForUnMateUser("Cancel");
                break;
            case R.id.header_cover_image:
                // This and the profile_image branch run only while the binding's listener is still
                // on the view, that is, when setData has not installed its own listener.
                if (otherUserDetail.getData().getCover_picture() != null && !otherUserDetail.getData().getCover_picture().equalsIgnoreCase("")) {
                    Intent intent1 = new Intent(this, FullImageActivity.class);
                    intent1.putExtra("type", "cover");
                    intent1.putExtra("url", otherUserDetail.getData().getCover_picture());
                    startActivity(intent1);
                }
                break;

            case R.id.profile_image:
                if (otherUserDetail.getData().getProfile_picture() != null && !otherUserDetail.getData().getProfile_picture().equalsIgnoreCase("")) {
                    Intent intent1 = new Intent(this, FullImageActivity.class);
                    intent1.putExtra("type", "cover");
                    intent1.putExtra("url", otherUserDetail.getData().getProfile_picture());
                    startActivity(intent1);
                }
                break;
            case R.id.img_back:

                onBackPressed();
                break;
        }
    }

    /**
     * Sends the given status (removed, confirm or Cancel, all set in onClick) to
     * accept-ignore-mate-request with tag 112, so the reply goes to onSuccess case 112.
     */
    private void serverRequestForUnMateUser(String status) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData data = new BaseRequestData();
        data.setTag(112);
        data.setServiceType(2);
        requestedServiceDataModel.putQurry("status", status + "");
        requestedServiceDataModel.putQurry("other_user_id", user_id + "");


        data.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(data);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 109. status is empty for a new request and rejected when the current user withdraws
     * their own pending request.
     */
    private void serverRequestForAddMate(String status) {


        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData data = new BaseRequestData();
        data.setTag(109);
        data.setServiceType(2);
        requestedServiceDataModel.putQurry("other_user_id", user_id + "");
        requestedServiceDataModel.putQurry("status", status + "");

        data.setApiType("send-mate-request");
        requestedServiceDataModel.setBaseRequestData(data);
        requestedServiceDataModel.execute();

    }

    @Override
    public void onRefresh() {
        page_no = 1;

        myPost = null;
        serverRequestForGetUserPost(false);


    }

    @Override
    public void onClick(String title) {
        startActivity(new Intent(this, SearchActivity.class).putExtra("key", title));
    }

    /**
     * View.setOnScrollChangeListener exists only from API 23. onCreate carries the same annotation
     * because it calls this method.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)

    private void scrol_pagignation() {
        // The next page is asked for once the last loaded post is in view, until last_page.
        // loadingPage holds back further requests until the reply or a failure arrives.
        list.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // For example, with 10 items loaded, 4 on screen and the first visible at 6, 4 + 6 >=
            // 10, so page 2 is requested if last_page is 2 or more.
            if (!loadingPage && myPost != null && mLayoutManager.getChildCount() + mLayoutManager.findFirstVisibleItemPosition() >= mLayoutManager.getItemCount()
                    && myPost.getData().getLast_page() > page_no) {
                loadingPage = true;
                page_no++;
                serverRequestForGetUserPost(false);
            }
        });
    }



}
