/*
 * Shows one post row in a RecyclerView and also acts as a Toro video player for that row. The
 * adapter calls bind to store the media Uri and the adapter before Toro's Container calls
 * initialize, which throws without the Uri. Toro then calls initialize, play, pause and release.
 * The ExoPlayerViewHelper is created lazily, and its listener switches the poster image between
 * shown and hidden, rewinds finished videos and reapplies the app-wide mute flag. The video and
 * the adapter's separate mediaPlayer are kept from playing together: play pauses the video while
 * that player sounds, and onPlaying pauses that player.
 */
package mirinor.project.mirinor.adapters;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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
import mirinor.project.mirinor.customview.Opensans_BoldText;
import mirinor.project.mirinor.customview.Opensans_RegularEdittext;
import mirinor.project.mirinor.customview.Opensans_RegularText;
import mirinor.project.mirinor.customview.Opensans_SemiBoldText;

public class MyPostViewHolder extends RecyclerView.ViewHolder implements ToroPlayer, ToroPlayer.EventListener {
    @Bind(R.id.profile_image)
    CircleImageView profileImage;
    @Bind(R.id.txt_name)
    Opensans_RegularText txtName;
    @Bind(R.id.txt_mat_code)
    Opensans_RegularText txtMatCode;
    @Bind(R.id.iv_post_type)
    ImageView ivPostType;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.img_dropdown)
    ImageView imgDropdown;
    @Bind(R.id.ll_top_right)
    LinearLayout llTopRight;
    @Bind(R.id.tv_date_time)
    Opensans_RegularText tvDateTime;
    @Bind(R.id.ll_header)
    RelativeLayout llHeader;
    @Bind(R.id.line_view)
    View lineView;
    @Bind(R.id.txt_title)
    ShowMoreTextView txtTitle;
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
    @Bind(R.id.img_like)
    ImageView imgLike;
    @Bind(R.id.txt_like_count)
    Opensans_SemiBoldText txtLikeCount;
    @Bind(R.id.ll_like)
    LinearLayout llLike;
    @Bind(R.id.img_comment)
    ImageView imgComment;
    @Bind(R.id.txt_comment)
    Opensans_SemiBoldText txtComment;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.tv_share)
    Opensans_SemiBoldText tvShare;
    @Bind(R.id.ll_share_count)
    LinearLayout llShareCount;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.profile_image1)
    CircleImageView profileImage1;
    @Bind(R.id.et_post)
    Opensans_RegularEdittext etPost;
    @Bind(R.id.txt_post)
    Opensans_BoldText txtPost;
    @Bind(R.id.ll_containerpost)
    LinearLayout llContainerpost;
    @Bind(R.id.bt_powerup)
    Opensans_SemiBoldText btPowerup;
    @Bind(R.id.iv_green_dot)
    LinearLayout ivGreenDot;
    /**
     * Stays null until initialize creates it and becomes null again after release. Every method
     * that uses it checks for null first, so calls outside that window do nothing.
     */
    public ExoPlayerViewHelper helper;
    @Bind(R.id.rl_bottom)
    LinearLayout rl_bottom;
    /**
     * Must be set through bind before initialize runs. The helper is built from this Uri only
     * once, when it is first created.
     */
    Uri mediaUri;
    /**
     * Holds the playWhenReady value from the previous listener call. The listener reads it before
     * overwriting it, and onBuffering reads it too.
     */
    private boolean playWhenReadyNew;
    MyPostRecycleAdapter myPostRecycleAdapter;
    private final Playable.EventListener listener = new Playable.DefaultEventListener() {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            super.onPlayerStateChanged(playWhenReady, playbackState);
            // This checks the previous call's intent, not the playWhenReady argument. For example,
            // a call with playWhenReady true following one with false still takes the else branch.
            if (playWhenReadyNew) {
                posterView.setVisibility(View.GONE);
                // When playback was meant to run and reaches the end, it rewinds to 0 and pauses,
                // so the next play starts from the beginning.
                if (playbackState == Player.STATE_ENDED) {
                    playerView.getPlayer().seekTo(0);
                    playerView.getPlayer().setPlayWhenReady(false);
                }
            } else {
                // While buffering without a standing intent to play, all three paths below leave
                // the poster visible whatever the buffered position.
                if (playbackState == Player.STATE_BUFFERING) {
                    if (playerView.getPlayer() != null) {
                        if (playerView.getPlayer().getBufferedPosition() > 100) {
                            posterView.setVisibility(View.VISIBLE);
                        } else {
                            posterView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        posterView.setVisibility(View.VISIBLE);
                    }
                } else if (playbackState == Player.STATE_ENDED && playerView.getPlayer() != null) {
                    // Finished without playing intent: the poster returns and the player rewinds
                    // to 0 and pauses.
                    posterView.setVisibility(View.VISIBLE);
                    playerView.getPlayer().seekTo(0);
                    playerView.getPlayer().setPlayWhenReady(false);
                } else {
                    // Any other state, such as ready or idle, hides the poster so the video
                    // surface shows.
                    posterView.setVisibility(View.GONE);
                }
            }
            if (playerView.getPlayer() != null) {
                Log.e("currentPOs", "" + playerView.getPlayer().getBufferedPosition());
            }
            // Saved only after the branches above, so the next callback compares against this one.
            playWhenReadyNew = playWhenReady;
            // Reapplied on every state change, so a toggle of the app-wide isMuted flag reaches
            // this video at its next state change. The volume icon is set to match.
            if (MiriNorApplication.isMuted) {
                muteVideo();
                imgVol.setImageResource(R.mipmap.volume_off_indicator);
            } else {
                unmuteVideo();
                imgVol.setImageResource(R.mipmap.volume_on_indicator);
            }
            Log.e("Playwhen ready", "" + playWhenReady);
            Log.e("playbackState", "" + playbackState);
        }
    };

    public MyPostViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Must run before initialize. play and onPlaying dereference the stored adapter, so it must be
     * non-null too.
     */
    public void bind(Uri mediaUri, MyPostRecycleAdapter myPostRecycleAdapter) {
        this.mediaUri = mediaUri;
        this.myPostRecycleAdapter = myPostRecycleAdapter;
    }

    public void unmuteVideo() {
        if (helper != null) {
            // Unmuted at full volume. muteVideo sets the flag to muted with volume 0. Both do
            // nothing until a helper exists.
            VolumeInfo volumeInfo = new VolumeInfo(false, 1.f);
            helper.setVolumeInfo(volumeInfo);
        }
    }

    public void muteVideo() {
        if (helper != null) {
            VolumeInfo volumeInfo = new VolumeInfo(true, 0.f);
            helper.setVolumeInfo(volumeInfo);
        }
    }

    @NonNull
    @Override
    public View getPlayerView() {
        return playerView;
    }

    @NonNull
    @Override
    public PlaybackInfo getCurrentPlaybackInfo() {
        // When no helper exists, a fresh PlaybackInfo is returned, so Toro gets a non-null value
        // either way.
        return helper != null ? helper.getLatestPlaybackInfo() : new PlaybackInfo();
    }

    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo) {
        if (mediaUri == null) throw new IllegalStateException("mediaUri is null.");
        // The helper and its single listener registration are reused across repeated initialize
        // calls. A new one is created only after release has cleared it.
        if (helper == null) {
            helper = new ExoPlayerViewHelper(this, mediaUri);
            helper.addEventListener(listener);
        }
        // Hands Toro's saved playbackInfo to the helper so playback resumes from that state.
        helper.initialize(container, playbackInfo);
    }

    @Override
    public void play() {
        // The video only plays while the adapter's audio player is silent
        if (helper != null
                && (myPostRecycleAdapter.mediaPlayer == null || !myPostRecycleAdapter.mediaPlayer.isPlaying())) {
            helper.play();
        } else if (helper != null) {
            // If the adapter's mediaPlayer is playing, a play request becomes a pause, so both
            // never sound at once.
            helper.pause();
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
            // The listener is removed before release, so no state callbacks reach this holder
            // afterwards. Clearing helper lets the next initialize build a new one.
            helper.removeEventListener(listener);
            helper.release();
            helper = null;
        }
    }

    @Override
    public boolean wantsToPlay() {
        // The row is a play candidate only when at least 85% of it is visible in its parent. For
        // example, an offset of 0.9 returns true and 0.8 returns false.
        return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    @Override
    public int getPlayerOrder() {
        // The adapter position is the player order. It is RecyclerView.NO_POSITION while the
        // holder is detached from the adapter.
        return getAdapterPosition();
    }

    @Override
    public void onBuffering() {
        playerView.setShowBuffering(true);
        // The poster is hidden during buffering only if the last listener call wanted playback.
        // Otherwise it stays up over the spinner.
        if (playWhenReadyNew) {
            posterView.setVisibility(View.GONE);
        } else {
            posterView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPlaying() {
        posterView.setVisibility(View.GONE);
        // When the video starts while the adapter's audio plays, the audio is paused and the
        // adapter refreshes its views to show that.
        if (myPostRecycleAdapter.mediaPlayer != null && myPostRecycleAdapter.mediaPlayer.isPlaying()) {
            myPostRecycleAdapter.pauseMediaPlayer();
            myPostRecycleAdapter.updatePlayingView();
        }
    }

    @Override
    public void onPaused() {
        posterView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCompleted() {
        // On completion the player view is kept visible and the poster hidden.
        playerView.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.GONE);
    }
}
