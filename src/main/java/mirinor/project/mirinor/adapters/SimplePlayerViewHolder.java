/*
 * Binds one news-feed row's views and plays its video through a Toro ExoPlayerViewHelper, taking
 * turns with the adapter's separate audio MediaPlayer so the two do not play at once. The adapter
 * calls bind to hand over the media Uri and itself. Toro's container then calls initialize, play,
 * pause and release, and uses wantsToPlay and getPlayerOrder to choose which row plays. The helper
 * is created in initialize and dropped in release, so the playback methods check it for null
 * first. Player events reach the listener and the ToroPlayer.EventListener callbacks, which show
 * or hide the poster and spinner, reapply the app-wide mute flag, and record the last
 * playWhenReady in playWhenReadyNew.
 */
package mirinor.project.mirinor.adapters;

import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.skyhope.showmoretextview.ShowMoreTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import im.ene.toro.ToroPlayer;
import im.ene.toro.ToroUtil;
import im.ene.toro.exoplayer.ExoPlayerViewHelper;
import im.ene.toro.exoplayer.Playable;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.media.VolumeInfo;
import im.ene.toro.widget.Container;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.MiriNorApplication;

public class SimplePlayerViewHolder extends RecyclerView.ViewHolder implements ToroPlayer, ToroPlayer.EventListener {
    PlayerView playerView;
    CircleImageView profileImage;
    TextView userName;
    TextView mateCode;
    LinearLayout rightLayout;
    ImageView postType;
    ImageView dropDown;
    View view;
    TextView tvdatetime;
    ShowMoreTextView tvDdescription;
    TextView tvDdescription1;
    RelativeLayout rlImgVideoAudio;
    ImageView img_bnr;
    ImageView iv_play_pause;
    ImageView img_vol;
    LinearLayout layoutConainer;
    LinearLayout layout_like;
    ImageView img_unLike;
    TextView txt_likeCount;
    LinearLayout layout_comment;
    LinearLayout ll_right;
    TextView txt_CommentCount;
    LinearLayout layout_share_count;
    ImageView txt_share;
    TextView txt_shareCount;
    EditText et_comments;
    TextView txt_post;
    RelativeLayout llHeader;
    ImageView posterView;
    RelativeLayout rl_img_video_audio;
    TextView tv_popular;
    LinearLayout ll_audio;
    SeekBar sbProgress;
    ImageView iv_video;
    ProgressBar iv_progress;
    /**
     * Created on the first initialize and set back to null by release. While it is null,
     * getCurrentPlaybackInfo returns a fresh PlaybackInfo, and play, pause, muteVideo and
     * unmuteVideo do nothing.
     */
    ExoPlayerViewHelper helper;
    /**
     * Set by bind. initialize throws IllegalStateException if bind has not supplied it yet.
     */
    Uri mediaUri;
    CircleImageView tv_user_prfl_img;
    /**
     * Holds the playWhenReady from the previous state change. The listener tests it first and only
     * overwrites it at the end, so during a callback it still holds the earlier request.
     * onBuffering reads it to decide whether the poster stays up.
     */
    public boolean playWhenReadyNew = false;
    /**
     * Set by bind. play and onPlaying dereference it directly, so bind must run before Toro starts
     * playback on this row.
     */
    NewsFeedAdapter newsFeedAdapter;

