/*
 * Shows a paged, searchable list of a user's mates and lets the viewer send, cancel, accept or
 * ignore mate requests from each row. Every list load goes through serverRequestForGetMateList,
 * which builds a "my-mate-list" request tagged 123. onSuccess then either binds a fresh adapter
 * for page 1 or appends later pages to the model it already holds. The shared fields page and
 * mateListModel drive paging: typing in search, pull-to-refresh and the "mate_list_refresh"
 * broadcast all reset them to 1 and null before reloading. Request actions (tags 112 and 117) do
 * not patch rows; on success they broadcast "mate_list_refresh", which this same activity receives
 * to reload from the first page.
 */
package mirinor.project.mirinor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.MateListAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.MateListModel;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;

public class MateListActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {


    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.txt_matelist)
    TextView txt_matelist;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.et_search)
    EditText etSearch;

    private RequestedServiceDataModel requestedServiceDataModel;
    private MateListModel mateListModel;
    private EndlessRecyclerViewScrollListener scrollListener;
    private MateListAdapter mateListAdapter;
    /**
     * Current page. It only grows in onLoadMore (and steps back if that load fails), and onSuccess reads it to choose between
     * replacing and appending, so it must be set before the request goes out.
     */
    private int page = 1;
    private BaseRequestData listRequestData;
    /**
     * Whose mates are listed: the "user_id" extra if present, otherwise the logged-in user's id
     * from preferences. It is sent as other_user_id and also passed to the adapter.
     */
    private String user_id;
    /**
     * Reload trigger, registered at the end of onCreate and unregistered in onDestroy. This
     * activity also fires it itself after a request action succeeds.
     */
    private BroadcastReceiver newRefreshList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            mateListModel = null;
            serverRequestForGetMateList(false);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(newRefreshList);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mate_list);
        ButterKnife.bind(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (getIntent() != null && getIntent().hasExtra("user_id")) {
            //get user id
            user_id = getIntent().getStringExtra("user_id");

        } else {

            // Fallback path: the stored "userData" JSON is parsed into UserData and its data id
            // becomes user_id, so that preference must already hold a user record.
            String strData = Common.getPreferences(this, "userData");

            Gson gson = new Gson();
            UserData mobileupdateBase = gson.fromJson(strData, UserData.class);

            user_id = "" + mobileupdateBase.getData().getId();
        }

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke drops the model and adapter and restarts at page 1 with the
                // current text as keyword. Clearing the adapter stops the old rows from showing
                // while the new list loads.
                mateListModel = null;
                page = 1;
                recyclerView.setAdapter(null);
                serverRequestForGetMateList(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onLoadMore(int page1, int totalItemsCount) {
                // Asks for the next page only once a response has arrived and last_page is known
                // and above the current page. For example, with last_page 3 and page 2, page
                // becomes 3 and a request is sent; at page 3 nothing more is loaded. The
                // listener's own page1 argument is ignored in favour of this counter.
                if (mateListModel != null && mateListModel.getData().getLast_page() != 0 && mateListModel.getData().getLast_page() > page) {
                    page = page + 1;
                    serverRequestForGetMateList(true);
                }
            }
        };
        swipeLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        // First load shows the progress bar; later refreshes and searches load silently.
        serverRequestForGetMateList(true);

        registerReceiver(newRefreshList, new IntentFilter("mate_list_refresh"));
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    /**
     * Builds the list query from page, user_id and the search text. When progress is true it uses
     * execute, otherwise executeWithoutProgressbar. Tag 123 is what onSuccess matches.
     */
    private void serverRequestForGetMateList(boolean progress) {
        // A new request model on every call replaces the field, so query values never carry over
        // from an earlier call.
        requestedServiceDataModel = new RequestedServiceDataModel(MateListActivity.this, MateListActivity.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(123);
        baseRequestData.setServiceType(2);

        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("page", "" + page);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", "" + user_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("keyword", "" + etSearch.getText().toString());

        baseRequestData.setApiType("my-mate-list");
        listRequestData = baseRequestData;

        requestedServiceDataModel.setBaseRequestData(baseRequestData);

        if (progress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    @Override
    public void onSuccess(String response, String url, BaseRequestData data) throws JSONException {
        // Routes on the tag given when the request was built: 123 is the list, 112 is accept or
        // ignore, and 117 is send or cancel.
        switch (data.getTag()) {
            case 123:
                //Get the List of my mates
                if (data != listRequestData) {
                    break;
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
                // Page 1 means a fresh list: the response replaces mateListModel and a new adapter
                // with row callbacks is bound. Later pages are appended instead.
                if (page == 1) {
                    mateListModel = new Gson().fromJson(response, MateListModel.class);
                    if (recyclerView != null) {
                        mateListAdapter = new MateListAdapter(MateListActivity.this, mateListModel.getData().getData(), user_id, new MateListAdapter.CustomItemClickListener() {
                            @Override
                            public void onConfirmClick(View view, int position, String keyType) {

                                // The row's keyType picks the call. "send" posts send-mate-request
                                // with no status, "Cancel" posts it with status Cancel, and
                                // anything else goes to accept-ignore with keyType as the status.
                                if (keyType.equalsIgnoreCase("send")) {
                                    serverRequestForSendFriendRequest("", position);
                                } else if (keyType.equalsIgnoreCase("Cancel")) {
                                    serverRequestForSendFriendRequest(keyType, position);
                                } else {
                                    serverRequestForAcceptOrReject(keyType, position);
                                }
                            }

                            @Override
                            public void onIgnoreClick(View view, int position, String keyType) {
                                serverRequestForAcceptOrReject(keyType, position);
                            }
                        });
                        recyclerView.setAdapter(mateListAdapter);
                    }
                } else {
                    MateListModel mateListModelLocal = new Gson().fromJson(response, MateListModel.class);
                    // Only a non-empty later page is appended, into the same list the adapter
                    // holds, and then the adapter is notified. An empty page leaves the list as it
                    // was.
                    if (mateListModelLocal != null && mateListModelLocal.getData() != null && mateListModelLocal.getData().getData().size() > 0) {
                        mateListModel.getData().getData().addAll(mateListModelLocal.getData().getData());
                        mateListAdapter.notifyDataSetChanged();
                    }
                }
                // The count is the number of rows loaded so far, not a server total. For example,
                // two pages of 10 show "(20)".
                txt_matelist.setText(getString(R.string.mate_list) + " (" + mateListModel.getData().getData().size() + ")");
                break;

            case 112:
                //Accept or Ignore Friend Request
                sendBroadcast(new Intent("mate_list_refresh"));
                break;

            case 117:
                //Send friend request
                sendBroadcast(new Intent("mate_list_refresh"));
                break;

        }
    }

    @Override
    public void onFailure(String response, String url, BaseRequestData data) {
        Common.showToast(MateListActivity.this, url);
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (data == listRequestData && page > 1) {
            page = page - 1;
        }
        // Drops the count from the header and shows only the plain title.
        txt_matelist.setText(getString(R.string.mate_list));
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData requestData) {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (requestData == listRequestData && page > 1) {
            page = page - 1;
        }

    }

    /**
     * Pull-to-refresh does the same reset as the broadcast and loads without the progress bar.
     */
    @Override
    public void onRefresh() {
        page = 1;
        mateListModel = null;
        serverRequestForGetMateList(false);
    }


    /**
     * The position value from the adapter is sent as other_user_id. A status query is added only
     * when status is non-empty, so a plain send carries none.
     */
    private void serverRequestForSendFriendRequest(String status, int position) {

        requestedServiceDataModel = new RequestedServiceDataModel(MateListActivity.this, MateListActivity.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(117);
        baseRequestData.setServiceType(2);

        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", position + "");

        if (!(status.equalsIgnoreCase(""))) {
            ApiClass.getmApiClass();
            requestedServiceDataModel.putQurry("status", status + "");
        }
        baseRequestData.setApiType("send-mate-request");

        baseRequestData.setApiType("send-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);

        requestedServiceDataModel.execute();
    }

    /**
     * Status and the position value are set both on BaseRequestData and as the status and
     * other_user_id query values.
     */
    private void serverRequestForAcceptOrReject(String status, int position) {

        requestedServiceDataModel = new RequestedServiceDataModel(MateListActivity.this, MateListActivity.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setStatus(status);
        baseRequestData.setId("" + position);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", position + "");

        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);

        requestedServiceDataModel.execute();
    }
}
