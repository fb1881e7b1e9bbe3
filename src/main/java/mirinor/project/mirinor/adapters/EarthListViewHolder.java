/*
 * Runs one feed row's video through the Toro playback container and keeps the row's poster, mute
 * icon and the adapter's separate audio player in step with it. The adapter must call bind with
 * the media Uri and itself before the container calls initialize, which creates an
 * ExoPlayerViewHelper on first use and attaches the listener. play gives way to the adapter's
 * mediaPlayer when it is playing, and onPlaying pauses that player once the video really starts.
 * The listener shows or hides the poster from each player state, rewinds finished videos, and
 * reapplies the app-wide mute flag every time.
 */
package mirinor.project.mirinor.adapters;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.exoplayer2.Player;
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

/**
 * Holds at most one helper at a time; release sets it back to null so the next initialize builds a
 * new one.
 */
public class EarthListViewHolder extends RecyclerView.ViewHolder implements ToroPlayer, ToroPlayer.EventListener {

    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_matecode)
    TextView tvMatecode;
    @Bind(R.id.tv_popular)
    TextView tvPopular;
    @Bind(R.id.iv_post_type)
    ImageView ivPostType;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.img_dropdown)
    ImageView imgDropdown;
    @Bind(R.id.tv_date_time)
    TextView tvDateTime;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.tv_description)
    ShowMoreTextView tvDescription;
    @Bind(R.id.posterView)
    ImageView posterView;
    @Bind(R.id.player_view)
    PlayerView playerView;
    @Bind(R.id.img_bnr)
    ImageView imgBnr;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.iv_play_pause)
    ImageView ivPlayPause;
    @Bind(R.id.sbProgress)
    SeekBar sbProgress;
    @Bind(R.id.ll_audio)
    LinearLayout llAudio;
    @Bind(R.id.img_vol)
    ImageView imgVol;
    @Bind(R.id.rl_img_video_audio)
    RelativeLayout rlImgVideoAudio;
    @Bind(R.id.iv_like_unlike)
    ImageView ivLikeUnlike;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.ll_like)
    LinearLayout llLike;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_share_count)
    TextView tvShareCount;
    @Bind(R.id.ll_share_count)
    LinearLayout llShareCount;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.tv_user_prfl_img)
    CircleImageView tvUserPrflImg;
    @Bind(R.id.et_comments)
    EditText etComments;
    @Bind(R.id.txt_post)
    TextView txtPost;
    @Bind(R.id.ll_containerpost)
    LinearLayout llContainerpost;
    /**
     * Set only by bind; play and onPlaying read its mediaPlayer without a null check, so bind must
     * run before the container starts playback.
     */
    EarthListAdapter earthListAdapter;
    /**
     * Must be non-null before initialize, which throws IllegalStateException otherwise.
     */
    Uri mediaUri;
    /**
     * Null until initialize and again after release; every playback method checks it before use.
     */
    public ExoPlayerViewHelper helper;
    /**
     * The playWhenReady value from the previous listener call: the listener branches on it before
     * storing the new value, so it is always one state change behind.
     */
    private boolean playWhenReadyNew;

    public EarthListViewHolder(View itemView) {
        super(itemView);
        // Fills all @Bind fields from itemView; none of them may be used before this.
        ButterKnife.bind(this, itemView);
    }

    /**
     * Only stores the references; an existing helper is not rebuilt here, so a new Uri is used
     * only after release and a later initialize.
     */
    public void bind(Uri media, EarthListAdapter earthListAdapter) {
        this.mediaUri = media;
        this.earthListAdapter = earthListAdapter;
    }

    // unmute the video
    public void unmuteVideo() {
        if (helper != null) {
            // Not muted, volume 1 (full).
            VolumeInfo volumeInfo = new VolumeInfo(false, 1);
            helper.setVolumeInfo(volumeInfo);
        }
    }

    // mute the video
    public void muteVideo() {
        if (helper != null) {
            // Muted, volume 0.
            VolumeInfo volumeInfo = new VolumeInfo(true, 0);
            helper.setVolumeInfo(volumeInfo);
        }
    }

    // ToroPlayer overrides
    @Override
    public @NonNull
    View getPlayerView() {
        return playerView;
    }

    @Override
    public @NonNull
    PlaybackInfo getCurrentPlaybackInfo() {
        // Without a helper it returns a new default PlaybackInfo instead of null, keeping the
        // @NonNull contract.
        return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (mediaUri == null) {
            throw new IllegalStateException("mediaUri is null.");
        }
        // The listener is added only when the helper is created, which matches the single removal
        // in release.
        if (helper == null) {
            helper = new ExoPlayerViewHelper(this, mediaUri);
            helper.addEventListener(listener);
        }
        // Runs on every call, so the container's saved playback info is applied even to a reused
        // helper.
        helper.initialize(container, playbackInfo);
    }

    @Override
    public void play() {
        if (helper != null) {
            // If the adapter's mediaPlayer is playing, the video is paused instead of started, so
            // only one source plays.
            if (earthListAdapter.mediaPlayer == null || !earthListAdapter.mediaPlayer.isPlaying()) {
                helper.play();
            } else {
                helper.pause();
            }
        }
    }

    @Override
    public void pause() {
        if (helper != null) helper.pause();
    }

    @Override
    public boolean isPlaying() {
        return helper != null && helper.isPlaying();
    }

    @Override
    public void release() {
        if (helper != null) {
            // The listener is detached first so no state callbacks reach the views after release;
            // nulling helper lets initialize build a fresh one.
            helper.removeEventListener(listener);
            helper.release();
            helper = null;
        }
    }

    @Override
    public boolean wantsToPlay() {
        // Wants playback only when at least 85% of the item is visible in its parent: an offset of
        // 0.9 returns true, 0.8 returns false.
        return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int getPlayerOrder() {
        // The container orders candidate players by their adapter position.
        return getAdapterPosition();
    }

    @Override
    public void onBuffering() {
        playerView.setShowBuffering(true);
        // Hides the poster if the last state asked to play, so buffering shows over the video
        // frame; otherwise the poster stays on top.
        if (playWhenReadyNew) {
            posterView.setVisibility(View.GONE);
        } else {
            posterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlaying() {
        posterView.setVisibility(View.GONE);
        // Once the video is really playing, the adapter's mediaPlayer is paused and the adapter
        // refreshes its playing indicator.
        if (earthListAdapter.mediaPlayer != null && earthListAdapter.mediaPlayer.isPlaying()) {
            earthListAdapter.pauseMediaPlayer();
            earthListAdapter.updatePlayingView();
        }
    }

    @Override
    public void onPaused() {
        posterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        // The poster is hidden so the player view stays on its final frame.
        playerView.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.GONE);
    }

    /// Listener for exoplayer///
    private final Playable.EventListener listener = new Playable.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            // Updates poster view.
            super.onPlayerStateChanged(playWhenReady, playbackState);

            // Branches on the previous playWhenReady, because the field is updated only near the
            // end of this method.
            if (playWhenReadyNew) {
                posterView.setVisibility(View.GONE);
                // A video that ends while playing is rewound to 0 and paused.
                if (playbackState == Player.STATE_ENDED) {
                    playerView.getPlayer().seekTo(0);
                    playerView.getPlayer().setPlayWhenReady(false);
                }
            } else {
                if (playbackState == Player.STATE_BUFFERING) {
                    if (playerView.getPlayer() != null && playerView.getPlayer().getBufferedPosition() > 100) {
                        posterView.setVisibility(View.VISIBLE);
                    } else {
                        posterView.setVisibility(View.VISIBLE);
                    }
                } else if (playbackState == Player.STATE_ENDED && playerView.getPlayer() != null) {
                    // A video that ends while not set to play shows the poster, rewinds to 0 and
                    // sets playWhenReady to false, so it stays paused.
                    posterView.setVisibility(View.VISIBLE);
                    playerView.getPlayer().seekTo(0);
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    posterView.setVisibility(View.GONE);
                }
            }

            if (playerView.getPlayer() != null)
                Log.e("currentPOs", playerView.getPlayer().getBufferedPosition() + "");
            // Stored after the branches above so they see the earlier value.
            playWhenReadyNew = playWhenReady;
            // Reapplies the global mute flag on each state change, so a newly created helper and
            // the volume icon always match MiriNorApplication.isMuted.
            if (MiriNorApplication.isMuted)
            {
                muteVideo();
                imgVol.setImageResource(R.mipmap.volume_off_indicator);
            }
            else
            {
                unmuteVideo();
                imgVol.setImageResource(R.mipmap.volume_on_indicator);
            }
            Log.e("Playwhen ready", playWhenReady + "");
            Log.e("playbackState", playbackState + "");
        }
    };
}
