/*
 * Shows one post in full, fetched by the post_id in the launching intent, and drives its media,
 * like, comment, share and menu actions. onCreate binds the views and starts the detail request.
 * onSuccess dispatches each server reply by its request tag, and the detail reply (tag 122) feeds
 * setUi, which fills the header and chooses image, ExoPlayer video or MediaPlayer audio display.
 * The first item of postDetail is the shared state that click handlers, broadcast receivers and
 * the like rollback read and change. onResume and onPause, through is_show, gate autoplay and
 * playback resumption, and decide whether a refresh broadcast reloads the detail.
 */
package mirinor.project.mirinor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.HashTagHelper;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.customview.Opensans_RegularText;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.PostDetail;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Acts as the response delegate for every request it starts and as the event listener of the video
 * player it creates, so both kinds of callback return to this instance.
 */
public class PostDetailActivity extends AppCompatActivity implements ResponseDelegate, Player.EventListener {
    @Bind(R.id.iv_backbtn)
    ImageView ivBackbtn;
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.tv_username)
    Opensans_RegularText tvUsername;
    @Bind(R.id.tv_popular)
    Opensans_RegularText tvPopular;
    @Bind(R.id.rl_mid)
    RelativeLayout rlMid;
    @Bind(R.id.iv_post_type)
    ImageView ivPostType;
    @Bind(R.id.img_dropdown)
    ImageView imgDropdown;
    @Bind(R.id.ll_top_right)
    LinearLayout llTopRight;
    @Bind(R.id.tv_date_time)
    Opensans_RegularText tvDateTime;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.img_picshot)
    ImageView imgPicshot;
    @Bind(R.id.img_video_thumb)
    ImageView img_video_thumb;
    @Bind(R.id.img_audio)
    ImageView imgAudio;
    @Bind(R.id.video_play)
    SimpleExoPlayerView mExoPlayerView;
    @Bind(R.id.iv_mute)
    ImageView ivMute;
    @Bind(R.id.rl_img)
    RelativeLayout rlImg;
    @Bind(R.id.iv_like_unlike)
    ImageView ivLikeUnlike;
    @Bind(R.id.tv_like_count)
    Opensans_RegularText tvLikeCount;
    @Bind(R.id.ll_like_count)
    LinearLayout llLikeCount;
    /**
     * Holds the playWhenReady value from the previous onPlayerStateChanged call; that method reads
     * it before overwriting it.
     */
    boolean playWhenReady;
    @Bind(R.id.tv_comment_count)
    Opensans_RegularText tvCommentCount;
    @Bind(R.id.ll_comment_count)
    LinearLayout llCommentCount;
    @Bind(R.id.rl)
    RelativeLayout rl;
    @Bind(R.id.view_bw)
    View viewBw;
    @Bind(R.id.ll_like)
    LinearLayout llLike;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_share_count)
    Opensans_RegularText tvShareCount;
    @Bind(R.id.ll_share_count)
    LinearLayout llShareCount;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.rl_post_detail)
    RelativeLayout rlPostDetail;
    @Bind(R.id.iv_play_pause)
    ImageView ivPlayPause;
    @Bind(R.id.sbProgress)
    SeekBar sbProgress;
    @Bind(R.id.ll_audio)
    LinearLayout llAudio;
    @Bind(R.id.view_trans)
    View view_trans;
    @Bind(R.id.main_media_frame)
    FrameLayout main_media_frame;

    @Bind(R.id.iv_progress)
    ProgressBar iv_progress;

    /**
     * Built in setUi for video posts just before initExoPlayer prepares the player with it.
     */
    private MediaSource mVideoSource;
    private SimpleExoPlayer player;
    private String post_id;
    /**
     * Bundle keys shared by onSaveInstanceState and the restore step in onCreate.
     */
    private final String STATE_RESUME_WINDOW = "resumeWindow";
    private final String STATE_RESUME_POSITION = "resumePosition";
    private final String STATE_PLAYER_FULLSCREEN = "playerFullscreen";
    /**
     * Stays true while onPause dismisses the dialog, which is how onResume knows to reopen
     * fullscreen.
     */
    private boolean mExoPlayerFullscreen = false;
    /**
     * Captured in onPause. Its default 0 differs from C.INDEX_UNSET, so initExoPlayer seeks every
     * time, to window 0 at position 0 before any capture.
     */
    private int mResumeWindow;
    private long mResumePosition;
    private FrameLayout mFullScreenButton;
    private ImageView mFullScreenIcon;
    private Dialog mFullScreenDialog;
    /**
     * The item last passed to setUi; the read-more span falls back to its description.
     */
    private PostDetail.Datum dataBean1;
    private UserData userData;
    /**
     * Parsed detail reply; the refresh receiver sets it to null until the next reply arrives,
     * which is why several readers check it first.
     */
    private PostDetail postDetail;
    private RequestOptions requestOptionsPost;
    /**
     * Used only for audio posts. startPlaying releases the previous MediaPlayer before creating a
     * new one.
     */
    private MediaPlayer mPlayer;
    /**
     * Audio state only; the video player keeps its own play state.
     */
    private boolean isPlaying = false;
    private boolean isMuted = false;
    // True only when onPause, not the user, stopped the audio.
    private boolean isAudioPausedByScreen = false;
    /**
     * Audio position in milliseconds, kept so a newly created MediaPlayer resumes where the last
     * one stopped.
     */
    private int lastProgress;
    /**
     * Replaced by a fresh instance for every request this activity sends.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Created on the thread that builds the activity, so the seek poll runs there and can update
     * the seek bar.
     */
    private Handler mHandler = new Handler();
    private HashTagHelper mTextHashTagHelper;

    /**
     * Counts a comment made on another screen: when the broadcast's post_id matches the shown
     * post, the stored count rises by one and the label follows, e.g. 4 becomes 5. Ids are
     * compared as strings, ignoring case.
     */
    private BroadcastReceiver commentOnPostBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String post_id = intent.getStringExtra("post_id");
                // postDetail can be null during a silent reload, and an empty list has no first
                // item to update.
                if (postDetail != null && postDetail.getData().size() > 0) {
                    if (String.valueOf(postDetail.getData().get(0).getId()).equalsIgnoreCase(post_id)) {
                        postDetail.getData().get(0).setNum_of_comments(postDetail.getData().get(0).getNum_of_comments() + 1);
                        if (tvCommentCount != null) {
                            tvCommentCount.setText("" + postDetail.getData().get(0).getNum_of_comments());
                        }
                    }
                }
            }
        }
    };

    /**
     * Undoes a comment count after a deletion elsewhere, e.g. 5 becomes 4, but only for broadcasts
     * carrying post_pos and a matching post_id.
     */
    private BroadcastReceiver deleteCommentBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.hasExtra("post_pos")) {
                    int pos = intent.getIntExtra("post_pos", 0);
                    String post_id = intent.getStringExtra("post_id");
                    if (postDetail != null && postDetail.getData().size() > 0) {
                        if (String.valueOf(postDetail.getData().get(0).getId()).equalsIgnoreCase(post_id)) {
                            postDetail.getData().get(0).setNum_of_comments(postDetail.getData().get(0).getNum_of_comments() - 1);
                            if (tvCommentCount != null) {
                                tvCommentCount.setText(postDetail.getData().get(0).getNum_of_comments() + "");
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_screen);
        // Binding must follow setContentView; the required lookups fail if the layout is not yet
        // in place.
        ButterKnife.bind(this);
        post_id = getIntent().getStringExtra("post_id");
        // The signed-in user is stored as JSON in preferences; its id is compared with the post
        // owner's id to tell own posts from others.
        String userdata = Common.getPreferences(PostDetailActivity.this, "userData");
        Gson gson = new Gson();
        userData = gson.fromJson(userdata, UserData.class);
        // The detail reply arrives in onSuccess under tag 122 and drives setUi.
        serverRequsetForGetPostDetail(true);
        // Sizes the picture to screen width by width minus 100 pixels, e.g. 1080 wide gives 1080
        // by 980.
        imgPicshot.setLayoutParams(new RelativeLayout.LayoutParams(Common.getScreenWidth(this), Common.getScreenWidth(this) - 100));

        // The three receivers live from here until onDestroy unregisters them.
        registerReceiver(commentOnPostBroadCast, new IntentFilter("comment_on_post"));
        registerReceiver(deleteCommentBroadCast, new IntentFilter("delete_comment"));
        registerReceiver(newRefreshList, new IntentFilter("mate_list_refresh"));

        // Shared options for the post picture and the video thumbnail: the same placeholder on
        // load and on error, and no transformation.
        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.dontTransform();

        ivMute.setImageResource(R.mipmap.volume_on_indicator);

        // Restores the resume point and fullscreen flag written by onSaveInstanceState;
        // initExoPlayer and onResume read them.
        if (savedInstanceState != null) {
            mResumeWindow = savedInstanceState.getInt(STATE_RESUME_WINDOW);
            mResumePosition = savedInstanceState.getLong(STATE_RESUME_POSITION);
            mExoPlayerFullscreen = savedInstanceState.getBoolean(STATE_PLAYER_FULLSCREEN);
        }

        setupHashtag();
    }

    /**
     * Colours hashtags in the description and makes them clickable; a tap opens SearchActivity
     * with the tag passed as "key".
     */
    private void setupHashtag(){
        mTextHashTagHelper = HashTagHelper.Creator.create(getResources().getColor(R.color.colorPrimary), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                startActivity(new Intent(PostDetailActivity.this, SearchActivity.class).putExtra("key", hashTag));
            }
        });
        mTextHashTagHelper.handle(tvDescription);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the resume point and fullscreen flag that onPause captured, so a recreated
        // activity restores them in onCreate.
        outState.putInt(STATE_RESUME_WINDOW, mResumeWindow);
        outState.putLong(STATE_RESUME_POSITION, mResumePosition);
        outState.putBoolean(STATE_PLAYER_FULLSCREEN, mExoPlayerFullscreen);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters exactly the three receivers registered in onCreate.
        unregisterReceiver(commentOnPostBroadCast);
        unregisterReceiver(deleteCommentBroadCast);
        unregisterReceiver(newRefreshList);
        // Drops any pending seek poll so it cannot run after the audio player is released below.
        mHandler.removeCallbacks(runnable);
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Requests the post named by post_id with tag 122. The refresh receiver passes false so the
     * reload happens without a progress bar.
     */
    private void serverRequsetForGetPostDetail(boolean isWithProgress) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(122);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        baseRequestData.setApiType("get-post-detail");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        if (isWithProgress) {
            requestedServiceDataModel.execute();
        } else {
            requestedServiceDataModel.executeWithoutProgressbar();
        }
    }

    @Override
    public void onBackPressed() {
        // When the intent carries type "firebase", back opens HomeActivity and closes this screen
        // instead of returning to the previous activity.
        if (getIntent().hasExtra("type") && getIntent().getStringExtra("type").equalsIgnoreCase("firebase")) {
            startActivity(new Intent(PostDetailActivity.this, HomeActivity.class));
            finish();
        } else
            super.onBackPressed();
    }

    /**
     * Builds the map data for the post: one entry per powered-up location, each carrying the
     * post's fields with that location's coordinates, e.g. three powered-up places give three
     * entries. Without any, a single entry uses the post's own location. The list goes to
     * SignleEarthPostActivity inside a bundle.
     */
    private void sendPostToEarth(PostDetail.Datum postDetails) {
        EarthModel.Data earthData = new EarthModel().new Data();
        earthData.setData(new ArrayList<EarthModel.Datum>());
        if (postDetails.getPoweredUpArray().size() > 0) {
            for (int i = 0; i < postDetails.getPoweredUpArray().size(); i++) {
                EarthModel.Datum data = new EarthModel().new Datum();
                data.setId(postDetails.getId());
                data.setDescription(postDetails.getDescription());
                data.setIsShared(postDetails.getIs_shared());
                data.setMediaPath(postDetails.getMediaPath());
                data.setContentType(postDetails.getContentType());
                data.setPostThumb(postDetails.getPostThumb());
                data.setLatitude(postDetails.getPoweredUpArray().get(i).getLatitude());
                data.setLongitude(postDetails.getPoweredUpArray().get(i).getLongitude());
                data.setLocation(postDetails.getPoweredUpArray().get(i).getLocation());
                earthData.getData().add(data);
            }
        } else {
            EarthModel.Datum data = new EarthModel().new Datum();
            data.setId(postDetails.getId());
            data.setDescription(postDetails.getDescription());
            data.setIsShared(postDetails.getIs_shared());
            data.setMediaPath(postDetails.getMediaPath());
            data.setContentType(postDetails.getContentType());
            data.setPostThumb(postDetails.getPostThumb());
            data.setLatitude(postDetails.getLatitude());
            data.setLongitude(postDetails.getLongitude());
            data.setLocation(postDetails.getLocation());
            earthData.getData().add(data);
        }

        Intent intent = new Intent(PostDetailActivity.this, SignleEarthPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", earthData);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Reached through the binder's click listeners. Most branches read the first item of
     * postDetail, so they expect the detail reply to have been applied.
     */
    @OnClick({R.id.iv_backbtn, R.id.profile_image, R.id.img_picshot, R.id.iv_mute, R.id.tv_like_count, R.id.img_video_thumb, R.id.iv_play_pause, R.id.ll_comment, R.id.img_dropdown, R.id.iv_post_type, R.id.ll_comment_count, R.id.ll_like,R.id.main_media_frame})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_dropdown:
                // Only an unshared post owned by the signed-in user can be edited. Posts of other
                // users and own shared posts get the menu instead.
                if (postDetail.getData().get(0).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                    if (postDetail.getData().get(0).getIs_shared() == 0) {
                        // While the post is placing or moving a power-up, or poweredUp is "-1",
                        // editing is refused with a toast; "2" and every other value open the
                        // editor.
                        if (postDetail.getData().get(0).getPlacing_powered_up() > 0 || postDetail.getData().get(0).getMoving_powered_up() > 0) {
                            Common.showToast(PostDetailActivity.this, "You can't edit the post during power up.");
                        } else {
                            if (postDetail.getData().get(0).getPoweredUp().equalsIgnoreCase("-1") ){
                                Common.showToast(PostDetailActivity.this, "You can't edit the post during power up.");
                            }else if (postDetail.getData().get(0).getPoweredUp().equalsIgnoreCase("2")) {
                                sendEditPost(postDetail.getData().get(0));
                            }else {
                                sendEditPost(postDetail.getData().get(0));
                            }
                        }
                    } else {
                        // Own shared posts have no edit path, so they get the menu.
                        showDropDownDialog(view, userData);
                    }
                } else {
                    showDropDownDialog(view, userData);
                }
                break;
            case R.id.iv_post_type:
                // Opens the map screen with the locations sendPostToEarth builds.
                sendPostToEarth(postDetail.getData().get(0));
                break;
            case R.id.ll_comment_count:
                // The comments screen gets the post id, the current count, the owner id and
                // position 0.
                intent = new Intent(PostDetailActivity.this, CommentsListActivity.class);
                intent.putExtra("post_id", "" + post_id);
                intent.putExtra("total_comments", postDetail.getData().get(0).getNum_of_comments());
                intent.putExtra("post_user_id", "" + postDetail.getData().get(0).getUserData().getId());
                intent.putExtra("pos", 0);
                startActivity(intent);
                break;
            case R.id.iv_backbtn:
                onBackPressed();
                break;
            case R.id.profile_image:
                // Tapping your own avatar does nothing; any other owner opens their profile.
                if (!userData.getData().getId().toString().equalsIgnoreCase(postDetail.getData().get(0).getUserId().toString())) {
                    intent = new Intent(PostDetailActivity.this, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", postDetail.getData().get(0).getUserId());
                    startActivity(intent);

                }
                break;
            case R.id.tv_like_count:
                // The likers list opens only when there is at least one like.
                if (postDetail.getData().get(0).getTotalLikes() > 0) {
                    intent = new Intent(PostDetailActivity.this, RiseListActivity.class);
                    intent.putExtra("post_id", "" + post_id);
                    intent.putExtra("type", "post");
                    startActivity(intent);
                }
                break;
            case R.id.ll_comment:
                intent = new Intent(PostDetailActivity.this, CommentsListActivity.class);
                intent.putExtra("post_id", "" + post_id);
                intent.putExtra("total_comments", postDetail.getData().get(0).getNum_of_comments());
                intent.putExtra("post_user_id", "" + postDetail.getData().get(0).getUserData().getId());
                intent.putExtra("pos", 0);
                startActivity(intent);
                break;
            case R.id.img_picshot:
                if (postDetail.getData().get(0).getContentType().equalsIgnoreCase("Image")) {
                }
                break;
            case R.id.iv_mute:
                // Both mute paths use player, which exists only after setUi handled a video post;
                // the mute button is shown only in that case.
                if (isMuted) {
                    unmuteVideo();
                } else {
                    muteVideo();
                }
                break;
            case R.id.iv_play_pause:
                // Starts audio only when it is not playing and the post is Audio; any other tap
                // pauses, e.g. a second tap while playing stops it.
                if (!isPlaying && postDetail.getData().get(0).getContentType().equalsIgnoreCase("Audio")) {
                    isPlaying = true;
                    startPlaying();
                } else {
                    isPlaying = false;
                    stopPlaying();
                }
                break;
            case R.id.main_media_frame:
                // Tapping the video or its thumbnail acts as a mute toggle.
                ivMute.performClick();
                break;
            case R.id.img_video_thumb:
                ivMute.performClick();
                break;
            // The like state is flipped locally right after the request is sent. The request is
            // chosen from the state before the flip: "1" likes, "0" unlikes. The UI does not wait
            // for the server; onFailure rolls it back if the request fails.
            case R.id.ll_like:
                if (postDetail != null && postDetail.getData() != null && postDetail.getData().size() > 0) {
                    if (!postDetail.getData().get(0).getIsLiked()) {
                        serverRequestForLikeUnlike("1", "" + postDetail.getData().get(0).getId());
                    } else {
                        serverRequestForLikeUnlike("0", "" + postDetail.getData().get(0).getId());
                    }
                    // Example: not liked with 7 likes sends "1", switches to the hand icon and
                    // shows 8; liked with 8 sends "0" and shows 7.
                    if (!postDetail.getData().get(0).getIsLiked()) {
                        postDetail.getData().get(0).setIsLiked(true);
                        ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
                        postDetail.getData().get(0).setTotalLikes(postDetail.getData().get(0).getTotalLikes() + 1);
                    } else {
                        ivLikeUnlike.setImageResource(R.mipmap.like);
                        postDetail.getData().get(0).setIsLiked(false);
                        postDetail.getData().get(0).setTotalLikes(postDetail.getData().get(0).getTotalLikes() - 1);
                    }
                    tvLikeCount.setText("" + postDetail.getData().get(0).getTotalLikes());
                }

                break;
        }
    }

    private void unmuteVideo() {
        // isMuted is also read by setUi, so a player built on reload keeps the chosen volume.
        isMuted = false;
        player.setVolume(1);
        ivMute.setImageResource(R.mipmap.volume_on_indicator);
    }

    private void muteVideo() {
        isMuted = true;
        player.setVolume(0);
        ivMute.setImageResource(R.mipmap.volume_off_indicator);
    }

    /**
     * Measured height of the menu layout from a previous showing; it is 0 until a layout pass
     * after inflation has run.
     */
    private int viewHeight;

    /**
     * Shows the post menu next to the anchor and dims the screen with view_trans until the menu
     * closes. Which items show, and how the mate item reads, depend on who owns the post and on
     * its mate state.
     */
    private void showDropDownDialog(View anchorView, final UserData userData) {
        view_trans.setVisibility(View.VISIBLE);
        int[] location = new int[2];
        final View view = LayoutInflater.from(PostDetailActivity.this).inflate(R.layout.customdialog_contact, null);
        final EasyDialog easyDialog = new EasyDialog(PostDetailActivity.this)
                .setLayout(view)
                .setBackgroundColor(getResources().getColor(R.color.white_color))
                .setLocationByAttachedView(anchorView)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24);

        // Records the menu's height once after its first layout and then removes itself, so the
        // value serves later showings.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = view.getHeight();
            }
        });
        imgDropdown.getLocationOnScreen(location);
        // Opens above the icon only when the icon's top is at least the menu height from the top
        // of the screen, e.g. height 400 and top 900 open above; with no height measured yet it
        // opens below.
        if (viewHeight > 0 && location[1] >= viewHeight) {
            easyDialog.setGravity(EasyDialog.GRAVITY_TOP).show();
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM).show();
        }

        TextView tv_add_unmate = (TextView) view.findViewById(R.id.tv_add_unmate);
        // On your own post only copy link stays visible; spam, mate and hide are hidden and hide
        // is also made unclickable.
        if (postDetail.getData().get(0).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            view.findViewById(R.id.tv_spam).setVisibility(View.GONE);
            view.findViewById(R.id.tv_add_unmate).setVisibility(View.GONE);
            view.findViewById(R.id.tv_hide).setVisibility(View.GONE);
            view.findViewById(R.id.tv_hide).setClickable(false);
        } else {
            view.findViewById(R.id.tv_hide).setClickable(true);
            view.findViewById(R.id.tv_spam).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_hide).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_add_unmate).setVisibility(View.VISIBLE);
        }


        // isMate maps to the label: 0 offers a request, 1 offers unmate, -1 is a pending request
        // and -2 is a rejected one shown in grey.
        if (postDetail.getData().get(0).getIsMate() == 0) {
            tv_add_unmate.setText("ADD MATE");
            tv_add_unmate.setTextColor(getResources().getColor(R.color.light_blue));
        } else if (postDetail.getData().get(0).getIsMate() == 1) {
            tv_add_unmate.setText("Unmate");
            tv_add_unmate.setTextColor(getResources().getColor(R.color.light_blue));
        } else if (postDetail.getData().get(0).getIsMate() == -1) {
            // A pending request whose sender is the post owner came from them, so it can be
            // confirmed; otherwise it is our own request waiting.
            if (postDetail.getData().get(0).getSender_id().toString().equalsIgnoreCase(String.valueOf(postDetail.getData().get(0).getUserData().getId()
            ))) {
                tv_add_unmate.setText("Confirm");
            } else {
                tv_add_unmate.setText("Requested");
            }
            tv_add_unmate.setTextColor(getResources().getColor(R.color.light_blue));
        } else if (postDetail.getData().get(0).getIsMate() == -2) {
            tv_add_unmate.setText("ADD MATE");
            tv_add_unmate.setTextColor(getResources().getColor(R.color.add_mate_grey_color));

        }

        // Closes the menu first, then acts on the same isMate cases used for the label.
        view.findViewById(R.id.tv_add_unmate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_trans.setVisibility(View.GONE);
                easyDialog.dismiss();
                if (postDetail.getData().get(0).getIsMate() == 0) {
                    // A new request is sent with an empty status; tag 109's success reloads the
                    // detail so the label refreshes.
                    serverRequestForAddMate("", postDetail.getData().get(0).getUserData().getId());
                } else if (postDetail.getData().get(0).getIsMate() == 1) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(PostDetailActivity.this);
                    builder.setTitle("RiseNet");
                    builder.setMessage("Are you sure you want to unmate this user?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.setCancelable(true);
                            // Unmate goes through the accept-ignore endpoint with status "removed"
                            // after confirmation.
                            serverRequestForUnMateUser("removed", postDetail.getData().get(0).getUserData().getId());
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                } else if (postDetail.getData().get(0).getIsMate() == -1) {
                    if (postDetail.getData().get(0).getSender_id().toString().equalsIgnoreCase(String.valueOf(postDetail.getData().get(0).getUserData().getId()))) {
                        // Accepting needs no confirmation and uses status "confirm".
                        serverRequestForUnMateUser("confirm", postDetail.getData().get(0).getUserData().getId());
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(PostDetailActivity.this);
                        builder.setTitle("RiseNet");
                        builder.setMessage("Are you sure you want to cancel your request?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.setCancelable(true);
                                // Cancelling our own pending request reuses the send-request
                                // endpoint with status "Cancel".
                                serverRequestForAddMate("Cancel", postDetail.getData().get(0).getUserData().getId());
                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                } else if (postDetail.getData().get(0).getIsMate() == -2) {
                    // A rejected request cannot be resent; the dialog only explains this.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(PostDetailActivity.this);
                    builder.setTitle("RiseNet");
                    builder.setMessage("You can not send mate request because the user has already rejected your request");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });

        // Hiding asks for confirmation and sends status "1"; the tag 126 success handler
        // broadcasts a refresh and leaves the screen.
        view.findViewById(R.id.tv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(PostDetailActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to hide this post?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_trans.setVisibility(View.GONE);
                        builder.setCancelable(true);
                        easyDialog.dismiss();
                        serverRequestForHidePost("1");
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // Reporting asks for confirmation; the request carries the post id with the message
        // "Spam", and its success only shows a toast.
        view.findViewById(R.id.tv_spam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(PostDetailActivity.this);
                builder.setTitle(getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to report on this post?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_trans.setVisibility(View.GONE);
                        builder.setCancelable(true);
                        easyDialog.dismiss();
                        serverRequestForReportPost("1");
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        });

        // Copies the post_link string followed by the post id to the clipboard and closes the
        // menu.
        view.findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_trans.setVisibility(View.GONE);
                easyDialog.dismiss();
                Common.showToast(PostDetailActivity.this, getString(R.string.link_copied));
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(getString(R.string.post_link) + postDetail.getData().get(0).getId());
            }
        });

        // Covers closes that skip the item handlers, such as a touch outside, so the dim overlay
        // is always removed.
        easyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                view_trans.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Tag 126; sends the post id and the given status to hide-post.
     */
    private void serverRequestForHidePost(String reason) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(126);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + postDetail.getData().get(0).getId());
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", "" + reason);
        baseRequestData.setApiType("hide-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 112. The status and user id go into both the request data and the query; success reloads
     * the detail so isMate refreshes.
     */
    private void serverRequestForUnMateUser(String status, Integer id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setStatus(status);
        baseRequestData.setId("" + id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", "" + status);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", "" + id);
        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 109. Sends, or with status "Cancel" withdraws, a mate request; success also reloads the
     * detail.
     */
    private void serverRequestForAddMate(String status, Integer id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(109);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", "" + id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", "" + status);
        baseRequestData.setApiType("send-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Pauses without releasing, and leaves lastProgress in place, so the next startPlaying builds
     * a new player that resumes from there. A pause in a state MediaPlayer rejects throws, so that
     * case is only logged.
     */
    private void stopPlaying() {
        try {
            if (mPlayer != null) {
                mPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivPlayPause.setImageResource(R.mipmap.play);
    }

    /**
     * Polls the audio position every 100 ms to move the seek bar. Only one poll is pending at a
     * time, and onDestroy removes it.
     */
    private void seekUpdation() {
        // With no player the bar is left alone, but the poll is still scheduled again.
        if (mPlayer != null) {
            int mCurrentPosition = mPlayer.getCurrentPosition();
            sbProgress.setProgress(mCurrentPosition);
            lastProgress = mCurrentPosition;
        }
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, 100);
    }

    /**
     * Returns audio to a stopped state after an error: the player is dropped and the play icon
     * shown, so the next tap starts afresh.
     */
    private void releaseFailedAudio() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        isPlaying = false;
        ivPlayPause.setImageResource(R.mipmap.play);
    }

    /**
     * Streams the audio from the media host. The source is prepared in the background; seek,
     * duration and playback are set up once it is ready, and a failure releases the player.
     */
    private void startPlaying() {
        // The old poll is removed before the old player is released so no poll reads a released
        // player.
        mHandler.removeCallbacks(runnable);
        if (mPlayer != null) {
            mPlayer.release();
        }
        isAudioPausedByScreen = false;
        mPlayer = new MediaPlayer();
        Log.d("instartPlaying", Constant.imageBaseUrl + postDetail.getData().get(0).getMediaPath());
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        mPlayer.setOnErrorListener((mediaPlayer, what, extra) -> {
            Log.e("LOG_TAG", "playback failed");
            releaseFailedAudio();
            return true;
        });
        mPlayer.setOnPreparedListener(mediaPlayer -> {
            // Resumes from lastProgress, e.g. 12000 ms after a pause at 12 seconds; the bar's
            // maximum becomes the duration in milliseconds.
            sbProgress.setProgress(lastProgress);
            mediaPlayer.seekTo(lastProgress);
            sbProgress.setMax(mediaPlayer.getDuration());
            seekUpdation();
            // If the screen left the foreground during preparation, playback is held and marked
            // for onResume to start.
            if (is_show) {
                mediaPlayer.start();
            } else {
                isPlaying = false;
                isAudioPausedByScreen = true;
                ivPlayPause.setImageResource(R.mipmap.play);
            }
        });
        try {
            // The stream URL is the media base URL followed by the post's media path.
            mPlayer.setDataSource(Constant.imageBaseUrl + postDetail.getData().get(0).getMediaPath());
            mPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("LOG_TAG", "prepare() failed");
            releaseFailedAudio();
            return;
        }

        // The pause icon and isPlaying are set while preparation is still running, before sound
        // starts.
        ivPlayPause.setImageResource(R.mipmap.pouse);
        isPlaying = true;

        mPlayer.setOnCompletionListener(mediaPlayer -> {
            ivPlayPause.setImageResource(R.mipmap.play);
            isPlaying = false;
            // On completion the position resets to 0, so the next play starts from the beginning.
            lastProgress = 0;
            mPlayer.seekTo(lastProgress);
        });

        sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek; updates from the poll set progress without fromUser
                // and are ignored here.
                if (mPlayer != null && fromUser) {
                    mPlayer.seekTo(progress);
                    lastProgress = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * One fixed instance, so removeCallbacks in seekUpdation, startPlaying and onDestroy can find
     * and drop the pending poll.
     */
    Runnable runnable = () -> PostDetailActivity.this.seekUpdation();

    /**
     * Tag 128; sends the post id with the fixed message "Spam".
     */
    private void serverRequestForReportPost(String reason) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(128);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + postDetail.getData().get(0).getId());
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("message", "Spam");
        baseRequestData.setApiType("report-spam");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Copies the editable fields into the model that NewPostActivity takes, passes type "edit" in
     * a bundle and closes this screen.
     */
    private void sendEditPost(PostDetail.Datum dataBean) {
        MyPost.DataBeanX.DataBean dataBean1 = new MyPost.DataBeanX.DataBean();
        dataBean1.setId(dataBean.getId());
        dataBean1.setDescription(dataBean.getDescription());
        dataBean1.setContent_type(dataBean.getContentType());
        dataBean1.setFeed_type(dataBean.getFeedType());
        dataBean1.setMedia_path(dataBean.getMediaPath());
        dataBean1.setPost_thumb(dataBean.getPostThumb());
        dataBean1.setIs_shared(dataBean.getIs_shared());
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dataBean1);
        bundle.putString("type", "edit");
        Intent intent = new Intent(PostDetailActivity.this, NewPostActivity.class);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Tag 118, sent without a progress bar so the optimistic like toggle is not interrupted.
     */
    private void serverRequestForLikeUnlike(String status, String post_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(118);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", "" + status);
        baseRequestData.setApiType("like-unlike");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    @Override
    public void onSuccess(String result, String Message, BaseRequestData baseRequestData) throws JSONException {
        // Each case matches the tag set by the request method that started the call.
        switch (baseRequestData.getTag()) {
            case 118:
                // This activity receives the refresh broadcast too, but while it is shown the
                // receiver skips the reload.
                sendBroadcast(new Intent("mate_list_refresh"));
                break;
            case 109:
                Common.showToast(this, Message);
                // Reloading the detail is how the mate label and menu pick up the new state.
                serverRequsetForGetPostDetail(true);
                break;
            case 112:
                Common.showToast(this, Message);
                serverRequsetForGetPostDetail(true);
                break;
            case 122:
                // Replaces the whole detail and redraws the screen from its first item.
                postDetail = new Gson().fromJson(result, PostDetail.class);
                setUi(postDetail.getData().get(0));
                break;
            case 121:
                Common.showToast(this, Message);
                // Adds one to the stored comment count, e.g. 3 becomes 4, and updates the label.
                postDetail.getData().get(0).setNum_of_comments(postDetail.getData().get(0).getNum_of_comments() + 1);
                tvCommentCount.setText("" + postDetail.getData().get(0).getNum_of_comments());
                break;
            case 128:
                Common.showToast(this, Message);
                break;
            case 142:
                Common.showToast(this, Message);
                // A successful share adds one to the count, e.g. 9 becomes 10.
                postDetail.getData().get(0).setTotal_share(postDetail.getData().get(0).getTotal_share() + 1);
                tvShareCount.setText("" + postDetail.getData().get(0).getTotal_share());
                break;
            case 126:
                // After hiding, other screens are told to refresh and this one goes back, using
                // the same path as the back button.
                sendBroadcast(new Intent("mate_list_refresh"));
                Common.showToast(this, Message);
                onBackPressed();
                break;
        }
    }

    /**
     * Last measured line count of the description; written by the measuring callbacks below.
     */
    private int lineCnt;

    /**
     * Adds a "...More" link when text spans more than 3 lines. The full text is kept in the view's
     * tag so the link can restore it.
     */
    private void setReadMoreInTextView(final TextView tv, String text) {
        tv.setTag("" + text);
        if (text != null && !text.equalsIgnoreCase("")) {
            lineCnt = 0;
            try {
                // Records the line count once the view has had a chance to lay out.
                tv.post(new Runnable() {
                    @Override
                    public void run() {
                        lineCnt = tv.getLineCount();
                        Log.i("run: ", "Line Count " + lineCnt);
                    }
                });
                // Without a layout the line count is not known yet, so the check waits for the
                // next pre-draw and then removes its listener.
                if (tv.getLayout() == null) {
                    ViewTreeObserver observer = tv.getViewTreeObserver();
                    observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            lineCnt = tv.getLineCount();
                            Log.i("run: ", "Line Count " + lineCnt);
                            if (lineCnt > 3) {
                                makeTextViewResizable(tv, 3, "...More", true);
                            }
                            ViewTreeObserver obs = tv.getViewTreeObserver();
                            obs.removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                } else {
                    lineCnt = tv.getLineCount();
                    Log.i("run: ", "Line Count " + lineCnt);
                    if (lineCnt > 3) {
                        makeTextViewResizable(tv, 3, "...More", true);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * After the next layout, shortens the text to maxLine lines and appends expandText as a
     * clickable link. With maxLine 0 only the first line is kept. If the text has fewer lines than
     * maxLine, all of it is kept and the link is appended after it.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so setting the shortened text does not trigger
                // it again.
                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int lineEndIndex, end;
                String text;
                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else {
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    Log.i("onGlobalLayout: ", tv.getLayout().getLineCount() + " 1");
                    Log.i("onGlobalLayout: ", tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1) + " 2");
                    Log.i("onGlobalLayout: ", lineEndIndex + " 3");
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }
                end = lineEndIndex;
                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
                // The text is passed through fromHtml before the link span is added, and the
                // result is set as spannable so the span stays clickable.
                tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, end, expandText,
                        viewMore), TextView.BufferType.SPANNABLE);
            }
        });

    }

    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);
        if (str.contains(spanableText)) {
            // The span covers expandText minus its first three characters, e.g. "...More" found at
            // 145 makes 148 to 152 clickable. A click restores the full text from the tag once and
            // marks the tag "-1"; later clicks use the stored item's description.
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (tv.getTag() != null && !tv.getTag().toString().equalsIgnoreCase("-1")) {
                        tv.setText(tv.getTag().toString().toString());
                        tv.setTag("-1");
                    } else {
                        tv.setText(dataBean1.getDescription());
                    }
                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.invalidate();
                }
            }, str.indexOf(spanableText) + 3, str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;
    }

    /**
     * Fills the screen from one post. It sets header, counts and icons, then picks the media
     * branch by content type: picture, ExoPlayer video, MediaPlayer audio, or nothing for other
     * types.
     */
    private void setUi(PostDetail.Datum dataBean) {
        dataBean1 = dataBean;
        // A null bound view means the views have been unbound, so nothing is drawn.
        if (tvUsername != null) {
            rlPostDetail.setVisibility(View.VISIBLE);
            tvUsername.setText(dataBean.getUserData().getFirstName() + " " + dataBean.getUserData().getSurName());

            tvDescription.setText("" + dataBean.getDescription());
            if (dataBean.getDescription() != null && !dataBean.getDescription().equalsIgnoreCase("")) {
                tvDescription.setVisibility(View.VISIBLE);
            } else {
                tvDescription.setVisibility(View.GONE);
            }

            ivPostType.setImageResource(R.mipmap.earth_icon);


            // Own unshared posts show the edit icon, everything else the menu arrow; onClick
            // follows the same split.
            if (dataBean.getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                if (dataBean.getIs_shared() == 0) {
                    imgDropdown.setVisibility(View.VISIBLE);
                    imgDropdown.setImageResource(R.mipmap.edit_icn);
                } else {
                    imgDropdown.setImageResource(R.mipmap.down_arrow);
                    imgDropdown.setVisibility(View.VISIBLE);
                }
            } else {
                imgDropdown.setImageResource(R.mipmap.down_arrow);
                imgDropdown.setVisibility(View.VISIBLE);
            }

            tvLikeCount.setText(dataBean.getTotalLikes() + "");
            tvCommentCount.setText(dataBean.getNum_of_comments() + "");

            // Feed types containing "Restrict" hide the share control.
            if (dataBean.getFeedType().contains("Restrict")) {
                llShareCount.setVisibility(View.GONE);
            } else {
                llShareCount.setVisibility(View.VISIBLE);
            }

            // Image posts hide every player view and load the picture with the shared options.
            if (dataBean.getContentType().equalsIgnoreCase("Image")) {
                mExoPlayerView.setVisibility(View.GONE);
                imgPicshot.setVisibility(View.VISIBLE);
                imgAudio.setVisibility(View.GONE);
                ivMute.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.GONE);
                img_video_thumb.setVisibility(View.GONE);
                iv_progress.setVisibility(View.GONE);
                Glide.with(this).load(Constant.imageBaseUrl + dataBean.getMediaPath()).apply(requestOptionsPost).into(imgPicshot);
            } else if (dataBean.getContentType().equalsIgnoreCase("Video")) {

                RequestOptions options1 = new RequestOptions();
                options1.placeholder(R.mipmap.back_image_ph);
                options1.error(R.mipmap.back_image_ph);
                options1.dontTransform();
                // The thumbnail covers the player until onPlayerStateChanged hides it; it is
                // loaded at 300 by 300.
                Glide.with(PostDetailActivity.this).load(Constant.imageBaseUrl + postDetail.getData().get(0).getPostThumb()).apply(requestOptionsPost).override(300, 300).into(img_video_thumb);

                mExoPlayerView.setVisibility(View.VISIBLE);
                imgPicshot.setVisibility(View.GONE);
                imgAudio.setVisibility(View.GONE);
                ivMute.setVisibility(View.VISIBLE);
                llAudio.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.VISIBLE);
                img_video_thumb.setVisibility(View.VISIBLE);
                iv_progress.setVisibility(View.GONE);
                /**
                 * Initialize Views
                 */
                initFullscreenDialog();
                // The fullscreen dialog and button are set up again for each video post before the
                // player is built.
                initFullscreenButton();
                final String url = Constant.imageBaseUrl + dataBean.getMediaPath();

                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                String userAgent = Util.getUserAgent(this, getApplicationContext().getApplicationInfo().packageName);
                // The final true allows redirects between http and https while streaming.
                DefaultHttpDataSourceFactory httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS, DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
                DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(this, null, httpDataSourceFactory);

                Uri.parse(url);
                // The media source is kept in mVideoSource for initExoPlayer to prepare.
                mVideoSource = new ExtractorMediaSource(Uri.parse(Constant.imageBaseUrl + dataBean.getMediaPath()), defaultDataSourceFactory, extractorsFactory, null, null);

                // The player is created and prepared here, not in onCreate, because the media URL
                // is known only after the detail has loaded. A reload for a video post releases
                // the old player and creates another.
                initExoPlayer();
                player.addListener(this);
                // Reapplies the chosen mute state to the new player and its icon.
                if (isMuted) {
                    player.setVolume(0);
                    ivMute.setImageResource(R.mipmap.volume_off_indicator);
                } else {
                    player.setVolume(1);
                    ivMute.setImageResource(R.mipmap.volume_on_indicator);
                }
            } else if (dataBean.getContentType().equalsIgnoreCase("Audio")) {
                mExoPlayerView.setVisibility(View.GONE);
                imgPicshot.setVisibility(View.GONE);
                imgAudio.setVisibility(View.GONE);
                llAudio.setVisibility(View.VISIBLE);
                main_media_frame.setVisibility(View.GONE);
                img_video_thumb.setVisibility(View.GONE);
                iv_progress.setVisibility(View.GONE);
                // Audio posts start streaming as soon as the detail is shown.
                startPlaying();
            } else {
                // Any other content type hides all media views.
                imgPicshot.setVisibility(View.GONE);
                imgAudio.setVisibility(View.GONE);
                mExoPlayerView.setVisibility(View.GONE);
                llAudio.setVisibility(View.GONE);
                main_media_frame.setVisibility(View.GONE);
                img_video_thumb.setVisibility(View.GONE);
                iv_progress.setVisibility(View.GONE);
                imgPicshot.setImageResource(R.mipmap.img_bnr_audio);
            }

            // Reads the signed-in user again into a local copy, which the header spans below
            // compare against.
            String userdata = Common.getPreferences(PostDetailActivity.this, "userData");
            Gson gson = new Gson();
            UserData userData = gson.fromJson(userdata, UserData.class);


            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.mipmap.userplaceicon)
                    .error(R.mipmap.userplaceicon)
                    .dontTransform();
            Glide.with(this)
                    .load(Constant.imageBaseUrl + dataBean.getUserData().getProfilePicture())
                    .apply(requestOptions)
                    .into(profileImage);

            // The like icon follows the post's liked flag: hand when liked, outline otherwise.
            if (!dataBean.getIsLiked()) {
                ivLikeUnlike.setImageResource(R.mipmap.like);
            } else {
                ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
            }
            try {
                // A failure formatting the creation time is logged and the date is left unset.
                tvDateTime.setText(Common.getTime(postDetail.getData().get(0).getCreatedAt(), this));
            } catch (Exception e) {
                e.printStackTrace();
            }

            tvShareCount.setText(dataBean.getTotal_share() + "");

            // Shares go through serverRequestForSharePost; its tag 142 reply raises the count.
            llShareCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    serverRequestForSharePost();
                }
            });

            // A powered-up post shows the popular label, and the name loses its 20-pixel top
            // margin to make room.
            if (dataBean.getPlacing_powered_up() > 0 || dataBean.getMoving_powered_up() > 0) {
                tvPopular.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 0, 0, 0);
                tvUsername.setLayoutParams(linearParams);
            } else {
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearParams.setMargins(0, 20, 0, 0);
                tvUsername.setLayoutParams(linearParams);
                tvPopular.setVisibility(View.GONE);
            }

            // Shared posts get a header naming the sharer and the owner. The wording depends on
            // whether the owner reshared their own post, the signed-in user shared it, or someone
            // else did. Example: code "abc" on an own reshare by a woman gives "ABC shared her
            // post ".
            if (dataBean.getIs_shared() == 1) {
                String s;
                if (dataBean.getReal_owner().toString().equalsIgnoreCase(dataBean.getUserData().getId().toString())) {
                    if (dataBean.getUserData().getGender().equalsIgnoreCase("Female")) {
                        s = dataBean.getMatecode().toUpperCase() + " shared her post ";
                    } else {
                        s = dataBean.getMatecode().toUpperCase() + " shared his post ";
                    }
                } else if (String.valueOf(dataBean.getUserData().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {
                    s = "You have shared a post of " + dataBean.getOwner_data().getActivatedMatecode().toUpperCase();
                } else {
                    s = dataBean.getMatecode().toUpperCase() + " shared a post of " + dataBean.getOwner_data().getActivatedMatecode().toUpperCase();
                }

                SpannableString ss = new SpannableString(s);

                // The sharer span is added only when the header begins with the upper-cased
                // matecode, which holds for every header except your own share.
                if (s.startsWith(dataBean.getMatecode().toUpperCase())) {
                    final int index = s.indexOf(dataBean.getMatecode().toUpperCase());
                    Log.e("index", "" + index);
                    if (index > -1) {
                        ClickableSpan clickableSpan1 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                if (!dataBean.getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                                    Intent intent = new Intent(PostDetailActivity.this, OtherUserProfileActivity.class);
                                    intent.putExtra("user_id", dataBean.getUserData().getId());
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(getResources().getColor(R.color.colorPrimaryDark));
                            }
                        };
                        ss.setSpan(clickableSpan1, index, (index + dataBean.getMatecode().toUpperCase().length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                // The owner link is added only when the sharer is not the owner; index2 must be
                // past the start, which holds for every header built above.
                if (!dataBean.getReal_owner().toString().equalsIgnoreCase(dataBean.getUserData().getId().toString())) {
                    final int index2 = s.indexOf(dataBean.getOwner_data().getActivatedMatecode().toUpperCase());
                    Log.e("index2", "" + index2);
                    if (index2 > 0) {
                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                // The owner link opens your own profile tab through HomeActivity
                                // when you are the owner, otherwise the owner's profile.
                                if (dataBean.getOwner_data().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                                    Intent intent = new Intent(PostDetailActivity.this, HomeActivity.class);
                                    intent.putExtra("type", "profile");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(PostDetailActivity.this, OtherUserProfileActivity.class);
                                    intent.putExtra("user_id", dataBean.getOwner_data().getId());
                                    startActivity(intent);
                                }

                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(getResources().getColor(R.color.light_greay));
                            }
                        };
                        ss.setSpan(clickableSpan2, index2, (index2 + dataBean.getOwner_data().getActivatedMatecode().toUpperCase().length()),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                // The sharer's code is bolded only when the header begins with it; the owner's
                // code is bolded wherever indexOf finds it, whenever owner data is present.
                StyleSpan styleSpan1 = new StyleSpan(Typeface.BOLD);
                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                if (s.startsWith(dataBean.getMatecode().toUpperCase())) {
                    ss.setSpan(styleSpan1, 0, dataBean.getMatecode().toUpperCase().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (dataBean.getOwner_data() != null) {
                    int index2 = s.indexOf(dataBean.getOwner_data().getActivatedMatecode().toUpperCase());
                    ss.setSpan(styleSpan2, index2, (index2 + dataBean.getOwner_data().getActivatedMatecode().toUpperCase().length()),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvUsername.setText(ss);
                // LinkMovementMethod is needed for the clickable spans to receive taps.
                tvUsername.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // Unshared posts show just the owner's code, upper-cased and in light blue.
                tvUsername.setTextColor(getResources().getColor(R.color.light_blue));
                tvUsername.setText(dataBean.getMatecode().toUpperCase());
            }
        }
    }

    // Fullscreen
    private void initFullscreenDialog() {

        // A full-screen dialog for the video whose back press returns the player to the page
        // before the dialog closes.
        mFullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                if (mExoPlayerFullscreen)
                    closeFullscreenDialog();
                super.onBackPressed();
            }
        };
    }

    private void openFullscreenDialog() {
        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fullscreen_skrink));
        mExoPlayerFullscreen = true;
        mFullScreenDialog.show();
    }

    private void closeFullscreenDialog() {
        ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
        ((FrameLayout) findViewById(R.id.main_media_frame)).addView(mExoPlayerView);
        mExoPlayerFullscreen = false;
        mFullScreenDialog.dismiss();
        mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fullscreen_expand));
    }

    /**
     * Reloads the detail quietly only while the screen is in the background; a shown screen,
     * including one that sent the broadcast itself, ignores it.
     */
    private BroadcastReceiver newRefreshList = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!is_show) {
                postDetail = null;
                serverRequsetForGetPostDetail(false);
            }
        }
    };

    /**
     * True between onResume and onPause; gates autoplay of both players and the refresh receiver.
     */
    private boolean is_show = false;

    private void initFullscreenButton() {

        // The fullscreen button lives inside the player's control view, so it is looked up there.
        PlaybackControlView controlView = mExoPlayerView.findViewById(R.id.exo_controller);
        mFullScreenIcon = controlView.findViewById(R.id.exo_fullscreen_icon);
        mFullScreenButton = controlView.findViewById(R.id.exo_fullscreen_button);
        mFullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mExoPlayerFullscreen)
                    openFullscreenDialog();
                else
                    closeFullscreenDialog();
            }
        });
    }

    /**
     * Replaces any earlier player with a new one. It shows it in the view, seeks to the saved
     * window and position, and prepares mVideoSource. Playback starts on readiness only if the
     * screen is shown.
     */
    private void initExoPlayer() {
        if (player != null) {
            player.release();
        }
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(PostDetailActivity.this), trackSelector, loadControl);

        mExoPlayerView.setPlayer(player);

        boolean haveResumePosition = mResumeWindow != C.INDEX_UNSET;
        if (haveResumePosition)
            mExoPlayerView.getPlayer().seekTo(mResumeWindow, mResumePosition);
        player.prepare(mVideoSource);

        // While the screen is hidden the player prepares but does not play; onResume starts it.
        mExoPlayerView.getPlayer().setPlayWhenReady(is_show);

        // The second call replaces the first, so fixed width is the mode in effect.
        mExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
        mExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
    }

    /**
     * Tag 142; sends the post_id from the intent to post-share.
     */
    private void serverRequestForSharePost() {
        requestedServiceDataModel = new RequestedServiceDataModel(this, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(142);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        baseRequestData.setApiType("post-share");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the screen as shown before the checks below, so a prepare finishing later starts
        // playing.
        is_show = true;
        if (player != null) {
            // Coming back from onPause, which set it false, this resumes playback.
            player.setPlayWhenReady(true);
        }

        // Resumes audio only when onPause stopped it, not when the user had paused it.
        if (mPlayer != null && isAudioPausedByScreen) {
            isAudioPausedByScreen = false;
            mPlayer.start();
            isPlaying = true;
            ivPlayPause.setImageResource(R.mipmap.pouse);
        }
        // onPause dismissed the dialog but left the flag set, so fullscreen is rebuilt here.
        if (mExoPlayerFullscreen) {
            ((ViewGroup) mExoPlayerView.getParent()).removeView(mExoPlayerView);
            mFullScreenDialog.addContentView(mExoPlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mFullScreenIcon.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fullscreen_skrink));
            mFullScreenDialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared first, so an audio prepare that completes while hidden stays paused.
        is_show = false;
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                isPlaying = false;
                isAudioPausedByScreen = true;
                ivPlayPause.setImageResource(R.mipmap.play);
            }
        }
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        // The resume point is captured on every pause; onSaveInstanceState stores it and the next
        // initExoPlayer seeks to it. Negative positions are clamped to 0.
        if (mExoPlayerView != null && mExoPlayerView.getPlayer() != null) {
            mResumeWindow = mExoPlayerView.getPlayer().getCurrentWindowIndex();
            mResumePosition = Math.max(0, mExoPlayerView.getPlayer().getContentPosition());
        }

        // The dialog is closed while hidden; mExoPlayerFullscreen keeps its value for onResume.
        if (mFullScreenDialog != null)
            mFullScreenDialog.dismiss();
    }

    /**
     * Decides thumbnail visibility from the previous playWhenReady, then stores the new one.
     * Example: previous false while buffering or idle shows the thumbnail; once a previous call
     * was ready to play, it stays hidden. The progress spinner is hidden in every case.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if (this.playWhenReady) {
            iv_progress.setVisibility(View.GONE);
            img_video_thumb.setVisibility(View.GONE);
        } else if ((playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_IDLE) && img_video_thumb != null) {
            img_video_thumb.setVisibility(View.VISIBLE);
            iv_progress.setVisibility(View.GONE);
        } else {
            iv_progress.setVisibility(View.GONE);
            img_video_thumb.setVisibility(View.GONE);
        }
        this.playWhenReady = playWhenReady;
        Log.e("PlayerState", "" + playbackState);
        Log.e("PlayWhenReady", "" + playWhenReady);
    }

    /**
     * The callbacks from here to onSeekProcessed are required by Player.EventListener and have
     * empty bodies.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * A failed like request undoes the local toggle. Other failures and missing network are
     * ignored here. Any feedback comes from the request layer.
     */
    @Override
    public void onFailure(String result, String Message, BaseRequestData baseRequestData) {
        if (baseRequestData.getTag() == 118 && postDetail != null && postDetail.getData() != null && postDetail.getData().size() > 0) {
            PostDetail.Datum datum = postDetail.getData().get(0);
            datum.setIsLiked(!datum.getIsLiked());
            // Example: unliking flipped 8 to 7; on failure the flag flips back to liked and the
            // count returns to 8.
            datum.setTotalLikes(datum.getTotalLikes() + (datum.getIsLiked() ? 1 : -1));
            ivLikeUnlike.setImageResource(datum.getIsLiked() ? R.mipmap.hand_icon : R.mipmap.like);
            tvLikeCount.setText("" + datum.getTotalLikes());
        }
    }

    @Override
    public void onNoNetwork(String Message, BaseRequestData baseRequestData) {

    }
}
