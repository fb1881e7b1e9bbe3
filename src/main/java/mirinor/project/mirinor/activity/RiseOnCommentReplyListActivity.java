/*
 * Shows who liked a comment or reply: a header with the commenter's picture, name and text, and
 * below it a paged RecyclerView of liking users. onCreate reads the intent, fills the header
 * through one of the two SetData overloads and sends the first request. Results come back through
 * onSuccess, onFailure or onNoNetwork, which share the page counter and the likeList accumulator.
 * Scrolling near the end raises page and asks for more, and pull-to-refresh resets both and starts
 * over. The tag set on BaseRequestData tells onSuccess which request a response belongs to.
 */
package mirinor.project.mirinor.activity;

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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.LikeListAdapter;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.CommentReplyList;
import mirinor.project.mirinor.modal.CommentsList;
import mirinor.project.mirinor.modal.LikeList;
import mirinor.project.mirinor.pagignation.EndlessRecyclerViewScrollListener;
import mirinor.project.mirinor.apirequest.Constant;

public class RiseOnCommentReplyListActivity extends AppCompatActivity implements ResponseDelegate, SwipeRefreshLayout.OnRefreshListener {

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

    /**
     * Id read from the intent and sent with every request; it stays null when the intent has no
     * post_id extra.
     */
    private String post_id;
    private LikeListAdapter likeListAdapter;
    private RequestedServiceDataModel requestedServiceDataModel;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Null until a first page has been parsed; onSuccess uses that null to choose between building
     * the adapter and appending to it.
     */
    private LikeList likeList;
    /**
     * 1-based page counter: the scroll listener raises it, failures lower it again, and onRefresh
     * resets it to 1.
     */
    private int page = 1;

    /**
     * Picks which datum class the bundle holds; "comment_reply" means CommentReplyList.Datum, any
     * other value CommentsList.Datum.
     */
    private String type = "";

