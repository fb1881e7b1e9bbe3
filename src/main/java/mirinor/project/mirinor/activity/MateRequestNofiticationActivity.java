/*
 * Shows two tabbed, paged lists in one RecyclerView: general notifications (tab 0) and incoming
 * mate requests (tab 1), with the selected tab held by llHeader. Each request method builds a
 * BaseRequestData with a numeric tag and runs it through RequestedServiceDataModel. The response
 * comes back to onSuccess or onFailure, which switch on that tag to create or extend the list
 * model, build or update the adapter, and refresh the two unread badges. On start the activity
 * also finds the device's public IP on a background task and looks up its country, then sends a
 * clear-badge request carrying that country's dialing code. Pull-to-refresh and tab switches reset
 * the page counter and model, so the next response rebuilds the list from page 1.
 */
package mirinor.project.mirinor.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rilixtech.CountryCodePicker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.ProgressDialog;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.Utlite.SelectedLineareLayout;
import mirinor.project.mirinor.adapters.AllNotificationAdapter;
import mirinor.project.mirinor.adapters.MateRequestNotificationAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.ip_utility.APIInterface;
import mirinor.project.mirinor.ip_utility.IPDetailsBean;
import mirinor.project.mirinor.ip_utility.RequestClient;
import mirinor.project.mirinor.modal.MateRequestList;
import mirinor.project.mirinor.modal.NotificationList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;

/**
 * Acts as its own ResponseDelegate, so every server call started here returns to onSuccess,
 * onFailure or onNoNetwork below. It is also the swipe layout's refresh listener.
 */
