/*
 * Binds a list of feed posts to rows of one layout. Each row shows a header (a plain author code,
 * or clickable author codes for a reshared post), a description with hashtags, the text, image,
 * video or audio media, and the like, comment and share actions. All audio rows share one
 * MediaPlayer, and a Handler message that reposts itself every 100 ms moves the playing row's seek
 * bar. Row actions build requests through RequestedServiceDataModel with this adapter as delegate,
 * and the numeric tag on each request picks the branch in onSuccess. Click handlers first store
 * the clicked row in the shared pos field, and showDialog, the share and comment requests and the
 * dialog's actions then read it, so pos must be set before those run.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import im.ene.toro.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.HashTagHelper;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.CommentsListActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.NewPostActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.activity.RiseListActivity;
import mirinor.project.mirinor.activity.SearchActivity;
import mirinor.project.mirinor.activity.SignleEarthPostActivity;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.fragment.NewsFeedFragment;
import mirinor.project.mirinor.interfaces.CallFragment;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.HomeFeedList;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * The adapter has three roles: response delegate for every request it sends, callback for its own
 * seek-bar Handler, and the player library's CacheManager, which maps between list order and keys.
 */
public class NewsFeedAdapter extends RecyclerView.Adapter<SimplePlayerViewHolder> implements ResponseDelegate, Handler.Callback, CacheManager {
    /**
     * The only message code handleMessage acts on; every other code returns false.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;

    /**
     * Host screen, used for inflation, Glide, starting screens, resources, and finishing the host
     * after a hide.
     */
    private Activity activity;
    private List<HomeFeedList.Datum> homeFeedList;
    CallFragment callFragments;
    /**
     * The single player for audio rows. It is null while no audio is loaded, and it is released
     * and replaced whenever another row's play button is tapped.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Every holder bound at least once, kept so findHolderAt can map an adapter position back to a
     * holder.
     */
    private ArrayList<SimplePlayerViewHolder> playerViewHolders;
    /**
     * Created with this adapter as callback, so seek-bar ticks run in handleMessage on the looper
     * of the thread that built the adapter.
     */
    private final Handler uiUpdateHandler;
    /**
     * Overlay shown while the options popup is open; every way of closing the popup hides it
     * again.
     */
    private View view_trans;
    private final com.bumptech.glide.request.RequestOptions requestOptionsPost, requestOptionsUser;
    /**
     * Holder that owns the playing audio, and whose seek bar the ticks update.
     */
    private SimplePlayerViewHolder playingHolder;
    /**
     * Adapter position of the active audio row, or -1 when none is active.
     */
    private int playingPosition;
    /**
     * The signed-in user, parsed once from preferences; its id decides whether a post or profile
     * counts as the viewer's own.
     */
    private final UserData userData;
    /**
     * The most recently bound holder, paused by stopToro and pauseVideo.
     */
    private SimplePlayerViewHolder toroHolder;
    /**
     * Position of the row last acted on. Click handlers set it, and showDialog, its actions and
     * several request builders read it later, so a newer click replaces it.
     */
    private int pos;
    /**
     * Replaced with a new instance on every request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Replaced by a new helper each time setupHashTag runs.
     */
    private HashTagHelper mTextHashTagHelper;
    /**
     * Receives hashtag clicks other than the "...More" marker.
     */
    private HashTagClickListener mListener;
    private int item_view_height;
    private boolean expandable = true;
    private boolean expand = true;
    /**
     * Height of the options popup content, recorded by a layout listener in showDialog; it stays 0
     * until a popup has been laid out.
     */
    private int viewHeight;
    /**
     * Line count of a description, recorded in addMore's pre-draw listener.
     */
    private int lineCnt;
    /**
     * When set, feed refreshes after mate and share requests go to this fragment; otherwise the
     * host activity is cast to SearchActivity.
     */
    private NewsFeedFragment newsFeedFragment;

    /**
     * Callback for a tapped hashtag; it is given the tag text.
     */
    public interface HashTagClickListener {
        void onClick(String tag);
    }

    /**
     * Constructor without a fragment: refreshes in onSuccess then go through the SearchActivity
     * cast. The log call prints callFragments, which this constructor never assigns.
     */
    public NewsFeedAdapter(Activity activity, List<HomeFeedList.Datum> homeFeedList, View view_trans, HashTagClickListener listener) {
        this.activity = activity;
        this.homeFeedList = homeFeedList;
        playerViewHolders = new ArrayList<>();
        mListener = listener;
        this.view_trans = view_trans;
        Log.e("data", "" + callFragments);

        // Post media shows back_image_ph while loading and on error, scaled to fit the view; the
        // same options object is reused for every bind.
        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.fitCenter();
        requestOptionsPost.dontTransform();
        // Profile pictures show userplaceicon while loading and on error.
        requestOptionsUser = new com.bumptech.glide.request.RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.dontTransform();


        // The "userData" preference must hold a serialized user, because every bind and click
        // calls userData.getData().
        String json = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(json, UserData.class);
        // -1 means no audio row is active.
        playingPosition = -1;
        // Handler(Callback) uses the current thread's looper, so building the adapter on the main
        // thread keeps the seek-bar updates on the UI thread.
        uiUpdateHandler = new Handler(this);
    }

    /**
     * Constructor used with a fragment host: it also keeps callFragments and newsFeedFragment, so
     * onSuccess refreshes the feed through the fragment.
     */
    public NewsFeedAdapter(Activity activity, CallFragment callFragments, List<HomeFeedList.Datum> homeFeedList, NewsFeedFragment newsFeedFragment, View view_trans, HashTagClickListener listener) {
        this.activity = activity;
        this.callFragments = callFragments;
        this.homeFeedList = homeFeedList;
        this.newsFeedFragment = newsFeedFragment;
        playerViewHolders = new ArrayList<>();
        mListener = listener;
        this.view_trans = view_trans;


        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.fitCenter();
        requestOptionsPost.dontTransform();
        requestOptionsUser = new com.bumptech.glide.request.RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.dontTransform();


        String json = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(json, UserData.class);
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
    }

    /**
     * Tests whether the event's raw screen point lies inside the part of the view that is visible
     * on screen. For example, with the view visible over (0,100)-(1080,400), a touch at (500,250)
     * returns true and one at (500,450) returns false.
     */
    public static boolean isViewClicked(View view, MotionEvent event) {
        Rect outRect = new Rect();
        view.getGlobalVisibleRect(outRect);

        return outRect.contains((int) event.getRawX(), (int) event.getRawY());
    }


