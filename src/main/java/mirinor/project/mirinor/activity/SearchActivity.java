/*
 * Shows a paged feed of posts for one hashtag, starting from the "key" intent extra, and lets the
 * user jump to another hashtag tapped in the feed. onCreate binds the views and requests page 1.
 * onSuccess parses each reply with Gson and either builds a new NewsFeedAdapter for page 1 or
 * appends a later page to the shown list. On API 23 and up, a scroll listener requests the next
 * page when the end of the list is visible; it shares page and isFeedPageLoading with the reply
 * callbacks. currentSearchRequests lets replies for an earlier hashtag be dropped, and location
 * callbacks fill the static coordinates sent with every request.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenchtose.nocropper.CropperView;
import com.google.gson.Gson;

import im.ene.toro.widget.Container;

import org.json.JSONException;

import java.util.HashSet;
import java.util.Set;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.NewsFeedAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.comman.SingleTonClass;
import mirinor.project.mirinor.customview.Opensans_RegularText;
import mirinor.project.mirinor.location.EasyWayLocation;
import mirinor.project.mirinor.location.Listener;
import mirinor.project.mirinor.modal.HomeFeedList;

public class SearchActivity extends Activity implements ResponseDelegate, NewsFeedAdapter.HashTagClickListener, Listener {

    private static final String TAG = "MainActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Bind(R.id.et_search)
    Opensans_RegularText etSearch;
    @Bind(R.id.ll_top)
    RelativeLayout llTop;

    @Bind(R.id.imageview)
    CropperView imageview;

    Context context;

    @Bind(R.id.rl_new_tool_bar)
    Toolbar rlNewToolBar;
    @Bind(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @Bind(R.id.collapsing_toolbar_appbarlayout)
    AppBarLayout collapsingToolbarAppbarlayout;
    @Bind(R.id.list)
    Container recyclerView;
    @Bind(R.id.view_trans)
    View view_trans;
    /**
     * Replaced by a new instance on every request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private HomeFeedList localhomeFeedList;
    private SingleTonClass singleTonClass;
    private LinearLayoutManager mLayoutManager;
    NewsFeedAdapter adapter;
    /**
     * 1-based number of the last page asked for; the scroll listener raises it before the reply
     * arrives, and the failure callbacks lower it again.
     */
    public int page = 1;
    /**
     * True while a later-page request is out; the scroll listener sends nothing while it is set.
     */
    private boolean isFeedPageLoading = false;
    /** Requests sent for the hashtag currently shown; cleared when a new hashtag is searched. */
    private final Set<BaseRequestData> currentSearchRequests = new HashSet<>();

    private EasyWayLocation easyWayLocation;
    /**
     * Static, so these are shared with every instance; they stay 0 until a location fix arrives
     * and are sent as text with each request.
     */
    public static double currentLatitude;
    public static double currentLongitude;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        etSearch.setText(getIntent().getStringExtra("key"));
        recyclerView.setNestedScrollingEnabled(true);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setVisibility(View.VISIBLE);

        // The first request can go out before any fix and so may carry 0 coordinates; locationOn
        // asks again once a non-zero fix arrives.
        serverRequestForGetHomeFeedPost(true, page);
        getLocation();
    }

    void getLocation() {
        easyWayLocation = new EasyWayLocation(SearchActivity.this);
        easyWayLocation.setListener(this);
    }

    /**
     * Builds a request tagged 119 for the search-feeds-by-hashtag API with hashtag, latitude,
     * longitude and page query values, records it and sends it, showing a progress bar only when
     * isProgress is true. For page 3 the query carries page "3", and the coordinates are sent as
     * Java prints a double, such as "0.0" before any fix.
     */
    public void serverRequestForGetHomeFeedPost(boolean isProgress, int page) {
        this.page = page;
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(119);
        baseRequestData.setServiceType(2);

        // etSearch is null after onDestroy unbinds the views, so a late call sends an empty
        // hashtag instead of failing.
        if (etSearch != null) {
            requestedServiceDataModel.putQurry("hashtag", "" + etSearch.getText().toString());
            baseRequestData.setQuery(etSearch.getText().toString());
        } else {
            baseRequestData.setQuery("");
            requestedServiceDataModel.putQurry("hashtag", "");
        }
        requestedServiceDataModel.putQurry("latitude", "" + currentLatitude);
        requestedServiceDataModel.putQurry("longitude", "" + currentLongitude);
        requestedServiceDataModel.putQurry("page", "" + page);

        baseRequestData.setApiType("search-feeds-by-hashtag");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        // Added before the request runs, so its reply passes the check in onSuccess.
        currentSearchRequests.add(baseRequestData);
        if (isProgress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (easyWayLocation != null) {
            easyWayLocation.beginUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (easyWayLocation != null) {
            easyWayLocation.endUpdates();
        }
    }

    @Nullable
    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onSuccess(String result, String responseStatus, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 119:
                // Cleared before the stale-reply check, so even a dropped reply lets the scroll
                // listener ask again.
                isFeedPageLoading = false;
                // Replies to requests from an earlier hashtag search are ignored.
                if (!currentSearchRequests.contains(baseRequestData)) {
                    break;
                }
                // page is read when the reply arrives; a first-page reply whose data is null
                // leaves the current list and adapter as they are.
                if (page == 1) {
                    HomeFeedList firstPage = new Gson().fromJson(result, HomeFeedList.class);
                    if (firstPage.getData() == null) {
                        break;
                    }
                    localhomeFeedList = firstPage;
                    recyclerView.setVisibility(View.VISIBLE);
                    setDataAdapter();
                    Common.SetCountPreferences(this, "activity_count", "" + localhomeFeedList.getData().getLoggedIn_unread_count());
                } else {
                    HomeFeedList localhomeFeedList1 = new Gson().fromJson(result, HomeFeedList.class);
                    // An empty or data-less later page changes nothing and leaves page raised.
                    // Otherwise its items are added to the list that was passed to the adapter;
                    // for example, 10 shown items plus 10 new ones gives 20.
                    if (localhomeFeedList1.getData() != null && localhomeFeedList1.getData().getData().size() > 0) {
                        localhomeFeedList.getData().getData().addAll(localhomeFeedList1.getData().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
        }

    }

    @Override
    public void onFailure(String result, String responseStatus, BaseRequestData baseRequestData) {
        switch (baseRequestData.getTag()) {
            case 119:
                // Cleared so that the scroll listener can send a retry.
                isFeedPageLoading = false;
                Common.showToast(this, responseStatus);
                // A failed later page keeps the list and steps page back, so the next scroll asks
                // for it again. A failed first page empties the list.
                if (page > 1) {
                    page--;
                    break;
                }
                recyclerView.setAdapter(null);
        }
    }

    /**
     * Called for each accepted first-page reply; it builds a fresh adapter over the loaded items
     * and also makes that adapter the Container's cache manager.
     */
    private void setDataAdapter() {
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new NewsFeedAdapter(SearchActivity.this, localhomeFeedList.getData().getData(), view_trans, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.setCacheManager(adapter);
        // Below API 23 no scroll listener is attached, so no later page is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // load the next page once the last item becomes visible
            recyclerView.setOnScrollChangeListener((view, i, i1, i2, i3) -> {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisibleItems = mLayoutManager
                                .findFirstVisibleItemPosition();
                        Log.e("onScroll","Scroll");

                        // True when the last item is on screen: with 5 children shown from
                        // position 15 out of 20 items, 5 + 15 = 20 >= 20.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                            // With lastPage 3, a list at page 2 asks for page 3; at page 3,
                            // nothing more is sent.
                            if (!isFeedPageLoading && localhomeFeedList.getData().getLastPage() > page) {
                                // page is raised before the reply arrives, and isFeedPageLoading
                                // holds back further requests until the reply or a failure arrives.
                                isFeedPageLoading = true;
                                page = page + 1;
                                serverRequestForGetHomeFeedPost(false, page);
                            }
                        }
                    }
            );
        }
    }

    /**
     * Stops the adapter's player and Toro playback when the screen leaves view; there is no
     * adapter until the first page has arrived.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (adapter != null) {
            adapter.stopPlayer();
            adapter.stopToro();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        mLayoutManager = null;
        adapter = null;
    }

    /**
     * Clearing currentSearchRequests before the new request means any reply still out for the old
     * hashtag, later pages included, fails the check in onSuccess instead of reaching the now null
     * localhomeFeedList.
     */
    @Override
    public void onClick(String hashtagName) {
        rlNewToolBar.setVisibility(View.VISIBLE);
        page = 1;
        recyclerView.setAdapter(null);
        localhomeFeedList = null;
        currentSearchRequests.clear();
        etSearch.setText(hashtagName);
        serverRequestForGetHomeFeedPost(true, page);
    }

    /**
     * Does the same rollback as a failed later page, but for any tag, with no toast and without
     * removing the list.
     */
    @Override
    public void onNoNetwork(String response, BaseRequestData baseRequestData) {
        isFeedPageLoading = false;
        if (page > 1) {
            page--;
        }
    }

    /**
     * Reads the fix and, when both coordinates are non-zero and the views are still bound, sends
     * the request for the current page again with the new position.
     */
    @Override
    public void locationOn() {
        easyWayLocation.beginUpdates();
        currentLatitude = easyWayLocation.getLatitude();
        currentLongitude = easyWayLocation.getLongitude();
        Log.e("EasyLoc", "locationOn"
                + "\nlatiTude: " + currentLatitude
                + "\nlongiTude: " + currentLongitude);

        if (currentLatitude != 0 && currentLongitude != 0) {
            if (etSearch != null)
                serverRequestForGetHomeFeedPost(true, page);
        }
    }

    @Override
    public void locationCancelled() {

    }

    /**
     * Updates the coordinates used by later requests without sending one; the log shows the values
     * from before the update. If either coordinate is still 0, both are read once more.
     */
    @Override
    public void onPositionChanged() {
        Log.e("EasyLoc", "onPositionChanged"
                + "\nlatiTude: " + currentLatitude
                + "\nlongiTude: " + currentLongitude);
        currentLatitude = easyWayLocation.getLatitude();
        currentLongitude = easyWayLocation.getLongitude();

        if (currentLatitude == 0 || currentLongitude == 0) {
            currentLatitude = easyWayLocation.getLatitude();
            currentLongitude = easyWayLocation.getLongitude();
        }
    }
}