    /**
     * Looks up every child view once, so binding and the playback callbacks reuse the references.
     * The ll_right and rl_img_video_audio ids are each stored in two fields.
     */
    public SimplePlayerViewHolder(View itemView) {
        super(itemView);
        playerView = (PlayerView) itemView.findViewById(R.id.player_view);
        profileImage = (CircleImageView) itemView.findViewById(R.id.profile_image);
        tv_user_prfl_img = (CircleImageView) itemView.findViewById(R.id.tv_user_prfl_img);
        userName = (TextView) itemView.findViewById(R.id.tv_name);
        mateCode = (TextView) itemView.findViewById(R.id.tv_matecode);
        rightLayout = (LinearLayout) itemView.findViewById(R.id.ll_right);
        postType = (ImageView) itemView.findViewById(R.id.iv_post_type);
        dropDown = (ImageView) itemView.findViewById(R.id.img_dropdown);
        view = (View) itemView.findViewById(R.id.view);
        tvdatetime = (TextView) itemView.findViewById(R.id.tv_date_time);
        tvDdescription = (ShowMoreTextView) itemView.findViewById(R.id.tv_description);
        tvDdescription1 = (TextView) itemView.findViewById(R.id.tv_description_1);
        rlImgVideoAudio = (RelativeLayout) itemView.findViewById(R.id.rl_img_video_audio);
        img_bnr = (ImageView) itemView.findViewById(R.id.img_bnr);
        iv_play_pause = (ImageView) itemView.findViewById(R.id.iv_play_pause);
        img_vol = (ImageView) itemView.findViewById(R.id.img_vol);
        layoutConainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
        layout_like = (LinearLayout) itemView.findViewById(R.id.ll_like);
        img_unLike = (ImageView) itemView.findViewById(R.id.iv_like_unlike);
        txt_likeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
        layout_comment = (LinearLayout) itemView.findViewById(R.id.ll_comment);
        ll_right = (LinearLayout) itemView.findViewById(R.id.ll_right);
        txt_CommentCount = (TextView) itemView.findViewById(R.id.tv_comment_count);
        layout_share_count = (LinearLayout) itemView.findViewById(R.id.ll_share_count);
        txt_share = (ImageView) itemView.findViewById(R.id.iv_share);
        txt_shareCount = (TextView) itemView.findViewById(R.id.tv_share_count);
        et_comments = (EditText) itemView.findViewById(R.id.et_comments);
        txt_post = (TextView) itemView.findViewById(R.id.txt_post);
        llHeader = (RelativeLayout) itemView.findViewById(R.id.ll_header);
        posterView = (ImageView) itemView.findViewById(R.id.posterView);
        rl_img_video_audio = (RelativeLayout) itemView.findViewById(R.id.rl_img_video_audio);
        tv_popular = (TextView) itemView.findViewById(R.id.tv_popular);
        ll_audio = (LinearLayout) itemView.findViewById(R.id.ll_audio);
        sbProgress = (SeekBar) itemView.findViewById(R.id.sbProgress);
        iv_video = (ImageView) itemView.findViewById(R.id.iv_video);
        iv_progress = (ProgressBar) itemView.findViewById(R.id.iv_progress);
    }

