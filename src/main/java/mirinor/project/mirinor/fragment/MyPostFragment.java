/*
 * Shows the profile header of the user stored in the "userData" preference above a list of that
 * user's posts, fetched page by page into a toro Container. It also lets the user change or delete
 * the profile and cover pictures and flip two account switches. A get-profile reply (tag 102) is
 * stored and drawn by setUserData. The posts then come either from the SingleTonClass cache or
 * from page 1 of my-posts, and reaching the end of the list asks for the next page, which is
 * appended. Every server reply arrives in onSuccess, onNoNetwork or onFailure and is told apart by
 * the tag set on its request. page_no, loadingPage, myPost and click_cover are shared by these
 * paths, and broadcast receivers adjust comment counts or force a reload.
 */
package mirinor.project.mirinor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.PlayerSelector;
import im.ene.toro.widget.Container;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.activity.CoverPicApprovedScreen;
import mirinor.project.mirinor.activity.FullImageActivity;
import mirinor.project.mirinor.activity.MateListActivity;
import mirinor.project.mirinor.activity.SearchActivity;
import mirinor.project.mirinor.activity.SettingScreenActivity;
import mirinor.project.mirinor.activity.UpdateProfileActivity;
import mirinor.project.mirinor.adapters.MyPostRecycleAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Acts as the callback for its own server requests (ResponseDelegate), for pull-to-refresh, and
 * for hashtag taps passed up from the adapter, so all three work on the same paging state.
 */
public class MyPostFragment extends Fragment implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener, MyPostRecycleAdapter.HashTagClickListener {

