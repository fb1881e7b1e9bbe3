/*
 * Fills a RecyclerView feed with posts from a list of EarthModel.Datum. Each row shows an author
 * header, an image, video or audio body, an expandable description with hashtags, and like,
 * comment and share counters. Taps either open another activity or send a request through
 * RequestedServiceDataModel with this adapter as the ResponseDelegate; onSuccess picks the update
 * by the request's numeric tag, edits the shared list and calls notifyDataSetChanged. Audio uses
 * one MediaPlayer for the whole list, tracked by playingPosition and earthListViewHolder, and
 * uiUpdateHandler refreshes that row's seek bar every 100 ms. The CacheManager methods let the
 * player library map list positions to item keys and back.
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
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.gson.Gson;
import com.michael.easydialog.EasyDialog;

import im.ene.toro.CacheManager;

import java.util.ArrayList;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.HashTagHelper;
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.CommentsListActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.NewPostActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.activity.RiseListActivity;
import mirinor.project.mirinor.activity.SignleEarthPostActivity;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.EarthModel;
import mirinor.project.mirinor.modal.MyPost;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class EarthListAdapter extends RecyclerView.Adapter<EarthListViewHolder> implements ResponseDelegate, Handler.Callback, CacheManager {
    /**
     * Prefix joined to every media path, post thumbnail and profile picture path before loading.
     */
    private static final String BASE_URL = Constant.imageBaseUrl;
    /**
     * Backing list passed to the constructor. It is held by reference, so changes made here (like
     * counts, comment and share counts, mate status, row removal) are visible to whoever owns the
     * list.
     */
    ArrayList<EarthModel.Datum> datumArrayList;
    /**
     * Context for inflation, Glide loads, intents, dialogs and every request model.
     */
    private Activity activity;
    /**
     * A new instance is built for every request, so this field only points at the most recent one.
     */
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Logged-in user, parsed once from the "userData" preference. Its getData().getId() is
     * compared with post authors to choose between the own-profile screen and another user's
     * profile, and to decide which menu entries appear.
     */
    private final UserData userData;
    /**
     * Shared click position. Click handlers set it; showDialog reads it, and so does onSuccess for
     * tag 142. The last row clicked therefore decides which entry that response changes.
     */
    private int pos;
    /**
     * The one audio player for every audio row. It is null while no audio is loaded.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Built with this adapter as its callback, so it posts to the looper of the thread that built
     * the adapter and runs seek-bar refreshes through handleMessage.
     */
    private final Handler uiUpdateHandler;
    /**
     * toroHolder is the holder bound most recently; stopToro pauses it. earthListViewHolder is the
     * holder whose controls reflect mediaPlayer, and every seek-bar refresh writes to it.
     */
    private EarthListViewHolder toroHolder, earthListViewHolder;
    /**
     * Adapter position of the audio row loaded into mediaPlayer, or -1. It goes back to -1
     * whenever the player is released or fails to load, so a value other than -1 means mediaPlayer
     * is non-null.
     */
    private int playingPosition;
    private HashTagHelper mTextHashTagHelper;
    /**
     * Message code for the repeating seek-bar refresh.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    private HashTagClickListener mListener;
    /**
     * Measured height of the popup menu content. It stays 0 until a menu has been laid out, so the
     * first menu always opens below its anchor.
     */
    private int viewHeight;
    /**
     * Overlay view shown while the popup menu is open. Every menu action and every dismissal hides
     * it again.
     */
    private View view_trans;
    /**
     * Holds the holder last bound at each adapter position, or null. The play/pause handler
     * indexes it by adapter position.
     */
    private ArrayList<EarthListViewHolder> playerViewHolders;
    /**
     * Profile-picture options: user placeholder and error image, with both memory and disk caching
     * turned off, so each bind fetches the picture again.
     */
    private final RequestOptions requestOptionsUser;
    /**
     * Post-media options: same placeholder for loading and for errors, with Glide's default
     * caching.
     */
    private final RequestOptions requestOptionsPost;

    /**
     * Receives the text of a tapped hashtag in a description. setupHashTag handles "...More"
     * itself and never forwards it.
     */
    public interface HashTagClickListener {
        void onClick(String text);
    }

    /**
     * Parses the logged-in user, builds both Glide option sets and starts with no audio row
     * playing. mListener must be non-null before any hashtag can be tapped, because setupHashTag
     * calls it without a check.
     */
    public EarthListAdapter(final Activity activity, ArrayList<EarthModel.Datum> datumArrayList, View view_trans, HashTagClickListener mListener) {
        this.activity = activity;
        this.datumArrayList = datumArrayList;
        this.view_trans = view_trans;
        String userString = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(userString, UserData.class);
        playerViewHolders = new ArrayList<>();

        requestOptionsUser = new RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.skipMemoryCache(true);
        requestOptionsUser.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptionsUser.dontTransform();

        requestOptionsPost = new RequestOptions();
        requestOptionsPost.placeholder(R.mipmap.back_image_ph);
        requestOptionsPost.error(R.mipmap.back_image_ph);
        requestOptionsPost.dontTransform();

        playingPosition = -1;
        uiUpdateHandler = new Handler(this);
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public EarthListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.adapter_earth_list, parent, false);
        EarthListViewHolder viewHolder = new EarthListViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final EarthListViewHolder viewHolder, final int position) {
        toroHolder = viewHolder;
        // A recycled holder may still sit at its old index. Clearing that slot first keeps each
        // holder at exactly one index.
        int oldIndex = playerViewHolders.indexOf(toroHolder);
        if (oldIndex >= 0) {
            playerViewHolders.set(oldIndex, null);
        }
        // Pads with nulls so set() is in range. For example, binding position 5 into a list of
        // size 2 appends four nulls and then stores the holder at index 5.
        while (playerViewHolders.size() <= position) {
            playerViewHolders.add(null);
        }
        playerViewHolders.set(position, toroHolder);
        // Shared post: the header is built as a spannable sentence, and tvMatecode is hidden in
        // both branches.
        if (datumArrayList.get(position).getIsShared() == 1) {
            viewHolder.tvMatecode.setVisibility(View.GONE);
            String firstname = "";
            String ownerNickName = "";

            // The real owner is also the sharer, so the user reshared their own post. The header
            // becomes "<MATECODE> shared her post " when gender equals "Female" ignoring case; any
            // other value, including null, gives "his".
            if (datumArrayList.get(position).getRealOwner().toString().equalsIgnoreCase(datumArrayList.get(position).getUserData().getId().toString())) {

                firstname = datumArrayList.get(position).getMatecode().toUpperCase();
                if (firstname == null || firstname.equalsIgnoreCase("")) {

                    firstname = datumArrayList.get(position).getMatecode().toUpperCase();
                } else {

                    firstname = datumArrayList.get(position).getMatecode().toUpperCase();
                }

                if (datumArrayList.get(position).getUserData().getGender() != null && datumArrayList.get(position).getUserData().getGender().equalsIgnoreCase("Female")) {
                    firstname = firstname + " shared her post ";
                } else {
                    firstname = firstname + " shared his post ";
                }

            } else {
                // Someone else's post was shared. The original owner's activated matecode, in
                // upper case, is named in the sentence.
                ownerNickName = datumArrayList.get(position).getOwnerData().getActivatedMatecode().toUpperCase();

                if (ownerNickName == null || ownerNickName.equalsIgnoreCase("")) {
                    ownerNickName = datumArrayList.get(position).getOwnerData().getActivatedMatecode().toUpperCase();
                } else {
                    ownerNickName = datumArrayList.get(position).getOwnerData().getActivatedMatecode().toUpperCase();
                }

                // If the sharer is the logged-in user, the sentence starts with "You have shared a
                // post of"; otherwise it starts with the sharer's upper-cased matecode.
                if (datumArrayList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                    firstname = "You have shared a post of " + ownerNickName;
                } else {
                    firstname = datumArrayList.get(position).getMatecode().toUpperCase();

                    firstname = firstname + " shared a post of " + ownerNickName;
                }
            }

            SpannableString ss = new SpannableString(firstname);
            // The sharer's name becomes a link only when the sentence starts with it, so "You have
            // shared a post of …" carries no sharer link. When startsWith holds, index is always
            // 0.
            String nickname = datumArrayList.get(position).getMatecode().toUpperCase();
            if (firstname.startsWith(nickname)) {
                int index = firstname.indexOf(nickname);
                Log.e("index", "" + index);
                if (index > -1) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            // Opens the profile tab of HomeActivity for the logged-in user,
                            // otherwise OtherUserProfileActivity for the sharer. It uses the
                            // position captured at bind time.
                            if (datumArrayList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("type", "profile");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                                intent.putExtra("user_id", datumArrayList.get(position).getUserData().getId());
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false); // set to false to remove underline
                            ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    };
                    ss.setSpan(clickableSpan, index, index + nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The owner link is only added when owner and sharer differ. index > 0 keeps it off
            // the sentence start. For "ANA shared a post of BOB", indexOf("BOB") is 21, so the
            // span covers characters 21 to 24.
            if (!datumArrayList.get(position).getRealOwner().toString().equalsIgnoreCase(datumArrayList.get(position).getUserData().getId().toString())) {
                ownerNickName = datumArrayList.get(position).getOwnerData().getActivatedMatecode().toUpperCase();

                if (ownerNickName == null || ownerNickName.equalsIgnoreCase("")) {
                    ownerNickName = datumArrayList.get(position).getOwnerData().getActivatedMatecode().toUpperCase();
                } else {
                    ownerNickName = datumArrayList.get(position).getOwnerData().getActivatedMatecode().toUpperCase();
                }
                int index = firstname.indexOf(ownerNickName);
                Log.e("index2", "" + index);
                if (index > 0) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            // Same profile routing as the sharer link, but keyed on the original
                            // owner's id.
                            if (datumArrayList.get(position).getOwnerData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                                Intent intent = new Intent(activity, HomeActivity.class);
                                intent.putExtra("type", "profile");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                                intent.putExtra("user_id", datumArrayList.get(position).getOwnerData().getId());
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {// override updateDrawState
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false); // set to false to remove underline
                            ds.setColor(activity.getResources().getColor(R.color.colorPrimaryDark));
                        }
                    };
                    ss.setSpan(clickableSpan, index, index + ownerNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // Two separate StyleSpan objects are needed, because setting one span object again on
            // the same text moves it instead of adding a second copy.
            StyleSpan b = new StyleSpan(Typeface.BOLD);
            StyleSpan b2 = new StyleSpan(Typeface.BOLD);

            if (firstname.startsWith(nickname)) {
                ss.setSpan(b, 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            // The owner name is bolded whenever ownerData is non-null, at the first place its text
            // occurs in the sentence.
            if (datumArrayList.get(position).getOwnerData() != null) {
                int index = firstname.indexOf(ownerNickName);
                ss.setSpan(b2, index, index + ownerNickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            viewHolder.tvName.setText(ss);
            // Without LinkMovementMethod the ClickableSpans would draw but would not receive taps.
            viewHolder.tvName.setMovementMethod(LinkMovementMethod.getInstance());

        } else {
            // Plain post: the whole name view is the profile link, in light_blue. The bind
            // position is stored as its tag and read back on tap.
            viewHolder.tvName.setText(datumArrayList.get(position).getMatecode().toUpperCase());
            viewHolder.tvName.setTextColor(activity.getResources().getColor(R.color.light_blue));
            viewHolder.tvMatecode.setVisibility(View.GONE);

            viewHolder.tvName.setTag(position);
            viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (Integer) v.getTag();
                    if (datumArrayList.get(pos).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("type", "profile");
                        activity.startActivity(intent);
                    } else {
                        Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                        intent.putExtra("user_id", datumArrayList.get(pos).getUserData().getId());
                        activity.startActivity(intent);
                    }

                }
            });
        }

        // Captured as final for the listeners below. Listeners using data act on the item bound
        // here, even if the list changes later.
        final EarthModel.Datum data = datumArrayList.get(position);

        // Content type is matched ignoring case. Any value other than Image, Video or Audio hides
        // the whole media container.
        if (data.getContentType().equalsIgnoreCase("Image")) {
            viewHolder.imgBnr.setVisibility(View.VISIBLE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            viewHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            viewHolder.ivPlayPause.setVisibility(View.GONE);
            viewHolder.imgVol.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.GONE);
            viewHolder.posterView.setVisibility(View.GONE);
            viewHolder.llAudio.setVisibility(View.GONE);
            Glide.with(activity).load(BASE_URL + (data.getMediaPath())).apply(requestOptionsPost).into(viewHolder.imgBnr);
        } else if (data.getContentType().equalsIgnoreCase("Video")) {
            // Hands the full video URI and this adapter to the holder's player, then shows the
            // poster thumbnail, loaded at 300×300, and the volume toggle.
            viewHolder.bind(Uri.parse(BASE_URL + data.getMediaPath()), this);
            viewHolder.playerView.setVisibility(View.VISIBLE);
            viewHolder.imgBnr.setVisibility(View.GONE);
            viewHolder.ivPlayPause.setVisibility(View.GONE);
            viewHolder.imgVol.setVisibility(View.VISIBLE);
            viewHolder.posterView.setVisibility(View.VISIBLE);
            viewHolder.ivVideo.setVisibility(View.VISIBLE);
            viewHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            viewHolder.llAudio.setVisibility(View.GONE);
            Glide.with(activity).load(BASE_URL + (data.getPostThumb())).override(300, 300).apply(requestOptionsPost).into(viewHolder.posterView);

            // Binding a video row pauses playing audio. updatePlayingView then shows the play icon
            // on earthListViewHolder and stops its seek-bar refresh.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayingView();
            }
            // The second setResizeMode call replaces the first, so the player ends up in
            // RESIZE_MODE_FIXED_WIDTH.
            viewHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
            viewHolder.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        } else if (data.getContentType().equalsIgnoreCase("Audio")) {
            viewHolder.imgBnr.setVisibility(View.GONE);
            viewHolder.ivPlayPause.setVisibility(View.VISIBLE);
            viewHolder.imgVol.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.GONE);
            viewHolder.posterView.setVisibility(View.GONE);
            viewHolder.rlImgVideoAudio.setVisibility(View.VISIBLE);
            viewHolder.llAudio.setVisibility(View.VISIBLE);
            viewHolder.ivVideo.setVisibility(View.GONE);
            // When the playing audio row is rebound, possibly into a different holder, that holder
            // becomes earthListViewHolder so refreshes reach the visible view. Any other audio row
            // gets reset controls.
            if (position == playingPosition) {
                earthListViewHolder = viewHolder;
                updatePlayingView();
            } else {
                updateNonPlayingView(viewHolder);
            }

        } else {
            viewHolder.imgBnr.setVisibility(View.GONE);
            viewHolder.ivPlayPause.setVisibility(View.GONE);
            viewHolder.imgVol.setVisibility(View.GONE);
            viewHolder.playerView.setVisibility(View.GONE);
            viewHolder.posterView.setVisibility(View.GONE);
            viewHolder.rlImgVideoAudio.setVisibility(View.GONE);
            viewHolder.llAudio.setVisibility(View.GONE);
            viewHolder.ivVideo.setVisibility(View.GONE);
        }


        viewHolder.tvMatecode.setText(datumArrayList.get(position).getMatecode());
        viewHolder.tvDescription.setText(datumArrayList.get(position).getDescription());

        // The popularity badge appears when either powered-up count is positive. The name's top
        // margin switches between 0 and 20 pixels, set through fresh LinearLayout params on each
        // bind.
        if (datumArrayList.get(position).getPlacingPoweredUp() > 0 || datumArrayList.get(position).getMovingPoweredUp() > 0) {
            viewHolder.tvPopular.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParams1.setMargins(0, 0, 0, 0);
            viewHolder.tvName.setLayoutParams(llParams1);
        } else {
            viewHolder.tvPopular.setVisibility(View.GONE);
            LinearLayout.LayoutParams llParams1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParams1.setMargins(0, 20, 0, 0);
            viewHolder.tvName.setLayoutParams(llParams1);
        }


        // The holder itself is the tag, so a tap uses the row's current adapter position.
        // NO_POSITION means the row is being removed or is not yet laid out, and the tap is
        // ignored.
        viewHolder.ivPlayPause.setTag(viewHolder);
        viewHolder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarthListViewHolder holder = (EarthListViewHolder) v.getTag();
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                int position = holder.getAdapterPosition();
                // Pause a neighbouring video before starting audio playback
                if (position == 0 || playerViewHolders.size() <= position || playerViewHolders.get(position - 1) == null || !datumArrayList.get(position - 1).getContentType().equalsIgnoreCase("Video") || playerViewHolders.get(position - 1).helper == null) {
                    // This next-row check only runs when the previous row did not qualify. For
                    // example, audio at 3 with a video holder at 2 pauses row 2 and never looks at
                    // row 4.
                    if (position != 0 && position != datumArrayList.size() && playerViewHolders.size() > (position + 1) && datumArrayList.size() > (position + 1) && (playerViewHolders.get(position + 1) != null) && datumArrayList.get(position + 1).getContentType().equalsIgnoreCase("Video") && playerViewHolders.get(position + 1).helper != null) {
                        playerViewHolders.get(position + 1).helper.pause();
                    }
                } else {
                    playerViewHolders.get(position - 1).helper.pause();
                }

                // Tapping the loaded row toggles pause and play. Tapping another row resets the
                // old holder's controls, releases the old player and loads the new audio.
                // playingPosition is set before loading, so a failed load can put it back to -1.
                if (holder.getAdapterPosition() == playingPosition) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    playingPosition = holder.getAdapterPosition();
                    if (mediaPlayer != null) {
                        if (earthListViewHolder != null) {
                            updateNonPlayingView(earthListViewHolder);
                        }
                        mediaPlayer.release();
                    }
                    earthListViewHolder = holder;
                    startMediaPlayer(datumArrayList.get(holder.getAdapterPosition()).getMediaPath());
                }
                // mediaPlayer is null here when loading failed, and then the row's controls are
                // left as they were.
                if (mediaPlayer != null) {
                    updatePlayingView();
                }
            }
        });

        // Seeks only for user drags during playback. Refreshes made by handleMessage have fromUser
        // false, so they never seek. Progress is in milliseconds, because updatePlayingView sets
        // the max to the duration.
        viewHolder.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mediaPlayer != null && mediaPlayer.isPlaying() && fromUser) {
                    mediaPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Not important for us, just required to by implemented
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Not important for us, just required to by implemented
            }
        });
        // The mute state is a static flag on MiriNorApplication shared by the whole app. A tap
        // flips it, mutes or unmutes only this holder's video and swaps the icon.
        viewHolder.imgVol.setOnClickListener(v -> {
            if (MiriNorApplication.isMuted) {
                MiriNorApplication.isMuted = false;
                viewHolder.unmuteVideo();
                viewHolder.imgVol.setImageResource(R.mipmap.volume_on_indicator);
            } else {
                MiriNorApplication.isMuted = true;
                viewHolder.muteVideo();
                viewHolder.imgVol.setImageResource(R.mipmap.volume_off_indicator);
            }
        });

        // A null or empty description hides the text. Otherwise it collapses to 3 lines with
        // "...More" and "Less" toggles. The position is stored as a string tag for performClick,
        // and hashtag links are attached.
        if (data.getDescription() == null || data.getDescription().equalsIgnoreCase("")) {
            viewHolder.tvDescription.setVisibility(View.GONE);
            viewHolder.tvDescription.setText("" + data.getDescription());
        } else {
            viewHolder.tvDescription.setVisibility(View.VISIBLE);
            viewHolder.tvDescription.setShowingLine(3);
            viewHolder.tvDescription.addShowMoreText("...More");
            viewHolder.tvDescription.addShowLessText("Less");
            viewHolder.tvDescription.setTag("" + position);
            viewHolder.tvDescription.setText(data.getDescription());

            setupHashTag(viewHolder.tvDescription);
        }
        // Counts are turned into strings first, because setText(int) would treat the number as a
        // string resource id.
        viewHolder.tvLikeCount.setText("" + data.getNumOfLikes());
        viewHolder.tvCommentCount.setText("" + data.getNumOfComments());
        viewHolder.tvShareCount.setText("" + data.getTotalShare());
        viewHolder.ivPostType.setImageResource(R.mipmap.earth_icon);

        // A feed type that contains "Restrict" (case-sensitive) hides the share counter.
        if (data.getFeedType().contains("Restrict")) {
            viewHolder.llShareCount.setVisibility(View.GONE);
        } else {
            viewHolder.llShareCount.setVisibility(View.VISIBLE);
        }
        if (data.getUserData().getProfilePicture() != null) {
            Glide.with(activity).load(BASE_URL + data.getUserData().getProfilePicture())
                    .apply(requestOptionsUser).into((viewHolder.profileImage));
        } else {
            viewHolder.profileImage.setImageResource(R.mipmap.userplaceicon);
        }

        // ownLike 0 shows the not-liked icon; any other value shows the liked hand icon.
        if (data.getOwnLike() == 0) {
            viewHolder.ivLikeUnlike.setImageResource(R.mipmap.like);

        } else {
            viewHolder.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
        }

        // This avatar beside the comment input always shows the logged-in user's own picture.
        if (userData.getData().getProfilePicture() != null) {
            Glide.with(activity).load(BASE_URL + userData.getData().getProfilePicture())
                    .apply(requestOptionsUser).into(((viewHolder.tvUserPrflImg)));
        } else {
            viewHolder.tvUserPrflImg.setImageResource(R.mipmap.userplaceicon);
        }

        viewHolder.profileImage.setTag(position);
        viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (Integer) v.getTag();
                // Compares against the captured data, not the tag position, to choose own profile
                // or the author's profile.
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

        // Only the author's own, non-shared post gets the edit icon and hides the separator view.
        // Every other row gets the dropdown arrow, which opens the popup menu.
        if (datumArrayList.get(position).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString()) && datumArrayList.get(position).getIsShared() == 0) {
            viewHolder.imgDropdown.setVisibility(View.VISIBLE);
            viewHolder.imgDropdown.setImageResource(R.mipmap.edit_icn);
            viewHolder.view.setVisibility(View.GONE);
        } else {
            viewHolder.imgDropdown.setImageResource(R.mipmap.down_arrow);
            viewHolder.imgDropdown.setVisibility(View.VISIBLE);
            viewHolder.view.setVisibility(View.VISIBLE);
        }


        viewHolder.imgDropdown.setTag(viewHolder);
        viewHolder.imgDropdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EarthListViewHolder viewHolder = (EarthListViewHolder) v.getTag();
                if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Stores the row in the shared pos field, which showDialog and its menu actions
                // read later.
                pos = viewHolder.getAdapterPosition();

                if (!(datumArrayList.get(pos).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString()))) {
                    showDialog(v, userData, viewHolder);
                } else if (datumArrayList.get(pos).getIsShared() == 1) {
                    showDialog(v, userData, viewHolder);
                } else {
                    // Editing is refused while the post has powered-up entries or poweredUp is
                    // "-1". Otherwise the edit screen opens, whether poweredUp is "2" or anything
                    // else.
                    if (datumArrayList.get(pos).getPoweredUpArray().size() > 0) {
                        Common.showToast(activity, "You can't edit the post during power up.");
                    } else {
                        if (datumArrayList.get(pos).getPoweredUp().equalsIgnoreCase("-1")) {
                            Common.showToast(activity, "You can't edit the post during power up.");

                        } else if (datumArrayList.get(pos).getPoweredUp().equalsIgnoreCase("2")) {
                            Gson gson = new Gson();
                            String postData = gson.toJson(datumArrayList.get(pos));
                            sendEditPost(datumArrayList.get(pos));
                        } else {
                            sendEditPost(datumArrayList.get(pos));

                        }
                    }


                }

            }
        });

        viewHolder.ivLikeUnlike.setTag(viewHolder);
        viewHolder.ivLikeUnlike.setOnClickListener(v -> {
            // The UI changes at once without waiting for the server. The sent status comes from
            // the bind-time data, while the toggle uses the current position. For example, ownLike
            // 0 with 4 likes sends "1", sets ownLike to 1 and shows 5. Tag 118 responses change
            // nothing, and a failure only shows a toast.
            EarthListViewHolder viewHolder1 = (EarthListViewHolder) v.getTag();
            if (viewHolder1.getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            pos = viewHolder1.getAdapterPosition();


            if (data.getOwnLike() == 0) {
                serverRequestForLikeUnlike("1", "" + data.getId(), viewHolder1);
            } else {
                serverRequestForLikeUnlike("0", "" + data.getId(), viewHolder1);
            }

            if (datumArrayList.get(pos).getOwnLike() == 0) {
                datumArrayList.get(pos).setOwnLike(1);
                viewHolder1.ivLikeUnlike.setImageResource(R.mipmap.hand_icon);
                datumArrayList.get(pos).setNumOfLikes(datumArrayList.get(pos).getNumOfLikes() + 1);

            } else {
                datumArrayList.get(pos).setOwnLike(0);
                viewHolder1.ivLikeUnlike.setImageResource(R.mipmap.like);
                datumArrayList.get(pos).setNumOfLikes(datumArrayList.get(pos).getNumOfLikes() - 1);
            }
            viewHolder1.tvLikeCount.setText("" + datumArrayList.get(pos).getNumOfLikes());

        });

        viewHolder.llComment.setTag(position);
        viewHolder.tvLikeCount.setTag(position);


        // Opens the comment list with post id, author id, comment count and the bind-time position
        // as "pos".
        viewHolder.llComment.setOnClickListener(v -> {
            int position1 = (Integer) v.getTag();
            Intent intent = new Intent(activity, CommentsListActivity.class);
            intent.putExtra("post_id", "" + data.getId());
            intent.putExtra("post_user_id", "" + data.getUserData().getId());
            intent.putExtra("total_comments", data.getNumOfComments());
            intent.putExtra("pos", position1);
            activity.startActivity(intent);
        });

        viewHolder.tvLikeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pos = (Integer) v.getTag();
                // The likes list only opens when there is at least one like. The "type" extra
                // marks the request as being about a post.
                if (data.getNumOfLikes() > 0) {
                    Intent intent = new Intent(activity, RiseListActivity.class);
                    intent.putExtra("post_id", "" + data.getId());
                    intent.putExtra("type", "post");
                    activity.startActivity(intent);
                }
            }
        });


        viewHolder.txtPost.setTag(position);

        viewHolder.txtPost.setOnClickListener(v -> {

            // Stores the bind position in pos, which serverRequestForCommentOnPost copies into the
            // request. The text is trimmed, so whitespace-only input shows the toast. parent_id
            // "0" makes it a top-level comment, and the field is cleared before any response
            // arrives.
            pos = (Integer) v.getTag();
            if (viewHolder.txtPost.getText().toString().trim().length() == 0) {
                Common.showToast(activity, activity.getString(R.string.please_enter_comments));
            } else {
                serverRequestForCommentOnPost("" + data.getId(), viewHolder.txtPost.getText().toString().trim(), "0");
                viewHolder.txtPost.setText("");
            }
        });

        viewHolder.rlImgVideoAudio.setTag(position);
        // Setting a listener makes the media container clickable, so taps on it are used up here
        // and do nothing.
        viewHolder.rlImgVideoAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        viewHolder.llShareCount.setTag(position);
        viewHolder.llShareCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = (Integer) v.getTag();
                serverRequestForSharePost();
            }
        });
        try {
            // Any exception from formatting the time is only printed, and tvDateTime keeps
            // whatever text it already held.
            viewHolder.tvDateTime.setText(Common.getTime(datumArrayList.get(position).getCreatedAt(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.ivPostType.setTag(position);
        viewHolder.ivPostType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the single-post screen for the bind-time item, through sendPostToEarth.
                int pos = (int) v.getTag();
                sendPostToEarth(datumArrayList.get(pos));
            }
        });
    }

    /**
     * A new helper is created on every bind. A tapped "...More" expands the description in place
     * by lifting the line cap; every other hashtag goes to mListener.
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
     * The tag holds the row position as a string. The first call loads the full description from
     * the list and sets the tag to "-1"; later calls just set the current text again. Setting the
     * view's own layout params asks for a new layout.
     */
    public void performClick(TextView descriptionNewsFlash) {
        if (!descriptionNewsFlash.getTag().toString().equalsIgnoreCase("-1")) {

            descriptionNewsFlash.setText(datumArrayList.get(Integer.parseInt(descriptionNewsFlash.getTag().toString())).getDescription());
            descriptionNewsFlash.setTag("-1");
        } else {

            descriptionNewsFlash.setText("" + descriptionNewsFlash.getText().toString());
        }
        descriptionNewsFlash.setLayoutParams(descriptionNewsFlash.getLayoutParams());
        descriptionNewsFlash.invalidate();
    }

    /**
     * Builds a serializable EarthModel.Data for SignleEarthPostActivity. There is one Datum per
     * powered-up entry, each copying the post fields but using that entry's latitude, longitude
     * and location; with no entries there is a single Datum with the post's own location. For
     * example, 3 entries give 3 items sharing one id.
     */
    private void sendPostToEarth(EarthModel.Datum datum) {

        EarthModel earthModel = new EarthModel();
        EarthModel.Data data = earthModel.new Data();
        ArrayList<EarthModel.Datum> datalist = new ArrayList<>();
        data.setData(datalist);
        if (datum.getPoweredUpArray().size() > 0) {
            for (int i = 0; i < datum.getPoweredUpArray().size(); i++) {
                EarthModel.Datum datum1 =  earthModel.new Datum();
                datum1.setId(datum.getId());
                datum1.setDescription(datum.getDescription());
                datum1.setIsShared(datum.getIsShared());
                datum1.setMediaPath(datum.getMediaPath());
                datum1.setContentType(datum.getContentType());
                datum1.setPostThumb(datum.getPostThumb());
                datum1.setLatitude(datum.getPoweredUpArray().get(i).getLatitude());
                datum1.setLongitude(datum.getPoweredUpArray().get(i).getLongitude());
                datum1.setLocation(datum.getPoweredUpArray().get(i).getLocation());

                data.getData().add(datum1);
            }


        } else {
            EarthModel.Datum datum1 = earthModel.new Datum();
            datum1.setId(datum.getId());
            datum1.setDescription(datum.getDescription());
            datum1.setIsShared(datum.getIsShared());
            datum1.setMediaPath(datum.getMediaPath());
            datum1.setContentType(datum.getContentType());
            datum1.setPostThumb(datum.getPostThumb());
            datum1.setLatitude(datum.getLatitude());
            datum1.setLongitude(datum.getLongitude());
            datum1.setLocation(datum.getLocation());

            data.getData().add(datum1);
        }
        Intent in = new Intent(activity, SignleEarthPostActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        in.putExtra("bundle", bundle);
        activity.startActivity(in);
    }

    private void sendEditPost(EarthModel.Datum datum) {
        // Copies the editable fields into a MyPost DataBean and opens NewPostActivity with "type"
        // set to "edit", both inside the "bundle" extra.
        MyPost.DataBeanX.DataBean dataBean = new MyPost.DataBeanX.DataBean();
        dataBean.setId(datum.getId());
        dataBean.setDescription(datum.getDescription());
        dataBean.setContent_type(datum.getContentType());
        dataBean.setFeed_type(datum.getFeedType());
        dataBean.setMedia_path(datum.getMediaPath());
        dataBean.setPost_thumb(datum.getPostThumb());
        dataBean.setIs_shared(datum.getIsShared());
        NewPostActivity newPostActivity = new NewPostActivity();
        Bundle extras = new Bundle();
        extras.putSerializable("data", dataBean);
        extras.putString("type", "edit");
        Intent in = new Intent(activity, NewPostActivity.class);
        in.putExtra("bundle", extras);
        activity.startActivity(in);
    }

    /**
     * Shows the popup menu anchored to the tapped dropdown icon, for the row in pos. It sets which
     * entries are visible, sets the mate label and wires each entry. Every entry reads pos when
     * tapped, not when the menu opened.
     */
    private void showDialog(View v, final UserData userData, final EarthListViewHolder viewHolder) {
        view_trans.setVisibility(View.VISIBLE);
        int[] location = {(int) v.getX(), (int) v.getY()};
        LayoutInflater inflater = LayoutInflater.from(activity);
        int[] location1 = new int[2];
        final View customView = inflater.inflate(R.layout.customdialog_contact, null);

        final EasyDialog easyDialog = new EasyDialog(activity)
                .setLayout(customView)
                .setBackgroundColor(activity.getResources().getColor(R.color.white_color))
                .setLocationByAttachedView(v)
                .setGravity(EasyDialog.GRAVITY_BOTTOM)
                .setTouchOutsideDismiss(true)
                .setMatchParent(false)
                .setMarginLeftAndRight(24, 24);
        // Records the content height after its first layout and removes itself so it runs once.
        // Because that layout comes after show(), the direction chosen below uses the height from
        // an earlier menu.
        customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                customView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewHeight = customView.getHeight();
            }
        });
        viewHolder.imgDropdown.getLocationOnScreen(location1);
        // Opens below when the icon's on-screen y is less than the menu height, otherwise above.
        // For example, with viewHeight 400, an icon at y 300 opens below and one at y 900 opens
        // above.
        if (viewHeight > 0) {
            if (location1[1] < viewHeight)
                easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM).show();
            else
                easyDialog.setGravity(EasyDialog.GRAVITY_TOP).show();
        } else {
            easyDialog.setGravity(EasyDialog.GRAVITY_BOTTOM).show();
        }
        final TextView tvAddUnmate = (TextView) customView.findViewById(R.id.tv_add_unmate);
        // On the user's own shared post, only copy link stays visible; spam, mate and hide are
        // hidden.
        if (datumArrayList.get(pos).getUserData().getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            customView.findViewById(R.id.tv_spam).setVisibility(View.GONE);
            customView.findViewById(R.id.tv_add_unmate).setVisibility(View.GONE);
            customView.findViewById(R.id.tv_hide).setVisibility(View.GONE);
            customView.findViewById(R.id.tv_hide).setClickable(false);

        } else {
            customView.findViewById(R.id.tv_hide).setClickable(true);
            customView.findViewById(R.id.tv_hide).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.tv_spam).setVisibility(View.VISIBLE);
            customView.findViewById(R.id.tv_add_unmate).setVisibility(View.VISIBLE);

        }

        // isMate codes: 0 means not mates, 1 means mates, -1 means a pending request, -2 means
        // greyed "ADD MATE". For -1 the label is "Confirm" when senderId equals the post author's
        // id (the author sent the request), otherwise "Requested".
        if (datumArrayList.get(pos).getIsMate() == 0) {
            tvAddUnmate.setText("ADD MATE");
            tvAddUnmate.setTextColor(activity.getResources().getColor(R.color.light_blue));
        } else if (datumArrayList.get(pos).getIsMate() == 1) {
            tvAddUnmate.setText("Unmate");
            tvAddUnmate.setTextColor(activity.getResources().getColor(R.color.light_blue));
        } else if (datumArrayList.get(pos).getIsMate() == -1) {
            if (datumArrayList.get(pos).getSenderId().toString().equalsIgnoreCase(String.valueOf(datumArrayList.get(pos).getUserData().getId()))) {
                tvAddUnmate.setText("Confirm");
            } else {
                tvAddUnmate.setText("Requested");
            }
            tvAddUnmate.setTextColor(activity.getResources().getColor(R.color.light_blue));
        } else if (datumArrayList.get(pos).getIsMate() == -2) {
            tvAddUnmate.setText("ADD MATE");
            tvAddUnmate.setTextColor(activity.getResources().getColor(R.color.add_mate_grey_color));
        }

        // Closes the menu first, then acts on the current isMate. 0 sends a request with empty
        // status. 1 asks, then sends "removed". -1 from the author sends "confirm". -1 from this
        // user asks, then sends "Cancel". -2 only shows a message.
        customView.findViewById(R.id.tv_add_unmate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_trans.setVisibility(View.GONE);
                easyDialog.dismiss();
                if (datumArrayList.get(pos).getIsMate() == 0) {
                    serverRequestForAddMate("", datumArrayList.get(pos).getUserData().getId(), pos);
                } else if (datumArrayList.get(pos).getIsMate() == 1) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("RiseNet");
                    builder.setMessage("Are you sure you want to unmate this user?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            builder.setCancelable(true);
                            serverRequestForUnMateUser("removed", datumArrayList.get(pos).getUserData().getId(), pos);
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                } else if (datumArrayList.get(pos).getIsMate() == -1) {
                    if (datumArrayList.get(pos).getSenderId().toString().equalsIgnoreCase(String.valueOf(datumArrayList.get(pos).getUserData().getId()))) {
                        serverRequestForUnMateUser("confirm", datumArrayList.get(pos).getUserData().getId(), pos);
                    } else {

                        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("RiseNet");
                        builder.setMessage("Are you sure you want to cancel your request?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                builder.setCancelable(true);
                                serverRequestForAddMate("Cancel", datumArrayList.get(pos).getUserData().getId(), pos);
                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        builder.show();
                    }

                } else if (datumArrayList.get(pos).getIsMate() == -2) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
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

        // The menu stays open behind the confirmation, and is closed only when the user taps Yes.
        // The "1" is sent as the hide status.
        customView.findViewById(R.id.tv_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to hide this post?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_trans.setVisibility(View.GONE);
                        builder.setCancelable(true);
                        easyDialog.dismiss();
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


        // After confirmation, reports the post with the fixed message "Spam".
        customView.findViewById(R.id.tv_spam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getResources().getString(R.string.app_name));
                builder.setMessage("Are you sure you want to report on this post?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        view_trans.setVisibility(View.GONE);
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

        customView.findViewById(R.id.tv_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view_trans.setVisibility(View.GONE);
                easyDialog.dismiss();
                Common.showToast(activity, activity.getString(R.string.link_copied));
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link is the app's post link, which SplashActivity opens.
                String intentText = activity.getString(R.string.post_link) + datumArrayList.get(pos).getId();
                clipboard.setText(intentText);

            }
        });

        // Also covers closing by an outside touch, so the overlay never stays visible after the
        // menu goes away.
        easyDialog.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
            @Override
            public void onDismissed() {
                view_trans.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Share request with tag 142. Unlike the mate and hide requests, it carries no position, so
     * onSuccess relies on the pos field.
     */
    private void serverRequestForSharePost() {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(142);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + datumArrayList.get(pos).getId());
        baseRequestData.setApiType("post-share");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 112. Position and status go into BaseRequestData so onSuccess can update the same row.
     */
    private void serverRequestForUnMateUser(String status, Integer userId, int pos) {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        baseRequestData.setStatus(status);
        requestedServiceDataModel.putQurry("status", "" + status);
        requestedServiceDataModel.putQurry("other_user_id", "" + userId);
        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 109, used both to send a mate request (empty status) and to cancel one ("Cancel"). The
     * position is carried for onSuccess.
     */
    private void serverRequestForAddMate(String status, Integer userId, int pos) {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(109);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        baseRequestData.setStatus(status);
        requestedServiceDataModel.putQurry("other_user_id", "" + userId);
        requestedServiceDataModel.putQurry("status", "" + status);

        baseRequestData.setApiType("send-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 128. Only the post id and the fixed message are sent; the second parameter is not used
     * in the request.
     */
    private void serverRequestForReportPost(int pos, String postId) {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(128);
        baseRequestData.setServiceType(2);
        requestedServiceDataModel.putQurry("post_id", "" + datumArrayList.get(pos).getId());
        requestedServiceDataModel.putQurry("message", "Spam");
        baseRequestData.setApiType("report-spam");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 126. The position is carried so onSuccess removes that row; postId is sent as the
     * "status" value.
     */
    private void serverRequestForHidePost(int pos, String postId) {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(126);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        requestedServiceDataModel.putQurry("post_id", "" + datumArrayList.get(pos).getId());
        requestedServiceDataModel.putQurry("status", "" + postId);
        baseRequestData.setApiType("hide-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }


    /**
     * Tag 121. It takes the row from the pos field as it stands when the request is built.
     */
    private void serverRequestForCommentOnPost(String postId, String msg, String parentId) {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(121);
        baseRequestData.setServiceType(2);
        baseRequestData.setPos(pos);
        requestedServiceDataModel.putQurry("post_id", "" + postId);
        requestedServiceDataModel.putQurry("comment", "" + msg);
        requestedServiceDataModel.putQurry("parent_id", "" + parentId);

        baseRequestData.setApiType("comment-reply-on-post");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    /**
     * Tag 118. The holder is stored in the request, and it runs through executeWithoutProgressbar
     * rather than execute, unlike every other request here.
     */
    private void serverRequestForLikeUnlike(String status, String postId, EarthListViewHolder viewHolder) {
        requestedServiceDataModel = new RequestedServiceDataModel(this.activity, EarthListAdapter.this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(118);
        baseRequestData.setServiceType(2);
        baseRequestData.setViewHolder(viewHolder);

        requestedServiceDataModel.putQurry("post_id", "" + postId);
        requestedServiceDataModel.putQurry("status", "" + status);

        baseRequestData.setApiType("like-unlike");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.executeWithoutProgressbar();
    }

    @Override
    public void onSuccess(String result, String apiName, BaseRequestData baseRequestData) throws JSONException {
        int tag = baseRequestData.getTag();
        switch (tag) {

            case 118:
                // The like was already applied when tapped, so the response updates nothing.
                EarthListViewHolder viewHolder = (EarthListViewHolder) baseRequestData.getViewHolder();
                viewHolder.getAdapterPosition();


                break;

            case 121:
                Common.showToast(activity, apiName);

                // The row position travels in the request, so later clicks on other rows do not
                // change which post is counted.
                int commentPos = baseRequestData.getPos();
                datumArrayList.get(commentPos).setNumOfComments(datumArrayList.get(commentPos).getNumOfComments() + 1);
                notifyDataSetChanged();
                break;


            case 128:
                // Reporting changes no item; the rows are only refreshed.
                Common.showToast(activity, apiName);
                notifyDataSetChanged();

                break;

            case 126:
                Common.showToast(activity, apiName);

                // Removes the row whose position was sent with the hide request.
                int hidePos = baseRequestData.getPos();
                // hidePos is an int, so this is ArrayList.remove(int): it removes by index and
                // shifts later rows up by one.
                datumArrayList.remove(hidePos);
                notifyDataSetChanged();

                break;

            case 112:
                Common.showToast(activity, apiName);
                int pos = baseRequestData.getPos();
                String status = baseRequestData.getStatus();
                // The change depends on the item's current isMate, not the stored status. 1
                // (unmated) becomes 0 with "AddMate" and fires the status-check event; -1
                // (confirmed) becomes 1 with "Unmate".
                if (datumArrayList.get(pos).getIsMate() == 1) {
                    datumArrayList.get(pos).setIsMate(0);
                    datumArrayList.get(pos).setStatus("AddMate");

                    Common.callEventForCheckOtherUserStatus("" + datumArrayList.get(pos).getId(), activity, "" + userData.getData().getId());

                } else if (datumArrayList.get(pos).getIsMate() == -1) {

                    datumArrayList.get(pos).setIsMate(1);
                    datumArrayList.get(pos).setStatus("Unmate");

                }
                notifyDataSetChanged();
                break;

            case 109:
                Common.showToast(activity, apiName);
                int position = baseRequestData.getPos();
                String status_add_mate = baseRequestData.getStatus();
                // A new request (isMate 0) becomes -1 "Requested", or 1 "Unmate" when the author's
                // autoAcceptRequest is not 0. A cancelled request (-1) goes back to 0 "AddMate".
                if (datumArrayList.get(position).getIsMate() == 0) {
                    if (datumArrayList.get(position).getUserData().getAutoAcceptRequest() == 0) {
                        datumArrayList.get(position).setIsMate(-1);
                        datumArrayList.get(position).setStatus("Requested");

                    } else {
                        datumArrayList.get(position).setIsMate(1);
                        datumArrayList.get(position).setStatus("Unmate");
                    }
                } else if (datumArrayList.get(position).getIsMate() == -1) {
                    datumArrayList.get(position).setIsMate(0);
                    datumArrayList.get(position).setStatus("AddMate");
                }
                notifyDataSetChanged();

                break;

            case 142:
                Common.showToast(activity, apiName);
                // Adds one share to the row held in the pos field when the response arrives.
                datumArrayList.get(this.pos).setTotalShare(datumArrayList.get(this.pos).getTotalShare() + 1);
                notifyDataSetChanged();

                break;

            default:
        }
    }

    @Override
    public void onFailure(String result, String apiName, BaseRequestData baseRequestData) {
        Common.showToast(activity, apiName);
    }

    @Override
    public void onNoNetwork(String tag, BaseRequestData baseRequestData) {

    }

    /**
     * Releases the audio player if one exists; this resets the row's controls and playingPosition.
     */
    public void stopPlayer() {
        if (mediaPlayer != null)
            releaseMediaPlayer();
    }

    /**
     * Requires at least one bind, because toroHolder is null until onBindViewHolder runs.
     */
    public void stopToro() {

        toroHolder.pause();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case MSG_UPDATE_SEEK_BAR:
                earthListViewHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }

    private void startMediaPlayer(String mediaUrl) {
        // An empty path or a stream that cannot be prepared leaves mediaPlayer null and no row
        // playing.
        mediaPlayer = null;
        if (mediaUrl.equalsIgnoreCase("")) {
            playingPosition = -1;
        } else {
            // MediaPlayer.create prepares the stream synchronously and returns null when it
            // cannot.
            mediaPlayer = MediaPlayer.create(activity, Uri.parse(BASE_URL + mediaUrl));
            if (mediaPlayer == null) {
                playingPosition = -1;
                return;
            }
            // When the audio finishes, the player is released, so a finished row shows reset
            // controls and must be loaded again on its next tap.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releaseMediaPlayer();
                }
            });
            mediaPlayer.start();
        }
    }

    /**
     * Requires a non-null mediaPlayer. It resets the controls of earthListViewHolder before
     * releasing, and leaves that field set.
     */
    private void releaseMediaPlayer() {
        if (earthListViewHolder != null) {
            updateNonPlayingView(earthListViewHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * Requires non-null mediaPlayer and earthListViewHolder. It sets the seek range to the
     * duration in milliseconds and the current progress. While playing it schedules a refresh and
     * shows the pause icon; otherwise it cancels refreshes and shows the play icon.
     */
    public void updatePlayingView() {
        earthListViewHolder.sbProgress.setMax(mediaPlayer.getDuration());
        earthListViewHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        earthListViewHolder.sbProgress.setEnabled(true);
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            earthListViewHolder.ivPlayPause.setImageResource(R.mipmap.pouse);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            earthListViewHolder.ivPlayPause.setImageResource(R.mipmap.play);
        }
    }

    private void updateNonPlayingView(EarthListViewHolder viewHolder) {
        // Only stop seek bar updates when this holder is the one currently playing
        if (viewHolder == earthListViewHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        // A reset row cannot be scrubbed and shows zero progress with the play icon.
        viewHolder.sbProgress.setEnabled(false);
        viewHolder.sbProgress.setProgress(0);
        viewHolder.ivPlayPause.setImageResource(R.mipmap.play);
    }

    /**
     * Pauses only; it leaves the row's icon and any pending seek-bar refresh untouched.
     */
    public void pauseMediaPlayer() {
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.pause();

    }

    @Override
    public int getItemCount() {
        // One row per list item.
        return datumArrayList.size();
    }

    @Nullable
    @Override
    public Object getKeyForOrder(int order) {
        // The key for a position is the Datum object at that index; an out-of-range order throws
        // from ArrayList.get.
        return getItem(order);
    }

    public EarthModel.Datum getItem(int i) {
        return datumArrayList.get(i);
    }


    @Nullable
    @Override
    public Integer getOrderForKey(@NonNull Object key) {
        // indexOf compares by equals and returns -1 for a Datum no longer in the list. A key of
        // any other type gives null.
        if (key instanceof EarthModel.Datum) {
            return datumArrayList.indexOf(key);
        }

        return null;
    }
}