    private CommentsList.Datum datum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rise_comment_screen);
        // Every bound field is null until this call, so the setup below must follow it.
        ButterKnife.bind(this);

        linearLayoutManager = new LinearLayoutManager(this);
        rvLikeList.setLayoutManager(linearLayoutManager);
        swipeLayout.setOnRefreshListener(this);

        // Without a post_id extra the header is left unfilled, yet the request below still runs,
        // and "" + null sends the text "null".
        if (getIntent().hasExtra("post_id")) {
            post_id = getIntent().getStringExtra("post_id");
            type = getIntent().getStringExtra("type");

            if(!type.equalsIgnoreCase("comment_reply")) {
                // A missing bundle or a datum of the other class throws here; the catch swallows
                // it and the header keeps its layout defaults.
                try {
                    datum = (CommentsList.Datum) getIntent().getBundleExtra("bundle").getSerializable("data");
                    SetData(datum);
                }catch(Exception e){

                }
            }else {
                try {
                    CommentReplyList.Datum data = (CommentReplyList.Datum) getIntent().getBundleExtra("bundle").getSerializable("data");
                    SetData(data);
                }catch(Exception e){

                }
            }

        }
        serverRequestForGetLikeListOnCommentReply(post_id, true);


        rvLikeList.addOnScrollListener(new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Loads more only after a first page has arrived, that page had items, and
                // lastPage is above the counter; with lastPage 3 and page 3 it stops. The
                // listener's own page argument goes unused, and the activity's field is used
                // instead.
                if (likeList != null && (likeList.getData().getData().size() > 0) && (likeList.getData().getLastPage() > RiseOnCommentReplyListActivity.this.page)) {
                    // The counter is raised before the request so that the request carries the new
                    // page; onFailure and onNoNetwork undo this if it fails.
                    RiseOnCommentReplyListActivity.this.page++;
                    serverRequestForGetLikeListOnCommentReply(post_id, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Fills the header from a top-level comment; the other overload does the same for a reply
     * datum.
     */
    private void SetData(CommentsList.Datum data) {
        // A null or empty picture path shows the placeholder, otherwise the path is prefixed with
        // Constant.imageBaseUrl to form the full URL.
        if (data.getProfilePicture() != null && !data.getProfilePicture().equalsIgnoreCase("")){
            Glide.with(this).load(Constant.imageBaseUrl + data.getProfilePicture()).into(profileImage);
        }else{
            profileImage.setImageResource(R.mipmap.userplaceicon);
        }

        tvComment.setText(data.getComment());

        if (data.getFirstName() != null && !data.getFirstName().equalsIgnoreCase("")){
            // Only the first name is checked, and the surname is appended as it is.
            tvUserName.setText(data.getFirstName() + " " + data.getSurName());
        }else{
            tvUserName.setText("-");
        }

        swipeLayout.setOnRefreshListener(this);
    }

    private void SetData(CommentReplyList.Datum data) {
        if (data.getProfilePicture() != null && !data.getProfilePicture().equalsIgnoreCase("")){
            Glide.with(this).load(Constant.imageBaseUrl + data.getProfilePicture()).into(profileImage);
        }else{
            profileImage.setImageResource(R.mipmap.userplaceicon);
        }

        tvComment.setText(data.getComment());

        if (data.getFirstName() != null && !data.getFirstName().equalsIgnoreCase("")){
            tvUserName.setText(data.getFirstName() + " " + data.getSurName());
        }else{
            tvUserName.setText("-");
        }

        swipeLayout.setOnRefreshListener(this);
    }

    /**
     * Builds the tag-144 request and replaces requestedServiceDataModel with a new one on each
     * call; is_progress chooses between execute and executeWithoutProgressbar.
     */
    private void serverRequestForGetLikeListOnCommentReply(String post_id, boolean is_progress) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(144);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        // post_id is sent as both comment_id and reply_id, while the page counter travels in
        // last_reply_id and "page" is always "1".
        requestedServiceDataModel.putQurry("comment_id", "" + post_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("reply_id", "" + post_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("page", "1");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("last_reply_id", "" + page);
        baseRequestData.setApiType("get-reply-like-users");

        requestedServiceDataModel.setBaseRequestData(baseRequestData);

        if(is_progress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    /**
     * Builds a tag-120 request for the likers of a post, sending the page counter as "page", and
     * always runs it through execute.
     */
    private void serverRequestForGetLikeList(String post_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(120);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("page", "" + page);
        baseRequestData.setApiType("get-like-users");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @OnClick(R.id.iv_back_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_btn){
            finish();
        }
    }

    @Override
    public void onSuccess(String responseData, String message, BaseRequestData baseRequestData) throws JSONException {
        // The tag set by the request builder decides which branch handles the response: 120 comes
        // from serverRequestForGetLikeList and 144 from serverRequestForGetLikeListOnCommentReply.
        int apiTag = baseRequestData.getTag();
        switch (apiTag) {
            case 120:
                if (likeList == null) {
                    likeList = new Gson().fromJson(responseData, LikeList.class);
                    likeListAdapter = new LikeListAdapter(this, likeList.getData().getData());
                    rvLikeList.setAdapter(likeListAdapter);

                    // A total minus one of zero means a single liker. A total of 4 instead gives
                    // "name and 3 others".
                    if ((likeList.getData().getTotal()-1) == 0) {
                        tvLikeListdata.setText(likeList.getLastOne() + " " + getString(R.string.like_this_post));
                    } else {
                        tvLikeListdata.setText(likeList.getLastOne() + " and " + (likeList.getData().getTotal()-1) + " " +getString(R.string.others_like_this_post));
                    }
                } else {
                    // Later pages are appended only when they hold items, and the adapter is then
                    // given the whole accumulated list.
                    LikeList likeListTemp = new Gson().fromJson(responseData, LikeList.class);
                    if (likeListTemp.getData().getData().size() > 0) {
                        likeList.getData().getData().addAll(likeListTemp.getData().getData());
                        likeListAdapter.setData(likeList.getData().getData());
                    }
                }
                // rl_parent is looked up by id because it is not a bound field.
                findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
                break;

            case 144:
                // When swipeLayout is null, the response is dropped before any view is touched.
                if (swipeLayout == null)
                    return;

                // Stops the pull-to-refresh spinner that onRefresh may have started.
                swipeLayout.setRefreshing(false);

                if (likeList == null) {
                    likeList = new Gson().fromJson(responseData, LikeList.class);
                    likeListAdapter = new LikeListAdapter(this, likeList.getData().getData());
                    rvLikeList.setAdapter(likeListAdapter);

                    // A total of 1 uses the single-liker text. Any other total counts the others
                    // as total minus one, so a total of 3 gives "name and 2 others".
                    if (likeList.getData().getTotal() == 1) {
                        tvLikeListdata.setText(likeList.getLastOne() + " " + getString(R.string.like_this_comment));
                    } else {
                        tvLikeListdata.setText(likeList.getLastOne() + " and " + (likeList.getData().getTotal() - 1) + " " + getString(R.string.others_like_this_comment));
                    }
                } else {
                    LikeList likeListTemp = new Gson().fromJson(responseData, LikeList.class);
                    if (likeListTemp.getData().getData().size() > 0) {
                        likeList.getData().getData().addAll(likeListTemp.getData().getData());
                        likeListAdapter.setData(likeList.getData().getData());
                    }
                }
                findViewById(R.id.rl_parent).setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Failures and lost network stop the swipe spinner and show the message.
     */
    @Override
    public void onFailure(String responseData, String message, BaseRequestData baseRequestData) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        // Undoes the scroll listener's increment: if a failed request moved page from 2 to 3, the
        // counter goes back to 2 so that the next scroll asks for page 3 again. page never drops
        // below 1.
        if (page > 1)
            page--;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {
        if (swipeLayout != null)
            swipeLayout.setRefreshing(false);
        if (page > 1)
            page--;
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        page = 1;
        likeList = null;
        serverRequestForGetLikeListOnCommentReply(post_id, false);
    }
}
