/*
 * Binds posts for another user's profile into feed rows: description, counts, image, video or
 * audio media, a banner for shared posts, and actions for like, comment, share, report, copy link
 * and an earth view. All audio rows share one MediaPlayer. The row it plays is tracked by
 * playingPosition and userPostViewHolder, and a Handler tick refreshes that row's seek bar every
 * 100 ms. Network actions are built on RequestedServiceDataModel with this adapter as the
 * delegate, and onSuccess acts on each request's tag. The row an action targets travels through
 * the shared fields pos and commentPos, so a response applies to whichever row was clicked last.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.HashTagHelper;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.CommentsListActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.activity.RiseListActivity;
import mirinor.project.mirinor.activity.SignleEarthPostActivity;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class OtherUserPostRecycleAdapter extends RecyclerView.Adapter<OtherUserPostViewHolder> implements ResponseDelegate, Handler.Callback {
    /**
     * Stored as passed in, not copied. Rows read and change these beans directly, a tag-125
     * response removes from it, and getItemCount reports its size.
     */
    private List<MyPost.DataBeanX.DataBean> mypostList;
    Activity activity;
    /**
     * Receives onRefresh after a share request succeeds, so the profile reloads its posts.
     */
    OtherUserProfileActivity myPostFragment;
    /**
     * Replaced by each server request method, so it holds only the latest request.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Holds every holder bound so far, each added once. findHolderAt scans it to reach the rows
     * next to a tapped audio row.
     */
    private ArrayList<OtherUserPostViewHolder> playerViewHolders;
    /**
     * pos is the row of the last click that needs one, read by serverRequestForSharePost and by
     * the tag-125 response. viewHeight is the popup height measured during an earlier showDialog.
     * commentPos is the row whose comment count rises when a comment request succeeds.
     */
    private int pos, viewHeight, commentPos;
    /**
     * Adapter position of the row the mediaPlayer belongs to, or -1 when no audio row is active.
     */
    private int playingPosition;
    /**
     * userPostViewHolder is the holder whose seek bar and play icon follow the mediaPlayer.
     * toroHolder is the holder bound most recently, the one stopToro pauses.
     */
    private OtherUserPostViewHolder userPostViewHolder, toroHolder;
    /**
     * what code for the seek bar refresh message. handleMessage reposts it to itself, which forms
     * the 100 ms refresh loop.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    /**
     * The single audio player shared by all rows. It is null whenever no track is loaded.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Created with this adapter as its callback, so handleMessage runs the seek bar ticks on the
     * looper of the thread that builds the adapter.
     */
    private final Handler uiUpdateHandler;
    private final RequestOptions requestOptionsPost;
    private final RequestOptions requestOptionsUser;
    private int lineCnt;
    private HashTagHelper mTextHashTagHelper;
    private UserData userData;

    /**
     * Set by the constructor. It receives every tapped hashtag except the "...More" expander.
     */
    private HashTagClickListener mListener;

    /**
     * Implemented by the owner of the list to react to a tapped hashtag. It receives the tag text
     * as HashTagHelper reports it.
     */
    public interface HashTagClickListener {
        void onClick(String hashTag);
    }

    /**
     * Prepares the Glide options for post media and for avatars, sets playingPosition to -1, and
     * parses the signed-in user from the "userData" preference.
     */
    public OtherUserPostRecycleAdapter(List<MyPost.DataBeanX.DataBean> mypostList, Activity activity, OtherUserProfileActivity myPostFragment, HashTagClickListener listener) {
        this.mypostList = mypostList;
        this.activity = activity;
        this.myPostFragment = myPostFragment;
        playerViewHolders = new ArrayList<>();

        // Post media shows back_image_ph while loading and on error. dontTransform stops Glide
        // from applying a scale transformation taken from the ImageView.
        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.dontTransform();

        requestOptionsUser = new RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.dontTransform();
        // -1 means no audio row is active, so no bound position matches it.
        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
        String lcStrUserData = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(lcStrUserData, UserData.class);
        this.mListener = listener;
    }

    /**
     * Every row uses the same layout whatever its content type; onBindViewHolder switches parts on
     * and off. attachToRoot is false because RecyclerView attaches the view itself.
     */
    @Override
    public OtherUserPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_earth_list, parent, false);
        return new OtherUserPostViewHolder(view);
    }

    /**
     * Fills one row and wires its listeners. It chooses a media layout from the content type,
     * restores the audio controls when this position is the playing one, builds the shared-post
     * banner with clickable names, and installs click handlers. Most handlers read their row from
     * a view tag set here, so recycled holders always act on the row they currently show.
     */
    @Override
    public void onBindViewHolder(final OtherUserPostViewHolder toroHolder, int position) {
        // Only the last bound holder is kept, so stopToro reaches just one row.
        OtherUserPostRecycleAdapter.this.toroHolder = toroHolder;
        // Each holder is added once, on its first bind, so the list does not grow with scrolling.
        if (!playerViewHolders.contains(toroHolder)) {
            playerViewHolders.add(toroHolder);
        }
        // All text and media below comes from this bean for the row at position.
        MyPost.DataBeanX.DataBean myPostModelDataBeanX = mypostList.get(position);
        if (myPostModelDataBeanX.getDescription() == null || myPostModelDataBeanX.getDescription().equalsIgnoreCase("")) {
            toroHolder.tvDescription.setVisibility(View.GONE);
        } else {
            toroHolder.tvDescription.setVisibility(View.VISIBLE);
            toroHolder.tvDescription.setText("" + myPostModelDataBeanX.getDescription());
            setupHashTag(toroHolder.tvDescription);
        }
        // For a non-empty description the view shows three lines with "...More" and "Less"
        // toggles. The row position is stored as a string tag, which performClick later parses to
        // reload the full text.
        if (myPostModelDataBeanX.getDescription() != null && !myPostModelDataBeanX.getDescription().equalsIgnoreCase("")) {
            toroHolder.tvDescription.setVisibility(View.VISIBLE);
            toroHolder.tvDescription.setShowingLine(3);
            toroHolder.tvDescription.addShowMoreText("...More");
            toroHolder.tvDescription.addShowLessText("Less");
            toroHolder.tvDescription.setTag("" + position);
            toroHolder.tvDescription.setText(myPostModelDataBeanX.getDescription());
            setupHashTag(toroHolder.tvDescription);
        } else {
            toroHolder.tvDescription.setVisibility(View.GONE);
            toroHolder.tvDescription.setText("" + myPostModelDataBeanX.getDescription());
        }

        // Counts are turned into strings by concatenation, so a numeric value shows as is.
        toroHolder.tvLikeCount.setText("" + myPostModelDataBeanX.getNum_of_likes());
        toroHolder.tvCommentCount.setText("" + myPostModelDataBeanX.getNum_of_comments());
        toroHolder.tvShareCount.setText("" + myPostModelDataBeanX.getTotal_share());
        // A feed type containing "Restrict" (case-sensitive) hides the share control, so
        // restricted posts cannot be reshared from this list.
        if (myPostModelDataBeanX.getFeed_type().contains("Restrict")) {
            toroHolder.llShareCount.setVisibility(View.GONE);
        } else {
            toroHolder.llShareCount.setVisibility(View.VISIBLE);
        }

        // Content types are compared case-insensitively. Image shows only the banner image, loaded
        // from Constant.imageBaseUrl plus the media path.
        if (myPostModelDataBeanX.getContent_type().equalsIgnoreCase("Image")) {
            toroHolder.imgBnr.setVisibility(View.VISIBLE);
            toroHolder.ivVideo.setVisibility(View.GONE);
            toroHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            toroHolder.ivPlayPause.setVisibility(View.GONE);
            toroHolder.imgVol.setVisibility(View.GONE);
            toroHolder.playerView.setVisibility(View.GONE);
            toroHolder.posterView.setVisibility(View.GONE);
            toroHolder.llAudio.setVisibility(View.GONE);

            Glide.with(activity).load(Constant.imageBaseUrl + myPostModelDataBeanX.getMedia_path()).apply(requestOptionsPost).into(toroHolder.imgBnr);
        } else if (myPostModelDataBeanX.getContent_type().equalsIgnoreCase("Video")) {
            // A video row hands the media URI and this adapter to the holder's player, and shows
            // the poster thumbnail scaled to 300 by 300 while the video loads.
            toroHolder.bind(Uri.parse(Constant.imageBaseUrl + myPostModelDataBeanX.getMedia_path()), this);
            toroHolder.imgBnr.setVisibility(View.GONE);
            toroHolder.ivPlayPause.setVisibility(View.GONE);
            toroHolder.imgVol.setVisibility(View.VISIBLE);
            toroHolder.playerView.setVisibility(View.VISIBLE);
            toroHolder.posterView.setVisibility(View.VISIBLE);
            toroHolder.ivVideo.setVisibility(View.VISIBLE);
            toroHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);

            toroHolder.llAudio.setVisibility(View.GONE);
            Glide.with(activity).load(Constant.imageBaseUrl + myPostModelDataBeanX.getPost_thumb()).override(300, 300).apply(requestOptionsPost).into(toroHolder.posterView);

            // Binding a video row pauses any audio that is playing and refreshes the active audio
            // row, so sound from two rows does not overlap.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayingView();
            }
            // resize mode: fixed height, then fixed width
            toroHolder.playerView.setResizeMode(2);
            toroHolder.playerView.setResizeMode(1);

        } else if (myPostModelDataBeanX.getContent_type().equalsIgnoreCase("Audio")) {

            // Audio shows the play button and the seek bar area. The bar is driven by the shared
            // mediaPlayer, not by the holder's video player.
            toroHolder.imgBnr.setVisibility(View.GONE);
            toroHolder.ivPlayPause.setVisibility(View.VISIBLE);
            toroHolder.imgVol.setVisibility(View.GONE);
            toroHolder.playerView.setVisibility(View.GONE);
            toroHolder.posterView.setVisibility(View.GONE);
            toroHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            toroHolder.llAudio.setVisibility(View.VISIBLE);

            toroHolder.ivVideo.setVisibility(View.GONE);

            // A recycled holder landing on the playing position becomes userPostViewHolder again,
            // and its bar resumes from the player. Every other audio row is reset to a disabled
            // bar at 0 with the play icon.
            if (position == playingPosition) {
                userPostViewHolder = toroHolder;
                updatePlayingView();
            } else {
                updateNonPlayingView(toroHolder);
            }
        } else {
            // Any other content type hides the whole media area, leaving a text-only row.
            toroHolder.imgBnr.setVisibility(View.GONE);
            toroHolder.ivPlayPause.setVisibility(View.GONE);
            toroHolder.imgVol.setVisibility(View.GONE);
            toroHolder.playerView.setVisibility(View.GONE);
            toroHolder.posterView.setVisibility(View.GONE);
            toroHolder.rlImgVideoAudio.setVisibility(View.GONE);
            toroHolder.llAudio.setVisibility(View.GONE);
            toroHolder.ivVideo.setVisibility(View.GONE);

        }

        // The holder itself is the tag, so the click reads the live adapter position instead of
        // the position captured at bind time.
        toroHolder.ivPlayPause.setTag(toroHolder);
        toroHolder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserPostViewHolder photoAdapter = (OtherUserPostViewHolder) view.getTag();
                // NO_POSITION means the holder is being removed or the data changed before layout,
                // so the tap is ignored.
                if (photoAdapter.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                int adapterPosition = photoAdapter.getAdapterPosition();
                // pause a video playing in a neighbouring item before starting audio
                OtherUserPostViewHolder above = findHolderAt(adapterPosition - 1);
                OtherUserPostViewHolder below = findHolderAt(adapterPosition + 1);
                // Only one neighbour is paused: the row above is checked first, and the row below
                // only when the row above is not a matching video. Both checks require
                // adapterPosition != 0, so a tap on the first row pauses neither neighbour. The
                // size check keeps get(adapterPosition + 1) inside the list.
                if (adapterPosition != 0 && above != null && mypostList.get(adapterPosition - 1).getContent_type().equalsIgnoreCase("Video") && above.helper != null) {
                    above.helper.pause();
                } else {
                    if (adapterPosition != 0 && adapterPosition != mypostList.size() && mypostList.size() > adapterPosition + 1 && below != null && mypostList.get(adapterPosition + 1).getContent_type().equalsIgnoreCase("Video") && below.helper != null) {
                        below.helper.pause();
                    }
                }
                // A second tap on the playing row toggles pause and resume on the existing player.
                // For example, the first tap on row 4 starts it, the next pauses it, and the next
                // resumes it.
                if (photoAdapter.getAdapterPosition() == playingPosition) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    // playingPosition is set before the old player is released. If
                    // startMediaPlayer then creates nothing, it resets the position to -1.
                    playingPosition = photoAdapter.getAdapterPosition();
                    // The old row's controls are reset and its player released before the new one
                    // is created, so at most one MediaPlayer exists at a time.
                    if (mediaPlayer != null) {
                        if (userPostViewHolder != null) {
                            updateNonPlayingView(userPostViewHolder);
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    userPostViewHolder = photoAdapter;
                    startMediaPlayer(mypostList.get(photoAdapter.getAdapterPosition()).getMedia_path());
                }
                // Refreshes the new row's bar and icon. When creation failed, mediaPlayer is null
                // and the row keeps its non-playing look.
                if (mediaPlayer != null) {
                    updatePlayingView();
                }
            }
        });

        // The seek bar maximum is the track duration in milliseconds, so progress maps straight to
        // a seekTo position. Seeks are honoured only for user drags while playing.
        toroHolder.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        if (fromUser) {
                            mediaPlayer.seekTo(progress);
                        }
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
        // Mute is a single flag stored on MiriNorApplication, so toggling it on one video changes
        // the state that every row reads.
        toroHolder.imgVol.setOnClickListener(view -> {
            // Flips the shared flag first, then mutes or unmutes this holder's player and swaps
            // the icon to match the new state.
            if (MiriNorApplication.isMuted) {
                MiriNorApplication.isMuted = false;

                toroHolder.unmuteVideo();
                toroHolder.imgVol.setImageResource(R.mipmap.volume_on_indicator);
            } else {
                MiriNorApplication.isMuted = true;
                toroHolder.muteVideo();
                toroHolder.imgVol.setImageResource(R.mipmap.volume_off_indicator);
            }
        });
        toroHolder.tvShareCount.setText("" + mypostList.get(position).getTotal_share());
        // The preference is parsed again on each bind. This local user supplies the own avatar and
        // decides the "You have shared" banner below.
        String lcStrUserData = Common.getPreferences(activity, "userData");

        UserData userData = new Gson().fromJson(lcStrUserData, UserData.class);
        if (mypostList.get(position).getMatecode() != null){
            toroHolder.tvMatecode.setText(mypostList.get(position).getMatecode());}
        // own_like 0 shows the not-liked icon. Any other value shows the liked hand.
        if (myPostModelDataBeanX.getOwn_like() == 0) {
            toroHolder.ivLikeUnlike.setImageResource(R.mipmap.like);
        } else {
            toroHolder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
        }

        // tvUserPrflImg shows the signed-in user's own picture from the preference, while
        // profileImage shows the post author's picture. A null path falls back to the placeholder.
        if (userData.getData().getProfilePicture() != null){
            Glide.with(activity).load(Constant.imageBaseUrl + userData.getData().getProfilePicture()).apply(requestOptionsUser).into(toroHolder.tvUserPrflImg);}
        else
        {
            toroHolder.tvUserPrflImg.setImageResource(R.mipmap.userplaceicon);
        }
        if (mypostList.get(position).getUserdata().getProfile_picture() != null)
        {Glide.with(activity).load(Constant.imageBaseUrl + mypostList.get(position).getUserdata().getProfile_picture()).apply(requestOptionsUser).into(toroHolder.profileImage);}
        else
        {
            toroHolder.profileImage.setImageResource(R.mipmap.userplaceicon);

        }
        toroHolder.ivLikeUnlike.setTag(toroHolder);
        // Sends the like request, then flips the local state at once without waiting for the
        // reply. For example, own_like 0 with 5 likes sends status "1", shows the hand icon and
        // displays 6. The tag-118 response does nothing and a failure only shows a toast, so the
        // local change stays either way.
        toroHolder.ivLikeUnlike.setOnClickListener(view -> {
            OtherUserPostViewHolder pholder = (OtherUserPostViewHolder) view.getTag();
            if (pholder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            pos = pholder.getAdapterPosition();
            // The status comes from the bean captured at bind time: "1" to like when not yet
            // liked, "0" to unlike.
            if (myPostModelDataBeanX.getOwn_like() == 0) {
                serverRequestForLikeUnlike("1", myPostModelDataBeanX.getId() + "");

            } else {
                serverRequestForLikeUnlike("0", myPostModelDataBeanX.getId() + "");

            }

            if (mypostList.get(pos).getOwn_like() == 0) {
                mypostList.get(pos).setOwn_like(1);
                pholder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
                mypostList.get(pos).setNum_of_likes(mypostList.get(pos).getNum_of_likes() + 1);
            } else {
                pholder.ivLikeUnlike.setImageResource(R.mipmap.like);
                mypostList.get(pos).setOwn_like(0);
                mypostList.get(pos).setNum_of_likes(mypostList.get(pos).getNum_of_likes() - 1);

            }
            pholder.tvLikeCount.setText("" + mypostList.get(pos).getNum_of_likes());
        });
        toroHolder.ivPostType.setImageResource(R.mipmap.earth_icon);

        // A post powered up by placing or moving shows the popular badge, and the name loses its
        // top margin. Otherwise the name gets a 20-pixel top margin and the badge is hidden.
        if (mypostList.get(position).getPlacing_powered_up() > 0 || mypostList.get(position).getMoving_powered_up() > 0) {
            toroHolder.tvPopular.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            toroHolder.tvName.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 20, 0, 0);
            toroHolder.tvName.setLayoutParams(params);
            toroHolder.tvPopular.setVisibility(View.GONE);
        }
        if (myPostModelDataBeanX.getFeed_type().contains("Restrict")){
            toroHolder.llShareCount.setVisibility(View.GONE);
        }else {
            toroHolder.llShareCount.setVisibility(View.VISIBLE);

        }

        // These tags hold the bind-time position as an Integer, which the listeners cast back.
        toroHolder.llComment.setTag(position);
        toroHolder.tvLikeCount.setTag(position);

        // Opens the comment list with the post id, current comment count, owner id and row
        // position as extras.
        toroHolder.llComment.setOnClickListener(view -> {
            int pos1 = (Integer) view.getTag();
            Intent intent = new Intent(activity, CommentsListActivity.class);
            intent.putExtra("post_id", "" + myPostModelDataBeanX.getId());
            intent.putExtra("total_comments", myPostModelDataBeanX.getNum_of_comments());
            intent.putExtra("post_user_id", "" + myPostModelDataBeanX.getUserdata().getId());
            intent.putExtra("pos", pos1);
            activity.startActivity(intent);
        });

        // The likers list opens only when the post has at least one like.
        toroHolder.tvLikeCount.setOnClickListener(view -> {
            pos = (Integer) view.getTag();

            if (myPostModelDataBeanX.getNum_of_likes() > 0) {
                Intent intent = new Intent(activity, RiseListActivity.class);
                intent.putExtra("post_id", "" + myPostModelDataBeanX.getId());
                intent.putExtra("type", "post");
                activity.startActivity(intent);
            }
        });

        toroHolder.txtPost.setTag(position);
        // Blank or whitespace-only input shows a toast and sends nothing. Otherwise commentPos
        // records the row so the tag-121 response can raise its count, and the field is cleared
        // before the server replies.
        toroHolder.txtPost.setOnClickListener(view -> {
            pos = (Integer) view.getTag();
            commentPos = pos;
            if (toroHolder.etComments.getText().toString().trim().length() == 0) {
                Common.showToast(activity, activity.getString(R.string.please_enter_comments));
            } else {

                serverRequestForCommentOnPost(myPostModelDataBeanX.getId() + "", toroHolder.etComments.getText().toString().trim(), "0");
                toroHolder.etComments.setText("");
            }
        });

        toroHolder.rlImgVideoAudio.setTag(position);
        // Tapping the media area of a video row acts like tapping the volume icon, toggling the
        // shared mute flag.
        toroHolder.rlImgVideoAudio.setOnClickListener(view -> {
            pos = (Integer) view.getTag();
            if (mypostList.get(pos).getContent_type().equalsIgnoreCase("Video")) {
                toroHolder.imgVol.performClick();
            }
        });
        toroHolder.imgDropdown.setTag(toroHolder);
        // Reads the holder's live position, stores it in pos, and opens the options popup anchored
        // to the dropdown icon.
        toroHolder.imgDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserPostViewHolder pholder = (OtherUserPostViewHolder) view.getTag();
                if (pholder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                pos = pholder.getAdapterPosition();
                OtherUserPostRecycleAdapter.this.showDialog(pos, pholder, view);

            }
        });

        toroHolder.llShareCount.setTag(position);
        // Shares the post at the bind-time position. On success the profile refreshes instead of
        // updating a single row.
        toroHolder.llShareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pos = (Integer) view.getTag();
                serverRequestForSharePost();
            }
        });

        // A failure in Common.getTime is logged, and the date text keeps whatever it held before.
        try {
            toroHolder.tvDateTime.setText(Common.getTime(mypostList.get(position).getCreated_at(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shared posts build the name line as a banner. If the real owner is the sharer, it reads
        // "ABC shared her post" when gender is "Female" (any case) and "his post" otherwise,
        // including null. If not, it reads "ABC shared a post of XYZ", or "You have shared a post
        // of XYZ" when the sharer is the signed-in user. Names are matecodes in upper case.
        if (mypostList.get(position).getIs_shared() == 1) {
            toroHolder.tvMatecode.setVisibility(View.GONE);

            String lcStrMainMatecode = "";
            String lcStrMainName = mypostList.get(position).getMatecode().toUpperCase();

            if (lcStrMainName == null || lcStrMainName.equalsIgnoreCase("")) {
                lcStrMainName = mypostList.get(position).getMatecode().toUpperCase();
            }
            String lcStringSharedOther;
            // real_owner is compared as text with the sharer's id, which decides between the
            // own-post wording and the "post of" wording.
            if (mypostList.get(position).getReal_owner().toString().equalsIgnoreCase(String.valueOf(mypostList.get(position).getUserdata().getId()))) {
                if (mypostList.get(position).getUserdata().getGender() != null && mypostList.get(position).getUserdata().getGender().equalsIgnoreCase("Female")) {
                    lcStringSharedOther = lcStrMainName + " shared her post ";
                } else {
                    lcStringSharedOther = lcStrMainName + " shared his post ";
                }
            } else {
                lcStrMainMatecode = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                if (lcStrMainMatecode == null || lcStrMainMatecode.equalsIgnoreCase("")) {
                    lcStrMainMatecode = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                }
                // Compares the sharer's id with the signed-in user's id as strings.
                if (String.valueOf(mypostList.get(position).getUserdata().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {
                    lcStringSharedOther = "You have shared a post of " + lcStrMainMatecode;
                } else {
                    lcStringSharedOther = lcStrMainName + " shared a post of " + lcStrMainMatecode;
                }
            }

            SpannableString spannable = new SpannableString(lcStringSharedOther);

            // The sharer's name is linked only when the banner starts with it, so the "You have
            // shared" form gets no link on it.
            if (lcStringSharedOther.startsWith(lcStrMainName)) {
                int startIndexOfLink = lcStringSharedOther.indexOf(lcStrMainName);
                Log.e("index", "" + startIndexOfLink);

                if (startIndexOfLink > -1) {
                    // Tapping the sharer's name opens the home screen's profile tab only when the
                    // sharer is the signed-in user. For anyone else the tap does nothing.
                    ClickableSpan postMatecode = new ClickableSpan() {


                        @Override
                        public void onClick(View widget) {
                            if (String.valueOf(mypostList.get(position).getUserdata().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {

                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("type", "profile");
                                activity.startActivity(intent);
                            }
                        }

                        // Drops the link underline and draws the name in colorPrimaryDark,
                        // matching the bold style added later.
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                            ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    };
                    spannable.setSpan(postMatecode, startIndexOfLink, startIndexOfLink + lcStrMainName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The owner's matecode is linked only when the owner differs from the sharer.
            if (!mypostList.get(position).getReal_owner().toString().equalsIgnoreCase(String.valueOf(mypostList.get(position).getUserdata().getId()))) {
                String lcStrMainMatecodeShared = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                if (lcStrMainMatecodeShared == null || lcStrMainMatecodeShared.equalsIgnoreCase("")) {
                    lcStrMainMatecodeShared = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                }

                int startIndexOfLinkShared = lcStringSharedOther.indexOf(lcStrMainMatecodeShared);
                Log.e("index2", "" + startIndexOfLinkShared);
                // The owner's code must come after position 0. In "ABC shared a post of XYZ",
                // indexOf finds XYZ at 21, so characters 21 to 24 become the link.
                if (startIndexOfLinkShared > 0) {
                    ClickableSpan sharedMatecode = new ClickableSpan() {


                        @Override
                        public void onClick(View widget) {
                            // Opens the own profile only when the original owner is the signed-in
                            // user.
                            if (String.valueOf(mypostList.get(position).getOwner_data().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("type", "profile");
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
                    spannable.setSpan(sharedMatecode, startIndexOfLinkShared, startIndexOfLinkShared + lcStrMainMatecodeShared.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Two separate StyleSpan objects are needed, because a span object can be attached
            // only once per Spannable.
            StyleSpan boldDiscription = new StyleSpan(Typeface.BOLD);

            StyleSpan bold = new StyleSpan(Typeface.BOLD);
            if (lcStringSharedOther.startsWith(lcStrMainName)) {
                spannable.setSpan(boldDiscription, 0, lcStrMainName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Bolds the first occurrence of the owner's matecode whenever owner data is present.
            if (mypostList.get(position).getOwner_data() != null) {
                int startIndexOfLinkShared = lcStringSharedOther.indexOf(lcStrMainMatecode);
                spannable.setSpan(bold, startIndexOfLinkShared, startIndexOfLinkShared + lcStrMainMatecode.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what routes taps to the ClickableSpans. Without it the names
            // look styled but cannot be clicked.
            toroHolder.tvName.setText(spannable);
            toroHolder.tvName.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // A post that is not shared shows only the author's upper-case matecode in light blue.
            toroHolder.tvName.setText(mypostList.get(position).getMatecode().toUpperCase());
            toroHolder.tvName.setTextColor(activity.getResources().getColor(R.color.light_blue));
            toroHolder.tvMatecode.setVisibility(View.GONE);
        }

        // The earth icon opens the single-post earth view built from this row's bean.
        toroHolder.ivPostType.setTag(position);
        toroHolder.ivPostType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (Integer) view.getTag();
                sendPostToEarth(mypostList.get(pos));
            }
        });
    }

    /**
     * Creates a new helper for each call and stores it in the field, so the field always holds the
     * one for the last description set up.
     */
    private void setupHashTag(final TextView textDesc) {
        mTextHashTagHelper = HashTagHelper.Creator.create(activity.getResources().getColor(R.color.colorPrimary), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                // A tapped token equal to "...More" (case-insensitive) expands the description and
                // lifts the line limit. Every other token goes to the owner's listener.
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
     * Expands a description using its tag. While the tag holds a row position, the full
     * description from the list replaces the text and the tag becomes "-1". Later calls set the
     * text to its own plain string, which drops any spans.
     */
    public void performClick(TextView tvView) {
        if (!tvView.getTag().toString().equalsIgnoreCase("-1")) {
            tvView.setText(mypostList.get(Integer.parseInt(tvView.getTag().toString())).getDescription());
            tvView.setTag("-1");
        } else {
            tvView.setText(tvView.getText().toString());
        }
        // Setting the same layout params requests a new layout, so the taller text is measured
        // again before the redraw.
        tvView.setLayoutParams(tvView.getLayoutParams());
        tvView.invalidate();
    }

    /**
     * Builds the earth model for one post and opens the single earth post screen. A post with
     * powered-up entries yields one Datum per entry, moving entries first and then placing
     * entries, each carrying that entry's coordinates and location. For example, two moving
     * entries and one placing entry give three items. A post with none yields one Datum with its
     * own location.
     */
    private void sendPostToEarth(MyPost.DataBeanX.DataBean dataBeanX) {
        EarthModel earthModelDataBeanX = new EarthModel();
        EarthModel.Data earthModelData = earthModelDataBeanX.new Data();
        ArrayList<EarthModel.Datum> earthDatumArrayList = new ArrayList<>();
        // The empty list is attached first, and items are then added through getData().
        earthModelData.setData(earthDatumArrayList);

        if (dataBeanX.getPowered_up_mp().size() > 0 || dataBeanX.getPowered_up_pp().size() > 0) {
            for (int i = 0; i < dataBeanX.getPowered_up_mp().size(); i++) {
                EarthModel.Datum irisData = earthModelDataBeanX.new Datum();
                irisData.setId(dataBeanX.getId());
                irisData.setDescription(dataBeanX.getDescription());
                irisData.setIsShared(dataBeanX.getIs_shared());
                irisData.setMediaPath(dataBeanX.getMedia_path());
                irisData.setContentType(dataBeanX.getContent_type());
                irisData.setPostThumb(dataBeanX.getPost_thumb());
                irisData.setLatitude(dataBeanX.getPowered_up_mp().get(i).getLatitude());
                irisData.setLongitude(dataBeanX.getPowered_up_mp().get(i).getLongitude());
                irisData.setLocation(dataBeanX.getPowered_up_mp().get(i).getLocation());
                earthModelData.getData().add(irisData);
            }
            for (int i = 0; i < dataBeanX.getPowered_up_pp().size(); i++) {
                EarthModel.Datum irisData = earthModelDataBeanX.new Datum();
                irisData.setId(dataBeanX.getId());
                irisData.setDescription(dataBeanX.getDescription());
                irisData.setIsShared(dataBeanX.getIs_shared());
                irisData.setMediaPath(dataBeanX.getMedia_path());
                irisData.setContentType(dataBeanX.getContent_type());
                irisData.setPostThumb(dataBeanX.getPost_thumb());
                irisData.setLatitude(dataBeanX.getPowered_up_pp().get(i).getLatitude());
                irisData.setLongitude(dataBeanX.getPowered_up_pp().get(i).getLongitude());
                irisData.setLocation(dataBeanX.getPowered_up_pp().get(i).getLocation());
                earthModelData.getData().add(irisData);
            }
        } else {

            // Datum and Data are inner classes, so each is created through the outer EarthModel
            // instance.
            EarthModel.Datum irisData = earthModelDataBeanX.new Datum();
            irisData.setId(dataBeanX.getId());
            irisData.setDescription(dataBeanX.getDescription());
            irisData.setId(dataBeanX.getId());
            irisData.setDescription(dataBeanX.getDescription());
            irisData.setIsShared(dataBeanX.getIs_shared());
            irisData.setMediaPath(dataBeanX.getMedia_path());
            irisData.setContentType(dataBeanX.getContent_type());
            irisData.setPostThumb(dataBeanX.getPost_thumb());
            irisData.setLatitude(dataBeanX.getLatitude());
            irisData.setLongitude(dataBeanX.getLongitude());
            irisData.setLocation(dataBeanX.getLocation());
            earthModelData.getData().add(irisData);
        }
        Intent intent = new Intent(activity, SignleEarthPostActivity.class);
        Bundle bundle = new Bundle();
        // The data travels as a Serializable inside a Bundle stored under the extra "bundle", so
        // the receiving screen has to unpack both levels.
        bundle.putSerializable("data", earthModelData);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * Builds a player for the given media path and starts it at once. An empty path or a failed
     * create leaves mediaPlayer null and resets playingPosition to -1.
     */
    private void startMediaPlayer(String path) {
        if (!path.equalsIgnoreCase("")) {
            // Callers release and null the old player before this call, so when the path is empty
            // no create happens and mediaPlayer stays null. MediaPlayer.create also returns null
            // when preparation fails.
            mediaPlayer = MediaPlayer.create(activity, Uri.parse(Constant.imageBaseUrl + path));
        }
        if (mediaPlayer != null) {
            // When a track ends, the player is released and the row reset, so the next tap on that
            // row starts the track from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    releaseMediaPlayer();
                }
            });
            mediaPlayer.start();
        } else {
            playingPosition = -1;
        }
    }

    /**
     * Returns the bound holder whose current adapter position equals position, searching newest
     * first. It returns null for negative positions and for rows never bound or no longer bound.
     */
    private OtherUserPostViewHolder findHolderAt(int position) {
        if (position < 0) {
            return null;
        }
        for (int i = playerViewHolders.size() - 1; i >= 0; i--) {
            OtherUserPostViewHolder holder = playerViewHolders.get(i);
            if (holder != null && holder.getAdapterPosition() == position) {
                return holder;
            }
        }
        return null;
    }

    /**
     * Requires a non-null mediaPlayer; both callers ensure that. It resets the active row's
     * controls first, then frees the player and clears playingPosition.
     */
    private void releaseMediaPlayer() {
        if (userPostViewHolder != null) {
            updateNonPlayingView(userPostViewHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * Requires both mediaPlayer and userPostViewHolder to be non-null. The bar spans the duration
     * in milliseconds and jumps to the current position. While playing it schedules a tick 100 ms
     * ahead, which handleMessage keeps reposting. When paused it removes pending ticks and shows
     * the play icon.
     */
    public void updatePlayingView() {

        userPostViewHolder.sbProgress.setMax(mediaPlayer.getDuration());
        userPostViewHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        userPostViewHolder.sbProgress.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            userPostViewHolder.ivPlayPause.setImageResource(R.mipmap.pouse);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            userPostViewHolder.ivPlayPause.setImageResource(R.mipmap.play);
        }
    }

    /**
     * The parameter shadows the field. Ticks stop only when the reset row is the active one, so
     * resetting another recycled audio row leaves the playing row's updates running.
     */
    private void updateNonPlayingView(OtherUserPostViewHolder userPostViewHolder) {
        if (this.userPostViewHolder == userPostViewHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        userPostViewHolder.sbProgress.setEnabled(false);
        userPostViewHolder.sbProgress.setProgress(0);
        userPostViewHolder.ivPlayPause.setImageResource(R.mipmap.play);
    }

    /**
     * Sends a share request for the row in pos under tag 142, which onSuccess answers by
     * refreshing the profile.
     */
    private void serverRequestForSharePost() {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(142);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", mypostList.get(pos).getId() + "");
        baseRequestData.setApiType("post-share");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Opens a popup anchored at the row's dropdown icon with copy-link and report options. The
     * height is measured only after the first layout, so the first popup always opens below. Later
     * popups use that height: with 400 px measured, an icon at y 1500 opens above, while one at y
     * 300 opens below.
     */
    private void showDialog(int pos, OtherUserPostViewHolder pHolder, View view) {

        int[] location = new int[2];
        int finalPos = pos;
        final View customView = LayoutInflater.from(activity).inflate(R.layout.customdialog_contact, null);
        final EasyDialog easyDialog = new EasyDialog(activity).setLayout(customView).setBackgroundColor(activity.getResources().getColor(R.color.white_color)).setLocationByAttachedView(view).setGravity(EasyDialog.GRAVITY_BOTTOM).setTouchOutsideDismiss(true).setMatchParent(false).setMarginLeftAndRight(24, 24);

        // The listener removes itself after one call, so it records the height once per popup.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = customView.getHeight();
            }
        });
        // location[1] is the icon's y position on screen in pixels, compared against the popup
        // height.
        pHolder.imgDropdown.getLocationOnScreen(location);

        if (viewHeight > 0 && location[1] >= viewHeight) {
            easyDialog.setGravity(EasyDialog.GRAVITY_TOP).show();
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM).show();
        }
        // Only copy link and report remain visible for another user's post.
        customView.findViewById(R.id.tv_add_unmate).setVisibility(View.GONE);
        customView.findViewById(R.id.tv_hide).setVisibility(View.GONE);
        // Closes the popup, then puts the post_link string followed by the post id on the
        // clipboard.
        customView.findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyDialog.dismiss();
                Common.showToast(activity, activity.getString(R.string.link_copied));
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(activity.getString(R.string.post_link) + mypostList.get(finalPos).getId());
            }
        });
        customView.findViewById(R.id.tv_spam).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A confirmation dialog guards the report. Yes closes the popup and sends the
                // report for the row passed in. No only closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to report on this post?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        builder.setCancelable(true);
                        easyDialog.dismiss();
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
    }

    /**
     * Sends a report for the row's post with the fixed message "Spam" under tag 128. The status
     * argument is not sent.
     */
    private void serverRequestForReportPost(int pos, String status) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(128);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", mypostList.get(pos).getId() + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("message", "Spam");
        baseRequestData.setApiType("report-spam");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Posts a comment under tag 121. The only caller passes "0" as parent_id.
     */
    private void serverRequestForCommentOnPost(String id, String comment, String parent_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", id + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("comment", comment + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("parent_id", parent_id + "");
        baseRequestData.setApiType("comment-reply-on-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Sends the like or unlike under tag 118 with no progress bar, so the list stays usable while
     * the local change is already shown.
     */
    private void serverRequestForLikeUnlike(String status, String id) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(118);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("post_id", id + "");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", status + "");
        baseRequestData.setApiType("like-unlike");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();

    }

    /**
     * One row per bean in the list held by reference.
     */
    @Override
    public int getItemCount() {
        return mypostList.size();
    }

    /**
     * Dispatches on the tag set when each request was built. Tag 121 adds a comment to the row in
     * commentPos, 142 refreshes the profile, 128 rebinds the rows, and 125 removes row pos. No request
     * built here uses 125.
     */
    @Override
    public void onSuccess(String status, String message, BaseRequestData baseRequestData) throws JSONException {
        switch (baseRequestData.getTag()) {
            // Like responses need no work, since the row was updated when tapped.
            case 118:
                break;
            case 121:
                Common.showToast(activity, message);
                // Raises the count for commentPos and rebinds every row, so the new count shows
                // wherever that post is displayed.
                mypostList.get(commentPos).setNum_of_comments(mypostList.get(commentPos).getNum_of_comments() + 1);

                notifyDataSetChanged();

                break;
            case 142:
                Common.showToast(activity, message);

                myPostFragment.onRefresh();

                break;
            case 128:
                Common.showToast(activity, message);
                notifyDataSetChanged();
                break;
            case 125:
                Common.showToast(activity, message);
                // Removes the row in pos at the moment the response arrives, which may differ from
                // the row clicked if another click changed pos meanwhile.
                mypostList.remove(pos);
                notifyDataSetChanged();

                break;
        }
    }

    /**
     * Only shows the server message. Optimistic like changes are not rolled back.
     */
    @Override
    public void onFailure(String status, String message, BaseRequestData baseRequestData) {
        Common.showToast(activity, message);
    }

    /**
     * No-network results are ignored here, so no toast appears.
     */
    @Override
    public void onNoNetwork(String status, BaseRequestData baseRequestData) {

    }

    /**
     * Each seek bar tick copies the player's position to the active row's bar and queues the next
     * tick 100 ms later. The loop stops only when removeMessages runs. Returning true marks the
     * message handled, and any other code returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                userPostViewHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    public void stopPlayer() {
        // For callers outside the adapter. It does nothing when no player exists, and otherwise
        // releases it and resets the playing row.
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * Keeps the player and playingPosition, so a later tap on the same row resumes from where it
     * stopped through the toggle path.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Tags the view with its row, then reads the line count once layout exists. A posted runnable
     * records the count, and when no layout exists yet a pre-draw listener waits for it. Text over
     * three lines is truncated to three with a "...More" link.
     */
    private void setReadMoreInTextView(OtherUserPostViewHolder holder, final TextView tvDescription, final int position) {
        tvDescription.setTag("" + position);
        if (mypostList.get(position).getDescription() != null && !mypostList.get(position).getDescription().equalsIgnoreCase("")) {
            lineCnt = 0;
            try {
                // The runnable only records lineCnt. The truncation decision is made in the
                // branches below.
                tvDescription.post(new Runnable() {
                    @Override
                    public void run() {
                        lineCnt = tvDescription.getLineCount();
                        Log.i("run: ", "Line Count " + lineCnt);
                    }
                });

                // Without a layout the line count is not known yet, so the check waits for the
                // first pre-draw. The listener removes itself, so it runs once.
                if (tvDescription.getLayout() == null) {
                    ViewTreeObserver vto = tvDescription.getViewTreeObserver();
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            lineCnt = tvDescription.getLineCount();
                            Log.i("run: ", "Line Count " + lineCnt);
                            if (lineCnt > 3)
                                makeTextViewResizable(tvDescription, 3, "...More", true);

                            tvDescription.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                } else {
                    lineCnt = tvDescription.getLineCount();
                    Log.i("run: ", "Line Count " + lineCnt);
                    if (lineCnt > 3)
                        makeTextViewResizable(tvDescription, 3, "...More", true);
                }

            } catch (Exception e) {

            }
        }
    }

    /**
     * Truncates the text on the next global layout. The listener removes itself, so this happens
     * once per call.
     */
    public void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                        tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        String text;
                        int lineEndIndex;
                        // maxLine 0 cuts at the end of the first line. A positive maxLine reached
                        // by the text cuts at the end of line maxLine. Shorter text keeps every
                        // line and appends the label.
                        if (maxLine == 0) {

                            lineEndIndex = tv.getLayout().getLineEnd(0);
                            // The cut leaves room for the label. With lineEnd 120 and "...More" (7
                            // characters), 114 characters are kept, followed by " ...More".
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

                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        // The text is parsed as HTML before the span is added, so markup
                        // characters in a description are interpreted rather than shown.
                        tv.setText(addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex, expandText,
                                viewMore), TextView.BufferType.SPANNABLE);

                    }
        });

    }

    /**
     * Makes the expand label clickable. The span starts 3 characters after the label, skipping the
     * dots of "...More", so only "More" reacts. For example, a label at 115 gives a span from 118
     * to 122. With no label present, the text is returned without a span.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv, final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {
            ssb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {

                    // Uses the same tag rule as performClick: the first tap loads the full
                    // description and marks the tag "-1".
                    if (!tv.getTag().toString().equalsIgnoreCase("-1")) {
                        tv.setText(mypostList.get(Integer.parseInt(tv.getTag().toString())).getDescription());
                        tv.setTag("-1");
                    } else {
                        tv.setText(tv.getText().toString());
                    }

                    tv.setLayoutParams(tv.getLayoutParams());
                    tv.invalidate();

                }
            }, str.indexOf(spanableText) + 3, str.indexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    public void stopToro() {
        // Pauses only the most recently bound holder's player, not every video row.
        toroHolder.pause();
    }
}
