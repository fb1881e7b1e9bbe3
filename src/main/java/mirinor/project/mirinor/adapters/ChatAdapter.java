/*
 * Shows a chat conversation as a list of rows and plays audio messages inline. Each message is
 * drawn as a sender or receiver row, and is shown as text, an audio player, or an image or video
 * thumbnail. A single MediaPlayer is shared by all rows. playingPosition and playingHolder record
 * which row owns it, and a Handler refreshes that row's seek bar every 100 ms while it plays.
 * setData replaces the message list and also builds the media list that is passed to the
 * full-screen image pager.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.ChatImagePagerActivity;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.chat_module.ChatMediaList;
import mirinor.project.mirinor.chat_module.ChatModelList;
import mirinor.project.mirinor.modal.OtherUserDetail;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> implements Handler.Callback {
    /**
     * Holds the Image and Video messages in list order; setData rebuilds it and every image tap
     * sends it to the pager screen.
     */
    ArrayList<ChatMediaList> chatMediaLists = new ArrayList<>();
    private final Handler uiUpdateHandler;
    /**
     * A private message code that marks the self-repeating seek-bar refresh, so removeMessages can
     * cancel exactly that loop.
     */
    private static final int MSG_UPDATE_SEEK_BAR = 1845;
    public MediaPlayer mediaPlayer;
    /**
     * The adapter position whose audio owns mediaPlayer, or -1 when nothing is loaded; binding and
     * clicks compare positions against it.
     */
    private int playingPosition;
    /**
     * The holder currently showing playback progress. onBindViewHolder reassigns it when the
     * playing row is rebound into a recycled holder.
     */
    private ViewHolder playingHolder;
    private Activity activity;
    private List<ChatModelList.Datum> data = new ArrayList<>();
    private final RequestOptions requestOptionsUser;
    private final UserData userData;
    private int pos;
    private OtherUserDetail.DataBean otherUserData;

    /**
     * The logged-in user's record is parsed once here, and every row compares its sender id with
     * it to choose the side, the status tick and the profile target.
     */
    public ChatAdapter(Activity activity, OtherUserDetail.DataBean otherUserData) {
        this.activity = activity;
        this.otherUserData=otherUserData;
        // Reads the JSON saved under the "userData" preference and maps it onto UserData with
        // Gson.
        String userDataPreferences = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(userDataPreferences, UserData.class);
        playingPosition = -1;
        // The Handler delivers its messages to this adapter's handleMessage, which keeps the
        // progress loop in one place.
        uiUpdateHandler = new Handler(this);
        // Avatar loads use the same placeholder and error icon and skip both Glide caches, so each
        // bind downloads the profile picture again.
        requestOptionsUser = new RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.skipMemoryCache(true);
        requestOptionsUser.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptionsUser.dontTransform();
    }

    /**
     * Consumes only the seek-bar message. It copies the player's position in milliseconds into the
     * bar and posts itself again 100 ms later, so the loop runs until removeMessages cancels it.
     * Any other code returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_SEEK_BAR:
                playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
                uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
                return true;
        }
        return false;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 (another user's message) uses the receiver layout and type 1 (own message) uses
        // the sender layout, matching getItemViewType.
        if (viewType == 0)
            view = LayoutInflater.from(activity).inflate(R.layout.receiver_chat_row, parent, false);
        else
            view = LayoutInflater.from(activity).inflate(R.layout.sender_chat_row, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Ids are compared as case-insensitive strings, so for example sender 42 and logged-in
        // user 42 give type 1.
        if (data.get(position).getUserId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            return 1;
        } else {
            return 0;
        }
    }


    @Override
    public void onBindViewHolder(final @NonNull ViewHolder viewHolder, final int position) {
        // The avatar's layout params are edited in place for each message kind and applied after
        // the branches below.
        RelativeLayout.LayoutParams textParamsUser = (RelativeLayout.LayoutParams) viewHolder.users.getLayoutParams();

        // The duration label is hidden for every row; the seek bar alone shows audio progress.
        viewHolder.tvDuration.setVisibility(View.GONE);
        if (data.get(position).getMessageType().equalsIgnoreCase("Text")) {
            viewHolder.rlImage.setVisibility(View.GONE);
            viewHolder.txtMsg.setVisibility(View.VISIBLE);
            viewHolder.llAudio.setVisibility(View.GONE);
            textParamsUser.setMargins(0, 0, 10, 0);
            viewHolder.txtMsg.setText(data.get(position).getMessage());
        } else if (data.get(position).getMessageType().equalsIgnoreCase("Audio")) {
            viewHolder.rlImage.setVisibility(View.GONE);
            viewHolder.txtMsg.setVisibility(View.GONE);
            viewHolder.llAudio.setVisibility(View.VISIBLE);
            textParamsUser.setMargins(0, 0, 10, 0);
            // A recycled holder may now show the playing row, so it takes over as playingHolder
            // and shows live progress. Any other audio row is reset to a disabled bar at 0 with
            // the play icon.
            if (position == playingPosition) {
                playingHolder = viewHolder;
                updatePlayingView();
            } else {
                updateNonPlayingView(viewHolder);
            }
        } else {
            // Every type other than Text and Audio takes this branch. The avatar gets a top margin
            // from R.dimen.top_margin, and the right margin stays 10 px as in the other branches.
            textParamsUser.setMargins(0, (int) activity.getResources().getDimension(R.dimen.top_margin), 10, 0);
            if (data.get(position).getMessageType().equalsIgnoreCase("Image")) {
                viewHolder.ivPlayIcon.setVisibility(View.GONE);
                Glide.with(activity)
                        .load(Constant.imageBaseUrl + data.get(position).getMessage())
                        .into(viewHolder.ivImgMsg);
            } else {
                // Non-image media, such as video, shows its thumbnail at 250x250 with the play
                // icon on top.
                Glide.with(activity)
                        .load(Constant.imageBaseUrl + data.get(position).getThumbImage()).override(250,250)
                        .into(viewHolder.ivImgMsg);
                viewHolder.ivPlayIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.rlImage.setVisibility(View.VISIBLE);
            viewHolder.txtMsg.setVisibility(View.GONE);
            viewHolder.llAudio.setVisibility(View.GONE);
        }
        viewHolder.users.setLayoutParams(textParamsUser);

        // Only the user's own messages show a delivery tick.
        if (data.get(position).getUserId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            viewHolder.ivMsgStatus.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivMsgStatus.setVisibility(View.GONE);
        }
        // The avatar URL is built from the sender id, for example base +
        // "public/profile/real/42.jpg" for user 42.
        Glide.with(activity).load(Constant.imageBaseUrl + "public/profile/real/" + data.get(position).getUserId() + ".jpg").apply(requestOptionsUser).into(viewHolder.users);


        // A null status or -1 shows the sent tick, 0 shows delivered and 1 shows seen. Any other
        // value leaves the icon as it was.
        if (data.get(position).getReadStatus() != null) {
            if (data.get(position).getReadStatus() == -1) {
                viewHolder.ivMsgStatus.setImageResource(R.mipmap.sent_tick);
            } else if (data.get(position).getReadStatus() == 0) {
                viewHolder.ivMsgStatus.setImageResource(R.mipmap.delivered_tick);
            } else if (data.get(position).getReadStatus() == 1) {
                viewHolder.ivMsgStatus.setImageResource(R.mipmap.seen_tick);
            }
        } else {
            viewHolder.ivMsgStatus.setImageResource(R.mipmap.sent_tick);
        }

        // The tag is the holder itself, so the click reads the holder's position at click time
        // rather than the position at bind time.
        viewHolder.ivPlayPause.setTag(viewHolder);
        viewHolder.ivPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewHolder vh = (ViewHolder) v.getTag();
                // NO_POSITION means the row is being removed or the list is relaying out, so the
                // click is ignored.
                if (vh.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                pos=vh.getAdapterPosition();
                // A second tap on the playing row toggles pause and resume on the same player.
                if (vh.getAdapterPosition() == playingPosition) {
                    // stop or resume playing
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();

                    } else {
                        mediaPlayer.start();
                    }
                } else {
                    // start playing new record
                    playingPosition = vh.getAdapterPosition();
                    // Before a different row starts, the old row's bar and icon are reset and the
                    // old player is released; startMediaPlayer then replaces the reference.
                    if (mediaPlayer != null) {
                        // finish current recording

                        if (playingHolder != null) {
                            updateNonPlayingView(playingHolder);
                        }
                        mediaPlayer.release();
                    }
                    // start new
                    playingHolder = vh;

                    startMediaPlayer(data.get(vh.getAdapterPosition()).getMessage());
                }
                // create may have failed and left mediaPlayer null. Otherwise the row is redrawn
                // to match the new playing or paused state.
                if (mediaPlayer != null) {
                    updatePlayingView();
                }
            }
        });

        viewHolder.sbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a drag by the user on a playing track seeks. Changes that handleMessage
                // makes in code have fromUser false and are ignored.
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

        // The avatar and image taps read the position stored at bind time from the view tag.
        viewHolder.users.setTag(position);
        viewHolder.users.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();

                if (data.get(pos).getUserId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("type", "profile");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", data.get(position).getUserId());
                    activity.startActivity(intent);
                }
            }
        });

        // Image and Video taps open the pager. It receives the message id as "pos" and the whole
        // media list.
        viewHolder.ivImgMsg.setTag(position);
        viewHolder.ivImgMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                if (data.get(pos).getMessageType().equalsIgnoreCase("Image") || data.get(pos).getMessageType().equalsIgnoreCase("Video")) {
                    Intent intent = new Intent(activity, ChatImagePagerActivity.class);
                    intent.putExtra("pos", data.get(pos).getId());
                    intent.putExtra("data", chatMediaLists);
                    activity.startActivity(intent);
                }
            }
        });

        // Any exception from formatting the message time is caught and printed, and the time label
        // keeps its previous text.
        try {
            viewHolder.timeChat.setText(Common.getTime(data.get(position).getUserTime(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list and rebuilds chatMediaLists from its Image and Video entries. Each entry's
     * pos is its index among media only: in the messages Text, Image, Audio, Video, the Image gets
     * 0 and the Video gets 1.
     */
    public void setData(List<ChatModelList.Datum> data) {
        this.data = data;
        chatMediaLists.clear();
        int ii = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getMessageType().equalsIgnoreCase("Image") || data.get(i).getMessageType().equalsIgnoreCase("Video")) {
                ChatMediaList media = new ChatMediaList();
                media.setId("" + data.get(i).getId());
                media.setUrl(Constant.imageBaseUrl + data.get(i).getMessage());
                media.setThumb(Constant.imageBaseUrl + data.get(i).getThumbImage());
                media.setType(data.get(i).getMessageType());
                media.setPos(ii);
                ii++;
                chatMediaLists.add(media);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Row views are filled through ButterKnife in the constructor, so every field is set before
     * onBindViewHolder runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.users)
        CircleImageView users;
        @Bind(R.id.txt_msg)
        TextView txtMsg;
        @Bind(R.id.iv_img_msg)
        ImageView ivImgMsg;
        @Bind(R.id.iv_play_icon)
        ImageView ivPlayIcon;


        @Bind(R.id.rl_image)
        RelativeLayout rlImage;
        @Bind(R.id.chat_linear_layout)
        LinearLayout chatLinearLayout;
        @Bind(R.id.iv_play_pause)
        ImageView ivPlayPause;
        @Bind(R.id.tv_duration)
        TextView tvDuration;
        @Bind(R.id.sbProgress)
        SeekBar sbProgress;
        @Bind(R.id.ll_audio)
        LinearLayout llAudio;
        @Bind(R.id.time_chat)
        TextView timeChat;

        @Bind(R.id.iv_msg_status)
        ImageView ivMsgStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Resets the playing row's view, frees the player and sets playingPosition to -1, so the next
     * tap on any row starts fresh. mediaPlayer must be non-null here.
     */
    private void releaseMediaPlayer() {
        if (playingHolder != null) {
            updateNonPlayingView(playingHolder);
        }
        mediaPlayer.release();
        mediaPlayer = null;
        playingPosition = -1;
    }

    /**
     * MediaPlayer.create prepares the remote file synchronously and returns null if it can't. In
     * that case no row is marked as playing.
     */
    private void startMediaPlayer(String path) {
        mediaPlayer = MediaPlayer.create(activity, Uri.parse(Constant.imageBaseUrl + path));
        if (mediaPlayer == null) {
            playingPosition = -1;
            return;
        }
        // When the clip ends, the player is released and the row returns to its idle look.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseMediaPlayer();
            }
        });
        mediaPlayer.start();
    }

    /**
     * Sets the bar's maximum to the track length in milliseconds, so the bar fills in proportion.
     * For example, 12000 of 30000 ms fills 40% of it.
     */
    public void updatePlayingView() {
        playingHolder.sbProgress.setMax(mediaPlayer.getDuration());
        playingHolder.sbProgress.setProgress(mediaPlayer.getCurrentPosition());
        playingHolder.sbProgress.setEnabled(true);

        // While playing, the refresh loop is started and the pause icon is shown. When paused, the
        // loop is cancelled and the play icon is shown.
        if (mediaPlayer.isPlaying()) {
            uiUpdateHandler.sendEmptyMessageDelayed(MSG_UPDATE_SEEK_BAR, 100);
            playingHolder.ivPlayPause.setImageResource(R.mipmap.pouse);
        } else {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
            playingHolder.ivPlayPause.setImageResource(R.mipmap.play);
        }
    }

    /**
     * The refresh loop is cancelled only when this holder is the playing one; other holders don't
     * drive it.
     */
    private void updateNonPlayingView(ViewHolder holder) {
        if (holder == playingHolder) {
            uiUpdateHandler.removeMessages(MSG_UPDATE_SEEK_BAR);
        }
        holder.sbProgress.setEnabled(false);
        holder.sbProgress.setProgress(0);
        holder.ivPlayPause.setImageResource(R.mipmap.play);
    }


    /**
     * A public hook that releases any active player and resets its row; it does nothing if no
     * player exists.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }
    }
}