    /**
     * Each tick copies the player's current position in milliseconds to the playing row's seek bar
     * and posts the next tick 100 ms later. The chain runs until removeMessages in
     * updatePlayingView or updateNonPlayingView, which releaseMediaPlayer calls before nulling the
     * player, so no tick reads a released player.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR: {
                playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    /**
     * All rows inflate the same layout whatever the content type; binding decides which media
     * views are visible.
     */
    @NonNull
    @Override
    public SimplePlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.newfeed_listview, parent, false);
        return new SimplePlayerViewHolder(view);
    }

    /**
     * The whole bind sits inside one try. An exception stops binding the row at the step that
     * threw, and the rest of the views keep whatever a recycled holder last showed.
     */
    @Override
    public void onBindViewHolder(@NonNull final SimplePlayerViewHolder holder, int position) {

        try {

            // Overwritten on every bind, so it refers to the last bound row, which need not be the
            // row on screen.
            toroHolder = holder;

            // Each holder is added once, on its first bind, so rebinding recycled holders does not
            // grow the list. Entries follow first-bind order, not adapter position.
            if (!playerViewHolders.contains(holder)) {
                playerViewHolders.add(holder);
            }


            // A reshared post gets a header naming the sharer and, when the original owner is
            // someone else, that owner. Example: sharer "ab12" and owner "cd34", viewer neither,
            // gives "AB12 shared a post of CD34", with AB12 (0..4) linking to the sharer's profile
            // and CD34 (22..26) linking to the owner's.
            if (homeFeedList.get(position).getIs_shared() == 1) {
                // In both branches the separate mate-code view stays hidden; the code is shown
                // inside userName instead.
                holder.mateCode.setVisibility(View.GONE);

                String mateCode = "", contentText = "", createdAtUser = "";
                // The code is uppercased before the empty check, and the retry repeats the same
                // call, so an empty code stays empty. startsWith("") is then true, and the link
                // and bold spans below cover zero characters.
                mateCode = homeFeedList.get(position).getMatecode().toUpperCase();
                if (mateCode == null || mateCode.equalsIgnoreCase("")) {
                    mateCode = homeFeedList.get(position).getMatecode().toUpperCase();
                }
                // Ids are compared as strings, ignoring case. Different ids mean the post first
                // belonged to someone other than the sharer.
                if (!homeFeedList.get(position).getReal_owner().toString().equalsIgnoreCase(homeFeedList.get(position).getUserData().getId().toString())) {
                    if (homeFeedList.get(position).getOwner_data() != null) {
                        // Without owner data, createdAtUser stays "", and the header ends with "of
                        // ".
                        createdAtUser = homeFeedList.get(position).getOwner_data().getActivatedMatecode().toUpperCase();

                        if (createdAtUser == null || createdAtUser.equalsIgnoreCase("")) {
                            createdAtUser = homeFeedList.get(position).getOwner_data().getActivatedMatecode().toUpperCase();
                        }
                    }

                    // When the viewer is the sharer the text starts with "You", so the startsWith
                    // test below fails and the sharer's name gets no link or bold.
                    if (homeFeedList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                        contentText = "You have shared a post of " + createdAtUser;

                    } else {
                        contentText = mateCode + " shared a post of " + createdAtUser;

                    }
                } else {
                    // The owner resharing their own post gets a fixed sentence with no names; the
                    // owner-link block below is skipped because the two ids match.
                    contentText = "you have shared your post.";

                }


                SpannableString text = new SpannableString(contentText);


                // The sharer link is placed only when the sentence begins with the sharer's code,
                // which means only in the "CODE shared a post of ..." form.
                if (contentText.startsWith(mateCode)) {
                    int i1 = contentText.indexOf(mateCode);
                    Log.e("index", i1 + "");
                    if (i1 > -1) {
                        // Opens the viewer's own profile through HomeActivity with type "profile",
                        // or OtherUserProfileActivity with the sharer's id. It reads the list at
                        // the position captured at bind time.
                        ClickableSpan clickableSpan = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                if (homeFeedList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    intent.putExtra("type", "profile");
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                                    intent.putExtra("user_id", homeFeedList.get(position).getUserData().getId());
                                    activity.startActivity(intent);
                                }
                            }

                            // Drops the default underline and colours the link colorPrimaryDark.
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                            }
                        };
                        text.setSpan(clickableSpan, i1, i1 + mateCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
                // This branch needs getOwner_data to be non-null whenever real_owner differs from
                // the sharer. Like the block above, it checks for null.
                if (!homeFeedList.get(position).getReal_owner().toString().equalsIgnoreCase(homeFeedList.get(position).getUserData().getId().toString()) && homeFeedList.get(position).getOwner_data() != null) {
                  createdAtUser = homeFeedList.get(position).getOwner_data().getActivatedMatecode().toUpperCase();

                        if (createdAtUser == null || createdAtUser.equalsIgnoreCase("")) {
                            createdAtUser = homeFeedList.get(position).getOwner_data().getActivatedMatecode().toUpperCase();
                        }

                    // indexOf finds the first occurrence. The test i1 > 0 means a match at index 0
                    // is never linked. For "You have shared a post of CD34", CD34 is found at 26.
                    int i1 = contentText.indexOf(createdAtUser);
                    Log.e("index2", i1 + "");
                    if (i1 > 0) {
                        ClickableSpan clickableSpan2 = new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                // The owner link leads to the viewer's own profile when the owner
                                // is the viewer, otherwise to the owner's profile.
                                if (homeFeedList.get(position).getOwner_data().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                                    Intent intent = new Intent(activity, HomeActivity.class);
                                    intent.putExtra("type", "profile");
                                    activity.startActivity(intent);
                                } else {
                                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                                    intent.putExtra("user_id", homeFeedList.get(position).getOwner_data().getId());
                                    activity.startActivity(intent);
                                }
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                super.updateDrawState(ds);
                                ds.setUnderlineText(false);
                                ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                            }
                        };
                        text.setSpan(clickableSpan2, i1, i1 + createdAtUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }


                // Two span objects are needed: setting the same span instance again on a Spannable
                // moves it instead of adding a second one.
                StyleSpan span_bold = new StyleSpan(Typeface.BOLD);
                StyleSpan span_bold_2 = new StyleSpan(Typeface.BOLD);

                if (contentText.startsWith(mateCode)) {
                    text.setSpan(span_bold, 0, mateCode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The owner's code is bolded whenever owner data exists. In the own-reshare
                // sentence createdAtUser is still "", indexOf returns 0, and the bold span is
                // empty.
                if (homeFeedList.get(position).getOwner_data() != null) {
                    int i1 = contentText.indexOf(createdAtUser);
                    text.setSpan(span_bold_2, i1, i1 + createdAtUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                holder.userName.setText(text);
                // LinkMovementMethod lets the ClickableSpans in the header receive taps.
                holder.userName.setMovementMethod(LinkMovementMethod.getInstance());

            } else {

                // A normal post shows the author's code in the primary text colour; the click
                // reads the position stored in the tag at bind time.
                holder.userName.setTextColor(activity.getResources().getColor(R.color.primaryTextcolor));
                holder.userName.setText(homeFeedList.get(position).getMatecode().toUpperCase());
                holder.mateCode.setVisibility(View.GONE);
                holder.userName.setTag(position);
                holder.userName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        if (homeFeedList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                            Intent intent = new Intent(activity, HomeActivity.class);
                            intent.putExtra("type", "profile");
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                            intent.putExtra("user_id", homeFeedList.get(position).getUserData().getId());
                            activity.startActivity(intent);
                        }
                    }
                });
            }


            try {
                // The description view shows three lines followed by "...More", and "Less" once
                // expanded. Its tag keeps the row position as a string, which performClick parses
                // to reload the full text.
                holder.tvDdescription.setShowingLine(3);
                holder.tvDdescription.addShowMoreText("...More");
                holder.tvDdescription.addShowLessText("Less");
                holder.tvDdescription.setTag(position + "");
                holder.tvDdescription.setText(homeFeedList.get(position).getDescription());


                // Hashtags in the description get the primary colour. A tap on "...More" expands
                // the text; any other tag goes to the listener.
                setupHashTag(holder.tvDdescription);

                holder.mateCode.setText(homeFeedList.get(position).getMatecode().toUpperCase());
                HomeFeedList.Datum data = homeFeedList.get(position);
                // An empty or null description hides the view entirely.
                if (data.getDescription() == null || data.getDescription().equalsIgnoreCase("")) {
                    holder.tvDdescription.setVisibility(View.GONE);
                } else {
                    holder.tvDdescription.setVisibility(View.VISIBLE);
                }
                // The second description view is only used by the fallback below.
                holder.tvDdescription1.setVisibility(View.GONE);
                holder.txt_likeCount.setText("" + data.getNumOfLikes());
            } catch (Exception e) {
                try {
                    Common.showToast(MiriNorApplication.getContext(), homeFeedList.get(position).getDescription());
                } catch (Exception es) {

                }

                try {
                    if (holder.tvDdescription1 != null) {
                        holder.tvDdescription1.setTag(position + "");
                        holder.tvDdescription1.setText(homeFeedList.get(position).getDescription());

                    }
                    if (holder.tvDdescription1 != null) {
                        setupHashTag(holder.tvDdescription1);
                    }
                    holder.mateCode.setText(homeFeedList.get(position).getMatecode().toUpperCase());
                    HomeFeedList.Datum data = homeFeedList.get(position);
                    if (holder.tvDdescription1 != null) {

                        if (data.getDescription() == null || data.getDescription().equalsIgnoreCase("")) {
                            holder.tvDdescription1.setVisibility(View.GONE);
                        } else {
                            holder.tvDdescription1.setVisibility(View.VISIBLE);
                        }
                        holder.tvDdescription1.setVisibility(View.VISIBLE);
                    }
                    holder.tvDdescription.setVisibility(View.GONE);
                    holder.txt_likeCount.setText("" + data.getNumOfLikes());
                } catch (Exception es) {

                }
            }





            // Listeners below that use data act on the item bound now. Listeners that read
            // getAdapterPosition act on whatever the row holds when tapped.
            final HomeFeedList.Datum data = homeFeedList.get(position);
            // Counts are shown as the server sent them; only likes and comments are adjusted
            // locally.
            holder.txt_CommentCount.setText("" + data.getNumOfComments());
            holder.txt_shareCount.setText("" + data.getTotal_share());


            // The content type, compared ignoring case, picks the media views: Video, Image,
            // Audio, or anything else as a text-only row.
            if (data.getContentType().equalsIgnoreCase("Video")) {
                // The video URL is the image base URL plus the media path; the holder also gets
                // the adapter's current player and this adapter as its CacheManager.
                holder.bind(Uri.parse(Constant.imageBaseUrl + data.getMediaPath()), mediaPlayer, this);
                holder.playerView.setVisibility(View.VISIBLE);
                holder.posterView.setVisibility(View.VISIBLE);
                holder.img_bnr.setVisibility(View.GONE);
                holder.img_vol.setVisibility(View.VISIBLE);
                holder.iv_video.setVisibility(View.VISIBLE);
                holder.ll_audio.setVisibility(View.GONE);
                holder.iv_play_pause.setVisibility(View.GONE);
                holder.rl_img_video_audio.setVisibility(View.VISIBLE);
                holder.iv_progress.setVisibility(View.GONE);
                // The poster is the post thumbnail. A width or height that fails to parse falls to
                // the catch, which loads the same thumbnail.
                String image_url = Constant.imageBaseUrl + data.getPostThumb();
                if (data.getMediaWidth() != null && !data.getMediaWidth().equalsIgnoreCase("") && !data.getMediaWidth().equalsIgnoreCase("0")) {
                    try {
                        double width = Double.parseDouble(data.getMediaWidth());
                        double height = Double.parseDouble(data.getMediaHeight());
                        Glide.with(activity)
                                .load(image_url)
                                .apply(requestOptionsPost)


                                .into(holder.posterView);


                    } catch (Exception e) {
                        Glide.with(activity)
                                .load(image_url)
                                .apply(requestOptionsPost)

                                .into(holder.posterView);


                    }
                } else {
                    Glide.with(activity)
                            .load(image_url)
                            .apply(requestOptionsPost)

                            .into(holder.posterView);

                }

                // Binding a video row pauses any audio that is playing. updatePlayingView then
                // sees a paused player, stops the ticks and shows the play icon.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    updatePlayingView();
                }


                // The second call wins, so the resize mode ends at 1.
                holder.playerView.setResizeMode(2);
                holder.playerView.setResizeMode(1);
            } else if (data.getContentType().equalsIgnoreCase("Image")) {
                holder.img_bnr.setVisibility(View.VISIBLE);
                holder.iv_play_pause.setVisibility(View.GONE);
                holder.img_vol.setVisibility(View.GONE);
                holder.playerView.setVisibility(View.GONE);
                holder.iv_video.setVisibility(View.GONE);
                holder.posterView.setVisibility(View.GONE);
                holder.rl_img_video_audio.setVisibility(View.VISIBLE);
                holder.ll_audio.setVisibility(View.GONE);
                holder.iv_progress.setVisibility(View.GONE);
                // For images with a usable width, "1080.0" parses to 1080 and override(1080, h)
                // sets the decode size. thumbnail(0.15f) first shows a copy at 15% of the target
                // size.
                String image_url = Constant.imageBaseUrl + data.getMediaPath();
                // Only the width is checked here. A height that is not numeric throws inside the
                // try and falls back to a load without override.
                if (data.getMediaWidth() != null && !data.getMediaWidth().equalsIgnoreCase("") && !data.getMediaWidth().equalsIgnoreCase("0")) {
                    try {
                        int width = (int) Double.parseDouble(data.getMediaWidth());
                        int height = (int) Double.parseDouble(data.getMediaHeight());

                        Glide.with(activity)
                                .load(image_url)

                                .thumbnail(0.15f)
                                .override(width, height)
                                .apply(requestOptionsPost)


                                .into(holder.img_bnr);


                    } catch (Exception e) {
                        Glide.with(activity)
                                .load(image_url)

                                .thumbnail(0.15f)
                                .apply(requestOptionsPost)


                                .into(holder.img_bnr);

                    }
                } else {
                    Glide.with(activity)
                            .load(image_url)
                            .thumbnail(0.15f)
                            .apply(requestOptionsPost)


                            .into(holder.img_bnr);

                }
            } else if (data.getContentType().equalsIgnoreCase("Audio")) {
                holder.img_bnr.setVisibility(View.GONE);
                holder.iv_play_pause.setVisibility(View.VISIBLE);
                holder.img_vol.setVisibility(View.GONE);
                holder.posterView.setVisibility(View.GONE);
                holder.iv_video.setVisibility(View.GONE);
                holder.playerView.setVisibility(View.GONE);
                holder.iv_progress.setVisibility(View.GONE);
                holder.rl_img_video_audio.setVisibility(View.VISIBLE);
                holder.ll_audio.setVisibility(View.VISIBLE);
                // A recycled holder that is bound to the active audio position becomes
                // playingHolder again, so ticks move its bar. Any other audio row gets a reset bar
                // and the play icon.
                if (position == playingPosition) {
                    playingHolder = holder;
                    updatePlayingView();
                } else {
                    updateNonPlayingView(holder);
                }
            } else {

                // Text-only row: every media container is hidden, and the image is set to bg_audio
                // while it stays hidden.
                holder.img_bnr.setVisibility(View.GONE);
                holder.iv_play_pause.setVisibility(View.GONE);
                holder.img_vol.setVisibility(View.GONE);
                holder.rl_img_video_audio.setVisibility(View.GONE);
                holder.ll_audio.setVisibility(View.GONE);
                holder.playerView.setVisibility(View.GONE);
                holder.iv_video.setVisibility(View.GONE);
                holder.iv_progress.setVisibility(View.GONE);
                holder.img_bnr.setImageResource(R.mipmap.bg_audio);
            }


            // The tag holds the holder itself, so the click can read the row's live adapter
            // position instead of the one from bind time.
            holder.iv_play_pause.setTag(holder);
            holder.iv_play_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final SimplePlayerViewHolder holder = (SimplePlayerViewHolder) view.getTag();
                    // A holder with no adapter position, for example during a remove, ignores the
                    // tap.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    pos = holder.getAdapterPosition();
                    // Before audio starts, a video in the row just above, or failing that the row
                    // just below, is paused. The holders are looked up by their current adapter
                    // position.
                    if (pos != 0 && findHolderAt(pos - 1) != null && homeFeedList.get(pos - 1).getContentType().equalsIgnoreCase("Video") && findHolderAt(pos - 1).helper != null) {
                        findHolderAt(pos - 1).helper.pause();
                    } else if (pos != 0 && homeFeedList.size() > pos + 1
                            && findHolderAt(pos + 1) != null && homeFeedList.get(pos + 1).getContentType().equalsIgnoreCase("Video") && findHolderAt(pos + 1).helper != null) {
                        findHolderAt(pos + 1).helper.pause();
                    }
                    // Tapping the active row toggles the existing player. Tapping another row
                    // resets the old row's views, releases the old player and starts a new one.
                    if (holder.getAdapterPosition() == playingPosition) {
                        if (mediaPlayer != null) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.pause();


                            } else {
                                mediaPlayer.start();

                            }
                        }
                    } else {
                        // playingPosition is set before the player is created. If creation fails,
                        // startMediaPlayer sets it back to -1.
                        playingPosition = holder.getAdapterPosition();
                        if (mediaPlayer != null) {
                            if (playingHolder != null) {
                                updateNonPlayingView(playingHolder);
                            }
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        playingHolder = holder;
                        // The path comes from the item at the row's current position.
                        startMediaPlayer(homeFeedList.get(holder.getAdapterPosition()).getMediaPath());


                    }
                    // Refreshes the icon and the bar and starts or stops the ticks to match the
                    // player. If no player was created, nothing changes.
                    updatePlayingView();
                }
            });

            // The bar's maximum is the duration in milliseconds, so progress maps straight to
            // seekTo. Seeking happens only for user drags while the player is playing.
            holder.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        if (fromUser) {
                            mediaPlayer.seekTo(progress);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

            });


            // The mute flag lives on the application class, so a toggle here also applies to rows
            // bound later; this row's icon and video switch at once.
            holder.img_vol.setOnClickListener(view -> {
                if (MiriNorApplication.isMuted) {
                    MiriNorApplication.isMuted = false;

                    holder.img_vol.setImageResource(R.mipmap.volume_on_indicator);
                    holder.unmuteVideo();
                } else {
                    MiriNorApplication.isMuted = true;
                    holder.img_vol.setImageResource(R.mipmap.volume_off_indicator);
                    holder.muteVideo();
                }
            });

            // Every row gets the earth icon; tapping it opens the post's locations.
            holder.postType.setImageResource(R.mipmap.earth_icon);

            // Any feed type containing "Restrict" hides the share action and its count.
            if (data.getFeedType().contains("Restrict")) {
                holder.layout_share_count.setVisibility(View.GONE);
            } else {
                holder.layout_share_count.setVisibility(View.VISIBLE);
            }
            // A null picture path shows the placeholder directly; the URL is not built from null.
            if (data.getUserData().getProfilePicture() != null) {

                String image_url = Constant.imageBaseUrl + data.getUserData().getProfilePicture();
                Glide.with(activity).load(image_url).apply(requestOptionsUser).into(holder.profileImage);
            } else {

                holder.profileImage.setImageResource(R.mipmap.userplaceicon);
            }
            // ownLike 0 means the viewer has not liked the post: show the like icon, otherwise the
            // hand icon.
            if (data.getOwnLike() == 0) {

                holder.img_unLike.setImageResource(R.mipmap.like);
            } else {

                holder.img_unLike.setImageResource(R.mipmap.hand_icon);
            }

            // The comment box shows the viewer's own picture, not the author's.
            if (userData.getData().getProfilePicture() != null) {
                String image_url = Constant.imageBaseUrl + userData.getData().getProfilePicture();
                Glide.with(activity).load(image_url).apply(requestOptionsUser)

                        .into(holder.tv_user_prfl_img);

            } else {
                holder.tv_user_prfl_img.setImageResource(R.mipmap.userplaceicon);
            }

            holder.profileImage.setTag(position);
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();

                    if (userData.getData().getId().toString().equalsIgnoreCase(data.getUserData().getId().toString())) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("type", "profile");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                        intent.putExtra("user_id", data.getUserData().getId());
                        activity.startActivity(intent);
                    }
                }
            });
            // The viewer's own original posts show the edit icon; reshares and other users' posts
            // show the arrow that opens the options popup.
            if (homeFeedList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString()) && homeFeedList.get(position).getIs_shared() == 0) {

                holder.dropDown.setVisibility(View.VISIBLE);
                holder.dropDown.setImageResource(R.mipmap.edit_icn);
                holder.view.setVisibility(View.VISIBLE);
            } else {

                holder.dropDown.setImageResource(R.mipmap.down_arrow);
                holder.dropDown.setVisibility(View.VISIBLE);
                holder.view.setVisibility(View.VISIBLE);
            }

            // A post with either powered-up counter above zero shows the popular badge, and the
            // name loses its top margin. Otherwise the badge is hidden and the name gets a 20 px
            // top margin.
            if (homeFeedList.get(position).getPlacing_powered_up() > 0 || homeFeedList.get(position).getMoving_powered_up() > 0) {
                holder.tv_popular.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, 0, 0);
                holder.userName.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 20, 0, 0);
                holder.userName.setLayoutParams(layoutParams);
                holder.tv_popular.setVisibility(View.GONE);
            }

            holder.dropDown.setTag(holder);
            // For the viewer's own post, a reshare opens the options popup. An original opens the
            // editor only when both powered-up counters are 0 or less and poweredUp is not "-1".
            // Other users' posts always open the popup.
            holder.dropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SimplePlayerViewHolder holder = (SimplePlayerViewHolder) view.getTag();
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    pos = holder.getAdapterPosition();
                    if (homeFeedList.get(pos).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                        // The reshare test reads the bind-time position, while the other checks
                        // read the live pos.
                        if (homeFeedList.get(position).getIs_shared() == 1) {
                            showDialog(view, userData, holder);
                        } else {
                            if (homeFeedList.get(pos).getPlacing_powered_up() <= 0 && homeFeedList.get(pos).getMoving_powered_up() <= 0) {
                                // poweredUp "-1" blocks editing; "2" and any other value open the
                                // editor.
                                if (homeFeedList.get(pos).getPoweredUp().equalsIgnoreCase("-1")) {
                                    Common.showToast(activity, "You can't edit the post during power up.");
                                } else if (homeFeedList.get(pos).getPoweredUp().equalsIgnoreCase("2")) {
                                    HomeFeedList.Datum responseModelFeedBack = homeFeedList.get(pos);
                                    new Gson().toJson(responseModelFeedBack);
                                    sendEditPost(homeFeedList.get(pos));
                                } else {
                                    sendEditPost(homeFeedList.get(pos));
                                }

                            } else {
                                Common.showToast(activity, "You can't edit the post during power up.");
                            }
                        }
                    } else {
                        showDialog(view, userData, holder);
                    }
                }
            });


            holder.img_unLike.setTag(holder);
            // The request status comes from the bound item's like state: "1" to like, "0" to
            // unlike. The list item is then flipped at once without waiting for the reply.
            // Example: 4 likes and ownLike 0 sends "1", sets ownLike 1 and shows 5.
            holder.img_unLike.setOnClickListener(view -> {
                SimplePlayerViewHolder holder1 = (SimplePlayerViewHolder) view.getTag();
                if (holder1.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                pos = holder1.getAdapterPosition();
                if (data.getOwnLike() == 0) {
                    serverRequestForLikeUnlike("1", data.getId() + "");
                } else {
                    serverRequestForLikeUnlike("0", data.getId() + "");
                }
                if (homeFeedList.get(pos).getOwnLike() == 0) {
                    homeFeedList.get(pos).setOwnLike(1);
                    holder1.img_unLike.setImageResource(R.mipmap.hand_icon);
                    homeFeedList.get(pos).setNumOfLikes(homeFeedList.get(pos).getNumOfLikes() + 1);
                } else {
                    homeFeedList.get(pos).setOwnLike(0);
                    holder1.img_unLike.setImageResource(R.mipmap.like);
                    homeFeedList.get(pos).setNumOfLikes(homeFeedList.get(pos).getNumOfLikes() - 1);
                }
                holder1.txt_likeCount.setText("" + homeFeedList.get(pos).getNumOfLikes());
            });

            // Comments open with the post id, the author id, the current count and the bind-time
            // position.
            holder.layout_comment.setTag(position);
            holder.txt_likeCount.setTag(position);
            holder.layout_comment.setOnClickListener(view -> {
                int position1 = (int) view.getTag();
                Intent intent = new Intent(activity, CommentsListActivity.class);
                intent.putExtra("post_id", data.getId() + "");
                intent.putExtra("post_user_id", data.getUserData().getId() + "");
                intent.putExtra("total_comments", data.getNumOfComments());
                intent.putExtra("pos", position1);
                activity.startActivity(intent);
            });

            holder.txt_likeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pos = (int) view.getTag();
                    // The likers list opens only when the post has at least one like.
                    if (data.getNumOfLikes() > 0) {
                        Intent intent = new Intent(activity, RiseListActivity.class);
                        intent.putExtra("post_id", data.getId() + "");
                        intent.putExtra("type", "post");
                        activity.startActivity(intent);
                    }

                }
            });

            holder.txt_post.setTag(position);
            holder.txt_post.setOnClickListener(view -> {

                // pos is set before the request because serverRequestForCommentOnPost stores it,
                // and the reply uses it to pick the row whose count goes up.
                pos = (int) view.getTag();
                // A comment that is empty after trimming only shows a toast. Otherwise it is sent
                // as a top-level comment (parent "0") and the box is cleared.
                if (holder.et_comments.getText().toString().trim().length() == 0) {
                    Common.showToast(activity, activity.getString(R.string.please_enter_comments));
                } else {
                    serverRequestForCommentOnPost(data.getId() + "", holder.et_comments.getText().toString().trim(), "0");
                    holder.et_comments.setText("");
                }
            });

            holder.rlImgVideoAudio.setTag(position);
            holder.rlImgVideoAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the media area of a video row acts like tapping the volume icon and
                    // toggles mute.
                    pos = (int) view.getTag();
                    if (homeFeedList.get(pos).getContentType().equalsIgnoreCase("Video")) {
                        holder.img_vol.performClick();
                    }
                }
            });

            // This listener replaces the one set earlier in this bind. A tap on the viewer's own
            // picture switches to the profile in place when the host is HomeActivity; from any
            // other host it starts HomeActivity with type "profile".
            holder.profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();

                    if (homeFeedList.get(pos).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).showProfileFragment();
                        } else {
                            Intent intent = new Intent(activity, HomeActivity.class);
                            intent.putExtra("type", "profile");
                            activity.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                        intent.putExtra("user_id", homeFeedList.get(pos).getUserData().getId());
                        activity.startActivity(intent);
                    }
                }
            });
            holder.layout_share_count.setTag(position);
            holder.layout_share_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos must be set first because serverRequestForSharePost reads the post id
                    // from it.
                    pos = (int) view.getTag();
                    serverRequestForSharePost();
                }
            });

            try {
                // A time that cannot be formatted is only logged, so a recycled row keeps its
                // previous time text.
                holder.tvdatetime.setText(Common.getTime(homeFeedList.get(position).getCreatedAt(), activity));
            } catch (Exception e) {
                e.printStackTrace();
            }


            holder.postType.setTag(position);
            holder.postType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();
                    // Uses the bind-time position stored in the tag.
                    sendPostToEarth(homeFeedList.get(pos));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Reads the row position from the tag. When the view has no layout yet, it registers a
     * pre-draw listener that checks the line count before drawing and, above three lines,
     * truncates the text with makeTextViewResizable. The listener returns true so the draw goes
     * ahead, and it stays registered and runs before every later draw.
     */
    private void addMore(TextView tvDdescription) {
        final int pos = Integer.parseInt(tvDdescription.getTag().toString());
        ViewTreeObserver observer = tvDdescription.getViewTreeObserver();
        if (tvDdescription.getLayout() == null) {

            observer.addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            if (homeFeedList.get(pos).getDescription() != null && !homeFeedList.get(pos).getDescription().equalsIgnoreCase("")) {
                                lineCnt = tvDdescription.getLineCount();

                                if (lineCnt > 3) {
                                    makeTextViewResizable(tvDdescription, 3, "...More", true);
                                }
                            }
                            return true;
                        }

                    });
        } else {
            Log.i("run: ", "Line Count " + lineCnt);
        }
    }

    /**
     * Each call makes a new helper for this view. The "...More" marker expands the text in place
     * and lifts the line limit; any other tag goes to the listener given to the constructor.
     */
    private void setupHashTag(final TextView textDesc) {
        mTextHashTagHelper = HashTagHelper.Creator.create(activity.getResources().getColor(R.color.colorPrimary), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                if (hashTag.equalsIgnoreCase("...More")) {
                    performClick(textDesc);
                    textDesc.setMaxLines(Integer.MAX_VALUE);
                } else {
                    mListener.onClick(hashTag);
                }

            }
        });
        mTextHashTagHelper.handle(textDesc);
    }

    /**
     * Builds the data for the single-post map screen. It makes one entry per powered-up location,
     * each with the post's fields and that entry's coordinates, or one entry with the post's own
     * location when there are none. For example, three powered-up entries give three map entries
     * with the same post id.
     */
    private void sendPostToEarth(HomeFeedList.Datum feedBackData) {
        EarthModel.Data data = new EarthModel().new Data();
        data.setData(new ArrayList<>());
        if (feedBackData.getPoweredUpArray().size() > 0) {
            for (int i = 0; i < feedBackData.getPoweredUpArray().size(); i++) {

                EarthModel.Datum datum = new EarthModel().new Datum();
                datum.setId(feedBackData.getId());
                datum.setDescription(feedBackData.getDescription());
                datum.setIsShared(feedBackData.getIs_shared());
                datum.setMediaPath(feedBackData.getMediaPath());
                datum.setContentType(feedBackData.getContentType());
                datum.setPostThumb(feedBackData.getPostThumb());
                datum.setLatitude(feedBackData.getPoweredUpArray().get(i).getLatitude());
                datum.setLongitude(feedBackData.getPoweredUpArray().get(i).getLongitude());
                datum.setLocation(feedBackData.getPoweredUpArray().get(i).getLocation());
                data.getData().add(datum);
            }
        } else {
            EarthModel.Datum datum = new EarthModel().new Datum();
            datum.setId(feedBackData.getId());
            datum.setDescription(feedBackData.getDescription());
            datum.setIsShared(feedBackData.getIs_shared());
            datum.setMediaPath(feedBackData.getMediaPath());
            datum.setContentType(feedBackData.getContentType());
            datum.setPostThumb(feedBackData.getPostThumb());
            datum.setLatitude(feedBackData.getLatitude());
            datum.setLongitude(feedBackData.getLongitude());
            datum.setLocation(feedBackData.getLocation());
            data.getData().add(datum);
        }


        // The data goes as a Serializable under "data" in a Bundle, which is passed as the
        // "bundle" extra.
        Intent intent = new Intent(activity, SignleEarthPostActivity.class);
        Bundle sendBundle = new Bundle();
        sendBundle.putSerializable("data", data);
        intent.putExtra("bundle", sendBundle);
        activity.startActivity(intent);
    }

    private void pauseVideo() {
        // Pauses the last bound holder, which need not be the row that is playing.
        toroHolder.pause();
    }

    /**
     * Linear scan of every holder ever bound, matched by current adapter position. Returns the
     * first match, or null when no holder is at that position.
     */
    private SimplePlayerViewHolder findHolderAt(int position) {
        for (SimplePlayerViewHolder h : playerViewHolders) {
            if (h != null && h.getAdapterPosition() == position) {
                return h;
            }
        }
        return null;
    }

    /**
     * An empty path does nothing, so the player stays null while playingPosition stays set.
     * MediaPlayer.create prepares the source before returning and returns null on failure, which
     * clears the active position.
     */
    private void startMediaPlayer(String path) {
        if (!path.equalsIgnoreCase("")) {
            mediaPlayer = MediaPlayer.create(activity, Uri.parse(Constant.imageBaseUrl + path));
            if (mediaPlayer == null) {
                playingPosition = -1;
                return;
            }
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // At the end of a track the row's views are reset and the player is released,
                    // so the next tap creates a new one.
                    releaseMediaPlayer();
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * The views are reset before the release, which removes queued ticks so handleMessage never
     * reads a released player.
     */
    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (playingHolder != null) {
                updateNonPlayingView(playingHolder);
            }
            mediaPlayer.release();
            mediaPlayer = null;
            playingPosition = -1;
        }
    }

    /**
     * Sets the bar's maximum to the duration and its progress to the current position, both in
     * milliseconds. While playing, it queues the next tick and shows the pause icon; otherwise it
     * cancels the ticks and shows the play icon. It requires playingHolder to be set whenever a
     * player exists.
     */
    public void updatePlayingView() {
        if (mediaPlayer != null) {
            playingHolder.sbProgress.setMax(mediaPlayer.getDuration());
            playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
            playingHolder.sbProgress.setEnabled(true);
            if (mediaPlayer.isPlaying()) {
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                playingHolder.iv_play_pause.setImageResource(R.mipmap.pouse);
            } else {
                uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
                playingHolder.iv_play_pause.setImageResource(R.mipmap.play);
            }
        }
    }

    /**
     * Cancels pending seek bar ticks when the holder is the playing one. Then it disables the
     * bar, zeroes it and shows the play icon on the given holder.
     */
    private void updateNonPlayingView(SimplePlayerViewHolder holder1) {

        if (holder1 == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder1.sbProgress.setEnabled(false);
        holder1.sbProgress.setProgress(0);
        holder1.iv_play_pause.setImageResource(R.mipmap.play);
    }

    /**
     * Copies the fields the editor needs into a MyPost entry and opens NewPostActivity in "edit"
     * mode. The entry is passed as "data" inside the "bundle" extra.
     */
    private void sendEditPost(HomeFeedList.Datum data) {

        MyPost.DataBeanX.DataBean myPostData = new MyPost.DataBeanX.DataBean();
        myPostData.setId(data.getId());
        myPostData.setDescription(data.getDescription());
        myPostData.setContent_type(data.getContentType());
        myPostData.setFeed_type(data.getFeedType());
        myPostData.setMedia_path(data.getMediaPath());
        myPostData.setPost_thumb(data.getPostThumb());
        myPostData.setIs_shared(data.getIs_shared());

        new NewPostActivity();
        Bundle sendBundle = new Bundle();
        sendBundle.putSerializable("data", myPostData);
        sendBundle.putString("type", "edit");
        Intent sendDetials = new Intent(activity, NewPostActivity.class);
        sendDetials.putExtra("bundle", sendBundle);
        activity.startActivity(sendDetials);

    }

    /**
     * Shows the options popup anchored to the tapped view and wires its actions to the row in pos.
     * The popup is shown before its content is laid out, so the side chosen uses the height
     * measured by an earlier popup. On the first open viewHeight is 0 and the popup goes below.
     */
    private void showDialog(final View view, UserData userData, SimplePlayerViewHolder holder1) {
        view_trans.setVisibility(View.VISIBLE);
        int[] location = new int[2];

        View customView = LayoutInflater.from(activity).inflate(R.layout.customdialog_contact, null);
        EasyDialog easyDialog = null;
        easyDialog = new EasyDialog(activity)
                .setLayout(customView)
                .setBackgroundColor(activity.getResources().getColor(R.color.white_color))
                .setLocationByAttachedView(view)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24);

        // Records the content height once, after the first layout, and removes itself so it does
        // not fire again.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = customView.getHeight();
            }
        });

        // Show above the anchor only when the measured dialog fits above it
        holder1.dropDown.getLocationOnScreen(location);
        // Example: arrow at screen y 900 and a measured height of 600 shows the popup above; at y
        // 400 it shows below.
        if (viewHeight > 0 && location[1] >= viewHeight) {
            easyDialog.setGravity(EasyDialog.GRAVITY_TOP).show();
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM).show();
        }

        TextView addUnmateView = customView.findViewById(R.id.tv_add_unmate);
        // The viewer's own post shows only the copy-link action; report, mate and hide are hidden
        // and hide is made unclickable.
        if (homeFeedList.get(pos).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            customView.findViewById(R.id.tv_spam).setVisibility(View.GONE);
            customView.findViewById(R.id.tv_add_unmate).setVisibility(View.GONE);
            customView.findViewById(R.id.tv_hide).setVisibility(View.GONE);
            customView.findViewById(R.id.tv_hide).setClickable(false);
        } else {
            customView.findViewById(R.id.tv_hide).setClickable(true);
            customView.findViewById(R.id.tv_spam).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.tv_hide).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.tv_add_unmate).setVisibility(View.VISIBLE);
        }

        // Mate state codes: 0 none ("ADD MATE"), 1 mates ("Unmate"), -1 pending, and -2 rejected
        // (greyed "ADD MATE"). For -1, a sender id equal to the author's means the author sent the
        // request, so the viewer sees "Confirm"; otherwise "Requested". Any other value keeps the
        // layout's text.
        if (homeFeedList.get(pos).getIs_mate() == 0) {
            addUnmateView.setText("ADD MATE");
            addUnmateView.setTextColor(activity.getResources().getColor(R.color.light_blue));
        } else if (homeFeedList.get(pos).getIs_mate() == 1) {
            addUnmateView.setText("Unmate");
            addUnmateView.setTextColor(activity.getResources().getColor(R.color.light_blue));
        } else if (homeFeedList.get(pos).getIs_mate() == -1) {
            if (homeFeedList.get(pos).getSender_id().toString().equalsIgnoreCase(String.valueOf(homeFeedList.get(pos).getUserData().getId() + ""))) {
                addUnmateView.setText("Confirm");

            } else {
                addUnmateView.setText("Requested");
            }
            addUnmateView.setTextColor(activity.getResources().getColor(R.color.light_blue));
        } else if (homeFeedList.get(pos).getIs_mate() == -2) {
            addUnmateView.setText("ADD MATE");
            addUnmateView.setTextColor(activity.getResources().getColor(R.color.add_mate_grey_color));
        }
        // Final copy so the anonymous listeners below can dismiss the popup.
        EasyDialog finalEasyDialog1 = easyDialog;
        customView.findViewById(R.id.tv_add_unmate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view_trans.setVisibility(View.GONE);

                finalEasyDialog1.dismiss();
                // The action follows the state shown. 0 sends a request with an empty status. 1
                // asks first, then sends "removed". An incoming request (-1) sends "confirm" at
                // once, while an outgoing one asks first, then sends "Cancel". -2 only explains
                // why no request can be sent.
                if (homeFeedList.get(pos).getIs_mate() == 0) {
                    serverRequestForAddMate("", homeFeedList.get(pos).getUserData().getId());

                } else if (homeFeedList.get(pos).getIs_mate() == 1) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle("RiseNet");
                    String message = "Are you sure you want to unmate this user?";
                    builder.setMessage(message);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.setCancelable(true);
                            serverRequestForUnMateUser("removed", homeFeedList.get(pos).getUserData().getId());

                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();

                } else if (homeFeedList.get(pos).getIs_mate() == -1) {
                    if (homeFeedList.get(pos).getSender_id().toString().equalsIgnoreCase(String.valueOf(homeFeedList.get(pos).getUserData().getId() + ""))) {
                        serverRequestForUnMateUser("confirm", homeFeedList.get(pos).getUserData().getId());
                    } else {

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                        builder.setTitle("RiseNet");
                        String message = "Are you sure you want to cancel your request?";
                        builder.setMessage(message);
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.setCancelable(true);
                                serverRequestForAddMate("Cancel", homeFeedList.get(pos).getUserData().getId());

                            }
                        });
                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.show();
                    }
                } else if (homeFeedList.get(pos).getIs_mate() == -2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle("RiseNet");
                    String message = "You can not send mate request because the user has already rejected your request";
                    builder.setMessage(message);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });

        customView.findViewById(R.id.tv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hiding asks first; the overlay and popup close only on Yes.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(activity.getResources().getString(R.string.app_name));
                String message = "Are you sure you want to hide this post?";
                builder.setMessage(message);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_trans.setVisibility(View.GONE);

                        builder.setCancelable(true);
                        finalEasyDialog1.dismiss();
                        // Hiding removes the row sent with the request when the reply arrives. If
                        // the hide request fails, a host other than HomeActivity is finished.
                        serverRequestForHidePost(pos, "1");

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

        customView.findViewById(R.id.tv_spam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reporting asks first and sends the post as spam; the reply only shows a message
                // and rebinds.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                builder.setTitle(activity.getResources().getString(R.string.app_name));
                String message = "Are you sure you want to report on this post?";
                builder.setMessage(message);
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_trans.setVisibility(View.GONE);

                        builder.setCancelable(true);
                        finalEasyDialog1.dismiss();
                        serverRequestForReportPost(pos, "1");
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

        customView.findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the post link string followed by the post id, for example the link prefix
                // then "57".
                view_trans.setVisibility(View.GONE);

                finalEasyDialog1.dismiss();
                Common.showToast(activity, activity.getString(R.string.link_copied));
                ClipboardManager clipboard = (ClipboardManager)
                        activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(activity.getString(R.string.post_link) + homeFeedList.get(pos).getId());
            }
        });

        // Covers dismissals by touching outside, which pass through none of the action handlers.
        easyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                view_trans.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Shares the post at pos. Tag 142 makes onSuccess refresh the feed from page 1.
     */
    private void serverRequestForSharePost() {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(142);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", homeFeedList.get(pos).getId() + "");
        baseRequestData.setApiType("post-share");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Status and user id are also stored on the request data because onSuccess reads them back:
     * status "removed" fires the status-check event for that user.
     */
    private void serverRequestForUnMateUser(String status, Integer userId) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setStatus(status);
        baseRequestData.setId(userId + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", userId + "");
        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Sends, or with status "Cancel" withdraws, a mate request. Tag 109 refreshes the feed on
     * success.
     */
    private void serverRequestForAddMate(String status, Integer userId) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(109);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", userId + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status + "");
        baseRequestData.setApiType("send-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Reports the post at the given position with the fixed message "Spam". The status argument is
     * not sent.
     */
    private void serverRequestForReportPost(int pos, String status) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(128);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", homeFeedList.get(pos).getId() + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("message", "Spam");
        baseRequestData.setApiType("report-spam");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * The position is stored on the request so the success branch removes the same row even if pos
     * changes before the reply.
     */
    private void serverRequestForHidePost(int pos, String status) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(126);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", homeFeedList.get(pos).getId() + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status + "");
        baseRequestData.setApiType("hide-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Stores the current pos on the request; callers must set pos first.
     */
    private void serverRequestForCommentOnPost(String postId, String comment, String parentId) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", postId + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("comment", comment + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("parent_id", parentId + "");
        baseRequestData.setApiType("comment-reply-on-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Runs without the progress bar because the row is already updated locally; the tag 118 reply
     * is ignored.
     */
    private void serverRequestForLikeUnlike(String status, String postId) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(118);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", postId + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status + "");
        baseRequestData.setApiType("like-unlike");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so removals in onSuccess change the count before
        // notifyDataSetChanged.
        return homeFeedList.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so the id of an item changes when rows are removed above
        // it.
        return position;
    }

    @Override
    public void onSuccess(String jsonString, String message, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            case 109:
                Common.showToast(activity, message);
                if (newsFeedFragment != null && newsFeedFragment instanceof NewsFeedFragment) {
                    newsFeedFragment.serverRequestForGetHomeFeedPost(true, 1);
                } else {
                    ((SearchActivity) activity).serverRequestForGetHomeFeedPost(true, 1);
                }
                break;
            case 128:
                Common.showToast(activity, message);
                // A report only rebinds all rows; the list itself is unchanged.
                notifyDataSetChanged();
                break;
            case 126:
                Common.showToast(activity, message);
                // The post whose position was sent with the hide request is removed. The list host
                // is finished once the list is empty, unless the host is HomeActivity.
                int hidePos = baseRequestData.getPos();
                homeFeedList.remove(hidePos);
                if (homeFeedList.size() == 0) {
                    if (activity instanceof HomeActivity) {
                    } else {
                        activity.finish();
                    }
                } else {
                    notifyDataSetChanged();
                }
                break;
            case 118:
                // The like reply needs no work; the row was already updated on tap.
                break;
            case 112:
                Common.showToast(activity, message);

                if (baseRequestData.getStatus().equalsIgnoreCase("removed")) {
                    // Only an unmate ("removed") fires the status-check event, with the other
                    // user's id and the viewer's id.
                    Common.callEventForCheckOtherUserStatus(baseRequestData.getId(), activity, userData.getData().getId() + "");
                }

                if (newsFeedFragment != null && newsFeedFragment instanceof NewsFeedFragment) {
                    newsFeedFragment.serverRequestForGetHomeFeedPost(true, 1);
                } else {
                    ((SearchActivity) activity).serverRequestForGetHomeFeedPost(true, 1);
                }
                break;
            case 121:
                // The comment count goes up by one locally, at the position sent with the request,
                // so later clicks on other rows do not change which post is counted.
                int commentPos = baseRequestData.getPos();
                homeFeedList.get(commentPos).setNumOfComments(homeFeedList.get(commentPos).getNumOfComments() + 1);
                notifyDataSetChanged();
                break;
            case 142:
                Common.showToast(activity, message);
                if (newsFeedFragment != null && newsFeedFragment instanceof NewsFeedFragment) {
                    newsFeedFragment.serverRequestForGetHomeFeedPost(true, 1);
                } else {
                    ((SearchActivity) activity).serverRequestForGetHomeFeedPost(true, 1);
                }
                break;
        }
    }

    @Override
    public void onFailure(String jsonString, String message, BaseRequestData baseRequestData) {
        // Every failure shows the server message. A failed hide also closes the screen, unless
        // the host is HomeActivity.
        Common.showToast(activity, message);
        if (baseRequestData.getTag() == 126 && !(activity instanceof HomeActivity)) {
            activity.finish();
        }
    }

    @Override
    public void onNoNetwork(String message, BaseRequestData baseRequestData) {

    }

    /**
     * Releases the player, resets the playing row's views and clears the active position.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * Pauses the last bound row's video, if any row has been bound.
     */
    public void stopToro() {
        if (toroHolder != null) {
            toroHolder.pause();
        }
    }

    /**
     * Pauses audio without touching the icon, the bar or the tick chain.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * Clamps positions past the end to the last item. Example: with 5 items, getItem(7) returns
     * item 4. An empty list or a negative position throws from List.get.
     */
    public HomeFeedList.Datum getItem(int position) {
        if (position < homeFeedList.size()) {
            return homeFeedList.get(position);
        }
        return homeFeedList.get(homeFeedList.size() - 1);
    }

    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        return getItem(order);
    }

    @Nullable
    @Override
    public Integer getOrderForKey(@NonNull Object key) {
        // Keys are looked up with List.indexOf, so a post not in the list gives -1, and any other
        // key type gives null.
        return key instanceof HomeFeedList.Datum ? homeFeedList.indexOf(key) : null;
    }


    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {

        // In this adapter the tag already holds the row position set at bind, so it is kept and
        // performClick can still parse it.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                String text;

                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int lineEndIndex;

                if (maxLine == 0) {
                    lineEndIndex = tv.getLayout().getLineEnd(0);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;

                } else {
                    lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                    text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                }


                tv.setText(text);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });

    }

    /**
     * Returns a copy of the text in which the clickable part starts three characters into the
     * marker. For "...More" at index i the span covers i+3 to i+7, so only "More" reacts and the
     * dots stay plain. A click does what performClick does.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                     final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {

            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick( View widget) {
                    if (!tv.getTag().toString().equalsIgnoreCase("-1")) {
                        tv.setText(homeFeedList.get(Integer.parseInt(tv.getTag().toString())).getDescription());
                        tv.setTag("-1");
                    } else {
                        tv.setText(tv.getText().toString());
                    }

                    tv.setLayoutParams(tv.getLayoutParams());

                    tv.invalidate();

                }
            },  str.indexOf(spanableText) + 3, str.indexOf(spanableText) +  spanableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return ssb;

    }

    /**
     * The first call replaces the truncated text with the full description of the row in the tag
     * and marks the tag "-1". Later calls only reset the text to its plain string. The next bind
     * writes the position back into the tag.
     */
    public void performClick(TextView text) {
        if (!text.getTag().toString().equalsIgnoreCase("-1")) {
            text.setText(homeFeedList.get(Integer.parseInt(text.getTag().toString())).getDescription());
            text.setTag("-1");
        } else {
            text.setText(text.getText().toString());
        }

        // Setting the same layout params again requests a new layout, so the view resizes to the
        // longer text.
        text.setLayoutParams(text.getLayoutParams());

        text.invalidate();
    }
}
