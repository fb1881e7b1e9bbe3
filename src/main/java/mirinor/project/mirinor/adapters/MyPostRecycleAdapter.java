/*
 * Binds post rows to cards that show image, video, audio or text content, with like, comment,
 * share, power-up, map and menu actions. Actions that reach the server build a tagged
 * BaseRequestData and send it through RequestedServiceDataModel with this adapter as delegate, and
 * onSuccess switches on that tag to patch the list or ask MyPostFragment to reload. Several click
 * handlers first store the tapped row in the shared pos field, which the share and comment
 * requests then read. Audio uses one MediaPlayer for the whole list, tracked by playingPosition
 * and myPostViewHolder, with a Handler loop moving the seek bar every 100 ms. Bound holders are
 * kept by position so that starting audio can pause a neighbouring video and stopToro can pause
 * them all.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import im.ene.toro.CacheManager;

import java.io.Serializable;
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
import mirinor.project.mirinor.activity.PowerUpActivity;
import mirinor.project.mirinor.activity.RiseListActivity;
import mirinor.project.mirinor.activity.SignleEarthPostActivity;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.fragment.MyPostFragment;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Acts as its own network delegate, as the Handler callback for seek-bar ticks and as the
 * CacheManager that maps adapter order to row objects and back.
 */
public class MyPostRecycleAdapter extends RecyclerView.Adapter<MyPostViewHolder> implements ResponseDelegate, Handler.Callback, CacheManager {
    /**
     * The list passed to the constructor is kept by reference, not copied, so rows removed in
     * onSuccess also disappear from the caller's list object. Every position-based lookup in the
     * adapter indexes into it.
     */
    private List<MyPost.DataBeanX.DataBean> mypostList;
    Activity activity;
    /**
     * Replaced with a new instance for each request, so it refers only to the most recent call;
     * replies still reach this adapter through the delegate passed in.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Index of the row last acted on. The comment and delete requests carry their own row in
     * BaseRequestData, so onSuccess changes the row that sent the request.
     */
    private int pos;
    /**
     * Receives a reload call after a delete succeeds and a refresh call after a share succeeds.
     */
    MyPostFragment myPostFragment;
    /**
     * Written only by setReadMoreInTextView, its posted runnable and its pre-draw listener.
     */
    private int lineCnt;
    /**
     * Height of the menu view measured after its first layout. It stays 0 until a menu has been
     * laid out once, so the first menu always takes the else branch in showDialog.
     */
    private int viewHeight;
    /**
     * Indexed by adapter position and padded with nulls. An entry can hold a holder that has since
     * been rebound to another row, which is why readers compare getAdapterPosition with the index.
     */
    private ArrayList<MyPostViewHolder> playerViewHolders;
    /**
     * Post media and avatars follow the same rule: a placeholder while loading, the same image on
     * error, and no transform applied.
     */
    private final RequestOptions requestOptionsPost, requestOptionsUser;
    /**
     * Message id that is only compared with msg.what in handleMessage and used to cancel pending
     * ticks.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    /**
     * One player for the whole list. At most one audio row plays at a time, and starting another
     * row releases this player first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Adapter position of the audio row that owns mediaPlayer, or -1 when no row does.
     */
    private int playingPosition;
    /**
     * Holder whose seek bar and play icon track mediaPlayer. Rebinding the playing position
     * reassigns it, so updates land on the visible card.
     */
    private MyPostViewHolder myPostViewHolder;
    /**
     * Built with this adapter as callback. Messages go to the thread that created the adapter, so
     * that thread must have a Looper, as the main thread does.
     */
    private final Handler uiUpdateHandler;
    /**
     * Overwritten on every bind, so it refers only to the helper of the last bound description.
     */
    private HashTagHelper mTextHashTagHelper;
    /**
     * Receives every tapped hashtag except the "...More" expand marker.
     */
    private HashTagClickListener mListener;
    private MyPostViewHolder toroHolder;


    /**
     * Only the list, activity, fragment and listener come from the caller. Audio state starts
     * empty, with no player and no playing row.
     */
    public MyPostRecycleAdapter(List<MyPost.DataBeanX.DataBean> mypostList, Activity activity, MyPostFragment myPostFragment, HashTagClickListener hashTagClickListener) {
        this.mypostList = mypostList;
        this.activity = activity;
        this.myPostFragment = myPostFragment;
        this.playerViewHolders = new ArrayList<>();

        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.dontTransform();
        requestOptionsUser = new RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.dontTransform();
        this.mListener = hashTagClickListener;
        // -1 means no audio row is playing. Bind and click code compare adapter positions against
        // it.
        playingPosition = -1;

        uiUpdateHandler = new Handler(this);
    }

    @Override
    public void onSuccess(String string, String message, BaseRequestData baseRequestData) throws JSONException {
        // Each tag is the one set by the request method that sent the call: 118 like-unlike, 121
        // comment, 125 delete and 142 share.
        switch (baseRequestData.getTag()) {
            case 118:
                // The like was already applied to the row and its views in the click handler, so
                // the reply needs no further change.
                break;

            case 121:
                Common.showToast(activity, message);
                // Adds one to the comment count of the row sent with the request and redraws every
                // row.
                int commentPos = baseRequestData.getPos();
                mypostList.get(commentPos).setNum_of_comments(mypostList.get(commentPos).getNum_of_comments() + 1);
                // A full redraw rather than a single-item change, so every visible row is rebound.
                notifyDataSetChanged();
                break;
            case 125:
                Common.showToast(activity, message);
                Log.i("onSuccess: ", "" + mypostList.size() + " size");
                // Read from the request, not from the shared pos field, so a later tap on another
                // row cannot change which row is removed. Example: deleting row 2 of five leaves
                // four rows, and the old row 3 becomes row 2.
                int deletePos = baseRequestData.getPos();
                mypostList.remove(deletePos);
                notifyDataSetChanged();
                Log.i("onSuccess: ", "" + mypostList.size() + " size");
                myPostFragment.serverRequestForMyPost(false);
                break;
            case 142:
                Common.showToast(activity, message);
                // The shared row is not patched locally; the fragment's onRefresh is called
                // instead.
                myPostFragment.onRefresh();
                break;
        }

    }