    /**
     * Keeps the loaded post list across view recreations. It is read in onCreateView and in the
     * tag 102 reply to skip reloading, written after every posts reply, and cleared before forced
     * reloads.
     */
    private SingleTonClass singleTonClass;
    @Bind(R.id.list)
    public Container recyclerView;
    /**
     * 1-based page of the my-posts request. Refresh and reload paths set it back to 1, the scroll
     * listener raises it before each next-page request, and onNoNetwork or onFailure lower it
     * again when a later page fails.
     */
    int page_no = 1;
    @Bind(R.id.img_setting)
    ImageView img_setting;
    @Bind(R.id.profile_image)
    CircleImageView profile_image;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.header_cover_image)
    ImageView headerCoverImage;
    @Bind(R.id.img_camera)
    ImageView imgCamera;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_mobilenumber)
    TextView tvMobilenumber;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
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
    @Bind(R.id.tv_matecode)
    TextView tvMatecode;
    @Bind(R.id.rl_matecode)
    LinearLayout rlMatecode;
    @Bind(R.id.switcher_auto_mate_request)
    SwitchCompat switcherAutoMateRequest;
    @Bind(R.id.ll_auto_mate_request)
    LinearLayout llAutoMateRequest;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.main_parent)
    CoordinatorLayout mainParent;
    @Bind(R.id.tv_cover)
    TextView tvCover;
    @Bind(R.id.img_edit)
    ImageView imgEdit;
    @Bind(R.id.ll_mate_count)
    LinearLayout ll_mate_count;
    @Bind(R.id.tv_mates)
    TextView tv_mates;
    @Bind(R.id.ll_show_your_email)
    LinearLayout ll_show_your_email;
    @Bind(R.id.collapsing_toolbar_appbarlayout)
    public AppBarLayout collapsing_toolbar_appbarlayout;
    @Bind(R.id.toolbar)
    public Toolbar toolbar;
    @Bind(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout collapsing_toolbar_layout;
    private RequestedServiceDataModel requestedServiceDataModel;
    private UserData userData;
    /**
     * auto_mate_request and email_visible mirror the two switches. setUserData updates them before
     * calling setChecked, so the change listeners see no difference and send no request; only a
     * user toggle makes a switch differ from its mirror.
     */
    private boolean auto_mate_request;
    private ViewGroup.LayoutParams params;
    private Dialog dialog;
    private Uri picturePath2;
    private File file;
    private File photofromCamera;
    private Uri mImageUri;
    LinearLayoutManager layoutManager;
    private PickerHelper pickerHelper;
    /**
     * The DEFAULT selector lets the Container pick which visible item plays; setAdapter sets it on
     * the list.
     */
    PlayerSelector selector = PlayerSelector.DEFAULT;
    MyPostRecycleAdapter adapter;
    private MyPost myPost;
    private ViewTreeObserver.OnScrollChangedListener listener;
    /**
     * True while a next-page request is out. Every tag 115 reply clears it, and so does every
     * failure or no-network callback, whatever the tag.
     */
    private boolean loadingPage = false;
    /**
     * Adds one to a post's comment count on "comment_on_post". The post at index "pos" (0 if
     * missing) changes only when its id, as a string, matches "post_id" ignoring case; a missing
     * post_id never matches. An index beyond the list, or a null part of myPost, throws inside the
     * try and is swallowed, so the counts stay as they were. Example: pos 2, post_id "57", item 2
     * has id 57 and 3 comments, so the count becomes 4 and the whole list is redrawn.
     */
    private BroadcastReceiver commentOnPostBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("pos")) {
                int pos = intent.getIntExtra("pos", 0);
                String post_id = intent.getStringExtra("post_id");
                try {
                    if (myPost != null && myPost.getData().getData().size() > 0) {
                        if (String.valueOf(myPost.getData().getData().get(pos).getId()).equalsIgnoreCase(post_id)) {
                            myPost.getData().getData().get(pos).setNum_of_comments(myPost.getData().getData().get(pos).getNum_of_comments() + 1);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }

                    }
                } catch (Exception e) {

                }
            }
        }
    };
    /**
     * Takes one from the comment count when "delete_comment" arrives, matched by "post_pos" and
     * "post_id" in the same way. There is no catch here, so an index outside the list is skipped.
     */
    private BroadcastReceiver deleteCommentBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.hasExtra("post_pos")) {
                int pos = intent.getIntExtra("post_pos", 0);
                String post_id = intent.getStringExtra("post_id");
                if (myPost != null && pos >= 0 && pos < myPost.getData().getData().size()) {
                    if (String.valueOf(myPost.getData().getData().get(pos).getId()).equalsIgnoreCase(post_id)) {
                        myPost.getData().getData().get(pos).setNum_of_comments(myPost.getData().getData().get(pos).getNum_of_comments() - 1);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        }
    };
    /**
     * Registered for "mate_list_refresh" and "power_up_post_refresh". Drops both the local and the
     * cached posts and restarts at page 1. Because the cache is now empty, the get-profile reply
     * (tag 102) goes on to request page 1 of posts.
     */
    private BroadcastReceiver newRefreshList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page_no = 1;
            myPost = null;
            singleTonClass.setMyPost(null);
            serverRequestForGetProfile();
        }
    };
    /**
     * Handles "update_profile" by rebuilding userData from the stored JSON and redrawing the
     * header. This fragment sends that broadcast itself after a picture is deleted (tag 105), so
     * what is shown is the stored reply.
     */
    private BroadcastReceiver getProfileReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = Common.getPreferences(context, "userData");
            userData = new Gson().fromJson(data, UserData.class);
            setUserData();
        }
    };
    /**
     * Chooses which picture the upload dialog, the delete request and the picked image act on. A
     * tap on tv_cover sets it to true (cover) and a tap on img_camera sets it to false (profile).
     * It is read again when the delete reply arrives.
     */
    private boolean click_cover = false;
    private boolean email_visible;
    @Bind(R.id.switcher_email_visi)
    SwitchCompat switcher_email_visi;
    /**
     * Request codes for the camera and gallery results in onActivityResult; codes 1010 and 12 are
     * used for other screens.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, since the fragment manager attaches the returned view.
        // ButterKnife.bind has to come next, because every following line uses bound fields.
        View view = inflater.inflate(R.layout.activity_my_post_screen, null, false);
        ButterKnife.bind(this, view);
        layoutManager = new LinearLayoutManager(getActivity());
        pickerHelper = PickerHelper.with(getActivity(), this);
        recyclerView.setNestedScrollingEnabled(false);

        setGUI();
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setAutoMeasureEnabled(true);
        // The list gets its working adapter, cache manager and player selector in setAdapter, once
        // posts are in myPost.
        recyclerView.setAdapter(adapter);
        // Set before any path below reads or clears the cached posts, and before newRefreshList,
        // which uses it, is registered.
        singleTonClass = SingleTonClass.getInstance();
        scrol_pagignation();
        swipeLayout.setOnRefreshListener(this);
        // A non-empty cached list lets the view be rebuilt without network, with the header taken
        // from the stored "userData" JSON. Otherwise the chain starts with get-profile (tag 102),
        // which then asks for posts.
        myPost = singleTonClass.getMyPost();
        if (myPost != null && myPost.getData() != null && myPost.getData().getData() != null && myPost.getData().getData().size() > 0) {
            String data = Common.getPreferences(getActivity(), "userData");
            userData = new Gson().fromJson(data, UserData.class);
            setUserData();
            setAdapter();
        } else {
            serverRequestForGetProfile();
        }


        // These receivers are registered on the activity, so they keep firing while this view
        // exists; onDestroyView removes each one. newRefreshList is registered for two actions.
        getActivity().registerReceiver(commentOnPostBroadCast, new IntentFilter("comment_on_post"));
        getActivity().registerReceiver(deleteCommentBroadCast, new IntentFilter("delete_comment"));
        getActivity().registerReceiver(newRefreshList, new IntentFilter("mate_list_refresh"));
        getActivity().registerReceiver(newRefreshList, new IntentFilter("power_up_post_refresh"));
        // Sends a request only when the checked state differs from the mirror, and records the new
        // state first so a repeated callback with the same value sends nothing. Every request
        // carries both statuses, with type naming the one that changed.
        switcherAutoMateRequest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (auto_mate_request != isChecked) {
                    auto_mate_request = isChecked;
                    serverRequestForSetAutoRequestAcceptStatus(isChecked, email_visible, "automate");
                }
            }
        });

        switcher_email_visi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (email_visible != isChecked) {
                    email_visible = isChecked;
                    serverRequestForSetAutoRequestAcceptStatus(auto_mate_request, isChecked, "email");
                }

            }
        });
        // Nested scrolling is turned back on after being off during setup. The list is then sent
        // to the top and the app bar expanded, so the profile header shows first.
        recyclerView.setNestedScrollingEnabled(true);
        try{
            recyclerView.smoothScrollToPosition(0);
        }catch (Exception e)
        {

        }
        recyclerView.smoothScrollToPosition(0);
        collapsing_toolbar_appbarlayout.setExpanded(true);
        // Returning false leaves every touch to the list's own handling.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return view;
    }

    /**
     * Every return to this screen scrolls the list back to the top.
     */
    @Override
    public void onResume() {
        Log.i("onResume: ", "OnResumeCalled");
        recyclerView.smoothScrollToPosition(0);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        super.onResume();
    }

    /**
     * Tag 124 sends both switch values as "1" or "0". Example: turning auto-mate on while email is
     * hidden sends auto_mate_status "1", show_email_status "0" and type "automate". The reply is
     * stored as the "userData" preference without redrawing the header.
     */
    private void serverRequestForSetAutoRequestAcceptStatus(boolean isping, boolean isman, String type) {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(124);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("device_token", FirebaseInstanceId.getInstance().getToken());
        requestedServiceDataModel.putQurry("type", type);
        if (isping)
            requestedServiceDataModel.putQurry("auto_mate_status", "1");
        else
            requestedServiceDataModel.putQurry("auto_mate_status", "0");
        if (isman)
            requestedServiceDataModel.putQurry("show_email_status", "1");
        else
            requestedServiceDataModel.putQurry("show_email_status", "0");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        baseRequestData.setApiType("auto-mate-request");
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 102; its reply in onSuccess refreshes the header and decides whether posts still have to
     * be fetched.
     */
    private void serverRequestForGetProfile() {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(102);
        baseRequestData.setServiceType(2);
        baseRequestData.setApiType("get-profile");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Stops the adapter's player whenever the fragment leaves the foreground; onStop also stops
     * toro.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.stopPlayer();
    }

    /**
     * Called again on every page-1 reply. The scroll listener is a View.OnScrollChangeListener,
     * which needs API 23, so this method and its callers carry RequiresApi(M).
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setAdapter() {
        adapter = new MyPostRecycleAdapter(myPost.getData().getData(), getActivity(), this, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setCacheManager(adapter);
        recyclerView.setPlayerSelector(selector);
        recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The end-of-list check uses the layout manager's counts. Example: 5 children on
                // screen, first visible position 15 and 20 items in total give 5 + 15 >= 20. With
                // last_page 3 and page_no 1, the request for page 2 then goes out.
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();
                if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    // page_no is raised before the request goes out, and loadingPage holds back
                    // further requests until the reply or a failure arrives. Requests stop once
                    // last_page is reached.
                    if (!loadingPage && myPost != null && myPost.getData().getLast_page() > page_no) {
                        loadingPage = true;
                        page_no++;
                        serverRequestForMyPost(true);
                    }
                }
            }
        });

    }

    /**
     * Registers the "update_profile" receiver; onDestroyView removes it.
     */
    private void setGUI() {
        getActivity().registerReceiver(getProfileReceiver, new IntentFilter("update_profile"));
    }

    /**
     * Unbinding nulls the view fields, which the tag 102 and 115 reply handlers check, so replies
     * arriving later do not touch a view that is gone. layoutManager and adapter are rebuilt in
     * the next onCreateView, while the posts survive in SingleTonClass.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getActivity().unregisterReceiver(getProfileReceiver);
        ButterKnife.unbind(this);
        getActivity().unregisterReceiver(commentOnPostBroadCast);
        getActivity().unregisterReceiver(deleteCommentBroadCast);
        // One unregister call removes newRefreshList for both actions it was registered for.
        getActivity().unregisterReceiver(newRefreshList);
        layoutManager = null;
        adapter = null;
    }

    /**
     * Bound through ButterKnife for the seven ids. The picture and mate-list branches read
     * userData, so they expect the profile to have been loaded first.
     */
    @OnClick({R.id.img_setting, R.id.profile_image, R.id.header_cover_image, R.id.tv_cover, R.id.img_edit, R.id.img_camera, R.id.ll_mate_count})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_setting:
                startActivity(new Intent(getActivity(), SettingScreenActivity.class));
                break;

            case R.id.profile_image:
                // A full-screen view opens only when the picture path is non-null and non-empty.
                // The path is passed as stored, without the image base URL that setUserData adds.
                if (userData.getData().getProfilePicture() != null && !userData.getData().getProfilePicture().equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), FullImageActivity.class);
                    intent.putExtra("type", "profile");
                    intent.putExtra("url", userData.getData().getProfilePicture());
                    startActivity(intent);
                }
                break;

            case R.id.header_cover_image:
                if (userData.getData().getCoverPicture() != null && !userData.getData().getCoverPicture().equalsIgnoreCase("")) {
                    Intent intent = new Intent(getActivity(), FullImageActivity.class);
                    intent.putExtra("type", "cover");
                    intent.putExtra("url", userData.getData().getCoverPicture());
                    startActivity(intent);
                }
                break;
            case R.id.img_camera:
                // Set before the dialog opens, because the dialog's delete state and the later
                // upload or delete both read this flag.
                click_cover = false;
                // The dialog is reused when it already exists and is not showing. Its delete
                // button state is recomputed for the chosen picture on reuse.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    setDeleteEnabled();
                } else {
                    showDialogForPicUpload();
                }

                break;

            // Passes the user's id to MateListActivity as a string extra.
            case R.id.ll_mate_count:
                Intent intent = new Intent(getActivity(), MateListActivity.class);
                intent.putExtra("user_id", "" + userData.getData().getId());
                startActivity(intent);
                break;

            case R.id.tv_cover:
                click_cover = true;
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    setDeleteEnabled();
                } else {
                    showDialogForPicUpload();
                }

                break;

            // The sheet is closed first. onActivityResult reloads when the result code, not the
            // request code, is 1010.
            case R.id.img_edit:
                if (dialog != null)
                    dialog.dismiss();
                startActivityForResult(new Intent(getActivity(), UpdateProfileActivity.class), 1010);
                break;
        }
    }

    private void showDialogForPicUpload() {
        // Built once and kept in dialog for reuse. It is anchored to the bottom, spans the full
        // width and closes on a touch outside.
        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.edit_image_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        ImageView gallery_upload, camera_upload, delete_upload;
        gallery_upload = (ImageView) dialog.findViewById(R.id.img_gallery_upload);
        camera_upload = (ImageView) dialog.findViewById(R.id.img_camera_upload);
        delete_upload = (ImageView) dialog.findViewById(R.id.img_delete_upload);
        // Both upload buttons go through Utilit.checkPermission first; their results come back to
        // onActivityResult under SELECT_FILE or REQUEST_CAMERA.
        gallery_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setGallery();
            }
        });
        camera_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setCamera();
            }
        });

        // deleting is only possible when the chosen picture is set
        if (click_cover) {
            if (userData.getData().getCoverPicture() != null && !userData.getData().getCoverPicture().equalsIgnoreCase("")) {
                delete_upload.setEnabled(true);
            } else {
                delete_upload.setEnabled(false);
            }
        } else {
            if (userData.getData().getProfilePicture() != null && !userData.getData().getProfilePicture().equalsIgnoreCase("")) {
                delete_upload.setEnabled(true);
            } else {
                delete_upload.setEnabled(false);
            }
        }

        delete_upload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is only a confirm step; the request itself picks the cover or profile
                // picture from click_cover.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity()).setMessage("Are you sure you want to delete profile picture?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        serverRequestForDeleteProfilePicture();
                        if (dialog != null)
                            dialog.dismiss();
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.show();


            }
        });
    }

    /**
     * Applies the same rule as when the dialog is first built. Example: click_cover true with a
     * cover picture of "" disables delete, while a non-empty cover path enables it.
     */
    private void setDeleteEnabled() {
        String picture = click_cover ? userData.getData().getCoverPicture() : userData.getData().getProfilePicture();
        dialog.findViewById(R.id.img_delete_upload).setEnabled(picture != null && !picture.equalsIgnoreCase(""));
    }

    private void setCamera() {
        final CharSequence[] options = {"Camera"};
        // Nothing happens unless Utilit.checkPermission returns true.
        if (Utilit.checkPermission(getActivity())) {
            cameraIntent();
        }
    }

    /**
     * Makes a uniquely named file in a "risenetimages" folder at the external storage root.
     * createTempFile puts random digits between part and ext, for example "picture" + digits +
     * ".jpg". mkdir creates only that last folder; if the folder cannot be made, createTempFile
     * throws.
     */
    private File createTemporaryFile(String part, String ext) throws Exception {

        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/risenetimages/");
        if (!tempDir.exists()) {
            tempDir.mkdir();
        }

        return File.createTempFile(part, ext, tempDir);
    }

    private void cameraIntent() {
        try {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            try {
                // Only the unique path is kept: the empty file is deleted, and the camera app
                // writes the photo to that path through EXTRA_OUTPUT. If creation fails,
                // photofromCamera keeps its earlier value; if it has none, Uri.fromFile throws and
                // the outer catch stops the launch.
                photofromCamera = createTemporaryFile("picture", ".jpg");
                photofromCamera.delete();
            } catch (Exception e) {
                Toast.makeText(getActivity(), "Please check sd card", Toast.LENGTH_SHORT).show();
            }
            mImageUri = Uri.fromFile(photofromCamera);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setGallery() {
        final CharSequence[] options = {"Gallery"};
        if (Utilit.checkPermission(getActivity())) {
            galleryIntent();
        }
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Tag 105. The type is chosen from click_cover when the request is built, and the reply
     * handler reads click_cover again to decide which image to reset.
     */
    private void serverRequestForDeleteProfilePicture() {
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(105);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("device_type", "ANDROID");
        requestedServiceDataModel.putQurry("device_token", FirebaseInstanceId.getInstance().getToken());
        if (click_cover)
            requestedServiceDataModel.putQurry("type", "cover_pic");
        else
            requestedServiceDataModel.putQurry("type", "profile_pic");
        baseRequestData.setApiType("remove-profile-pic");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 115. The user id comes from the stored "userData" JSON through a local that hides the
     * field, and latitude and longitude are fixed at "0.0". isLoader chooses whether a progress
     * bar shows; pull-to-refresh passes false because the swipe spinner is already showing.
     */
    public void serverRequestForMyPost(boolean isLoader) {
        String data = Common.getPreferences(getActivity(), "userData");
        UserData userData = new Gson().fromJson(data, UserData.class);

        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(115);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("other_user_id", "" + userData.getData().getId());
        requestedServiceDataModel.putQurry("latitude", "0.0");
        requestedServiceDataModel.putQurry("longitude", "0.0");
        requestedServiceDataModel.putQurry("page", "" + page_no);
        baseRequestData.setApiType("my-posts");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isLoader)
            requestedServiceDataModel.execute();
        else
            requestedServiceDataModel.executeWithoutProgressbar();

    }

    /**
     * Replies are told apart by the tag set when each request was built: 102 profile, 105 picture
     * delete, 115 posts page, 124 switch settings.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException {
        int tag = baseRequestData.getTag();
        switch (tag) {
            case 102:
                // A null bound field means the view was unbound, so the reply is dropped without
                // being stored.
                if (tvUsername == null)
                    break;
                Log.i("data", response.toString());
                userData = new Gson().fromJson(response, UserData.class);
                Common.SetPreferences(getActivity(), "userData", response);
                setUserData();
                // Posts already cached skip the request; otherwise page 1 is fetched with a
                // progress bar.
                myPost = singleTonClass.getMyPost();
                if (myPost != null && myPost.getData() != null && myPost.getData().getData() != null && myPost.getData().getData().size() > 0) {
                    setAdapter();
                } else {
                    serverRequestForMyPost(true);
                }
                break;
            case 105:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The placeholder goes in at once, and the emptied path keeps the delete button
                // disabled when the dialog is reopened. The fields are then replaced by the parsed
                // reply, and the "update_profile" broadcast redraws the header from it.
                if (click_cover) {
                    headerCoverImage.setImageResource(R.mipmap.back_image_ph);
                    userData.getData().setCoverPicture("");

                } else {
                    profile_image.setImageResource(0);
                    userData.getData().setProfilePicture("");
                    profile_image.setImageResource(R.mipmap.user_ph_img);
                }
                Common.showToast(getActivity(), message);
                Common.SetPreferences(getActivity(), "userData", response);
                userData = new Gson().fromJson(response, UserData.class);

                Intent inetnt = new Intent("update_profile");
                // setPackage keeps the broadcast inside this app; this fragment's own receiver is
                // one of those that get it.
                inetnt.setPackage(getActivity().getPackageName());
                getActivity().sendBroadcast(inetnt);
                break;

            case 115:
                // Cleared before the null check, so paging can resume even when the view is gone.
                loadingPage = false;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    Log.e("onSuccess", "onsuccess");
                    // Page 1 replaces the list and builds a new adapter, while later pages are
                    // appended. Example: a page 2 reply with 10 posts added to 10 already loaded
                    // gives 20, and the list is redrawn. An empty later page changes nothing.
                    if (page_no == 1) {
                        Log.e("onSuccess", "onsuccess???myPost == null");
                        myPost = new Gson().fromJson(response, MyPost.class);
                        setAdapter();
                        recyclerView.smoothScrollToPosition(0);
                    } else {
                        Log.e("onSuccess", "onsuccess???myPost != null");
                        MyPost myPost1 = new Gson().fromJson(response, MyPost.class);
                        if (myPost1.getData() != null && myPost1.getData().getData().size() > 0) {
                            myPost.getData().getData().addAll(myPost1.getData().getData());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Stored even when the view is gone, so the next onCreateView can show the list
                // without a request.
                singleTonClass.setMyPost(myPost);
                break;
            case 124:
                // Stores the reply as the user data; the switches already show the new state, so
                // nothing is redrawn.
                Common.showToast(getActivity(), message);
                Common.SetPreferences(getActivity(), "userData", response);
                break;
        }
    }

    private void setUserData() {
        // The name shows as "first surname", the first name alone, or " surname" with a leading
        // space. Example: first "Ann" with surname "" gives "Ann".
        if ((userData.getData().getFirstName() != null) && (!userData.getData().getFirstName().equalsIgnoreCase(""))) {
            if ((userData.getData().getSurName() != null) && (!userData.getData().getSurName().equalsIgnoreCase("")))
                tvUsername.setText(userData.getData().getFirstName() + " " + userData.getData().getSurName());
            else
                tvUsername.setText(userData.getData().getFirstName());
        } else {
            if ((userData.getData().getSurName() != null) && (!userData.getData().getSurName().equalsIgnoreCase("")))
                tvUsername.setText(" " + userData.getData().getSurName());
            else
                tvUsername.setText("");
        }
        if ((userData.getData().getPhone() != null) && (!userData.getData().getPhone().equalsIgnoreCase(""))) {
            llMobile.setVisibility(View.GONE);
        } else {
            llMobile.setVisibility(View.GONE);
        }
        tv_mates.setText("" + userData.getData().getMate_count());
        tvMobilenumber.setText(userData.getData().getCountryCode() + " " + userData.getData().getPhone());
        // Log.e throws on a null message, so a missing activated_matecode is logged as "null".
        Log.e("matecode", String.valueOf(userData.getData().getActivated_matecode()));
        tvMatecode.setText(userData.getData().getActivated_matecode());
        // The DOB, gender, email and location rows are hidden when their field is null or empty.
        if ((userData.getData().getDob() != null) && (!userData.getData().getDob().equalsIgnoreCase(""))) {
            rlDob.setVisibility(View.VISIBLE);
        } else {
            rlDob.setVisibility(View.GONE);
        }
        if ((userData.getData().getGender() != null) && (!userData.getData().getGender().equalsIgnoreCase(""))) {
            rlGender.setVisibility(View.VISIBLE);
        } else {
            rlGender.setVisibility(View.GONE);
        }


        tvDob.setText(userData.getData().getDob());
        tvGender.setText(userData.getData().getGender());
        if ((userData.getData().getEmail() != null) && (!userData.getData().getEmail().equalsIgnoreCase(""))) {
            tvEmail.setText(userData.getData().getEmail());
            rlName.setVisibility(View.VISIBLE);
        } else {
            rlName.setVisibility(View.GONE);
        }
        String location = userData.getData().getLocation();
        if ((location != null) && (!location.equalsIgnoreCase(""))) {
            // Visibility depends on location, but the text is built from city and country.
            tvLocationText.setText(userData.getData().getCity() + ", " + userData.getData().getCountry());
            rlLocation.setVisibility(View.VISIBLE);
        } else {
            rlLocation.setVisibility(View.GONE);
        }
        // Any non-zero value counts as on. The mirror is set before setChecked so the switch
        // listener sends nothing.
        if (userData.getData().getAuto_accept_request() == 0) {
            auto_mate_request = false;
            switcherAutoMateRequest.setChecked(false);
        } else {
            auto_mate_request = true;
            switcherAutoMateRequest.setChecked(true);
        }
        if (userData.getData().getShow_email() == 0) {
            email_visible = false;
            switcher_email_visi.setChecked(false);
        } else {
            email_visible = true;
            switcher_email_visi.setChecked(true);
        }

        // The cover and profile images each have their own placeholder, shown while loading and on
        // error; dontTransform keeps Glide from applying a transformation to the loaded image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.back_image_ph);
        options.error(R.mipmap.back_image_ph);
        options.dontTransform();

        RequestOptions options4 = new RequestOptions();
        options4.placeholder(R.mipmap.userplaceicon);
        options4.error(R.mipmap.userplaceicon);
        options4.dontTransform();

        // Paths are relative to Constant.imageBaseUrl; a null path skips Glide and shows the
        // placeholder directly.
        if (userData.getData().getProfilePicture() != null) {
            Glide.with(this).load(Constant.imageBaseUrl + userData.getData().getProfilePicture()).apply(options4).into(profile_image);
        } else {
            profile_image.setImageResource(R.mipmap.userplaceicon);
        }
        if (userData.getData().getCoverPicture() != null) {
            Glide.with(this).load(Constant.imageBaseUrl + userData.getData().getCoverPicture()).apply(options).into(headerCoverImage);
        } else {
            headerCoverImage.setImageResource(R.mipmap.back_image_ph);
        }
        // The main layout is made visible here, after the header has been filled.
        mainParent.setVisibility(View.VISIBLE);
    }

    /**
     * Clears loadingPage for any tag. For a posts page after the first, it steps page_no back so
     * the next scroll asks for the same page again.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        loadingPage = false;
        if (baseRequestData.getTag() == 115 && page_no > 1)
            page_no--;
    }

    /**
     * A failed first-page posts request (tag 115) clears and hides the post list, turns off pull-to-refresh
     * and locks the app bar against dragging. Only recreating
     * the view undoes this. A failed later page steps page_no back, so the next scroll asks for it
     * again.
     */
    @Override
    public void onFailure(String message, String statuscode, BaseRequestData baseRequestData) {
        // The toast shows the status code, and loadingPage is cleared for every tag so paging is
        // not left blocked.
        Common.showToast(getActivity(), statuscode);
        loadingPage = false;
        if (baseRequestData.getTag() != 115)
            return;
        if (page_no > 1) {
            page_no--;
            return;
        }
        recyclerView.setAdapter(null);
        recyclerView.setVisibility(View.GONE);
        swipeLayout.setEnabled(false);
        // The app bar's layout behavior must be an AppBarLayout.Behavior; canDrag returning false
        // stops drags that start on the app bar.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) collapsing_toolbar_appbarlayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                return false;
            }
        });

    }

    /**
     * Stops both the player and the adapter's toro handling once the fragment is no longer
     * visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopPlayer();
            adapter.stopToro();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void scrol_pagignation() {


    }

    /**
     * Requests page 1 without a progress bar. While myPost is null, the scroll listener asks for
     * no further pages; the cache is replaced when the reply arrives.
     */
    @Override
    public void onRefresh() {
        page_no = 1;
        myPost = null;
        serverRequestForMyPost(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks the result code, so any screen that returns 1010 clears paging and the cache,
        // then reloads the profile and after it the posts. The null check skips the clearing when
        // singleTonClass has not been set.
        if (resultCode == 1010) {
            if (singleTonClass != null) {
                myPost = null;
                page_no = 1;
                singleTonClass.setMyPost(null);
            }
            serverRequestForGetProfile();
        }
        if (resultCode == Activity.RESULT_OK) {

            // PickerHelper decodes the gallery pick and saves it under "profile" plus the current
            // time in milliseconds. CoverPicApprovedScreen then opens with type "cover" or
            // "profile" from click_cover, and no result is awaited.
            if (requestCode == SELECT_FILE) {
                Bitmap selectedImage = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                file = pickerHelper.saveBitmapToFile(selectedImage, "profile" + System.currentTimeMillis());
                if (click_cover) {
                    Intent intent = new Intent(getActivity(), CoverPicApprovedScreen.class);
                    intent.putExtra("cover", file.getPath());
                    intent.putExtra("type", "cover");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CoverPicApprovedScreen.class);
                    intent.putExtra("cover", file.getPath());
                    intent.putExtra("type", "profile");
                    startActivity(intent);
                }
            } else if (requestCode == REQUEST_CAMERA) {
                // The camera writes to photofromCamera, so the intent data is not needed.
                onCaptureImageResult(data);
            }
        }
    }

    private void onCaptureImageResult(Intent data) {
        try {
            // Read from the path given to the camera. Any failure below, including a missing
            // ExifInterface, is caught and printed, and no screen opens.
            Bitmap bitmap = BitmapFactory.decodeFile(photofromCamera.getAbsolutePath());
            System.out.println("image from camera" + photofromCamera.getAbsolutePath());

            ExifInterface ei = null;

            try {
                ei = new ExifInterface(photofromCamera.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            System.out.println("in camera rotate back and ori" + orientation);
            Bitmap rotatedBitmap = null;
            // Example: ORIENTATION_ROTATE_90 on a 4000x3000 image gives 3000x4000; normal or
            // unknown orientations keep the decoded bitmap.
            switch (orientation) {

                case ExifInterface.ORIENTATION_ROTATE_90:
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90f);
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix, true);
                    break;

                // The 90, 180 and 270 cases go through a Matrix.
                case ExifInterface.ORIENTATION_ROTATE_180:
                    Matrix matrix2 = new Matrix();
                    matrix2.postRotate(180f);
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix2, true);
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    Matrix matrix1 = new Matrix();
                    matrix1.postRotate(270f);
                    rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                            matrix1, true);
                    break;

                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotatedBitmap = bitmap;
                    break;
            }
            picturePath2 = null;
            // The rotated bitmap is stored through Common.getImageUri and its file path resolved;
            // CoverPicApprovedScreen receives that path.
            picturePath2 = Common.getImageUri(getActivity(), rotatedBitmap);
            String path = Common.getRealPathFromURI(getActivity(), picturePath2);
            file = new File(path);

            if (click_cover) {
                Intent intent = new Intent(getActivity(), CoverPicApprovedScreen.class);
                intent.putExtra("cover", file.getPath());
                intent.putExtra("type", "cover");
                // Request code 12 has no branch of its own in onActivityResult; only a result code
                // of 1010 triggers a reload.
                startActivityForResult(intent, 12);
            } else {
                Intent intent = new Intent(getActivity(), CoverPicApprovedScreen.class);
                intent.putExtra("cover", file.getPath());
                intent.putExtra("type", "profile");
                startActivityForResult(intent, 12);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hashtag taps from the adapter open SearchActivity with the tag under "key".
     */
    @Override
    public void onClick(String hashTag) {
        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("key", hashTag));
    }


}
