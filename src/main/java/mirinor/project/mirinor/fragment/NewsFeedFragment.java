/*
 * Shows the signed-in user's home feed of posts and, in search mode, people, post or hashtag
 * results, filling each list from paged server requests. Each request goes through
 * RequestedServiceDataModel with a numeric tag (119 feed, 113 people, 156 tags, 117 and 112 mate
 * requests), and onSuccess, onFailure and onNoNetwork switch on that tag to fill or clear the
 * matching list. One page counter, the selected tab of llSearchSelector and the three result
 * models are shared by the text watcher, tab clicks, scroll paging and pull-to-refresh, each of
 * which resets page to 1 before a new first-page request. The feed is seeded from a singleton or a
 * preference cache; otherwise it first waits for a location fix kept in static latitude and
 * longitude fields. Broadcast receivers registered in onCreateView and unregistered in
 * onDestroyView update comment counts, the unread badge, the location and the feed.
 */
package mirinor.project.mirinor.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.fenchtose.nocropper.CropState;
import com.fenchtose.nocropper.CropperCallback;
import com.fenchtose.nocropper.CropperView;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.gson.Gson;
import com.soundcloud.android.crop.Crop;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.PlayerSelector;
import im.ene.toro.widget.Container;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

import mirinor.project.mirinor.CameraUtility.Utilit;
import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.BitmapUtils;
import mirinor.project.mirinor.Utlite.MediaPicker;
import mirinor.project.mirinor.Utlite.PickerHelper;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.Utlite.SelectedLineareLayout;
import mirinor.project.mirinor.activity.MateListActivity;
import mirinor.project.mirinor.activity.MateRequestNofiticationActivity;
import mirinor.project.mirinor.activity.NewPostActivity;
import mirinor.project.mirinor.activity.UserProfileActivity;
import mirinor.project.mirinor.activity.SearchActivity;
import mirinor.project.mirinor.adapters.NewsFeedAdapter;
import mirinor.project.mirinor.adapters.SearchMateListAdapter;
import mirinor.project.mirinor.adapters.SearchTagAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.interfaces.CallFragment;
import mirinor.project.mirinor.location.EasyWayLocation;
import mirinor.project.mirinor.location.Listener;
import mirinor.project.mirinor.modal.HomeFeedList;
import mirinor.project.mirinor.modal.MateListModel;
import mirinor.project.mirinor.modal.TagModel;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Besides being a Fragment, this class is the callback target for the network layer
 * (ResponseDelegate), the location helper (Listener), pull-to-refresh and hashtag taps from both
 * the feed and tag adapters, so most entry points are interface methods further down.
 */
