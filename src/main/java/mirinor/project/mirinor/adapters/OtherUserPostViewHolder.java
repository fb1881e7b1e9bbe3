/*
 * A RecyclerView row for a post that also acts as a Toro video player. The constructor binds the
 * views, and bind then supplies the media Uri and the owning adapter: initialize throws without
 * the Uri, and play and onPlaying read the adapter's mediaPlayer. Toro calls initialize, play,
 * pause and release. The ExoPlayerViewHelper is created on the first initialize and is released
 * and nulled in release. A Playable listener and the ToroPlayer.EventListener callbacks switch
 * between the poster image and the PlayerView and apply the app-wide mute flag, and they keep the
 * video and the adapter's audio player from playing together.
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

public class OtherUserPostViewHolder extends RecyclerView.ViewHolder implements ToroPlayer, ToroPlayer.EventListener
{
    @Bind(R.id.profile_image)
    de.hdodenhof.circleimageview.CircleImageView profileImage;
    @Bind(R.id.tv_name)
    Opensans_RegularText tvName;
    @Bind(R.id.tv_matecode)
    Opensans_RegularText tvMatecode;
    @Bind(R.id.tv_popular)
    Opensans_RegularText tvPopular;
    @Bind(R.id.iv_post_type)
    ImageView ivPostType;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.img_dropdown)
    ImageView imgDropdown;
    @Bind(R.id.ll_right)
    LinearLayout llRight;
    @Bind(R.id.tv_date_time)
    Opensans_RegularText tvDateTime;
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
    Opensans_SemiBoldText tvLikeCount;
    @Bind(R.id.ll_like)
    LinearLayout llLike;
    @Bind(R.id.tv_comment_count)
    Opensans_SemiBoldText tvCommentCount;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_share_count)
    Opensans_SemiBoldText tvShareCount;
    @Bind(R.id.ll_share_count)
    LinearLayout llShareCount;
    @Bind(R.id.ll_container)
    LinearLayout llContainer;
    @Bind(R.id.tv_user_prfl_img)
    CircleImageView tvUserPrflImg;
    @Bind(R.id.et_comments)
    Opensans_RegularEdittext etComments;
    @Bind(R.id.txt_post)
    Opensans_BoldText txtPost;
    @Bind(R.id.ll_containerpost)
    LinearLayout llContainerpost;


    /**
     * Must be set through bind before Toro calls play or onPlaying, because both read its
     * mediaPlayer.
     */
    OtherUserPostRecycleAdapter myPostRecycleAdapter;
    Uri mediaUri;
    /**
     * Null before the first initialize and after release. Every method here that uses it checks
     * for null first.
     */
    public ExoPlayerViewHelper helper;

    public OtherUserPostViewHolder(View itemView)
    {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(Uri mediaUri, OtherUserPostRecycleAdapter myPostRecycleAdapter)
    {
        this.mediaUri = mediaUri;
        this.myPostRecycleAdapter = myPostRecycleAdapter;
    }


    /**
     * Holds the playWhenReady value from the previous listener call. The listener reads it before
     * overwriting it, so each state change is judged by the earlier request; onBuffering reads it
     * as well.
     */
    private boolean playWhenReadyNew;
    /**
     * VolumeInfo(false, 1.0f) means not muted at full volume. Does nothing while no helper exists.
     */
    public void unmuteVideo()
    {
        if (helper != null)
        {
            VolumeInfo unmuted = new VolumeInfo(false, 1.0f);
            helper.setVolumeInfo(unmuted);
        }
    }

    public void muteVideo()
    {
        if (helper != null)
        {
            VolumeInfo muted = new VolumeInfo(true, 0.0f);
            helper.setVolumeInfo(muted);
        }
    }

    @NonNull
    @Override
    public View getPlayerView()
    {
        return playerView;
    }

    /**
     * Without a helper, Toro gets a new default PlaybackInfo instead of null.
     */
    @NonNull
    @Override
    public PlaybackInfo getCurrentPlaybackInfo()
    {
        return helper != null ? helper.getLatestPlaybackInfo() :
                new PlaybackInfo();
    }

    /**
     * A helper is built only when none exists, so the listener is registered once and the Uri is
     * fixed when the helper is created. A later bind with another Uri has no effect until release
     * clears the helper.
     */
    @Override
    public void initialize(@NonNull Container container, @NonNull PlaybackInfo playbackInfo)
    {
        if (mediaUri == null)
        {
            throw new IllegalStateException("mediaUri is null.");
        }
        if (helper == null)
        {
            helper = new ExoPlayerViewHelper(this, mediaUri);
            helper.addEventListener(listener);
        }
        helper.initialize(container, playbackInfo);
    }

    @Override
    public void play()
    {
        if (helper != null)
        {
            // Stay paused while the adapter's audio player is playing
            if (myPostRecycleAdapter.mediaPlayer != null)
            {
                if (!myPostRecycleAdapter.mediaPlayer.isPlaying())
                    helper.play();
                else
                    helper.pause();
            } else
                helper.play();
        }
    }

    @Override
    public void pause()
    {
        if (helper != null)
        {
            helper.pause();
        }
    }

    @Override
    public boolean isPlaying()
    {
        return helper != null && helper.isPlaying();
    }

    /**
     * Removes the listener before releasing and then nulls the helper, so the next initialize
     * builds a fresh one from the current mediaUri.
     */
    @Override
    public void release()
    {
        if (helper != null)
        {
            helper.removeEventListener(listener);
            helper.release();
            helper = null;
        }
    }

    /**
     * Asks to play only when at least 85% of the player is visible inside the parent: 0.9 plays,
     * 0.8 does not.
     */
    @Override
    public boolean wantsToPlay()
    {
        return ToroUtil.visibleAreaOffset(this, itemView.getParent()) >= 0.85;
    }

    /**
     * Toro orders candidate players by list position. getAdapterPosition returns NO_POSITION (-1)
     * for a holder that is no longer in the adapter.
     */
    @Override
    public int getPlayerOrder()
    {
        return getAdapterPosition();
    }


    /**
     * super is called first, so the default listener handling still runs.
     */
    private final Playable.EventListener listener =
            new Playable.DefaultEventListener()
            {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
                {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    // When play was requested on the previous call, the poster is hidden for every
                    // state.
                    if (playWhenReadyNew)
                    {
                        posterView.setVisibility(View.GONE);
                        if (playbackState == Player.STATE_ENDED)
                        {
                            // After the end, playback is rewound and paused so the next play
                            // starts from the beginning.
                            playerView.getPlayer().seekTo(0);
                            playerView.getPlayer().setPlayWhenReady(false);
                        }
                    } else
                    {
                        if (playbackState == Player.STATE_BUFFERING)
                        {
                            if (playerView.getPlayer() != null && playerView.getPlayer().getBufferedPosition() > 100)
                                posterView.setVisibility(View.VISIBLE);
                            else
                                posterView.setVisibility(View.VISIBLE);
                        } else if (playbackState == Player.STATE_ENDED && playerView.getPlayer() != null)
                        {
                            // When playback was not requested, reaching the end rewinds and clears
                            // playWhenReady, so the video stays paused at zero.
                            posterView.setVisibility(View.VISIBLE);
                            playerView.getPlayer().seekTo(0);
                            playerView.getPlayer().setPlayWhenReady(false);
                        } else
                            posterView.setVisibility(View.GONE);
                    }
                    if (playerView.getPlayer() != null)
                        Log.e("currentPOs", "" + playerView.getPlayer().getBufferedPosition());
                    // Stored only after both branches, so the check above always sees the value
                    // from the call before.
                    playWhenReadyNew = playWhenReady;

                    // The global mute flag is applied again on every state change, so a change
                    // made elsewhere takes effect at the next change; the volume icon is updated
                    // to match.
                    if (MiriNorApplication.isMuted)
                    {
                        muteVideo();
                        imgVol.setImageResource(R.mipmap.volume_off_indicator);
                    } else
                    {
                        unmuteVideo();
                        imgVol.setImageResource(R.mipmap.volume_on_indicator);
                    }
                }
            };

    /**
     * Shows the buffering spinner. The poster covers the video only if the last listener call did
     * not request play.
     */
    @Override
    public void onBuffering()
    {
        playerView.setShowBuffering(true);
        if (playWhenReadyNew)
            posterView.setVisibility(View.GONE);
        else
            posterView.setVisibility(View.VISIBLE);
    }

    /**
     * When video starts while the adapter's audio player is running, the audio is paused and the
     * adapter redraws its playing state. This is the reverse of the check in play.
     */
    @Override
    public void onPlaying()
    {
        posterView.setVisibility(View.GONE);
        if (myPostRecycleAdapter.mediaPlayer != null && myPostRecycleAdapter.mediaPlayer.isPlaying())
        {
            myPostRecycleAdapter.pauseMediaPlayer();
            myPostRecycleAdapter.updatePlayingView();
        }
    }

    /**
     * A paused video is covered by its poster image.
     */
    @Override
    public void onPaused()
    {
        posterView.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike a pause, completion hides the poster and keeps the player view shown.
     */
    @Override
    public void onCompleted()
    {
        playerView.setVisibility(View.VISIBLE);
        posterView.setVisibility(View.GONE);
    }
}
