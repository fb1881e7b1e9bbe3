/*
 * Shows one comment as a header, built from a CommentsList.Datum passed in the intent, above a
 * paged list of the users who liked it, fetched from get-comment-like-users under tag 131. page
 * and likeList are shared by the scroll listener, pull-to-refresh, a "mate_list_refresh" broadcast
 * and the reply callbacks: a null likeList makes the next reply build a new adapter, and otherwise
 * items are appended. The layout's rl_parent is made visible once a comment reply is handled. A
 * post-likes request under tag 120 and its reply branch sit alongside and follow the same pattern.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.LikeListAdapter;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.CommentsList;
import mirinor.project.mirinor.modal.LikeList;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;
import mirinor.project.mirinor.apirequest.Constant;

public class RiseOnCommentListActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {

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
    @Bind(R.id.profile_image)
    ImageView profileImage;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.rl_main)
    RelativeLayout rlMain;
    private RequestedServiceDataModel requestedServiceDataModel;
    private String post_id;
    private LinearLayoutManager linearLayoutManager;
    private LikeListAdapter likeListAdapter;
    private LikeList likeList;
    private int page = 1;
    private String type = "";
    /**
     * The comment shown in the header, taken from the "data" entry of the "bundle" extra.
     */
    private CommentsList.Datum datum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rise_comment_screen);
        ButterKnife.bind(this);
        linearLayoutManager = new LinearLayoutManager(this);
        rvLikeList.setLayoutManager(linearLayoutManager);
        swipeLayout.setOnRefreshListener(this);
        if (getIntent().hasExtra("post_id")) {
            post_id = getIntent().getStringExtra("post_id");
            // type is read, but onCreate always uses the comment endpoint whatever it holds.
            type = getIntent().getStringExtra("type");
            // Whenever "post_id" is present, the caller must also pass a "bundle" extra whose
            // "data" is a CommentsList.Datum, since both are used without null checks.
            Bundle args = getIntent().getBundleExtra("bundle");
            datum = (CommentsList.Datum) args.getSerializable("data");
            // The header is filled from the passed comment before the first request, so it shows
            // while the likers load.
            SetData();
            serverRequestForGetLikeListOnComment(post_id, true);
            rvLikeList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int pageNumber, int totalItemsCount) {
                    // Loads more only after a first reply, with a non-empty list and a last page
                    // beyond the current one; with lastPage 2, only one extra page is ever
                    // requested.
                    if (likeList != null && likeList.getData().getData().size() > 0 && likeList.getData().getLastPage() > page) {
                        page++;
                        serverRequestForGetLikeListOnComment(post_id, true);
                    }
                }
            });
        }
        registerReceiver(likeListRefreshReceiver, new IntentFilter("mate_list_refresh"));
    }

    /**
     * On a "mate_list_refresh" broadcast, returns to page 1 with no list and reloads the comment's
     * likers without a progress bar.
     */
    private BroadcastReceiver likeListRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            page = 1;
            likeList = null;
            serverRequestForGetLikeListOnComment(post_id, false);
        }
    };

    private void SetData() {
        // A null or empty picture path gets the placeholder icon; otherwise Glide loads
        // imageBaseUrl with the path appended.
        if (datum.getProfilePicture() != null && !datum.getProfilePicture().equalsIgnoreCase("")) {
            Glide.with(this).load(Constant.imageBaseUrl + datum.getProfilePicture()).into(profileImage);
        } else {
            profileImage.setImageResource(R.mipmap.userplaceicon);
        }
        tvComment.setText(datum.getComment());
        // The full name is shown only when the first name is non-empty, and otherwise "-" is
        // shown; the surname is concatenated as is, so a null surname would appear as "null".
        if (datum.getFirstName() != null && !datum.getFirstName().equalsIgnoreCase("")) {
            tvUserName.setText(datum.getFirstName() + " " + datum.getSurName());
        } else {
            tvUserName.setText("-");
        }
        // onCreate has already set this listener; setting it again leaves the same one in place.
        swipeLayout.setOnRefreshListener(this);

    }

    /**
     * Tag 131 routes the reply to the comment branch of onSuccess; flag true calls execute and
     * false calls executeWithoutProgressbar.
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
        if (flag) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }


    /**
     * Builds a post-likes request under tag 120 with the id sent as post_id, always through
     * execute.
     */
    private void serverRequestForGetLikeList(String post_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(120);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        requestedServiceDataModel.putQurry("page", "" + page);
        baseRequestData.setApiType("get-like-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        // Only comment replies are rolled back: the spinner stops and page steps back by one
        // (never below 1) so the next load-more retries it; no message is shown.
        if (baseRequestData.getTag() == 131) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
            if (page > 1) {
                page--;
            }
        }
    }

    @OnClick(R.id.iv_back_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_btn) {
            finish();
        }
    }

    @Override
    public void onSuccess(String response, String message, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 120:
                // This post branch neither touches the refresh spinner nor reveals rl_parent.
                if (likeList == null) {
                    likeList = new Gson().fromJson(response, LikeList.class);
                    likeListAdapter = new LikeListAdapter(this, likeList.getData().getData());
                    rvLikeList.setAdapter(likeListAdapter);
                    // A total of 1 gives the getLastOne name and the like_this_post string; a
                    // total of 5 gives that name, "and 4", and others_like_this_post.
                    if (likeList.getData().getTotal() - 1 == 0) {
                        tvLikeListdata.setText(likeList.getLastOne() + " " + getString(R.string.like_this_post));
                    } else {
                        tvLikeListdata.setText(likeList.getLastOne() + " and " + (likeList.getData().getTotal() - 1) + " " + getString(R.string.others_like_this_post));
                    }
                } else {
                    LikeList likeList1 = new Gson().fromJson(response, LikeList.class);
                    if (likeList1.getData().getData().size() > 0) {
                        likeList.getData().getData().addAll(likeList1.getData().getData());
                        likeListAdapter.setData(likeList.getData().getData());
                    }
                }

                break;
            case 131:
                // All comment-reply handling, parsing included, runs only while swipeLayout is
                // bound.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);

                    if (likeList == null) {
                        likeList = new Gson().fromJson(response, LikeList.class);
                        // The adapter holds likeList's inner list, which later pages are appended
                        // to before setData is called with it.
                        likeListAdapter = new LikeListAdapter(this, likeList.getData().getData());
                        rvLikeList.setAdapter(likeListAdapter);
                        if (likeList.getData().getTotal() == 1) {
                            tvLikeListdata.setText(likeList.getLastOne() + " " + getString(R.string.like_this_comment));
                        } else {
                            tvLikeListdata.setText(likeList.getLastOne() + " and " + (likeList.getData().getTotal() - 1) + " " + getString(R.string.others_like_this_comment));
                        }
                    } else {
                        LikeList likeList1 = new Gson().fromJson(response, LikeList.class);
                        // An empty later page leaves the list and adapter unchanged.
                        if (likeList1.getData().getData().size() > 0) {
                            likeList.getData().getData().addAll(likeList1.getData().getData());
                            likeListAdapter.setData(likeList.getData().getData());
                        }
                    }
                    // rl_parent is not a bound field, so it is looked up by id; it is revealed
                    // after every comment reply, whether first page or later.
                    findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    @Override
    public void onFailure(String response, String message, BaseRequestData baseRequestData) {
        // Same rollback as onNoNetwork for comment replies, again without a message.
        if (baseRequestData.getTag() == 131) {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
            if (page > 1) {
                page--;
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver that onCreate always registers.
        unregisterReceiver(likeListRefreshReceiver);
    }

    @Override
    public void onRefresh() {
        // Resets before the request so its reply rebuilds the adapter from page 1; the reload runs
        // without a progress bar.
        page = 1;
        likeList = null;
        serverRequestForGetLikeListOnComment(post_id, false);
    }
}