public class NewsFeedFragment extends Fragment implements CallFragment,
        ResponseDelegate, Listener,
        SwipeRefreshLayout.OnRefreshListener, NewsFeedAdapter.HashTagClickListener,
        SearchTagAdapter.HashTagClickListener {
    /**
     * Used as the log tag by the image loading and cropping helpers near the end.
     */
    private final static String TAG = "MainActivity";

    /**
     * The feed list; it is a toro Container, so besides an adapter it is given a cache manager and
     * a player selector in setDataAdapter.
     */
    @Bind(R.id.list)
    public Container recyclerView;

    @Bind(R.id.collapsing_toolbar_appbarlayout)
    public AppBarLayout collapsing_toolbar_appbarlayout;

    @Bind(R.id.user_recyclerView)
    RecyclerView userRecyclerView;

    @Bind(R.id.tag_recyclerView)
    RecyclerView tag_recyclerView;

    @Bind(R.id.txt_post)
    ImageView txt_post;

    @Bind(R.id.et_search)
    EditText etSearch;

    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;

    @Bind(R.id.tv_unread_noti_count)
    TextView tvUnreadNotiCount;

    @Bind(R.id.tv_search)
    TextView tvSearch;

    @Bind(R.id.rl_noti)
    RelativeLayout rlNoti;

    @Bind(R.id.img_matelist)
    ImageView imgMatelist;

    @Bind(R.id.rl_tool_bar)
    Toolbar rlToolBar;

    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.rl_new_tool_bar)
    Toolbar rlNewToolBar;

    @Bind(R.id.ll_top)
    LinearLayout llTop;

    @Bind(R.id.tv_post)
    TextView tvPost;

    @Bind(R.id.tv_people)
    TextView tvPeople;

    /**
     * Holds the selected search tab: -1 while not searching, 0 for people, 1 for posts, 2 for
     * tags. The text watcher, the tab clicks and onRefresh all branch on this value.
     */
    @Bind(R.id.ll_search_selector)
    SelectedLineareLayout llSearchSelector;

    /**
     * Passed into NewsFeedAdapter when the adapter is built.
     */
    @Bind(R.id.view_trans)
    View view_trans;
    /**
     * A single page counter shared by the feed, people and tag lists. Every tab switch, new search
     * text and refresh sets it to 1, and onSuccess uses page == 1 to decide between replacing a
     * list and appending to it, so a response is read against whatever page value is current when
     * it arrives.
     */
    public int page = 1;
    /**
     * Blocks a second feed page request from the scroll listener while one is in flight; it is
     * cleared for tag 119 in onSuccess, onFailure and onNoNetwork.
     */
    private boolean isFeedPageLoading = false;
    /**
     * Root of the inflated layout, kept so it can be returned from onCreateView.
     */
    View view;
    SearchMateListAdapter searchMateListAdapter;
    SearchTagAdapter searchTagAdapter;
    NewsFeedAdapter adapter;
    /**
     * Process-wide holder for the feed list, so a recreated view of this fragment can show the
     * last feed without a new request.
     */
    private SingleTonClass singleTonClass;
    Fragment fragment;

    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    /**
     * Set to this in onCreateView and handed to NewsFeedAdapter, which calls callFragment to open
     * screens inside this fragment's container.
     */
    CallFragment callFragment;
    @Bind(R.id.iv_profile_pic)
    CircleImageView iv_profile_pic;

    @Bind(R.id.tv_what_you_want_to_say)
    TextView tv_what_you_want_to_say;
    /**
     * Replaced in setDataAdapter; the feed's scroll listener reads this field, so it always
     * measures the layout manager currently attached to recyclerView.
     */
    private LinearLayoutManager mLayoutManager;

    @Bind(R.id.iv_media)
    LinearLayout iv_media;
    @Bind(R.id.iv_audio)
    LinearLayout iv_audio;
    /**
     * Recreated on each media or audio click; onActivityResult reads its requestCode to know which
     * kind of pick produced the result.
     */
    private MediaPicker mediaPicker;
    Context context;
    private PickerHelper pickerHelper;

    @Bind(R.id.ll_parent)
    LinearLayout ll_parent;

    /**
     * Passed to the Container in setDataAdapter to choose which media items play.
     */
    PlayerSelector selector = PlayerSelector.DEFAULT;

    /**
     * List info by this HomeFeedList object
     */
    private HomeFeedList localhomeFeedList;
    /**
     * People search results; later pages are appended to its inner list and setMateAdapter builds
     * the adapter from it.
     */
    private MateListModel mateListModel;
    /**
     * Hashtag search results, filled and appended the same way as mateListModel.
     */
    private TagModel tagModel;

    private boolean isVideoCapture;
    /**
     * Created and loaded in loadFfmpeg and passed to each new MediaPicker.
     */
    private FFmpeg ffmpeg;
    /**
     * Replaced by a new instance for every request, so it always refers to the most recent call.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private int flag = 0;
    private Bitmap bitmapWaterThumbnail;
    private WindowManager windowManager;


    /**
     * Main method where set view.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        // Runs after onCreateView, so a non-empty cached feed found here rebuilds the adapter that
        // onCreateView may already have set from the singleton.
        super.onViewCreated(view, savedInstanceState);
        // The stored user JSON is parsed to read the profile picture path; data.getData() is
        // dereferenced below without a null check, so this screen expects a stored user.
        String userData = Common.getPreferences(getActivity(), "userData");
        UserData data = new Gson().fromJson(userData, UserData.class);

        // The code treats the value "0" as no cached feed; anything else is parsed as the
        // HomeFeedList JSON that onSuccess saved under "newsfeeddata" after a first-page load.
        String newsFeedData = Common.getPreferences(getActivity(), "newsfeeddata");
        System.out.println("hhhhh---> " + newsFeedData);
        if (!newsFeedData.equalsIgnoreCase("0")) {
            localhomeFeedList = new Gson().fromJson(newsFeedData, HomeFeedList.class);
            if (localhomeFeedList != null) {

                if (localhomeFeedList.getData() != null) {

                    // The list is shown and the adapter built only when the cached feed has at
                    // least one post; an empty or partial cache leaves the list as it is.
                    if (localhomeFeedList.getData().getData() != null && localhomeFeedList.getData().getData().size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        setDataAdapter();
                    }
                }
            }
        }


        // The image URL is the base URL followed by the stored picture path; the placeholder shows
        // while Glide loads or when it fails to resolve.
        Glide.with(getActivity()).load(Constant.imageBaseUrl + data.getData().getProfilePicture()).placeholder(R.mipmap.user_ph_img).into(iv_profile_pic);
        iv_profile_pic.setOnClickListener(v -> startActivity(new Intent(getActivity(), UserProfileActivity.class)));

    }


    private boolean is_show_search = false;

    /**
     * Create the parent view and set in recyclerview
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.newsfeed_list, container, false);
        // Must come before any use of a bound field below; every view field read in this method is
        // null until this call.
        ButterKnife.bind(this, view);


        swipeLayout.setOnRefreshListener(this);
        // Stored so setDataAdapter can pass this fragment to NewsFeedAdapter as its CallFragment.
        callFragment = this;

        recyclerView.setNestedScrollingEnabled(true);
        singleTonClass = SingleTonClass.getInstance();
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        // The singleton's feed wins first; only when it has no posts does the fragment go on to
        // location and a network load.
        localhomeFeedList = singleTonClass.getHomeFeedList();
        if (localhomeFeedList != null && localhomeFeedList.getData() != null
                && localhomeFeedList.getData().getData() != null && localhomeFeedList.getData().getData().size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            setDataAdapter();
        } else {
            // When Utilit.checkPermission returns true, setUpPermissions either starts location
            // updates or loads the feed; otherwise nothing loads here and
            // onRequestPermissionsResult later starts location updates.
            if (Utilit.checkPermission(getActivity())) {
                setUpPermissions();
            }
        }

        pickerHelper = PickerHelper.with(getActivity(), this);
        // Loaded early so the FFmpeg instance exists before a media click hands it to MediaPicker.
        loadFfmpeg();

        // -1 marks that no search tab is selected, which onRefresh treats like the posts tab.
        llSearchSelector.setselected(-1);

        // Enters search mode: hides the normal toolbar and the compose row, shows the search bar
        // with the people tab selected, and clears all lists. setText("") runs before
        // is_show_search becomes true, so on the first entry the text watcher only resets state
        // and sends no request.
        tvSearch.setOnClickListener(view1 -> {

            rlToolBar.setVisibility(View.GONE);
            ll_parent.setVisibility(View.GONE);
            rlNewToolBar.setVisibility(View.VISIBLE);
            llSearchSelector.setVisibility(View.VISIBLE);
            llSearchSelector.setselected(0);
            page = 1;

            etSearch.setText("");
            localhomeFeedList = null;
            mateListModel = null;
            recyclerView.setAdapter(null);
            userRecyclerView.setAdapter(null);
            is_show_search = true;
            recyclerView.smoothScrollToPosition(0);
            collapsing_toolbar_appbarlayout.setExpanded(true);



        });





        // Every text change discards the feed adapter and restarts at page 1, and a non-empty
        // query fires one request per change for the selected tab.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                localhomeFeedList = null;
                recyclerView.setAdapter(null);
                page = 1;
                if (etSearch != null) {
                    // Responses are matched back to the text later: typing "ab" sends a request
                    // for "a" and one for "ab"; if the "a" reply arrives last, onSuccess sees its
                    // query differs from the box and drops it.
                    if (is_show_search && etSearch.getText().toString().length() > 0) {

                        // Tab 0 shows the people list, tab 1 the feed list with the keyword, any
                        // other value the tag list; the other two lists are hidden so only one is
                        // visible.
                        if (llSearchSelector.getselected() == 0) {

                            userRecyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            tag_recyclerView.setVisibility(View.GONE);
                            serverRequestForSearching(page);
                        } else if (llSearchSelector.getselected() == 1) {
                            userRecyclerView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            tag_recyclerView.setVisibility(View.GONE);
                            serverRequestForGetHomeFeedPost(false, page);
                        } else {
                            userRecyclerView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            tag_recyclerView.setVisibility(View.VISIBLE);
                            serverRequestForGetTags(page);
                        }


                    } else if (is_show_search && etSearch.getText().toString().length() == 0) {

                        localhomeFeedList = null;
                        mateListModel = null;
                        recyclerView.setAdapter(null);
                        userRecyclerView.setAdapter(null);
                        is_show_search = true;
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        // Both refresh_post and mate_list_refresh reach newRefreshList, and refresh_badge and
        // power_up_post_refresh both reach countRefreshReceiver. These receivers are registered on
        // the activity each time the view is created and must be unregistered in onDestroyView,
        // one for one.
        IntentFilter intentFilter = new IntentFilter("refresh_post");
        intentFilter.addAction("mate_list_refresh");
        getActivity().registerReceiver(newRefreshList, intentFilter);
        getActivity().registerReceiver(commentOnPostBroadCast, new IntentFilter("comment_on_post"));
        getActivity().registerReceiver(deleteCommentBroadCast, new IntentFilter("delete_comment"));
        getActivity().registerReceiver(getLatLngBroadCast, new IntentFilter("new_lat_long"));
        IntentFilter in = new IntentFilter("refresh_badge");
        in.addAction("power_up_post_refresh");
        getActivity().registerReceiver(countRefreshReceiver, in);
        return view;
    }

    private void setTagAdapter() {
        LinearLayoutManager mLinearlayoutManager = new LinearLayoutManager(getActivity());
        tag_recyclerView.setLayoutManager(mLinearlayoutManager);
        // Built from the first page of tag results, so it is only called from onSuccess when
        // tagModel has just been parsed.
        searchTagAdapter = new SearchTagAdapter(getActivity(), tagModel.getData().getData(), this);
        tag_recyclerView.setAdapter(searchTagAdapter);
        // Listeners from earlier loads are cleared before a new one is added; it checks the shared
        // page counter against last_page.
        tag_recyclerView.clearOnScrollListeners();
        // The listener's own page argument is ignored; the fragment's shared page field decides
        // which page to request next.
        tag_recyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLinearlayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Tag paging only continues while the search box has text.
                if (!etSearch.getText().toString().isEmpty()) {
                    if (tagModel != null && tagModel.getData() != null && tagModel.getData().getData().size() > 0 &&
                            tagModel.getData().getLast_page() > NewsFeedFragment.this.page) {
                        NewsFeedFragment.this.page = NewsFeedFragment.this.page + 1;
                        serverRequestForGetTags(NewsFeedFragment.this.page);
                    }
                }
            }
        });
    }

    private void setMateAdapter() {
        LinearLayoutManager mLinearlayoutManager = new LinearLayoutManager(getActivity());
        userRecyclerView.setLayoutManager(mLinearlayoutManager);
        // The confirm status chooses the call: "send" sends a mate request with no status,
        // "Cancel" sends it with status Cancel, and any other status goes to accept or ignore. The
        // ignore button always goes to accept or ignore.
        searchMateListAdapter = new SearchMateListAdapter(getActivity(), mateListModel.getData().getData(), new SearchMateListAdapter.CustomItemClickListener() {
            @Override
            public void onConfirmClick(View v, int position, String status) {

                if (status.equalsIgnoreCase("send")) {

                    serverRequestForSendFriendRequest("", position);

                } else if (status.equalsIgnoreCase("Cancel")) {
                    serverRequestForSendFriendRequest(status, position);
                } else {

                    serverRequestForAcceptOrReject(status, position);

                }


            }

            @Override
            public void onIgnoreClick(View v, int position, String status) {

                serverRequestForAcceptOrReject(status, position);

            }
        });
        userRecyclerView.setAdapter(searchMateListAdapter);
        // Old listeners are removed so the people list pages through a single listener after each
        // rebuild.
        userRecyclerView.clearOnScrollListeners();
        userRecyclerView.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLinearlayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Unlike tag paging, this does not check the search text; it only compares
                // last_page with the shared page counter.
                if (mateListModel != null && mateListModel.getData() != null && mateListModel.getData().getData().size() > 0 &&
                        mateListModel.getData().getLast_page() > NewsFeedFragment.this.page) {
                    NewsFeedFragment.this.page = NewsFeedFragment.this.page + 1;
                    serverRequestForSearching(NewsFeedFragment.this.page);
                }
            }
        });
    }

    /**
     * The second parameter is the user id from the adapter, sent as other_user_id.
     */
    private void serverRequestForSendFriendRequest(String status, int other_user_id) {
        // Tag 117; its onSuccess shows the server message and reruns the people search from page 1
        // so statuses refresh.
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);

        final BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(117);
        baseRequestData.setServiceType(2);

        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().other_user_id, "" + other_user_id);

        // An empty status sends no status parameter at all, which is how a plain send is told
        // apart from a cancel.
        if (!status.equalsIgnoreCase("")) {

            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().status, "" + status);
        }
        baseRequestData.setApiType("send-mate-request");
        baseRequestData.setApiType("send-mate-request");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    private void serverRequestForAcceptOrReject(String status, int id) {
        // Tag 112; status and id are also stored on the BaseRequestData so onSuccess can read them
        // back from the response callback.
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);

        final BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setStatus(status);
        baseRequestData.setId(id + "");

        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().status, status);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().other_user_id, id + "");


        baseRequestData.setApiType("accept-ignore-mate-request");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    private void serverRequestForSearching(int page) {
        // Tag 113. The query text is stored on the request so onSuccess can drop results that no
        // longer match the box; it runs without a progress dialog so typing is not interrupted.
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);

        final BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(113);
        baseRequestData.setServiceType(2);
        baseRequestData.setQuery(etSearch.getText().toString());

        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().page, "" + page);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().keyword, "" + etSearch.getText().toString());


        baseRequestData.setApiType("search-users");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }


    public void serverRequestForGetHomeFeedPost(boolean isProgress, int pageCount) {
        // page is set here as well as passed on, so onSuccess compares against the same page
        // number this request used.
        page = pageCount;
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);

        final BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(119);
        baseRequestData.setServiceType(2);
        // etSearch is null after the view is unbound, for example when a broadcast or location
        // callback arrives late; an empty keyword is sent then.
        if (etSearch != null) {
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().keyword, "" + etSearch.getText().toString());
            baseRequestData.setQuery(etSearch.getText().toString());
        } else {
            baseRequestData.setQuery("");
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().keyword, "");
        }


        // Uses the static coordinates, which stay 0.0 until a location fix or broadcast sets them.
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().latitude, "" + currentLatitude);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().longitude, "" + currentLongitude);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().page, "" + pageCount);


        baseRequestData.setApiType("home-feeds");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        // isProgress chooses between execute, which shows a progress dialog, and
        // executeWithoutProgressbar for background loads such as paging.
        if (isProgress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }


    public void serverRequestForGetTags(int pageCount) {
        // Tag 156; the query is kept for the same stale-result check as the other searches.
        requestedServiceDataModel = new RequestedServiceDataModel(getActivity(), this);

        final BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(156);
        baseRequestData.setServiceType(2);
        baseRequestData.setQuery(etSearch.getText().toString());

        // An empty box asks for tags without a keyword, and any text asks for tags matching it.
        if (!etSearch.getText().toString().equalsIgnoreCase("")) {
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().type, "with_keyword");
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().keyword, "" + etSearch.getText().toString());
        } else {
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().type, "without_keyword");
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().keyword, "");
        }

        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().page, "" + pageCount);
        baseRequestData.setApiType("hash-tag-search");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }


    /**
     * set the action of click
     */
    @OnClick({R.id.img_matelist, R.id.txt_post, R.id.tv_what_you_want_to_say, R.id.iv_media, R.id.iv_audio, R.id.tv_post, R.id.tv_people, R.id.iv_back, R.id.tv_tag})
    public void onClick(View v) {


        // Dispatches the clicks wired by the binder by view id.
        switch (v.getId()) {

            case R.id.img_matelist:
                startActivity(new Intent(getActivity(), MateListActivity.class));
                break;

            case R.id.iv_back:

                // Leaving search sets the tab back to -1 and restores the normal toolbars before
                // the feed reloads from page 1 with a progress dialog. is_show_search is cleared
                // before setText(""), so the text watcher sends no search request for the cleared
                // text.
                is_show_search = false;
                llSearchSelector.setselected(-1);
                rlToolBar.setVisibility(View.VISIBLE);
                rlNewToolBar.setVisibility(View.GONE);
                llSearchSelector.setVisibility(View.GONE);
                userRecyclerView.setVisibility(View.GONE);
                tag_recyclerView.setVisibility(View.GONE);
                ll_parent.setVisibility(View.VISIBLE);
                page = 1;
                etSearch.setText("");
                localhomeFeedList = null;
                recyclerView.setAdapter(null);
                userRecyclerView.setAdapter(null);
                serverRequestForGetHomeFeedPost(true, page);


                break;

            case R.id.txt_post:

                Intent i = new Intent(getActivity(), MateRequestNofiticationActivity.class);
                // The two notification counts are passed only once a feed response has been
                // loaded; otherwise the activity starts without them.
                if (localhomeFeedList != null && localhomeFeedList.getData() != null) {
                    i.putExtra("mate_count", localhomeFeedList.getData().getMate_notification_count());
                    i.putExtra("noti_count", localhomeFeedList.getData().getNormal_notification_count());
                }
                startActivity(i);


                break;
            case R.id.tv_what_you_want_to_say:
                Intent intent = new Intent(getActivity(), NewPostActivity.class);
                getActivity().startActivity(intent);
                break;


            case R.id.iv_media:
                // A fresh picker per click; the picked media comes back through onActivityResult,
                // which reads this picker's requestCode.
                mediaPicker = new MediaPicker(getActivity(), ffmpeg);
                mediaPicker.showMediaTypeDialog();
                break;

            case R.id.iv_audio:
                // Calls onStop directly so feed players are stopped before the audio recording
                // dialog opens.
                onStop();
                mediaPicker = new MediaPicker(getActivity(), ffmpeg);
                mediaPicker.showAudioRecordDialog();
                break;



            case R.id.tv_people:
                // Acts only when switching from another tab; every model and adapter is cleared
                // and page reset so no result from the old tab is appended to the new one.
                if (llSearchSelector.getselected() != 0) {
                    llSearchSelector.setselected(0);
                    recyclerView.setVisibility(View.GONE);
                    userRecyclerView.setVisibility(View.VISIBLE);
                    tag_recyclerView.setVisibility(View.GONE);
                    page = 1;
                    tagModel = null;
                    localhomeFeedList = null;
                    mateListModel = null;
                    recyclerView.setAdapter(null);
                    userRecyclerView.setAdapter(null);
                    tag_recyclerView.setAdapter(null);


                    serverRequestForSearching(page);
                }
                break;


            case R.id.tv_post:
                // Same reset as the people tab, then the feed is loaded with the search keyword
                // and a progress dialog.
                if (llSearchSelector.getselected() != 1) {
                    llSearchSelector.setselected(1);
                    page = 1;
                    tagModel = null;
                    mateListModel = null;
                    userRecyclerView.setAdapter(null);
                    recyclerView.setAdapter(null);
                    tag_recyclerView.setAdapter(null);

                    recyclerView.setVisibility(View.VISIBLE);
                    userRecyclerView.setVisibility(View.GONE);
                    tag_recyclerView.setVisibility(View.GONE);
                    serverRequestForGetHomeFeedPost(true, page);
                }

                break;

            case R.id.tv_tag:
                // Same reset for the tag tab, followed by a tag search from page 1.
                if (llSearchSelector.getselected() != 2) {
                    llSearchSelector.setselected(2);
                    tag_recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    userRecyclerView.setVisibility(View.GONE);
                    page = 1;


                    localhomeFeedList = null;
                    mateListModel = null;
                    tagModel = null;
                    recyclerView.setAdapter(null);
                    userRecyclerView.setAdapter(null);
                    tag_recyclerView.setAdapter(null);


                    serverRequestForGetTags(page);
                }

                break;


        }
    }

    private void showAudioRecordDialog() {

    }

    /**
     * overrided method of CallFragment called from adapter
     */
    @Override
    public void callFragment(Fragment fragment) {
        // NewsFeedAdapter reaches this through the CallFragment it was given.
        openFragment(fragment);
    }

    /**
     * open the specific screen
     */
    public void openFragment(Fragment fragment) {
        fragmentManager = getFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces whatever is in R.id.container and adds the change to the back stack, so Back
        // returns to this feed.
        fragmentTransaction.replace(R.id.container, fragment).addToBackStack(null).commit();
    }


    /**
     * on response of success
     *
     * @throws JSONException
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException {
        // Dispatches on the tag set when the request was built.
        switch (baseRequestData.getTag()) {
            case 119:
                // Cleared first so scroll paging can request the next page whatever happens below.
                isFeedPageLoading = false;
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    // A feed response is applied only if its query still equals the search text,
                    // ignoring case; stale replies are dropped.
                    if (swipeLayout != null && etSearch.getText().toString().equalsIgnoreCase(baseRequestData.getQuery())) {
                        if (page == 1) {
                            HomeFeedList firstPage = new Gson().fromJson(response, HomeFeedList.class);
                            // A first page with no data leaves the current list and badge
                            // untouched.
                            if (firstPage.getData() == null) {
                                break;
                            }
                            localhomeFeedList = firstPage;
                            recyclerView.setVisibility(View.VISIBLE);
                            // The same first page is saved as JSON under "newsfeeddata", which
                            // onViewCreated reads on the next view creation.
                            String json = new Gson().toJson(localhomeFeedList);
                            setDataAdapter();
                            Common.SetPreferences(getActivity(), "newsfeeddata", json);
                            // The unread count is saved under "activity_count", which onResume and
                            // countRefreshReceiver use to redraw the badge.
                            Common.SetCountPreferences(getActivity(), "activity_count", "" + localhomeFeedList.getData().getLoggedIn_unread_count());
                        } else {
                            HomeFeedList homelist = new Gson().fromJson(response, HomeFeedList.class);
                            // Later pages are appended only when they contain posts; an empty page
                            // changes nothing.
                            if (homelist.getData() != null && homelist.getData().getData().size() > 0) {
                                localhomeFeedList.getData().getData().addAll(homelist.getData().getData());
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Stored after both the first-page and append paths, so the singleton
                        // holds every page loaded so far.
                        singleTonClass.setHomeFeedList(localhomeFeedList);
                        if (tvUnreadNotiCount != null) {
                            // The badge is shown only for a count above zero but its text is set
                            // either way.
                            if (localhomeFeedList.getData().getLoggedIn_unread_count() > 0) {
                                tvUnreadNotiCount.setVisibility(View.VISIBLE);
                            } else {
                                tvUnreadNotiCount.setVisibility(View.GONE);
                            }
                            tvUnreadNotiCount.setText("" + localhomeFeedList.getData().getLoggedIn_unread_count());
                        }
                    }
                }
                break;


            case 117:
                // After a mate request succeeds, the people search reruns from page 1 so the list
                // shows the new status.
                Common.showToast(getActivity(), message);
                page = 1;
                mateListModel = null;
                serverRequestForSearching(page);
                break;

            case 112:
                Common.showToast(getActivity(), message);

                String userData = Common.getPreferences(getActivity(), "userData");

                UserData data = new Gson().fromJson(userData, UserData.class);

                // A "removed" status also triggers Common.callEventForCheckOtherUserStatus with
                // the other user's id and the signed-in user's id.
                if (baseRequestData.getStatus().equalsIgnoreCase("removed")) {
                    Common.callEventForCheckOtherUserStatus(baseRequestData.getId(),
                            getActivity(), "" + data.getData().getId());
                }

                page = 1;
                mateListModel = null;
                serverRequestForSearching(page);


                break;

            case 113:
                // People results follow the same rules as the feed: dropped if the query changed,
                // replacing the list on page 1 and appending non-empty later pages.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    if (etSearch.getText().toString().equalsIgnoreCase(baseRequestData.getQuery())) {
                        if (page == 1) {

                            mateListModel = new Gson().fromJson(response, MateListModel.class);
                            setMateAdapter();
                        } else {
                            MateListModel mateListModel1 = new Gson().fromJson(response, MateListModel.class);
                            if (mateListModel1.getData() != null && mateListModel1.getData().getData().size() > 0) {
                                mateListModel.getData().getData().addAll(mateListModel1.getData().getData());
                                searchMateListAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }

                break;
            case 156:
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    // Tag results are shown only for the text still in the box, like people and
                    // posts.
                    if (etSearch.getText().toString().equalsIgnoreCase(baseRequestData.getQuery())) {
                        // Page 1 rebuilds the tag adapter, later non-empty pages are appended to
                        // tagModel and shown by notifyDataSetChanged.
                        if (page == 1) {
                            tagModel = new Gson().fromJson(response, TagModel.class);
                            setTagAdapter();
                        } else {
                            TagModel mateListModel1 = new Gson().fromJson(response, TagModel.class);
                            if (mateListModel1.getData() != null && mateListModel1.getData().getData().size() > 0) {
                                tagModel.getData().getData().addAll(mateListModel1.getData().getData());
                                searchTagAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                break;

        }
    }


    /**
     * on response of failure
     */
    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {
        // Stops the refresh spinner for every tag; tags 117 and 112 get no other handling on
        // failure.
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        switch (baseRequestData.getTag()) {
            case 119:
                // Clears the paging guard so scrolling can retry, and empties the feed list.
                isFeedPageLoading = false;
                Common.showToast(getActivity(), message);
                recyclerView.setAdapter(null);

                break;
            case 113:
                // A failed people search clears its model and list, and a failed tag search does
                // the same for tags.
                mateListModel = null;
                userRecyclerView.setAdapter(null);
                if (searchMateListAdapter != null)
                    searchMateListAdapter.notifyDataSetChanged();
                Common.showToast(getActivity(), message);
                break;
            case 156:
                tagModel = null;
                tag_recyclerView.setAdapter(null);
                if (searchTagAdapter != null)
                    searchTagAdapter.notifyDataSetChanged();
                Common.showToast(getActivity(), message);
                break;
        }


    }

    /**
     * Sets up the news feed adapter and loads the next page when scrolled to the end.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setDataAdapter() {
        // Builds a new layout manager on each call because the scroll listener reads the
        // mLayoutManager field, which must be the one attached to recyclerView.
        FragmentActivity activity = getActivity();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        try {


            recyclerView.setLayoutManager(mLayoutManager);
            adapter = new NewsFeedAdapter(activity, callFragment, localhomeFeedList.getData().getData(), this, view_trans, this);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.setAdapter(adapter);

            // The adapter also serves as the Container's cache manager.
            recyclerView.setCacheManager(adapter);
            recyclerView.setPlayerSelector(selector);

            // setOnScrollChangeListener needs API 23, which is why this method and its callers are
            // marked RequiresApi M.
            recyclerView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    int visibleItemCount = mLayoutManager.getChildCount();
                    int totalItemCount = mLayoutManager.getItemCount();
                    int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();

                    Log.e("onScroll", "Scroll");

                    // Handling refresh option -//

                    if (firstVisibleItem == 0) {
                        swipeLayout.setEnabled(true);
                    } else {
                        swipeLayout.setEnabled(false);
                    }
                    // / Pagination Starts //
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        if (!isFeedPageLoading && localhomeFeedList != null && localhomeFeedList.getData() != null &&
                                localhomeFeedList.getData().getLastPage() > page) {
                            isFeedPageLoading = true;
                            page = page + 1;
                            serverRequestForGetHomeFeedPost(false, page);
                        }

                    }
                }
            });
        } catch (Exception e) {
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    void setUpPermissions() {

        // Both coordinates at 0 are treated as no location yet, so location updates start and the
        // feed loads from the location callback; otherwise the existing list is rebound or page 1
        // is fetched.
        if (currentLatitude == 0 && currentLongitude == 0) {
            startLocationUpdates();
        } else {
            if (localhomeFeedList != null) {
                setDataAdapter();
            } else {
                serverRequestForGetHomeFeedPost(true, page);
            }
        }
    }

    /**
     * Stop the player
     */
    @Override
    public void onStop() {
        // Stops any playing media when the fragment leaves the screen; iv_audio also calls this
        // directly.
        super.onStop();
        if (adapter != null) {
            adapter.stopPlayer();
            adapter.stopToro();
        }
        Log.e("onStop", "ONSTOP");

    }


    /**
     * Static, so a recreated fragment keeps the last known location; both at 0.0 mean none is
     * known yet.
     */
    public static double currentLatitude = 0.0, currentLongitude = 0.0;
    private LocationRequest mLocationRequest;
    private LocationCallback mLocationCallback;

    /**
     * Milliseconds: updates are asked for every 10 seconds and accepted as often as every 2
     * seconds.
     */
    private long UPDATE_INTERVAL = 10000;
    private long FASTEST_INTERVAL = 2000;

    /**
     * Starts location updates.
     */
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
        SettingsClient settingsClient = LocationServices.getSettingsClient(getActivity());
        // The returned settings check is not read here, so updates are requested below whatever it
        // reports.
        settingsClient.checkLocationSettings(locationSettingsRequest);

        // Returns without requesting when neither fine nor coarse location is granted;
        // onRequestPermissionsResult calls this method again.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removes the previous callback so repeated calls do not leave several location callbacks
        // running.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
        }
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                ProgressDialog.hideprogressbar();
                // Only the first fix is used: once either coordinate is non-zero, later updates
                // just hide the progress dialog.
                if (currentLatitude == 0 && currentLongitude == 0) {
                    onLocationChanged(locationResult.getLastLocation());
                }

            }
        };
        // Callbacks run on the looper of the calling thread.
        LocationServices.getFusedLocationProviderClient(getActivity()).requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
    }

    public void onLocationChanged(Location location) {
        // New location has now been determined
        String msg = "Updated Location: " +
                Double.toString(location.getLatitude()) + "," +
                Double.toString(location.getLongitude());
        // The coordinates are stored before the check, so a fix with a zero coordinate is kept but
        // loads nothing.
        currentLongitude = location.getLongitude();
        currentLatitude = location.getLatitude();

        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            if (localhomeFeedList != null) {
                setDataAdapter();
            } else {
                serverRequestForGetHomeFeedPost(true, page);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs for any request code and result; startLocationUpdates itself returns when
        // permission is still missing.
        startLocationUpdates();
    }

    private Bitmap mBitmap, originalBitmap;
    @Bind(R.id.imageview)
    CropperView mImageView;
    private int rotationCount = 0;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("onActivityResult2: ", "YES");
        Log.i("onActivityResult: ", "Image Camera" + requestCode + " " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        isVideoCapture = false;
        // Request code 102 with RESULT_OK starts EasyWayLocation, whose locationOn callback loads
        // the feed.
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK) {
                getLocation();
            }
        } else if (requestCode == 5) {
            // No crop result handling for request code 5.
        } else if (requestCode == ApiClass.REQUEST_IMAGE_CROP_LIKE_INSTAGRAM || resultCode == ApiClass.RESULT_IMAGE_CROP_LIKE_INSTAGRAM) {
            if (data != null && data.hasExtra("file_select_path")) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.back_image_ph);
                options.error(R.mipmap.back_image_ph);
                options.fitCenter();
                options.dontTransform();

                Bundle bundle = new Bundle();
                bundle.putString("type", "new_post_with_media");
                bundle.putString("media_type", "Image");
                bundle.putString("main_file", data.getStringExtra("file_select_path"));
                bundle.putString("thumb_file", data.getStringExtra("file_select_path"));
                Intent intent = new Intent(getActivity(), NewPostActivity.class);
                intent.putExtra("bundle", bundle);
                getActivity().startActivity(intent);
            } else {
                Common.showDialogWithoutFinish(getActivity(), "Operation failure,please crop again.");
                return;
            }
        }

        // The branch is chosen by the picker's own requestCode: 3 gallery image, 4 gallery video,
        // 1 camera image, 2 camera video, anything else a crop result.
        if (resultCode == Activity.RESULT_OK && mediaPicker != null) {
            if (mediaPicker.requestCode == 3) {



                MiriNorApplication.setCamera(false);
                /** Pick Image Gallery*/

                Bitmap bitmap = pickerHelper.getBitmap(data, pickerHelper.ACTION_REQUEST_GALLERY);
                // The gallery bitmap is saved under a time-based name so each pick gets its own
                // file.
                File imageFile = pickerHelper.saveBitmapToFile(bitmap, "profile" + System.currentTimeMillis());
                if (imageFile != null && imageFile.exists()) {
                    // The picker's requestCode is moved off 3 so a later result is not read as
                    // another gallery image.
                    mediaPicker.requestCode = Crop.REQUEST_CROP;
                    /***
                     * Cropping square image activity starting from here
                     */
                    Uri fileUri = Uri.fromFile(imageFile);

                    // Source and destination are the same saved file.
                    Uri source = Uri.fromFile(imageFile);
                    File destFile = new File(fileUri.getPath());
                    launchSquareCroppingActivity(source, destFile);

                }
            } else if (mediaPicker.requestCode == 4) {


                MiriNorApplication.setCamera(false);

                /** PICK Video FROM GALLERY */

                mediaPicker.videoPickGallery(data);

            } else if (mediaPicker.requestCode == 1) {

                /** PICK IMAGE FROM CAMERA */
                mediaPicker.imagePickCamera(data);
                // The camera flag is set only for camera images; the other branches reset it to
                // false.
                MiriNorApplication.setCamera(true);

            } else if (mediaPicker.requestCode == 2) {
                isVideoCapture = true;

                /** PICK VIDEO FROM CAMERA */
                mediaPicker.videoPickCamera();
                MiriNorApplication.setCamera(false);
            } else {
                // Reached only when the Android request code is Crop.REQUEST_CROP; Crop.getOutput
                // gives the cropped file, passed on as main file and thumbnail.
                if (requestCode == Crop.REQUEST_CROP) {
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.back_image_ph);
                    options.error(R.mipmap.back_image_ph);
                    options.fitCenter();
                    options.dontTransform();

                    Uri resultUri = Crop.getOutput(data);
                    File file = new File(resultUri.getPath());


                    Bundle bundle = new Bundle();
                    bundle.putString("type", "new_post_with_media");
                    bundle.putString("media_type", "Image");
                    bundle.putString("main_file", file.getAbsolutePath());
                    bundle.putString("thumb_file", file.getAbsolutePath());
                    Intent intent = new Intent(getActivity(), NewPostActivity.class);
                    intent.putExtra("bundle", bundle);
                    getActivity().startActivity(intent);

                }

            }

        }
    }


    private EasyWayLocation easyWayLocation;


    /**
     * Get Location.
     */
    void getLocation() {

        // EasyWayLocation reports back through locationOn, onPositionChanged and locationCancelled
        // on this fragment.
        easyWayLocation = new EasyWayLocation(getActivity());
        easyWayLocation.setListener(this);


    }

    @Override
    public void locationOn() {
        // Updates start before the coordinates are read; the feed is requested only when both are
        // non-zero and the view is still bound.
        easyWayLocation.beginUpdates();
        currentLatitude = easyWayLocation.getLatitude();
        currentLongitude = easyWayLocation.getLongitude();
        Log.e("EasyLoc", "locationOn\n" +
                "latiTude: " + currentLatitude + "\n" +
                "longiTude: " + currentLongitude);
        if (currentLatitude != 0 && currentLongitude != 0) {
            if (etSearch != null)
                serverRequestForGetHomeFeedPost(true, page);
        }

    }

    @Override
    public void onPositionChanged() {
        Log.e("EasyLoc", "onPositionChanged\n" +
                "latiTude: " + currentLatitude + "\n" +
                "longiTude: " + currentLongitude);
        // Only copies the helper's latest coordinates; no request is sent from here.
        currentLatitude = easyWayLocation.getLatitude();
        currentLongitude = easyWayLocation.getLongitude();
        if (currentLatitude == 0 || currentLongitude == 0) {
            currentLatitude = easyWayLocation.getLatitude();
            currentLongitude = easyWayLocation.getLongitude();
        }
    }

    @Override
    public void locationCancelled() {

    }

    /**
     * Opens the search screen for the clicked hashtag.
     */
    @Override
    public void onClick(String hashTag) {
        // Called from SearchTagAdapter and NewsFeedAdapter; the hashtag goes to SearchActivity
        // under the "key" extra, the same as onClickHash.
        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("key", hashTag));
    }

    /**
     * Opens the search screen for the clicked hashtag.
     */
    @Override
    public void onClickHash(String hashTag) {
        startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("key", hashTag));
    }

    /**
     * Called when there is no network for an api request.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        // Only feed requests clear the paging guard, so scrolling can ask again once the network
        // returns.
        if (baseRequestData.getTag() == 119) {
            isFeedPageLoading = false;
        }
    }


    /**
     * On resume restart location updates and refresh the unread badge
     */
    @Override
    public void onResume() {

        super.onResume();
        if (easyWayLocation != null) {
            // Resumes the updates paused in onPause, if location was ever started.
            easyWayLocation.beginUpdates();
        }


        if (tvUnreadNotiCount != null) {
            // The badge is hidden when the stored count is empty or "0" and shown otherwise; its
            // text is the stored value.
            if (!Common.getCountPreferences(getActivity(), "activity_count").equalsIgnoreCase("") &&
                    !Common.getCountPreferences(getActivity(), "activity_count").equalsIgnoreCase("0")) {
                tvUnreadNotiCount.setVisibility(View.VISIBLE);
            } else {
                tvUnreadNotiCount.setVisibility(View.GONE);
            }
            tvUnreadNotiCount.setText(Common.getCountPreferences(getActivity(), "activity_count"));
        }


    }

    /**
     * OnPause method stops location updates
     */
    @Override
    public void onPause() {
        super.onPause();

        if (easyWayLocation != null) {
            easyWayLocation.endUpdates();
        }
    }

    /**
     * UnBind views
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind all view fields are null, so late callbacks that touch them must check for
        // null first.
        ButterKnife.unbind(this);
        // Each receiver registered in onCreateView is unregistered here, matching registration one
        // for one.
        getActivity().unregisterReceiver(newRefreshList);
        getActivity().unregisterReceiver(commentOnPostBroadCast);
        getActivity().unregisterReceiver(deleteCommentBroadCast);
        getActivity().unregisterReceiver(countRefreshReceiver);
        getActivity().unregisterReceiver(getLatLngBroadCast);
        // Stops fused location updates and drops the callback so a later startLocationUpdates
        // starts fresh.
        if (mLocationCallback != null) {
            LocationServices.getFusedLocationProviderClient(getActivity()).removeLocationUpdates(mLocationCallback);
            mLocationCallback = null;
        }
        mLayoutManager = null;
        // With adapter null, a later onStop skips stopping players.
        adapter = null;
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 for whichever tab is selected; with no tab, -1, the feed
        // reloads as the posts tab does.
        page = 1;

        // The people tab only clears its model; the tag branch also clears the cached feed before
        // reloading tags.
        if (llSearchSelector.getselected() == 0) {
            mateListModel = null;
            serverRequestForSearching(page);
        } else if (llSearchSelector.getselected() == 1 || llSearchSelector.getselected() == -1) {
            singleTonClass.setHomeFeedList(null);
            localhomeFeedList = null;
            serverRequestForGetHomeFeedPost(false, page);

        } else {
            singleTonClass.setHomeFeedList(null);
            localhomeFeedList = null;
            tagModel = null;
            serverRequestForGetTags(page);

        }
    }

    private void loadFfmpeg() {

        try {
            // The instance is created once; loadBinary then runs with success and failure reported
            // to the handler.
            if (ffmpeg == null) {
                Log.d("newpost", "ffmpeg : null");
                ffmpeg = FFmpeg.getInstance(getActivity());
            }

            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {

                @Override
                public void onFailure() {

                    // A failed binary load and an unsupported device both end in the same blocking
                    // dialog.
                    showUnsupportedExceptionDialog();

                }

                @Override
                public void onSuccess() {
                    Log.d("onscuccess", "djkjfl");
                }


            });
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedExceptionDialog();
        } catch (Exception e) {
            Log.d("hjdjhf", e.getMessage());
        }
    }

    private void showUnsupportedExceptionDialog() {
        // Not cancelable, so the only way out is OK, which sends Back to the host activity.
        new AlertDialog.Builder(getActivity())
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().onBackPressed();
                    }
                })
                .create()
                .show();

    }

    private boolean isSnappedToCenter = false;


    private void launchSquareCroppingActivity(Uri source, File destFile) {
        // Starts NewPostActivity directly with the chosen image as main file and thumbnail, plus
        // the source URI as a string.
        Bundle bundle = new Bundle();
        bundle.putString("type", "new_post_with_media");
        bundle.putString("media_type", "Image");
        bundle.putString("main_file", destFile.getAbsolutePath());
        bundle.putString("thumb_file", destFile.getAbsolutePath());
        bundle.putString("source", source.toString());
        Intent intent = new Intent(getActivity(), NewPostActivity.class);
        intent.putExtra("bundle", bundle);
        getActivity().startActivity(intent);
    }

    private void launchDirectSquareCroppingActivity(Uri source, File destFile) {
        // Resolves a file path from the URI and loads it into the cropper, which then crops
        // straight away.
        loadNewImage(BitmapUtils.getFilePathFromUri(getActivity(), Uri.parse(source.toString())));
    }

    private void loadNewImage(String path) {
        rotationCount = 0;
        Log.i(TAG, "load image: " + path);
        // originalBitmap keeps the decoded image; mBitmap is replaced below by a scaled copy.
        mBitmap = BitmapFactory.decodeFile(path);
        originalBitmap = mBitmap;
        Log.i(TAG, "bitmap: " + mBitmap.getWidth() + " " + mBitmap.getHeight());

        float targetSize = 1280;
        // Scale factor so the longer side becomes 1280: a 2560x1440 image gives 2.0 and becomes
        // 1280x720, while a 640x480 image gives 0.5 and is enlarged to 1280x960.
        float scaled = (mBitmap.getWidth() > mBitmap.getHeight() ? mBitmap.getWidth() : mBitmap.getHeight()) / targetSize;
        Log.i(TAG, "scaled: " + scaled + " - " + 1 / scaled);

        // Max zoom depends on the view width, so if the view is not laid out yet it is set on the
        // first pre-draw, and the listener removes itself so this runs once.
        if (mImageView.getWidth() != 0) {
            mImageView.setMaxZoom(2 * mImageView.getWidth() / targetSize);
        } else {
            mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    mImageView.setMaxZoom(2 * mImageView.getWidth() / targetSize);
                    return true;
                }
            });
        }

        mBitmap = Bitmap.createScaledBitmap(mBitmap, (int) (mBitmap.getWidth() / scaled), (int) (mBitmap.getHeight() / scaled), true);

        mImageView.setImageBitmap(mBitmap);
        cropImageAsync();
    }

    private void cropImageAsync() {
        // The progress dialog is hidden inside onCropped after the file is written.
        ProgressDialog.showProgress(getActivity());
        CropState state = mImageView.getCroppedBitmapAsync(new CropperCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {
                if (bitmap != null) {
                    try {

                        int millis = (int) System.currentTimeMillis();
                        Timestamp ts = new Timestamp(millis);
                        String orig_nm = String.valueOf(millis);

                        // The crop is saved as a JPEG at quality 90 in the cache directory under a
                        // time-based name.
                        String savedPath = BitmapUtils.writeBitmapToFile(bitmap, new File(getActivity().getCacheDir() + "/crop_test_info_orig_" + orig_nm + ".jpg"), 90);
                        /**
                         * Store image in data path
                         */
                        Log.i(TAG, "onCropped: cropOriginalImageAsync" + savedPath);
                        ProgressDialog.hideprogressbar();
                        Intent intent = new Intent();
                        intent.putExtra("file_select_path", savedPath);
                        // The saved path is returned as "file_select_path" with
                        // RESULT_IMAGE_CROP_LIKE_INSTAGRAM, the result onActivityResult looks for,
                        // and the host activity is finished.
                        getActivity().setResult(ApiClass.RESULT_IMAGE_CROP_LIKE_INSTAGRAM, intent);
                        getActivity().finish();

                        Log.i(TAG, "onCropped: cropImageAsync");

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onOutOfMemoryError() {
            }
        });
        // Cropping is refused while the user is still gesturing on the cropper; a toast reports
        // it.
        if (state == CropState.FAILURE_GESTURE_IN_PROCESS) {
            Toast.makeText(getActivity().getApplicationContext(), "unable to crop. Gesture in progress", Toast.LENGTH_SHORT).show();
        }
    }


    private BroadcastReceiver newRefreshList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Drops the current feed and reloads page 1 in the background.
            page = 1;
            localhomeFeedList = null;
            serverRequestForGetHomeFeedPost(false, page);
        }
    };

    /**
     * Refresh list by comment on post
     */
    private BroadcastReceiver commentOnPostBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With a position the matching post's comment count goes up by one locally, but only
            // when the post at that position has the given id; without a position the feed reloads
            // from page 1 with a progress dialog.
            if (intent != null && intent.hasExtra("pos")) {
                int pos = intent.getIntExtra("pos", 0);
                String post_id = intent.getStringExtra("post_id");
                if (localhomeFeedList != null && localhomeFeedList.getData().getData().size() > 0) {
                    if (post_id != null && pos >= 0 && localhomeFeedList.getData().getData().size() > pos) {
                        if (localhomeFeedList.getData().getData().get(pos).getId().toString().equalsIgnoreCase(post_id)) {
                            localhomeFeedList.getData().getData().get(pos).setNumOfComments(localhomeFeedList.getData().getData().get(pos).getNumOfComments() + 1);

                            if (adapter != null)
                                adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                serverRequestForGetHomeFeedPost(true, 1);
            }
        }
    };

    /**
     * Update the current location from broadcast
     */
    private BroadcastReceiver getLatLngBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Coordinates arrive as strings; values outside -90..90 or -180..180, or that fail to
            // parse, leave the stored location unchanged. No feed request is sent here.
            if (intent != null && intent.getStringExtra("lat") != null && intent.getStringExtra("lng") != null) {
                try {
                    double lat = Double.parseDouble(intent.getStringExtra("lat"));
                    double lng = Double.parseDouble(intent.getStringExtra("lng"));
                    if (lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180) {
                        currentLatitude = lat;
                        currentLongitude = lng;
                    }
                } catch (NumberFormatException e) {
                    Log.e(TAG, "Invalid location in broadcast");
                }
            }
        }
    };
    /**
     * Refresh list by delete comment
     */
    private BroadcastReceiver deleteCommentBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Lowers the comment count by one with the same position and id checks; a broadcast
            // without "post_pos" does nothing.
            if (intent != null && intent.hasExtra("post_pos")) {
                int pos = intent.getIntExtra("post_pos", 0);
                String post_id = intent.getStringExtra("post_id");
                if (localhomeFeedList != null && localhomeFeedList.getData().getData().size() > 0) {
                    if (post_id != null && pos >= 0 && pos < localhomeFeedList.getData().getData().size()
                            && localhomeFeedList.getData().getData().get(pos).getId().toString().equalsIgnoreCase(post_id)) {
                        localhomeFeedList.getData().getData().get(pos).setNumOfComments(localhomeFeedList.getData().getData().get(pos).getNumOfComments() - 1);
                        if (adapter != null)
                            adapter.notifyDataSetChanged();

                    }
                }
            }


        }
    };


    private BroadcastReceiver countRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws the badge from the stored "activity_count", using the same show and hide
            // rule as onResume.
            if (tvUnreadNotiCount != null) {
                if (!Common.getCountPreferences(getActivity(), "activity_count").equalsIgnoreCase("") &&
                        !Common.getCountPreferences(getActivity(), "activity_count").equalsIgnoreCase("0")) {
                    tvUnreadNotiCount.setVisibility(View.VISIBLE);
                } else {
                    tvUnreadNotiCount.setVisibility(View.GONE);
                }
                tvUnreadNotiCount.setText(Common.getCountPreferences(getActivity(), "activity_count"));
            }
        }
    };

}
