/*
 * A screen that searches users by keyword, lists them with paged loading, and lets the user send,
 * cancel, accept or ignore mate requests from each row. Typing three or more characters searches
 * from page 1, and the endless scroll listener asks for later pages while the last reply reports
 * more. Every request reports back through the ResponseDelegate callbacks, which dispatch on the
 * tag set when the request was built: 113 for search, 112 for accept or ignore, 117 for send or
 * cancel. After a request action succeeds, or on swipe-to-refresh or a "mate_list_refresh"
 * broadcast, the list is cleared and searched again from page 1.
 */
package mirinor.project.mirinor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.SearchMateListAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.MateListModel;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;

public class MateListSearchActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_view)
    ImageView imgView;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.recycle_list)
    RecyclerView recycle_list;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.et_search_mate)
    EditText etSearchMate;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * Rows shown by the adapter; page 1 replies replace its contents and later pages are appended
     * to it.
     */
    List<MateListModel.DataBeanX.DataBean> myMateList;
    SearchMateListAdapter adapter;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Last page number requested; each new search resets it to 1 and onLoadMore raises it one step
     * at a time.
     */
    private int page = 1;
    /**
     * Most recent parsed search reply; onLoadMore reads its last_page to decide whether another
     * page exists, and it stays null until the first search succeeds.
     */
    private MateListModel mateListModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate_list_screen);
        Common.hideKeyboard(this);
        // Binding must follow setContentView so the views exist, and must precede setMateAdapter
        // and the listener setup below, which use the bound fields.
        ButterKnife.bind(this);
        // The list is created before setMateAdapter because the adapter is built with it.
        myMateList = new ArrayList<>();
        setMateAdapter();
        swipeLayout.setOnRefreshListener(this);
        // The receiver is registered for the whole life of the activity and unregistered in
        // onDestroy.
        registerReceiver(newRefreshList, new IntentFilter("mate_list_refresh"));
        etSearchMate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke restarts paging. For example, "ab" empties the list, while "abc"
                // requests page 1 for "abc".
                page = 1;
                // Search only once at least three characters are typed
                if (etSearchMate.getText().toString().length() >= 3)
                    serverRequestForSearching(page);
                else {
                    myMateList.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (etSearchMate.getText().length() == 0) {
                    myMateList.clear();
                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Handles a broadcast by clearing the list and fetching page 1 for the current text. It does
     * not check the length itself, so for text under three characters onSuccess discards the reply
     * and leaves the list empty.
     */
    private BroadcastReceiver newRefreshList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            myMateList.clear();
            adapter.notifyDataSetChanged();
            serverRequestForSearching(page);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(newRefreshList);
    }


    /**
     * Sets up the vertical list, the adapter's row actions and the paging listener.
     */
    private void setMateAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recycle_list.setLayoutManager(linearLayoutManager);
        adapter = new SearchMateListAdapter(this, myMateList, new SearchMateListAdapter.CustomItemClickListener() {
            @Override
            public void onConfirmClick(View v, int usrId, String status) {
                // Chooses the endpoint from the row's status. "send" uses the send endpoint with
                // no status parameter, "Cancel" uses the same endpoint with the status, and any
                // other status goes to the accept or ignore endpoint.
                if (status.equalsIgnoreCase("send")) {
                    serverRequestForSendFriendRequest("", usrId);
                } else if (status.equalsIgnoreCase("Cancel")) {
                    serverRequestForSendFriendRequest(status, usrId);
                } else {
                    serverRequestForAcceptOrReject(status, usrId);
                }
            }

            @Override
            public void onIgnoreClick(View v, int usrId, String status) {
                serverRequestForAcceptOrReject(status, usrId);
            }
        });
        recycle_list.setAdapter(adapter);
        // Inside onLoadMore, "page" is the listener's own argument, so the activity field is
        // reached through MateListSearchActivity.this. For example, with last_page 3 and the field
        // at 1, scrolling requests page 2, then 3, then nothing more.
        recycle_list.addOnScrollListener(new EndlessRecyclerViewScrollListener((LinearLayoutManager) linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Load the next page while the server reports more pages
                if (mateListModel != null && mateListModel.getData() != null && mateListModel.getData().getData().size() > 0) {
                    if (mateListModel.getData().getLast_page() > MateListSearchActivity.this.page) {
                        MateListSearchActivity.this.page = MateListSearchActivity.this.page + 1;
                        serverRequestForSearching(MateListSearchActivity.this.page);
                    }
                }

            }
        });
    }

    /**
     * Builds the send or cancel request tagged 117. Its reply is handled in onSuccess, which
     * refreshes the list.
     */
    private void serverRequestForSendFriendRequest(String status, int usrId) {
        requestedServiceDataModel = new RequestedServiceDataModel(MateListSearchActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(117);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().other_user_id, "" + usrId);
        // An empty status sends only the other user's id.
        if (!status.equalsIgnoreCase(""))
            requestedServiceDataModel.putQurry(ApiClass.getmApiClass().status, "" + status);
        baseRequestData.setApiType("send-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Builds the accept or ignore request tagged 112. Status and id are kept on baseRequestData so
     * onSuccess can read them back when the reply arrives.
     */
    private void serverRequestForAcceptOrReject(String status, int usrId) {
        requestedServiceDataModel = new RequestedServiceDataModel(MateListSearchActivity.this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setStatus(status);
        baseRequestData.setId("" + usrId);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().status, status);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().other_user_id, "" + usrId);
        Log.i("mate", status + "" + usrId);
        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Builds the search request tagged 113 without a progress bar. The keyword is stored with
     * setQuery so onSuccess can tell whether the reply still matches the text field.
     */
    private void serverRequestForSearching(int page) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(113);
        baseRequestData.setServiceType(2);
        baseRequestData.setQuery(etSearchMate.getText().toString());
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().page, "" + page);
        requestedServiceDataModel.putQurry(ApiClass.getmApiClass().keyword, "" + etSearchMate.getText().toString());
        baseRequestData.setApiType("search-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    /**
     * The back icon closes this screen, and the view icon opens MateListActivity on top of it.
     */
    @OnClick({R.id.img_back, R.id.img_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_view:
        startActivity(new Intent(this, MateListActivity.class));
                break;
        }
    }

    @Override
    public void onSuccess(String dataResponse, String message, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 113:
                // The search reply is handled only while swipeLayout is set; in that case the
                // refresh spinner is stopped first.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                    // Drops replies for a keyword the user has since changed. For example, a reply
                    // for "abc" that arrives after the field reads "abcd" is ignored. The
                    // comparison ignores case.
                    if (!etSearchMate.getText().toString().equalsIgnoreCase(baseRequestData.getQuery()))
                        break;
                    if (etSearchMate.getText().length() >= 3) {
                        mateListModel = new Gson().fromJson(dataResponse, MateListModel.class);
                        // The page field is read when the reply arrives. At 1 the reply replaces
                        // the rows, and at any higher value it is appended.
                        if (page == 1)
                            myMateList.clear();
                        myMateList.addAll(mateListModel.getData().getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // Reached when the matching keyword is shorter than three characters,
                        // which can happen when a refresh or broadcast searched with short text.
                        myMateList.clear();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 112:
                Common.showToast(this, message);
                String userData = Common.getPreferences(this, "userData");
                UserData userDataInfo = new Gson().fromJson(userData, UserData.class);
                // For a "removed" status, Common is called with the other user's id and the
                // signed-in user's id, which is read from the saved "userData" preference.
                if (baseRequestData.getStatus().equalsIgnoreCase("removed"))
                    Common.callEventForCheckOtherUserStatus(baseRequestData.getId(), this, "" + userDataInfo.getData().getId());

                // Reloads from page 1 so the rows show the request states the server now holds.
                page = 1;
                myMateList.clear();
                adapter.notifyDataSetChanged();
                serverRequestForSearching(page);
                break;
            case 117:
                Common.showToast(this, message);
                page = 1;
                myMateList.clear();
                adapter.notifyDataSetChanged();
                serverRequestForSearching(page);
                break;
        }
    }

    /**
     * A failed request empties the list as well as stopping the spinner, then shows the server's
     * message.
     */
    @Override
    public void onFailure(String errorResponse, String message, BaseRequestData baseRequestData) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        myMateList.clear();
        adapter.notifyDataSetChanged();
        Common.showToast(this, message);
    }

    /**
     * Without a network only the spinner is stopped, and the rows already shown stay.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
    }

    /**
     * Swipe-to-refresh discards the loaded pages and searches page 1 for the current text.
     */
    @Override
    public void onRefresh() {
        page = 1;
        myMateList.clear();
        adapter.notifyDataSetChanged();
        serverRequestForSearching(page);
    }

}