    @Override
    public void onFailure(String s, String s1, BaseRequestData baseRequestData) {
        // Shows the second argument as a toast. The request tag is not checked, so every request
        // type fails the same way, and local changes already made by a click handler, such as a
        // toggled like, stay as they are.
        Common.showToast(activity, s1);
    }

    /**
     * Nothing is shown or undone when there is no network.
     */
    @Override
    public void onNoNetwork(String s, BaseRequestData baseRequestData) {

    }

    @Override
    public MyPostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent so layout params are correct, but not attached; RecyclerView
        // attaches the view itself.
        View v = LayoutInflater.from(activity).inflate(R.layout.mypost_listview, viewGroup, false);
        return new MyPostViewHolder(v);
    }

    /**
     * Expands a description to its full text. The view's tag holds the row index as a string until
     * the first expansion, then "-1". Example: tag "4" loads mypostList.get(4)'s description and
     * sets the tag to "-1", and any later call only re-sets the current text.
     */
    public void performClick(TextView textDesc) {

        if (!textDesc.getTag().toString().equalsIgnoreCase("-1")) {
            textDesc.setText(mypostList.get(Integer.parseInt(textDesc.getTag().toString())).getDescription());
            textDesc.setTag("-1");

        } else {
            textDesc.setText(textDesc.getText().toString());
        }

        // Reassigning the same layout params requests a new layout, so the view can grow to fit
        // the expanded text.
        textDesc.setLayoutParams(textDesc.getLayoutParams());
        textDesc.invalidate();
    }

    /**
     * Called on every bind that shows a description. The view must already carry its row index as
     * a tag, because a tap on "...More" goes through performClick.
     */
    private void setupHashTag(TextView textDesc) {
        mTextHashTagHelper = HashTagHelper.Creator.create(activity.getResources().getColor(R.color.colorPrimary), new HashTagHelper.OnHashTagClickListener() {
            @Override
            public void onHashTagClicked(String hashTag) {
                // "...More" is the same text passed to addShowMoreText in onBindViewHolder, so a
                // tap on it is taken as an expand request rather than as a hashtag.
                if (hashTag.equalsIgnoreCase("...More")) {

                    performClick(textDesc);
                    // Removes the line cap so the full description set by performClick is not cut
                    // back to three lines.
                    textDesc.setMaxLines(Integer.MAX_VALUE);

                } else {
                    mListener.onClick(hashTag);
                }


            }
        });
        mTextHashTagHelper.handle(textDesc);
    }

    @Override
    public void onBindViewHolder(final MyPostViewHolder toroHolder, final int position) {
        // Remembered as the most recently bound holder.
        this.toroHolder = toroHolder;
        // Each bind stores the holder at its position, so the play click can read this list by
        // adapter position.
        while (playerViewHolders.size() <= position) {
            playerViewHolders.add(null);
        }
        playerViewHolders.set(position, toroHolder);
        String profileImagePath = "";
        // Captured by the click lambdas below, which act on the row as it was at this bind;
        // lookups through pos read the list at click time instead.
        final MyPost.DataBeanX.DataBean myPostData = mypostList.get(position);

        if (myPostData.getDescription() != null && !myPostData.getDescription().equalsIgnoreCase("")) {

            toroHolder.txtTitle.setVisibility(View.VISIBLE);
            toroHolder.txtTitle.setShowingLine(3);
            toroHolder.txtTitle.addShowMoreText("...More");
            toroHolder.txtTitle.addShowLessText("Less");
            // Row index as a string, read back by performClick and the "...More" span. It becomes
            // "-1" after expansion.
            toroHolder.txtTitle.setTag(position + "");
            toroHolder.txtTitle.setText(myPostData.getDescription());
            setupHashTag(toroHolder.txtTitle);

        } else {
            toroHolder.txtTitle.setVisibility(View.GONE);
            // Hidden, but the text is still set so a recycled view does not keep a previous row's
            // description.
            toroHolder.txtTitle.setText(myPostData.getDescription() + "");

        }


        toroHolder.txtLikeCount.setText(myPostData.getNum_of_likes() + "");
        toroHolder.txtComment.setText(myPostData.getNum_of_comments() + "");
        toroHolder.tvShare.setText(myPostData.getTotal_share() + "");
        // Rows whose feed type contains "Restrict" hide the share count and its click target. The
        // same test is repeated later in this method with the same result.
        if (myPostData.getFeed_type().contains("Restrict")) {
            toroHolder.llShareCount.setVisibility(View.GONE);
        } else {
            toroHolder.llShareCount.setVisibility(View.VISIBLE);
        }

        if (myPostData.getContent_type().equalsIgnoreCase("Image")) {
            toroHolder.imgBnr.setVisibility(View.VISIBLE);
            toroHolder.ivVideo.setVisibility(View.GONE);
            toroHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            toroHolder.ivPlayPause.setVisibility(View.GONE);
            toroHolder.imgVol.setVisibility(View.GONE);
            toroHolder.playerView.setVisibility(View.GONE);
            toroHolder.posterView.setVisibility(View.GONE);
            toroHolder.llAudio.setVisibility(View.GONE);
            toroHolder.lineView.setVisibility(View.VISIBLE);
            // Media paths are relative and are joined to Constant.imageBaseUrl, as they are for
            // video, audio and avatars.
            profileImagePath = Constant.imageBaseUrl + myPostData.getMedia_path();
            Glide.with(activity).load(profileImagePath).apply(requestOptionsPost).into(toroHolder.imgBnr);
        } else if (myPostData.getContent_type().equalsIgnoreCase("Video")) {
            Uri videoUri = Uri.parse(Constant.imageBaseUrl + myPostData.getMedia_path());
            // The holder receives the full video address and this adapter.
            toroHolder.bind(videoUri, this);
            toroHolder.imgBnr.setVisibility(View.GONE);
            toroHolder.ivPlayPause.setVisibility(View.GONE);
            toroHolder.imgVol.setVisibility(View.VISIBLE);
            toroHolder.playerView.setVisibility(View.VISIBLE);
            toroHolder.posterView.setVisibility(View.VISIBLE);
            toroHolder.ivVideo.setVisibility(View.VISIBLE);
            toroHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            toroHolder.llAudio.setVisibility(View.GONE);
            toroHolder.lineView.setVisibility(View.VISIBLE);
            String imgUrl = Constant.imageBaseUrl + myPostData.getPost_thumb();
            // 300 by 300 is the fallback size when the width or height field is missing or is not
            // a number. Example: width "640" and height "abc" give an override of 640 by 300.
            int videoWidth = 300;
            int videoHeight = 300;
            try {
                videoWidth = Integer.parseInt(myPostData.getMedia_width());
            } catch (Exception ignored) {
            }
            try {
                videoHeight = Integer.parseInt(myPostData.getMedia_height());
            } catch (Exception ignored) {
            }
            Glide.with(activity).load(imgUrl).override(videoWidth, videoHeight).apply(requestOptionsPost).into(toroHolder.posterView);
            // Binding a video row pauses any playing audio. updatePlayingView then sees isPlaying
            // as false, stops the seek-bar ticks and shows the play icon on the audio holder.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayingView();
            }

            toroHolder.playerView.setResizeMode(2);
            toroHolder.playerView.setResizeMode(1);

        } else if (myPostData.getContent_type().equalsIgnoreCase("Audio")) {
            toroHolder.imgBnr.setVisibility(View.GONE);
            toroHolder.ivPlayPause.setVisibility(View.VISIBLE);
            toroHolder.imgVol.setVisibility(View.GONE);
            toroHolder.playerView.setVisibility(View.GONE);
            toroHolder.posterView.setVisibility(View.GONE);
            toroHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            toroHolder.llAudio.setVisibility(View.VISIBLE);
            toroHolder.ivVideo.setVisibility(View.GONE);
            toroHolder.lineView.setVisibility(View.GONE);
            // When the playing row is rebound, possibly into a different holder, that holder
            // becomes the one that tracks mediaPlayer, so progress keeps updating on screen.
            if (position == playingPosition) {

                myPostViewHolder = toroHolder;
                updatePlayingView();
            } else {
                // Any other audio row is reset to a disabled seek bar at 0 with the play icon,
                // which clears state left in a recycled holder.
                updateNonPlayingView(toroHolder);
            }
        } else {
            toroHolder.imgBnr.setVisibility(View.GONE);
            toroHolder.ivPlayPause.setVisibility(View.GONE);
            toroHolder.imgVol.setVisibility(View.GONE);
            toroHolder.playerView.setVisibility(View.GONE);
            toroHolder.posterView.setVisibility(View.GONE);
            toroHolder.rlImgVideoAudio.setVisibility(View.GONE);
            toroHolder.llAudio.setVisibility(View.GONE);
            toroHolder.ivVideo.setVisibility(View.GONE);
            toroHolder.lineView.setVisibility(View.GONE);
        }

        // The holder is read back from the tag at click time, so the click uses the holder's
        // current adapter position rather than the position at bind time.
        toroHolder.ivPlayPause.setTag(toroHolder);
        toroHolder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPostViewHolder holder = (MyPostViewHolder) v.getTag();
                // A holder that is being removed, or is not yet laid out, has no adapter position,
                // and the click is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                int index = holder.getAdapterPosition();
                // Pause a neighbouring video before the audio starts
                if (index != 0 && playerViewHolders.size() > index) {
                    // The stored holder must still be bound at index minus one, and that row must
                    // be a video with a non-null helper. Example: a tap on row 3 pauses row 2's
                    // video, and row 4 is looked at only if that check fails.
                    if (playerViewHolders.get(index - 1) != null && playerViewHolders.get(index - 1).getAdapterPosition() == index - 1 && mypostList.get(index - 1).getContent_type().equalsIgnoreCase("Video") && playerViewHolders.get(index - 1).helper != null) {
                        playerViewHolders.get(index - 1).helper.pause();
                    } else if (index != 0 && index != mypostList.size() && playerViewHolders.size() > index + 1 && mypostList.size() > (index + 1)) {
                        int updatedIndex = index + 1;
                        if (playerViewHolders.get(updatedIndex) != null && playerViewHolders.get(updatedIndex).getAdapterPosition() == updatedIndex && mypostList.get(updatedIndex).getContent_type().equalsIgnoreCase("Video") && playerViewHolders.get(updatedIndex).helper != null) {
                            playerViewHolders.get(updatedIndex).helper.pause();

                        }

                    }
                }
                // A second tap on the playing row toggles pause and resume on the same player
                // without recreating it.
                if (holder.getAdapterPosition() == playingPosition) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    // For a different row, the old row's controls are reset and its player is
                    // released before the new file is loaded.
                    playingPosition = holder.getAdapterPosition();
                    if (mediaPlayer != null) {
                        if (myPostViewHolder != null) {
                            updateNonPlayingView(myPostViewHolder);
                        }
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    myPostViewHolder = holder;
                    startMediaPlayer(mypostList.get(holder.getAdapterPosition()).getMedia_path());
                    // MediaPlayer.create returns null when the source cannot be prepared, and an
                    // empty path creates nothing; in either case no row is marked as playing.
                    if (mediaPlayer == null) {
                        playingPosition = -1;
                        return;
                    }
                }
                // Refreshes the seek bar range and the icon and, while playing, starts the 100 ms
                // tick loop.
                updatePlayingView();
            }
        });
        toroHolder.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags move playback. Progress values are in milliseconds because
                // updatePlayingView sets the maximum to the duration, and setProgress calls from
                // the tick loop arrive with fromUser false.
                if (mediaPlayer != null && mediaPlayer.isPlaying() && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        toroHolder.imgVol.setOnClickListener(v -> {
            // MiriNorApplication.isMuted is static and shared by every row, so a tap here flips
            // the flag for all videos, while only this holder is muted or unmuted right away.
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


        // The same share count as set above, written again from the list at this position.
        toroHolder.tvShare.setText(mypostList.get(position).getTotal_share() + "");


        // The stored user profile is parsed on every bind. It supplies both avatars and the ids
        // that decide between "You" and a profile link.
        String json = Common.getPreferences(activity, "userData");
        final UserData userData = new Gson().fromJson(json, UserData.class);

        if (mypostList.get(position).getMatecode() != null) {
            toroHolder.txtMatCode.setText(mypostList.get(position).getMatecode());
        }
        if (myPostData.getOwn_like() == 0) {
            toroHolder.imgLike.setImageResource(R.mipmap.like);
        } else {
            toroHolder.imgLike.setImageResource(R.mipmap.hand_icon);
        }


        // Both avatars come from the stored user profile rather than from the row, with the
        // placeholder icon when the profile has no picture.
        if (userData.getData().getProfilePicture() != null) {
            profileImagePath = Constant.imageBaseUrl + userData.getData().getProfilePicture();
            Glide.with(activity).load(profileImagePath).apply(requestOptionsUser).into(toroHolder.profileImage);
            Glide.with(activity).load(profileImagePath).apply(requestOptionsUser).into(toroHolder.profileImage1);
        } else {
            toroHolder.profileImage.setImageResource(R.mipmap.userplaceicon);
            toroHolder.profileImage1.setImageResource(R.mipmap.userplaceicon);
        }

        toroHolder.imgLike.setTag(toroHolder);
        toroHolder.imgLike.setOnClickListener(v -> {

            // pos comes from the current adapter position, not the index at bind time, so the list
            // update below changes the row the holder shows now.
            MyPostViewHolder vh = (MyPostViewHolder) v.getTag();
            if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            pos = vh.getAdapterPosition();
            // The request status is the opposite of the current state: 1 when the row is not yet
            // liked, 0 when it is.
            if (myPostData.getOwn_like() == 0) {
                serverRequestForLikeUnlike("1", "" + myPostData.getId());
            } else {
                serverRequestForLikeUnlike("0", "" + myPostData.getId());
            }

            // The row and its views change at once, without waiting for the reply. Example:
            // own_like 0 with 5 likes becomes own_like 1 with 6 likes, and a second tap returns to
            // 0 and 5.
            if (mypostList.get(pos).getOwn_like() == 0) {
                mypostList.get(pos).setOwn_like(1);
                vh.imgLike.setImageResource(R.mipmap.hand_icon);
                mypostList.get(pos).setNum_of_likes(mypostList.get(pos).getNum_of_likes() + 1);
            } else {

                vh.imgLike.setImageResource(R.mipmap.like);
                mypostList.get(pos).setOwn_like(0);
                mypostList.get(pos).setNum_of_likes(mypostList.get(pos).getNum_of_likes() - 1);

            }
            vh.txtLikeCount.setText(mypostList.get(pos).getNum_of_likes() + "");

        });

        toroHolder.ivPostType.setImageResource(R.mipmap.earth_icon);

        if (myPostData.getFeed_type().contains("Restrict")) {
            toroHolder.llShareCount.setVisibility(View.GONE);
        } else {
            toroHolder.llShareCount.setVisibility(View.VISIBLE);
        }

        toroHolder.llComment.setTag(position);
        toroHolder.txtLikeCount.setTag(position);
        toroHolder.llComment.setOnClickListener(v -> {
            // A local pos taken from the bind-time tag; the shared pos field is not touched here.
            int pos = (int) v.getTag();
            Intent intent = new Intent(activity, CommentsListActivity.class);
            intent.putExtra("post_id", myPostData.getId() + "");
            intent.putExtra("total_comments", myPostData.getNum_of_comments());
            // post_user_id is the stored user's id, not a value from the row.
            intent.putExtra("post_user_id", userData.getData().getId() + "");
            intent.putExtra("pos", pos);
            activity.startActivity(intent);
        });

        toroHolder.txtLikeCount.setOnClickListener(v -> {

            pos = (int) v.getTag();
            // The list of likers opens only when the row has at least one like.
            if (myPostData.getNum_of_likes() > 0) {
                Intent intent = new Intent(activity, RiseListActivity.class);
                intent.putExtra("post_id", myPostData.getId() + "");
                intent.putExtra("type", "post");
                activity.startActivity(intent);
            }

        });


        toroHolder.txtPost.setTag(position);
        toroHolder.txtPost.setOnClickListener(v -> {
            // pos is set before the request so that serverRequestForCommentOnPost copies this
            // row's index into it, and onSuccess then increments this row's comment count.
            pos = (int) v.getTag();
            // Whitespace-only input counts as empty. The field is cleared as soon as a request is
            // sent, not when the request succeeds.
            if (toroHolder.etPost.getText().toString().trim().length() == 0) {
                Common.showToast(activity, activity.getString(R.string.please_enter_comments));
            } else {
                serverRequestForCommentOnPost(myPostData.getId() + "", toroHolder.etPost.getText().toString().trim(), "0");
                toroHolder.etPost.setText("");
            }
        });

        toroHolder.rlImgVideoAudio.setTag(position);
        toroHolder.rlImgVideoAudio.setOnClickListener(v -> {
            pos = (int) v.getTag();
            // On video rows a tap on the media area acts as a tap on the volume button; other
            // content types ignore the tap.
            if (mypostList.get(pos).getContent_type().equalsIgnoreCase("Video")) {
                toroHolder.imgVol.performClick();
            }
        });

        toroHolder.imgDropdown.setTag(toroHolder);
        toroHolder.imgDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MyPostViewHolder vh = (MyPostViewHolder) view.getTag();
                if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                pos = vh.getAdapterPosition();
                showDialog(pos, vh, view);

            }
        });

        // Any powered-up location in either list shows the green dot and leaves the button text as
        // it is. Otherwise the text follows getPowered_up: "0" gives "POWER UP", "1" gives
        // "Powered Up", and any other value gives "Power Up".
        if (myPostData.getPowered_up_pp().size() > 0 || myPostData.getPowered_up_mp().size() > 0) {
            toroHolder.ivGreenDot.setVisibility(View.VISIBLE);
        } else {
            toroHolder.ivGreenDot.setVisibility(View.GONE);
            if (myPostData.getPowered_up().equalsIgnoreCase("0")) {
                toroHolder.btPowerup.setText("POWER UP");
                toroHolder.btPowerup.setBackgroundResource(R.drawable.mypost_btn);
            } else if (myPostData.getPowered_up().equalsIgnoreCase("1")) {
                toroHolder.btPowerup.setText("Powered Up");
                toroHolder.btPowerup.setBackgroundResource(R.drawable.mypost_btn);
            } else if (myPostData.getPowered_up().equalsIgnoreCase("-1")) {
                toroHolder.btPowerup.setText("Power Up");
                toroHolder.btPowerup.setBackgroundResource(R.drawable.mypost_btn);
            } else if (myPostData.getPowered_up().equalsIgnoreCase("2")) {
                toroHolder.btPowerup.setText("Power Up");
                toroHolder.btPowerup.setBackgroundResource(R.drawable.mypost_btn);
            } else {
                toroHolder.btPowerup.setText("Power Up");
                toroHolder.btPowerup.setBackgroundResource(R.drawable.mypost_btn);
            }
        }

        toroHolder.btPowerup.setTag(position);
        toroHolder.btPowerup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                Intent intent = new Intent(activity, PowerUpActivity.class);
                // The row is cast to Serializable for the extra, so the row type must implement it
                // or the cast throws ClassCastException.
                intent.putExtra("data", (Serializable) mypostList.get(position));
                activity.startActivity(intent);
            }
        });

        toroHolder.llShareCount.setTag(position);
        toroHolder.llShareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serverRequestForSharePost reads the post id through the pos field, so pos must
                // be set first.
                pos = (int) v.getTag();
                serverRequestForSharePost();
            }
        });

        try {
            // Any error from Common.getTime is only printed, and the date view keeps whatever text
            // it had.
            toroHolder.tvDateTime.setText(Common.getTime(mypostList.get(position).getCreated_at(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shared rows hide the bottom bar and the mate code, and build a sentence naming the
        // sharer and, when someone else owns the original post, that owner too.
        if (mypostList.get(position).getIs_shared() == 1) {
            toroHolder.rl_bottom.setVisibility(View.GONE);
            toroHolder.txtMatCode.setVisibility(View.GONE);
            String postOwner = "";

            String mateCodeName = mypostList.get(position).getMatecode().toUpperCase();
            if (mateCodeName == null || mateCodeName.equalsIgnoreCase("")) {
                mateCodeName = mypostList.get(position).getMatecode().toUpperCase();
            }
            String sharedText;
            // A real_owner equal to the sharer's user id means sharers reshared their own post.
            // The pronoun follows gender: "her" only for "Female", "his" for any other value or
            // null. Example: matecode "abc" with gender "Female" gives "ABC shared her post ".
            if (mypostList.get(position).getReal_owner().toString().equalsIgnoreCase(String.valueOf(mypostList.get(position).getUserdata().getId()))) {

                if (mypostList.get(position).getUserdata().getGender() != null && mypostList.get(position).getUserdata().getGender().equalsIgnoreCase("Female")) {
                    sharedText = mateCodeName + " shared her post ";
                } else {
                    sharedText = mateCodeName + " shared his post ";
                }
            } else {

                postOwner = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();

                if (postOwner == null || postOwner.equalsIgnoreCase("")) {
                    postOwner = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                }

                // When the sharer is the stored user, the text is "You have shared a post of
                // OWNER". It does not start with the mate code, so no sharer link is added below.
                if (String.valueOf(mypostList.get(position).getUserdata().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {
                    sharedText = "You have shared a post of " + postOwner;
                } else {
                    sharedText = mateCodeName + " shared a post of " + postOwner;
                }
            }

            SpannableString ss = new SpannableString(sharedText);
            int index;
            // The sharer name is clickable only when the sentence begins with it, and index is
            // then 0.
            if (sharedText.startsWith(mateCodeName)) {
                index = sharedText.indexOf(mateCodeName);
                Log.e("index", "" + index);
                if (index > -1) {
                    ClickableSpan clickable = new ClickableSpan() {
                        public void onClick(View v) {
                            // The stored user's own id opens the profile tab in HomeActivity; any
                            // other id opens OtherUserProfileActivity for the sharer.
                            if (String.valueOf(mypostList.get(position).getUserdata().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("type", "profile");
                                activity.startActivity(intent);
                            } else {

                                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                                intent.putExtra("user_id", mypostList.get(position).getUserdata().getId());
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false); // set to false to remove underline
                            ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    };
                    ss.setSpan(clickable, index, index + mateCodeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            if (!mypostList.get(position).getReal_owner().toString().equalsIgnoreCase(String.valueOf(mypostList.get(position).getUserdata().getId()))) {
                postOwner = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                if (postOwner == null || postOwner.equalsIgnoreCase("")) {
                    postOwner = mypostList.get(position).getOwner_data().getActivated_matecode().toUpperCase();
                }

                // The owner name always follows either the sharer name or "You", so a real match
                // is above 0. The index > 0 test keeps a name that is not found from becoming a
                // link.
                index = sharedText.indexOf(postOwner);
                Log.e("index2", "" + index);

                if (index > 0) {
                    ClickableSpan clickable = new ClickableSpan() {
                        public void onClick(View v) {
                            // A tap on the owner name does nothing when the owner is the stored
                            // user.
                            if (!String.valueOf(mypostList.get(position).getOwner_data().getId()).equalsIgnoreCase(userData.getData().getId().toString())) {
                                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                                intent.putExtra("user_id", mypostList.get(position).getOwner_data().getId());
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false); // set to false to remove underline
                            ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    };
                    ss.setSpan(clickable, index, index + postOwner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            StyleSpan boldSpan1 = new StyleSpan(android.graphics.Typeface.BOLD);
            StyleSpan boldSpan2 = new StyleSpan(android.graphics.Typeface.BOLD);
            if (sharedText.startsWith(mateCodeName)) {
                ss.setSpan(boldSpan1, 0, mateCodeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Bolds the owner name when owner data exists. When the sharer is the real owner,
            // postOwner is still "", so indexOf gives 0 and the span covers no characters.
            if (mypostList.get(position).getOwner_data() != null) {
                index = sharedText.indexOf(postOwner);
                ss.setSpan(boldSpan2, index, index + postOwner.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            toroHolder.txtName.setText(ss);
            // LinkMovementMethod is needed for the ClickableSpans to receive taps.
            toroHolder.txtName.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            toroHolder.rl_bottom.setVisibility(View.VISIBLE);
            // Non-shared rows show only the uppercased mate code, in light blue.
            toroHolder.txtName.setText(mypostList.get(position).getMatecode().toUpperCase());
            toroHolder.txtName.setTextColor(activity.getResources().getColor(R.color.light_blue));
            toroHolder.txtMatCode.setVisibility(View.GONE);
        }

        toroHolder.ivPostType.setTag(position);
        toroHolder.ivPostType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int poistion = (int) v.getTag();

                // The row at the bind-time position is turned into map markers.
                sendPostToEarth(mypostList.get(poistion));
            }
        });

    }

    /**
     * Waits until the description has a layout, then collapses it to three lines with "...More"
     * when it has more. lineCnt is reset to 0 first, then filled in by whichever runs: the posted
     * runnable, the pre-draw listener or the direct read.
     */
    private void setReadMoreInTextView(final MyPostViewHolder toroHolder, final TextView tvDdescription, final int position) {


        tvDdescription.setTag(position + "");
        if (mypostList.get(position).getDescription() != null && !mypostList.get(position).getDescription().equalsIgnoreCase("")) {
            lineCnt = 0;

            try {
                tvDdescription.post(new Runnable() {
                    @Override
                    public void run() {
                        lineCnt = tvDdescription.getLineCount();
                        Log.i("run: ", "Line Count " + lineCnt);

                    }
                });

                // Without a layout the line count is not known yet. The pre-draw listener reads it
                // once, removes itself, and lets the draw go ahead by returning true.
                if (tvDdescription.getLayout() == null) {
                    tvDdescription.getViewTreeObserver().addOnPreDrawListener(
                            new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    lineCnt = tvDdescription.getLineCount();
                                    Log.i("run: ", "Line Count " + lineCnt);
                                    if (lineCnt > 3) {
                                        makeTextViewResizable(tvDdescription, 3, "...More", true);
                                    }
                                    tvDdescription.getViewTreeObserver().removeOnPreDrawListener(this);
                                    return true;
                                }
                            });
                } else {
                    lineCnt = tvDdescription.getLineCount();
                    Log.i("run: ", "Line Count " + lineCnt);
                    if (lineCnt > 3) {
                        makeTextViewResizable(tvDdescription, 3, "...More", true);
                    }

                }
            } catch (Exception e) {
            }

        }


    }

    /**
     * Builds the payload for SignleEarthPostActivity. A row with powered-up locations gives one
     * Datum per location, mp entries first and then pp, each copying the post fields with that
     * location's coordinates; two mp entries and one pp entry give three markers. Otherwise a
     * single Datum uses the row's own latitude, longitude and location.
     */
    private void sendPostToEarth(MyPost.DataBeanX.DataBean data) {
        EarthModel modal = new EarthModel();
        // Data and Datum are inner classes, so each one is created through the EarthModel
        // instance.
        EarthModel.Data sendData = modal.new Data();
        // The list must exist before the loops call getData().add.
        sendData.setData(new ArrayList<>());
        if (data.getPowered_up_mp().size() > 0 || data.getPowered_up_pp().size() > 0) {
            // One marker for every powered-up location
            for (int i = 0; i < data.getPowered_up_mp().size(); i++) {
                EarthModel.Datum newModel = modal.new Datum();
                newModel.setId(data.getId());
                newModel.setDescription(data.getDescription());
                newModel.setIsShared(data.getIs_shared());
                newModel.setMediaPath(data.getMedia_path());
                newModel.setContentType(data.getContent_type());
                newModel.setPostThumb(data.getPost_thumb());
                newModel.setLatitude(data.getPowered_up_mp().get(i).getLatitude());
                newModel.setLongitude(data.getPowered_up_mp().get(i).getLongitude());
                newModel.setLocation(data.getPowered_up_mp().get(i).getLocation());
                sendData.getData().add(newModel);
            }
            for (int i = 0; i < data.getPowered_up_pp().size(); i++) {
                EarthModel.Datum newModel = modal.new Datum();
                newModel.setId(data.getId());
                newModel.setDescription(data.getDescription());
                newModel.setIsShared(data.getIs_shared());
                newModel.setMediaPath(data.getMedia_path());
                newModel.setContentType(data.getContent_type());
                newModel.setPostThumb(data.getPost_thumb());
                newModel.setLatitude(data.getPowered_up_pp().get(i).getLatitude());
                newModel.setLongitude(data.getPowered_up_pp().get(i).getLongitude());
                newModel.setLocation(data.getPowered_up_pp().get(i).getLocation());
                sendData.getData().add(newModel);
            }
        } else {
            EarthModel.Datum newModel = modal.new Datum();
            newModel.setId(data.getId());
            newModel.setDescription(data.getDescription());
            newModel.setId(data.getId());
            newModel.setDescription(data.getDescription());
            newModel.setIsShared(data.getIs_shared());
            newModel.setMediaPath(data.getMedia_path());
            newModel.setContentType(data.getContent_type());
            newModel.setPostThumb(data.getPost_thumb());
            newModel.setLatitude(data.getLatitude());
            newModel.setLongitude(data.getLongitude());
            newModel.setLocation(data.getLocation());
            sendData.getData().add(newModel);
        }

        Intent intent = new Intent(activity, SignleEarthPostActivity.class);
        Bundle bundle = new Bundle();
        // The payload travels as a Serializable inside a Bundle under "data", and that Bundle
        // under the "bundle" extra.
        bundle.putSerializable("data", sendData);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * Creates and starts the shared player for a relative path. An empty path leaves mediaPlayer
     * as it is. MediaPlayer.create prepares synchronously and returns null on failure, which
     * callers check.
     */
    private void startMediaPlayer(String filePath) {
        if (!filePath.equalsIgnoreCase("")) {
            mediaPlayer = MediaPlayer.create(activity, Uri.parse(Constant.imageBaseUrl + filePath));
            if (mediaPlayer == null) {
                return;
            }
            // At the end of the track the player is released and the row's controls reset, so the
            // next tap starts from the beginning with a new player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    releaseMediaPlayer();
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * Resets the tracked holder's controls, frees the player and clears playingPosition.
     * mediaPlayer must not be null when this is called.
     */
    private void releaseMediaPlayer() {
        if (myPostViewHolder != null) {
            updateNonPlayingView(myPostViewHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }


    /**
     * Needs both myPostViewHolder and mediaPlayer to be non-null. Each call while playing queues
     * one tick 100 ms ahead, and handleMessage keeps the loop going until a pause, a reset of this
     * holder or a release removes the pending message.
     */
    public void updatePlayingView() {
        myPostViewHolder.sbProgress.setMax(mediaPlayer.getDuration());
        myPostViewHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        myPostViewHolder.sbProgress.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            myPostViewHolder.ivPlayPause.setImageResource(R.mipmap.pouse);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            myPostViewHolder.ivPlayPause.setImageResource(R.mipmap.play);
        }
    }

    private void updateNonPlayingView(MyPostViewHolder myPostViewHolder) {
        // Ticks stop only when the holder being reset is the one tracking playback, so clearing a
        // recycled holder does not halt another row's progress updates.
        if (this.myPostViewHolder == myPostViewHolder)
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        myPostViewHolder.sbProgress.setEnabled(false);
        myPostViewHolder.sbProgress.setProgress(0);
        myPostViewHolder.ivPlayPause.setImageResource(R.mipmap.play);
    }

    /**
     * Shares the row at pos. The reply is handled under tag 142 in onSuccess.
     */
    private void serverRequestForSharePost() {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(142);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + mypostList.get(pos).getId());
        baseRequestData.setApiType("post-share");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    /**
     * Opens the row's menu of edit, copy link, delete and cancel, anchored to the tapped view.
     * Every menu handler captures the pos parameter, so later changes to the pos field do not
     * change which row they act on.
     */
    private void showDialog(final int pos, MyPostViewHolder vh, View view) {
        int[] location = new int[2];
        View customview = LayoutInflater.from(activity)
                .inflate(R.layout.customdialog_editcommentdropdown, null);
        final EasyDialog easyDialog = new EasyDialog(activity).setLayout(customview)
                .setBackgroundColor(activity.getResources().getColor(R.color.white_color))
                .setLocationByAttachedView(view)
                .setGravity(1)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24);

        // Records the menu height after its first layout, for use by the next call; the current
        // call has already chosen its side by that point.
        customview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = customview.getHeight();
            }
        });


        // Editing is offered only for rows that are not shares.
        if (mypostList.get(pos).getIs_shared() == 0) {
            customview.findViewById(R.id.ll_edit).setVisibility(View.VISIBLE);
        } else {
            customview.findViewById(R.id.ll_edit).setVisibility(View.GONE);
        }

        vh.imgDropdown.getLocationOnScreen(location);
        // Open above the anchor when there is room for the measured dialog
        if (viewHeight > 0 && location[1] >= viewHeight) {
            easyDialog.setGravity(0)
                    .show();
        } else {
            easyDialog.setGravity(1)
                    .show();
        }
        customview.findViewById(R.id.ll_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing is refused while the row has powered-up locations or powered_up is "-1".
                // Any other value opens NewPostActivity with the row and type "edit" in a Bundle
                // under "bundle".
                if (mypostList.get(pos).getPowered_up_pp().size() > 0 || mypostList.get(pos).getPowered_up_mp().size() > 0) {
                    Common.showToast(activity, "You can't edit the post during power up.");
                    easyDialog.dismiss();
                } else {
                    if (mypostList.get(pos).getPowered_up().equalsIgnoreCase("-1")) {
                        Common.showToast(activity, "You can't edit the post during power up.");
                        easyDialog.dismiss();
                    } else if (mypostList.get(pos).getPowered_up().equalsIgnoreCase("2")) {
                        easyDialog.dismiss();
                        NewPostActivity newPostActivity = new NewPostActivity();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) mypostList.get(pos));
                        bundle.putString("type", "edit");
                        Intent intent = new Intent(activity, NewPostActivity.class);
                        intent.putExtra("bundle", bundle);
                        activity.startActivity(intent);
                    } else {
                        easyDialog.dismiss();
                        NewPostActivity newPostActivity = new NewPostActivity();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) mypostList.get(pos));
                        bundle.putString("type", "edit");
                        Intent intent = new Intent(activity, NewPostActivity.class);
                        intent.putExtra("bundle", bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        customview.findViewById(R.id.ll_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.dismiss();
                Common.showToast(activity, activity.getString(R.string.link_copied));
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The link is the post_link string resource followed by the post id.
                String urlPost = activity.getString(R.string.post_link) + mypostList.get(pos).getId();
                clipboard.setText(urlPost);
            }
        });

        customview.findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post is deleted only after confirmation. "No" does nothing beyond the
                // dialog's own dismissal.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(activity);
                builder1.setTitle(activity.getResources().getString(R.string.app_name));
                builder1.setMessage("Are you sure you want to delete this post?");
                builder1.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                builder1.setCancelable(true);
                                easyDialog.dismiss();

                                // The tapped index travels in the request, and onSuccess removes
                                // that row.
                                serverRequestForDeletePost(pos);
                            }
                        });

                builder1.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                builder1.show();
            }
        });

        customview.findViewById(R.id.ll_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyDialog.dismiss();
            }
        });

    }

    /**
     * Tag 125, with the row index stored in the request. The post id is read from the list now, at
     * send time.
     */
    private void serverRequestForDeletePost(int pos) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(125);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        requestedServiceDataModel.putQurry("post_id", "" + mypostList.get(pos).getId());
        baseRequestData.setApiType("delete-post-feed");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 121. The pos field is copied into the request at send time, so onSuccess increments the
     * tapped row even if pos changes before the reply.
     */
    private void serverRequestForCommentOnPost(String id, String cmt, String parent_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        requestedServiceDataModel.putQurry("post_id", "" + id);
        requestedServiceDataModel.putQurry("comment", "" + cmt);
        requestedServiceDataModel.putQurry("parent_id", "" + parent_id);
        baseRequestData.setApiType("comment-reply-on-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    /**
     * Tag 118, with status "1" or "0". It is sent with executeWithoutProgressbar, while the other
     * requests call execute.
     */
    private void serverRequestForLikeUnlike(String status, String post_id) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(118);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + post_id);
        requestedServiceDataModel.putQurry("status", "" + status);
        baseRequestData.setApiType("like-unlike");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }


    @Override
    public int getItemCount() {
        // The row count follows the list directly.
        return mypostList.size();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                myPostViewHolder.sbProgress.setProgress((int) mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    /**
     * Releases the player only when one exists, so it can be called when nothing is playing.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }

    /**
     * Pauses without releasing, so playingPosition and myPostViewHolder stay set and a later tap
     * on the same row resumes playback. Exceptions from the player state are printed and ignored.
     */
    public void pauseMediaPlayer() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls pause on every stored holder that is not null, including any that are now bound to
     * other rows.
     */
    public void stopToro() {
        for (MyPostViewHolder holder : playerViewHolders) {
            if (holder != null) {
                holder.pause();
            }
        }
    }

    /**
     * Returns null for an empty list; otherwise the position must be in range.
     */
    public MyPost.DataBeanX.DataBean getItem(int position) {
        return mypostList.size() != 0 ? mypostList.get(position) : null;
    }

    @Override
    @Nullable
    public Object getKeyForOrder(int order) {
        return getItem(order);
    }

    @Override
    @Nullable
    public Integer getOrderForKey(@NonNull Object key) {
        // The reverse of getKeyForOrder. A row object maps to its index by equals, or -1 if it is
        // no longer in the list; any other key type gives null.
        return key instanceof MyPost.DataBeanX.DataBean ? mypostList.indexOf(key) : null;
    }

    /**
     * Once the view is laid out, cuts its text so that expandText fits at the end of line maxLine,
     * and makes that marker clickable. Example: with maxLine 3, a third line ending at offset 120
     * and "...More" (7 chars), characters 0 to 113 are kept and " ...More" is appended. maxLine 0
     * cuts at the end of the first line, and with fewer lines than maxLine the whole text is kept.
     */
    public void makeTextViewResizable(
            final TextView tv,
            final int maxLine,
            final String expandText,
            final boolean viewMore) {
        tv.getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int startOffset;
                                int endOffset;
                                String text;
                                // Removed first, so the text changes below, which cause another
                                // layout, do not run this listener again.
                                tv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                if (maxLine == 0) {
                                    startOffset = tv.getLayout().getLineEnd(0);
                                    text =
                                            tv
                                                    .getText()
                                                    .subSequence(0, startOffset - expandText.length() + 1)
                                                    + " "
                                                    + expandText;
                                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                                    startOffset = tv.getLayout().getLineEnd(maxLine - 1);
                                    text =
                                            tv
                                                    .getText()
                                                    .subSequence(0, startOffset - expandText.length() + 1)
                                                    + " "
                                                    + expandText;
                                } else {
                                    startOffset = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                                    Log.i("onGlobalLayout: ", tv.getLayout().getLineCount() + " 1");
                                    Log.i(
                                            "onGlobalLayout: ",
                                            tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1)
                                                    + " 2");
                                    Log.i("onGlobalLayout: ", startOffset + " 3");
                                    text = tv.getText().subSequence(0, startOffset) + " " + expandText;
                                }
                                tv.setText(text);
                                tv.setMovementMethod(LinkMovementMethod.getInstance());
                                // The plain string is run through Html.fromHtml before the
                                // clickable marker is added.
                                tv.setText(
                                        addClickablePartTextViewResizable(
                                                Html.fromHtml(tv.getText().toString()), tv, startOffset, expandText, viewMore),
                                        TextView.BufferType.SPANNABLE);
                            }
                        });
    }

    /**
     * Makes the part of spanableText after its first three characters clickable. For "...More" at
     * offset 115 that is 118 to 122, just "More". A click expands the description the same way
     * performClick does, using the view's tag.
     */
    private SpannableStringBuilder addClickablePartTextViewResizable(
            final Spanned strSpanned,
            final TextView tv,
            final int maxLine,
            final String spanableText,
            final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {

            ssb.setSpan(
                    new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            if (!tv.getTag().toString().equalsIgnoreCase("-1")) {
                                tv.setText(mypostList.get(Integer.parseInt(tv.getTag().toString())).getDescription());
                                tv.setTag("-1");

                            } else {
                                tv.setText(tv.getText().toString());
                            }

                            tv.setLayoutParams(tv.getLayoutParams());
                            tv.invalidate();
                        }
                    },
                    str.indexOf(spanableText) + 3,
                    str.indexOf(spanableText) + spanableText.length(),
                    0);
        }

        return ssb;
    }

    /**
     * Receives hashtag text tapped in a description; the adapter forwards every tag except
     * "...More".
     */
    public interface HashTagClickListener {
        void onClick(String hashTag);
    }
}