public class MateRequestNofiticationActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.search)
    ImageView search;
    @Bind(R.id.txt_next)
    TextView txtNext;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.tv_all_notifications)
    TextView tvAllNotifications;
    @Bind(R.id.mate_request)
    TextView mateRequest;
    @Bind(R.id.ll_header)
    SelectedLineareLayout llHeader;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.rv_notification)
    RecyclerView rvNotification;
    @Bind(R.id.iv_mate_list)
    ImageView iv_mate_list;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.country_list)
    CountryCodePicker countryCodePicker;
    @Bind(R.id.rl_all_notification)
    RelativeLayout rl_all_notification;
    @Bind(R.id.rl_mate_request)
    RelativeLayout rl_mate_request;
    @Bind(R.id.tv_unread_noti_count)
    TextView tv_unread_noti_count;
    @Bind(R.id.tv_unread_mate_count)
    TextView tv_unread_mate_count;
    /**
     * Reassigned by every request method, so it always refers to the most recently started
     * request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    private MateRequestNotificationAdapter mateRequestNotificationAdapter;
    /**
     * Accumulated mate-request pages. Null means the next tag-110 response starts a new list and
     * adapter instead of appending.
     */
    private MateRequestList mateRequestListmodel;
    private AllNotificationAdapter allNotificationAdapter;
    /**
     * Accumulated notification pages. Null means the next tag-135 response starts a new list and
     * adapter instead of appending.
     */
    private NotificationList notificationList;
    private EndlessRecyclerViewScrollListener scrollListener;
    /**
     * noti_page and mate_page are the last page requested for each tab, starting at 1. mate_count
     * and noti_count are only the badge values passed in the launching intent; they are shown
     * until the first server response overwrites the badges.
     */
    private int noti_page = 1,mate_page = 1,mate_count=0,noti_count=0;
    /**
     * Dialing code without the plus sign, filled from the country picker once the IP lookup
     * succeeds. While it is empty, clear-badge is sent without a country_code query.
     */
    private String countryCode = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mate_request);
        ButterKnife.bind(this);
        // Tab 0 is selected first, matching the notification request sent next and the tab checks
        // in onLoadMore and onRefresh.
        llHeader.setselected(0);

        // Loads page 1, since noti_page starts at 1. The response arrives later through onSuccess
        // tag 135, after the layout manager below is set.
        serverRequestForGetNotification();
        swipeLayout.setOnRefreshListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

        rvNotification.setLayoutManager(mLayoutManager);

        // Badge counts come from the launching intent. Missing extras leave them at 0, which hides
        // the badge. For example, mate_count 3 shows "3" on the mate tab.
        if (getIntent()!=null&&getIntent().hasExtra("mate_count"))
            mate_count = getIntent().getIntExtra("mate_count",0);
        if (getIntent()!=null&&getIntent().hasExtra("noti_count"))
            noti_count = getIntent().getIntExtra("noti_count",0);

        if (mate_count>0)
            tv_unread_mate_count.setVisibility(View.VISIBLE);
        else tv_unread_mate_count.setVisibility(View.GONE);
        if (noti_count>0)
            tv_unread_noti_count.setVisibility(View.VISIBLE);
        else tv_unread_noti_count.setVisibility(View.GONE);

        tv_unread_noti_count.setText(""+noti_count);
        tv_unread_mate_count.setText(""+mate_count);

        // Runs the public-IP lookup off the main thread. Its result feeds getIPDetails, which in
        // turn triggers the clear-badge request.
        new PublicIP(
                MateRequestNofiticationActivity.this).execute();

        // The listener calls onLoadMore as the list nears its end. The page argument is ignored;
        // each tab uses its own counter instead.
        scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {

                if (llHeader.getselected()==0){

                    // Loads the next page only when a first page exists, it was not empty, and the
                    // server's last page is beyond the current one. For example, lastPage 3 with
                    // noti_page 2 requests page 3; at noti_page 3 nothing more is fetched. The
                    // counter is raised first because serverRequestForGetNotification reads it.
                    if (notificationList!=null&&notificationList.getData().getData().size()>0&&notificationList.getData().getLastPage()>noti_page)
                    {
                        noti_page = noti_page + 1;
                        serverRequestForGetNotification();
                    }
                }else {
                    // Same rule for mate requests, but here the new page is passed explicitly and
                    // the model exposes getLast_page.
                    if (mateRequestListmodel!=null&&mateRequestListmodel.getData().getData().size()>0&&mateRequestListmodel.getData().getLast_page()>mate_page)
                    {
                        mate_page = mate_page + 1;
                        serverRequestForMateRequest(mate_page);
                    }
                }

            }
        };
        rvNotification.addOnScrollListener(scrollListener);
    }
    /**
     * Tag 141 asks the server to clear the badge. On success, onSuccess clears the stored counts
     * and cancels this app's posted notifications. The request runs without the progress
     * indicator.
     */
    private void serverRequestForReadNotification() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(141);
        baseRequestData.setServiceType(2);

        baseRequestData.setApiType("clear-badge");
        // The plus sign is prepended because countryCode holds digits only; a stored 44 is sent as
        // +44.
        if (countryCode!=null&&!countryCode.equalsIgnoreCase("")) {
            ApiClass.getmApiClass();
            requestedServiceDataModel.putQurry("country_code", "+"+countryCode);
        }
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    /**
     * A tab click acts only when that tab is not already selected, so tapping the current tab
     * neither resets paging nor refetches.
     */
    @OnClick({R.id.img_back, R.id.rl_all_notification,R.id.rl_mate_request,R.id.iv_mate_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.iv_mate_list:
                startActivity(new Intent(MateRequestNofiticationActivity.this, MateListSearchActivity.class));
                break;
            case R.id.rl_all_notification:
                if (llHeader.getselected()!=0){
                    llHeader.setselected(0);
                    // Clearing the model and adapter makes the tag-135 response build a fresh list
                    // from page 1 rather than append to old pages.
                    notificationList = null;
                    noti_page = 1;
                    rvNotification.setAdapter(null);
                    serverRequestForGetNotification();
                }
                break;
            case R.id.rl_mate_request:
                if (llHeader.getselected()!=1){
                    llHeader.setselected(1);
                    // Same reset for the mate tab, so the tag-110 response builds a new list and
                    // adapter.
                    mateRequestListmodel = null;
                    mate_page = 1;
                    rvNotification.setAdapter(null);
                    serverRequestForMateRequest(mate_page);
                }
                break;
        }
    }

    /**
     * Tag 135. The page comes from noti_page, so callers must set that counter before calling.
     */
    private void serverRequestForGetNotification() {
        requestedServiceDataModel = new RequestedServiceDataModel(this,this);
        BaseRequestData baseRequestData=new BaseRequestData();
        baseRequestData.setTag(135);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("page",""+noti_page);
        baseRequestData.setApiType("notification-activity");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Builds a new adapter over the model's own inner list. Later pages are appended to that list
     * in onSuccess and handed back through setData.
     */
    private void setNotificationAdapter(NotificationList notificationList) {
        allNotificationAdapter = new AllNotificationAdapter(this,notificationList.getData().getData());
        rvNotification.setAdapter(allNotificationAdapter);
        allNotificationAdapter.notifyDataSetChanged();
    }

    /**
     * Confirm and ignore both send the same request. The adapter supplies the status string and
     * row position, which serverRequestForAcceptOrReject uses to find the request's user id.
     */
    private void setMateAdapter() {
        mateRequestNotificationAdapter = new MateRequestNotificationAdapter(this,mateRequestListmodel.getData().getData(), new MateRequestNotificationAdapter.CustomItemClickListener() {
            @Override
            public void onConfirmClick(View v, int position,String status) {
                serverRequestForAcceptOrReject(status, position);
            }

            @Override
            public void onIgnoreClick(View v, int position,String status) {
                serverRequestForAcceptOrReject(status, position);
            }
        });
        rvNotification.setAdapter(mateRequestNotificationAdapter);

    }

    /**
     * Broadcasts power_up_post_refresh on leaving so listeners for that action can reload, after
     * the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        sendBroadcast(new Intent("power_up_post_refresh"));
        finish();
    }

    @Override
    public void onSuccess(String serviceResponse, String message, BaseRequestData baseRequestData) throws JSONException {
        Log.i("rgg",serviceResponse);
        switch (baseRequestData.getTag()) {
            // Tag 110: the first page creates the model and adapter, and later pages append to the
            // existing list and pass it back to the adapter.
            case 110:
                swipeLayout.setRefreshing(false);
                if (mateRequestListmodel==null){
                    mateRequestListmodel = new Gson().fromJson(serviceResponse,MateRequestList.class);
                    setMateAdapter();
                }else {
                    MateRequestList mateRequestList = new Gson().fromJson(serviceResponse,MateRequestList.class);
                    mateRequestListmodel.getData().getData().addAll(mateRequestList.getData().getData());
                    mateRequestNotificationAdapter.setData(mateRequestListmodel.getData().getData());
                }
                // Stores the overall unread count under activity_count. Each badge is then set
                // from the server's counts and is visible only when its count is above 0.
                Common.SetCountPreferences(MateRequestNofiticationActivity.this,"activity_count",""+mateRequestListmodel.getUnread_count_notifications());

                if (mateRequestListmodel.getMate_notification_count()>0)
                    tv_unread_mate_count.setVisibility(View.VISIBLE);
                else tv_unread_mate_count.setVisibility(View.GONE);
                if (mateRequestListmodel.getNormal_notification_count()>0)
                    tv_unread_noti_count.setVisibility(View.VISIBLE);
                else tv_unread_noti_count.setVisibility(View.GONE);

                tv_unread_mate_count.setText(""+mateRequestListmodel.getMate_notification_count());
                tv_unread_noti_count.setText(""+mateRequestListmodel.getNormal_notification_count());

                break;
            // Tag 135 follows the same pattern for notifications: first page creates, later pages
            // append.
            case 135:
                swipeLayout.setRefreshing(false);
                if (notificationList==null){
                    notificationList= new Gson().fromJson(serviceResponse,NotificationList.class);
                    setNotificationAdapter(notificationList);
                }else {
                  NotificationList notificationList_loadmore = new Gson().fromJson(serviceResponse,NotificationList.class);
                  notificationList.getData().getData().addAll(notificationList_loadmore.getData().getData());
                    allNotificationAdapter.setData(notificationList.getData().getData());
                }
                Common.SetCountPreferences(MateRequestNofiticationActivity.this,"activity_count",""+notificationList.getUnread_count_notifications());

                if (notificationList.getMate_notification_count()>0)
                    tv_unread_mate_count.setVisibility(View.VISIBLE);
                else tv_unread_mate_count.setVisibility(View.GONE);
                if (notificationList.getNormal_notification_count()>0)
                    tv_unread_noti_count.setVisibility(View.VISIBLE);
                else tv_unread_noti_count.setVisibility(View.GONE);
                tv_unread_mate_count.setText(""+notificationList.getMate_notification_count());
                tv_unread_noti_count.setText(""+notificationList.getNormal_notification_count());

                break;
            // Tag 112 means accept or ignore finished. For status "removed", the other-user status
            // event fires with that user's id and the current user's id taken from stored
            // userData. In every case the row at the position saved with the request is removed
            // from the list.
            case 112:
                Common.showToast(this,message);
                String userData_str = Common.getPreferences(MateRequestNofiticationActivity.this,"userData");
                UserData userData = new Gson().fromJson(userData_str,UserData.class);
                if (baseRequestData.getStatus().equalsIgnoreCase("removed")){
                    Common.callEventForCheckOtherUserStatus(baseRequestData.getId(),MateRequestNofiticationActivity.this,""+userData.getData().getId());
                }int pos = baseRequestData.getPos();
                mateRequestListmodel.getData().getData().remove(pos);
                mateRequestNotificationAdapter.notifyDataSetChanged();
                break;
            // Tag 141 means clear-badge succeeded. Local counts are cleared and every notification
            // this app posted is removed from the status bar.
            case 141:
                Common.clearCoountPreferences(this);
                NotificationManager mNotificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancelAll();
                break;
        }
    }

    @Override
    public void onNoNetwork(String serviceError, BaseRequestData baseRequestData) {
        swipeLayout.setRefreshing(false);
    }

    /**
     * Failure bodies still carry unread counts, so the badges are updated and the list is emptied.
     */
    @Override
    public void onFailure(String serviceError, String message, BaseRequestData baseRequestData) {
        switch (baseRequestData.getTag()) {
            case 110:
                // Tag 110 reads the counts by JSON key. A missing key or invalid JSON throws,
                // which skips the rest of the block, and the error is only logged.
                try {
                    swipeLayout.setRefreshing(false);
                    Common.showToast(this,message);
                    rvNotification.setAdapter(null);
                    JSONObject jsonObject = new JSONObject(serviceError);
                    Common.SetCountPreferences(MateRequestNofiticationActivity.this,"activity_count",""+jsonObject.getInt("unread_count"));

                    if (jsonObject.getInt("mate_notification_count")>0)
                        tv_unread_mate_count.setVisibility(View.VISIBLE);
                    else tv_unread_mate_count.setVisibility(View.GONE);
                    if (jsonObject.getInt("normal_notification_count")>0)
                        tv_unread_noti_count.setVisibility(View.VISIBLE);
                    else tv_unread_noti_count.setVisibility(View.GONE);

                    tv_unread_mate_count.setText(""+jsonObject.getInt("mate_notification_count"));
                    tv_unread_noti_count.setText(""+jsonObject.getInt("normal_notification_count"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            // Tag 135 parses the error body with the same NotificationList model as a success.
            case 135:
                swipeLayout.setRefreshing(false);
                Common.showToast(this,message);
                rvNotification.setAdapter(null);
                NotificationList obj2 = null;
                try {
                    obj2= new Gson().fromJson(serviceError,NotificationList.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (obj2 == null)
                    break;
                Common.SetCountPreferences(MateRequestNofiticationActivity.this,"activity_count",""+obj2.getUnread_count_notifications());

                if (obj2.getMate_notification_count()>0)
                    tv_unread_mate_count.setVisibility(View.VISIBLE);
                else tv_unread_mate_count.setVisibility(View.GONE);
                if (obj2.getNormal_notification_count()>0)
                    tv_unread_noti_count.setVisibility(View.VISIBLE);
                else tv_unread_noti_count.setVisibility(View.GONE);
                tv_unread_mate_count.setText(""+obj2.getMate_notification_count());
                tv_unread_noti_count.setText(""+obj2.getNormal_notification_count());
                break;
        }
    }

    /**
     * Clears both tabs' models and page counters and resets the scroll listener, but refetches
     * only the selected tab.
     */
    @Override
    public void onRefresh() {
        notificationList = null;
        mateRequestListmodel = null;
        noti_page = 1;
        mate_page = 1;
        rvNotification.setAdapter(null);
        if (scrollListener!=null)
            scrollListener.resetState();
        if (llHeader.getselected() == 0) {
            serverRequestForGetNotification();
        } else {
            serverRequestForMateRequest(mate_page);
        }
    }

    /**
     * Tag 110, with the page passed in by the caller; callers pass mate_page.
     */
    private void serverRequestForMateRequest(int page) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(110);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("page", ""+page);
        baseRequestData.setApiType("get-mate-request-list");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 112. Saves the position, user id and status in the request data, so onSuccess can remove
     * the right row and check for "removed". Both id values come from the row at position, so
     * position must be inside the current list.
     */
    private void serverRequestForAcceptOrReject(String status, int position) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();

        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(position);
        baseRequestData.setId(""+mateRequestListmodel.getData().getData().get(position).getId());
        baseRequestData.setStatus(status);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", "" + mateRequestListmodel.getData().getData().get(position).getId());
        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Fetches the device's public IP as plain text. It shows the progress dialog before starting;
     * the dialog is hidden in getIPDetails' callbacks, or at once if the IP could not be fetched, and
     * clear-badge is then sent without a look-up.
     */
    public class PublicIP extends AsyncTask<String, String, String> {

        Activity activity;

        public PublicIP(Activity act) {
            activity = act;
        }

        @Override
        protected void onPreExecute() {
            ProgressDialog.showProgress(activity);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String[] params) {

            BufferedReader bufferedReader = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(getString(R.string.ip_echo_url));
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("User-Agent", "Android-device");
                // 15000 ms, that is 15 seconds, for both reading and connecting.
                connection.setReadTimeout(15000);
                connection.setConnectTimeout(15000);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Content-type", "application/json");
                connection.connect();

                /************* get content ********************************
                 */
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    StringBuilder result = new StringBuilder();
                    InputStream inputStream = new BufferedInputStream(connection.getInputStream());

                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    String inputLine;

                    while ((inputLine = bufferedReader.readLine()) != null)
                        result.append(inputLine);
                    return result.toString();
                }
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(String s) {
            if (s == null) {
                ProgressDialog.hideprogressbar();
                serverRequestForReadNotification();
            } else {
                getIPDetails(s);
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Looks up country details for the IP asynchronously through Retrofit, passing the full lookup
     * URL to apiIPDetails. When a body comes back, it stores the country code app-wide, sets the
     * picker to it, reads back the dialing code and then sends clear-badge.
     */
    private void getIPDetails(String ip) {
        retrofit2.Call<IPDetailsBean> callpost = RequestClient.getClient("https://google.com/").
                create(APIInterface.class).apiIPDetails(getString(R.string.geoip_url) + ip);
        callpost.enqueue(new retrofit2.Callback<IPDetailsBean>() {
            @Override
            public void onResponse(retrofit2.Call<IPDetailsBean> call, Response<IPDetailsBean> response) {
                IPDetailsBean ipDetailsBean = response.body();
                // Both outcomes hide the dialog shown in PublicIP.onPreExecute.
                ProgressDialog.hideprogressbar();
                if (ipDetailsBean != null) {
                    Log.i("onResponseIP: ", ipDetailsBean.getCountry() + " " + ipDetailsBean.getCountryCode() + " ");
                MiriNorApplication.setCountryCode(ipDetailsBean.getCountryCode());
                    // Any exception from the picker is swallowed so clear-badge is still sent. In
                    // that case it goes without a country code if countryCode is still empty.
                    try {
                        if (MiriNorApplication.getCountryCode() != null && !MiriNorApplication.getCountryCode().equalsIgnoreCase("")) {
                            countryCodePicker.setCountryForNameCode(MiriNorApplication.getCountryCode());
                            countryCode = countryCodePicker.getSelectedCountryCode();
                        }
                    } catch (Exception e) {
                    }
                    serverRequestForReadNotification();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<IPDetailsBean> call, Throwable t) {
                ProgressDialog.hideprogressbar();
                t.printStackTrace();
            }
        });
    }

}