    @Override
    public View getPlayerView() {
        return playerView;
    }

    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (mediaUri == null) {
            throw new IllegalStateException("mediaUri is null.");
        }
        // The helper is reused across initialize calls. The listener is attached only when the
        // helper is created, so it is never registered twice.
        if (helper == null) {
            helper = new ExoPlayerViewHelper(this, mediaUri);
            helper.addEventListener(listener);
        }
        // Passing Toro's saved PlaybackInfo lets a recycled row resume from its stored position.
        helper.initialize(container, playbackInfo);
    }

    @Override
    public void play() {
        if (helper != null) {
            // Only play the video while the adapter's audio player is not playing
            if (newsFeedAdapter.mediaPlayer == null || !newsFeedAdapter.mediaPlayer.isPlaying()) {
                helper.play();
            } else {
                // Pausing, rather than just skipping play, stops a video that was already running
                // while the audio player took over.
                helper.pause();
            }

        }
    }

    @Override
    public void pause() {
        if (helper != null) {
            helper.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return helper != null && helper.isPlaying();
    }

    @Override
    public void release() {
        if (helper != null) {
            // The listener is removed before release so that late state callbacks stop touching
            // this row's views. Nulling helper makes the next initialize build a fresh one.
            helper.removeEventListener(listener);
            helper.release();
            helper = null;
        }
    }

    @Override
    public boolean wantsToPlay() {
        {
            // The row asks to play only when at least 85% of it is visible in its parent. For
            // example, a row showing 0.80 of its area returns false, and one showing 0.90 returns
            // true.
            return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
        }
    }

    @Override
    public int getPlayerOrder() {
        // Ranking rows by adapter position orders the playable candidates by their place in the
        // list.
        return getAdapterPosition();
    }

    @Override
    public void onBuffering() {
        Log.e("onBuffering", "onBuffering");
        playerView.setShowBuffering(true);
        // If the last request was to play, the poster stays hidden so a running clip does not
        // flash its poster while it refills. Otherwise the poster shows. The spinner is hidden
        // either way.
        if (playWhenReadyNew) {
            this.posterView.setVisibility(View.GONE);
            this.iv_progress.setVisibility(View.GONE);
        } else {
            this.posterView.setVisibility(View.VISIBLE);
            this.iv_progress.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPlaying() {
        Log.e("onPlaying", "onPlaying");
        this.iv_progress.setVisibility(View.GONE);
        this.posterView.setVisibility(View.GONE);

        // This is the reverse of the check in play. When the video actually starts while audio is
        // playing, the audio is paused and the adapter refreshes its playing indicator.
        if (newsFeedAdapter.mediaPlayer != null && newsFeedAdapter.mediaPlayer.isPlaying()) {
            newsFeedAdapter.pauseMediaPlayer();
            newsFeedAdapter.updatePlayingView();
        }

    }

    @Override
    public void onPaused() {
        Log.e("onPaused", "onPaused");
        // A paused row falls back to showing its poster image.
        this.posterView.setVisibility(View.VISIBLE);
        this.iv_progress.setVisibility(View.GONE);
    }

    @Override
    public void onCompleted() {
        Log.e("onCompleted", "onCompleted");
        this.playerView.setVisibility(View.VISIBLE);
        this.posterView.setVisibility(View.GONE);
        this.iv_progress.setVisibility(View.GONE);
    }

    /**
     * Turns each player state change into poster and spinner visibility. It branches on the
     * previous request held in playWhenReadyNew and only then stores the new playWhenReady.
     */
    private final Playable.EventListener listener = new Playable.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            Log.e("playbackState", playbackState + "" + "playWhenReady " + playWhenReady);
            // playbackState 2 is buffering, 4 is ended
            if (playWhenReadyNew) {
                posterView.setVisibility(View.GONE);
                iv_progress.setVisibility(View.GONE);
                // When playback was requested, the end rewinds to the start and pauses, so the clip
                // does not loop.
                if (playbackState == 4) {
                    playerView.getPlayer().seekTo(0);
                    playerView.getPlayer().setPlayWhenReady(false);

                }
            } else {
                // While buffering without a play request, the poster stays visible and the spinner
                // hidden, whatever the buffered position is.
                if (playbackState == 2) {
                    if (playerView.getPlayer() != null) {
                        if (playerView.getPlayer().getBufferedPosition() > 100) {
                            iv_progress.setVisibility(View.GONE);
                            posterView.setVisibility(View.VISIBLE);
                        } else {
                            iv_progress.setVisibility(View.GONE);
                            posterView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_progress.setVisibility(View.GONE);
                        posterView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // When playback was not requested, the end rewinds and clears playWhenReady, so
                    // playback stays paused at the start.
                    if (playbackState == 4) {
                        // The player can be null here, for example after release has already run,
                        // so the rewind is guarded.
                        if (playerView.getPlayer() != null) {
                            posterView.setVisibility(View.VISIBLE);
                            playerView.getPlayer().seekTo(0);
                            playerView.getPlayer().setPlayWhenReady(false);

                        }
                    } else {
                        // Any other state without a play request, such as ready, hides the poster.
                        posterView.setVisibility(View.GONE);
                        iv_progress.setVisibility(View.GONE);
                    }


                }
            }
            if (playerView.getPlayer() != null) {
                Log.e("currentPOs", "" + playerView.getPlayer().getBufferedPosition());
            }

            // Saved after all the checks above, so the next callback and onBuffering see this
            // value as the previous request.
            playWhenReadyNew = playWhenReady;
            // The mute setting is applied again on every state change so each row follows the
            // app-wide MiriNorApplication.isMuted flag, with the icon updated to match.
            if (MiriNorApplication.isMuted) {
                muteVideo();
                img_vol.setImageResource(R.mipmap.volume_off_indicator);
            } else {
                unmuteVideo();
                img_vol.setImageResource(R.mipmap.volume_on_indicator);
            }

            Log.e("Playwhen ready", "" + playWhenReady);
            Log.e("playbackState", "" + playbackState);
        }

    };

    /**
     * Stores the Uri and adapter that initialize and the playback callbacks need. It must be
     * called before Toro initializes this row.
     */
    public void bind(Uri mediaUri, final MediaPlayer mediaPlayer, NewsFeedAdapter newsFeedAdapter) {
        this.newsFeedAdapter = newsFeedAdapter;
        this.mediaUri = mediaUri;

    }



    public void muteVideo() {
        if (helper != null) {
            // Sets the muted flag with volume 0. Before initialize or after release this does
            // nothing, which is why the listener reapplies the mute flag on every state change.
            VolumeInfo volumeInfo = new VolumeInfo(true, 0.0f); //Mute Video
            helper.setVolumeInfo(volumeInfo);

        }
    }

    public void unmuteVideo() {
        if (helper != null) {
            // Clears the muted flag and restores full volume, 1.0.
            VolumeInfo volumeInfo = new VolumeInfo(false, 1f);
            helper.setVolumeInfo(volumeInfo);
        }
    }

}
