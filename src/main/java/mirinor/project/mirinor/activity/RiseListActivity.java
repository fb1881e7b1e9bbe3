/*
 * Shows a paged list of users who liked a post or a comment, picked by the "type" extra: "post"
 * calls get-like-users under tag 120, and any other value calls get-comment-like-users under tag
 * 131. Each request is built on a fresh RequestedServiceDataModel with this activity as delegate,
 * and onSuccess, onFailure and onNoNetwork tell replies apart by the tag of the BaseRequestData
 * they receive. The shared state is page and likeList: a null likeList makes the next reply start
 * a new list and adapter, and otherwise its items are appended. Scrolling raises page to fetch
 * more, while pull-to-refresh and a "mate_list_refresh" broadcast reset both and reload page 1.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.LikeListAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.LikeList;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;

public class RiseListActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.iv_back_btn)
    ImageView ivBackBtn;
    @Bind(R.id.ll_layout)
    RelativeLayout llLayout;
    @Bind(R.id.tv_like_listdata)
    TextView tvLikeListdata;
    @Bind(R.id.first_view)
    View firstView;
    @Bind(R.id.rv_like_list)
    RecyclerView rvLikeList;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    private RequestedServiceDataModel requestedServiceDataModel;
    private String post_id;
    private LinearLayoutManager linearLayoutManager;
    private LikeListAdapter likeListAdapter;
    /**
     * Holds every item loaded so far; null means the next successful reply replaces it and builds
     * a new adapter instead of appending.
     */
    private LikeList likeList;
    /**
     * One-based page sent as the "page" query; load-more raises it before the request, and a
     * failed or offline reply lowers it again so the same page is asked for next time.
     */
    private int page = 1;
    /**
     * "post" selects the post endpoint; any other value selects the comment endpoint.
     */
    private String type="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rise_screen);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this);
        rvLikeList.setLayoutManager(linearLayoutManager);
        swipeLayout.setOnRefreshListener(this);
        // Without a "post_id" extra nothing is requested and no scroll listener is added, though
        // the broadcast receiver below is still registered.
        if (getIntent().hasExtra("post_id")) {
            post_id = getIntent().getStringExtra("post_id");
            // Callers must pass "type" together with "post_id", since it is dereferenced on the
            // next line.
            type=getIntent().getStringExtra("type");
            if(type.equalsIgnoreCase("post")) {
                serverRequestForGetLikeList(post_id, true);
            }else{
                serverRequestForGetLikeListOnComment(post_id, true);
            }
            rvLikeList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int pageNumber, int totalItemsCount) {
                    // Loads more only after a first reply has arrived, the accumulated list is not
                    // empty, and the server's last page is beyond the current one; with lastPage
                    // 3, page goes from 1 to 2 to 3, and then the check stops further requests.
                    if (likeList != null && likeList.getData().getData().size() > 0 && likeList.getData().getLastPage() > page) {
                        page++;
                        if(type.equalsIgnoreCase("post")) {
                            serverRequestForGetLikeList(post_id, true);
                        }else{
                            serverRequestForGetLikeListOnComment(post_id, true);
                        }
                    }
                }
            });
        }
        registerReceiver(likeListRefreshReceiver,new IntentFilter("mate_list_refresh"));
    }

    /**
     * Requests one page of a comment's likers: tag 131 routes the reply to the second branch of
     * onSuccess, the id goes out as comment_id with the current page, and flag true calls execute
     * while false calls executeWithoutProgressbar.
     */
    private void serverRequestForGetLikeListOnComment(String post_id, boolean flag) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(131);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("comment_id", "" + post_id);
        requestedServiceDataModel.putQurry("page", "" + page);
        baseRequestData.setApiType("get-comment-like-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if(flag) {
            requestedServiceDataModel.execute();
        }else{
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    /**
     * On a "mate_list_refresh" broadcast, clears the loaded list and returns to page 1, then
     * reloads through the post endpoint without a progress bar, whatever type holds.
     */
    private BroadcastReceiver likeListRefreshReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            likeList=null;
            page=1;
            serverRequestForGetLikeList(post_id,false);
        }
    };

    /**
     * Same as the comment request but with tag 120, the id sent as post_id, and the get-like-users
     * endpoint.
     */
    private void serverRequestForGetLikeList(String post_id,boolean flag) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(120);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        requestedServiceDataModel.putQurry("page", "" + page);
        baseRequestData.setApiType("get-like-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if(flag){
            requestedServiceDataModel.execute();
        }else{
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    /**
     * Stops the pull-to-refresh spinner, steps page back by one (never below 1) so the next
     * load-more retries the page that did not arrive, and shows the message.
     */
    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        if (swipeLayout!=null){
            swipeLayout.setRefreshing(false);
        }
        if (page > 1) {
            page--;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.iv_back_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException{
        switch (baseRequestData.getTag()){
            case 120:
                // All handling of a post reply, parsing included, runs only while swipeLayout is
                // bound.
                if (swipeLayout!=null){
                    swipeLayout.setRefreshing(false);
                if(likeList==null){
                    likeList = new Gson().fromJson(response, LikeList.class);
                    // The adapter gets likeList's own inner list, which later pages are appended
                    // to before setData is called with it again.
                    likeListAdapter=new LikeListAdapter(this,likeList.getData().getData());
                    rvLikeList.setAdapter(likeListAdapter);
                    // A total of 1 gives the getLastOne name followed by the like_this_post
                    // string; a total of 5 gives that name, "and 4", and the others_like_this_post
                    // string.
                    if(likeList.getData().getTotal()-1==0){
                        tvLikeListdata.setText(likeList.getLastOne()+" "+getString(R.string.like_this_post));
                    }else{
                        tvLikeListdata.setText(likeList.getLastOne()+" and "+(likeList.getData().getTotal()-1)+" "+getString(R.string.others_like_this_post));
                    }
                }else{
                    LikeList likeList1 = new Gson().fromJson(response, LikeList.class);
                    // An empty later page leaves the list and adapter untouched.
                    if (likeList1.getData().getData().size() > 0) {
                        likeList.getData().getData().addAll(likeList1.getData().getData());
                        likeListAdapter.setData(likeList.getData().getData());
                    }
                }
                // The summary label is made visible only in this post branch.
                tvLikeListdata.setVisibility(View.VISIBLE);
                }
                break;
            // This comment branch neither stops the refresh spinner nor changes the label's
            // visibility.
            case 131:
                if(likeList==null){
                    likeList = new Gson().fromJson(response, LikeList.class);
                    likeListAdapter=new LikeListAdapter(this,likeList.getData().getData());
                    rvLikeList.setAdapter(likeListAdapter);
                    if(likeList.getData().getTotal()==1){
                        tvLikeListdata.setText(likeList.getLastOne()+" "+getString(R.string.like_this_comment));
                    }else{
                        tvLikeListdata.setText(likeList.getLastOne()+" and "+(likeList.getData().getTotal()-1)+" "+getString(R.string.others_like_this_comment));
                    }
                }else{
                    LikeList likeList1 = new Gson().fromJson(response, LikeList.class);
                    if (likeList1.getData().getData().size() > 0) {
                        likeList.getData().getData().addAll(likeList1.getData().getData());
                        likeListAdapter.setData(likeList.getData().getData());
                    }
                }
                break;
        }

    }

    /**
     * Same rollback as onNoNetwork: the spinner stops, page steps back when above 1, and the
     * message is shown.
     */
    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {
        if (swipeLayout!=null){
            swipeLayout.setRefreshing(false);
        }
        if (page > 1) {
            page--;
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // registerReceiver in onCreate runs unconditionally, so there is always a registration
        // here to remove.
        unregisterReceiver(likeListRefreshReceiver);
    }

    @Override
    public void onRefresh() {
        // Both resets come before the request so its reply rebuilds the adapter from page 1; the
        // post reload runs without a progress bar and the comment reload runs with one.
        page = 1;
        likeList=null;
        if(type.equalsIgnoreCase("post")){
            serverRequestForGetLikeList(post_id,false);
        }else{
            serverRequestForGetLikeListOnComment(post_id,true);
        }
    }
}
