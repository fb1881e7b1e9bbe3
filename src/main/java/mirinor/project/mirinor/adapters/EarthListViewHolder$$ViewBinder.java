/*
 * Connects each view field of an EarthListViewHolder to the matching view in its row layout, and
 * later disconnects them. bind asks the Finder for each id in turn, casts the found View to the
 * field's declared type and assigns it, so after it returns every listed field holds a view.
 * unbind sets the same fields back to null. The two methods must name the same fields: a field
 * bound but never cleared keeps its view reachable, and a field left out of bind stays null. The
 * holder's constructor starts all of this with ButterKnife.bind(this, itemView).
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.exoplayer2.ui.PlayerView;
import com.skyhope.showmoretextview.ShowMoreTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

/**
 * The type parameter lets this binder serve EarthListViewHolder and any subclass, because it only
 * writes fields declared on EarthListViewHolder.
 */
public class EarthListViewHolder$$ViewBinder<T extends EarthListViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the row's itemView. findRequiredView throws when an id is missing from the layout,
     * and the error carries the quoted field description, so a renamed id in the XML shows up
     * here, naming the field, instead of as a later null dereference.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // castView checks the found view against the field type and reports the same field
        // description when the layout uses a different widget class; the id and description passed
        // to both calls must stay in sync.
        target.profileImage = (CircleImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'"),
                R.id.profile_image, "field 'profileImage'");
        // Each lookup is independent of the others, so the order of these assignments does not
        // matter; it simply follows the field order of the holder.
        target.tvName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"),
                R.id.tv_name, "field 'tvName'");
        target.tvMatecode = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_matecode, "field 'tvMatecode'"),
                R.id.tv_matecode, "field 'tvMatecode'");
        target.tvPopular = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_popular, "field 'tvPopular'"),
                R.id.tv_popular, "field 'tvPopular'");
        target.ivPostType = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_post_type, "field 'ivPostType'"),
                R.id.iv_post_type, "field 'ivPostType'");
        // view is declared as a plain View, so there is no cast step and any widget with this id
        // is accepted.
        target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.imgDropdown = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.img_dropdown, "field 'imgDropdown'"),
                R.id.img_dropdown, "field 'imgDropdown'");
        target.tvDateTime = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'"),
                R.id.tv_date_time, "field 'tvDateTime'");
        target.llRight = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_right, "field 'llRight'"),
                R.id.ll_right, "field 'llRight'");
        target.llHeader = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"),
                R.id.ll_header, "field 'llHeader'");
        target.tvDescription = (ShowMoreTextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'"),
                R.id.tv_description, "field 'tvDescription'");
        // posterView is shown and hidden by the holder's playback callbacks and player listener,
        // so it must bind for those to work.
        target.posterView = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.posterView, "field 'posterView'"),
                R.id.posterView, "field 'posterView'");
        // The holder returns playerView from getPlayerView under a @NonNull contract, so this
        // lookup is what makes that value non-null.
        target.playerView = (PlayerView) finder.castView(
                (View) finder.findRequiredView(source, R.id.player_view, "field 'playerView'"),
                R.id.player_view, "field 'playerView'");
        target.imgBnr = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.img_bnr, "field 'imgBnr'"),
                R.id.img_bnr, "field 'imgBnr'");
        target.ivVideo = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'"),
                R.id.iv_video, "field 'ivVideo'");
        target.ivPlayPause = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause'"),
                R.id.iv_play_pause, "field 'ivPlayPause'");
        target.sbProgress = (SeekBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.sbProgress, "field 'sbProgress'"),
                R.id.sbProgress, "field 'sbProgress'");
        target.llAudio = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'"),
                R.id.ll_audio, "field 'llAudio'");
        // imgVol receives a volume-on or volume-off icon on every player state change.
        target.imgVol = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.img_vol, "field 'imgVol'"),
                R.id.img_vol, "field 'imgVol'");
        // The lookup and the cast repeat the same id and field description; change both together
        // when renaming.
        target.rlImgVideoAudio = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.rl_img_video_audio,
                        "field 'rlImgVideoAudio'"), R.id.rl_img_video_audio, "field 'rlImgVideoAudio'");
        target.ivLikeUnlike = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_like_unlike, "field 'ivLikeUnlike'"),
                R.id.iv_like_unlike, "field 'ivLikeUnlike'");
        target.tvLikeCount = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'"),
                R.id.tv_like_count, "field 'tvLikeCount'");
        target.llLike = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_like, "field 'llLike'"),
                R.id.ll_like, "field 'llLike'");
        target.tvCommentCount = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"),
                R.id.tv_comment_count, "field 'tvCommentCount'");
        target.llComment = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'"),
                R.id.ll_comment, "field 'llComment'");
        target.ivShare = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'"),
                R.id.iv_share, "field 'ivShare'");
        target.tvShareCount = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount'"),
                R.id.tv_share_count, "field 'tvShareCount'");
        target.llShareCount = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_share_count, "field 'llShareCount'"),
                R.id.ll_share_count, "field 'llShareCount'");
        target.llContainer = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"),
                R.id.ll_container, "field 'llContainer'");
        target.tvUserPrflImg = (CircleImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_user_prfl_img, "field 'tvUserPrflImg'"),
                R.id.tv_user_prfl_img, "field 'tvUserPrflImg'");
        target.etComments = (EditText) finder.castView(
                (View) finder.findRequiredView(source, R.id.et_comments, "field 'etComments'"),
                R.id.et_comments, "field 'etComments'");
        target.txtPost = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'"),
                R.id.txt_post, "field 'txtPost'");
        target.llContainerpost = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_containerpost, "field 'llContainerpost'"),
                R.id.ll_containerpost, "field 'llContainerpost'");
    }

    /**
     * Drops every view reference so the holder no longer keeps the row's view tree alive. After
     * this, the holder's methods that read posterView, playerView or imgVol need a fresh bind
     * first.
     */
    @Override
    public void unbind(T target) {
        target.profileImage = null;
        target.tvName = null;
        target.tvMatecode = null;
        target.tvPopular = null;
        target.ivPostType = null;
        target.view = null;
        target.imgDropdown = null;
        target.tvDateTime = null;
        target.llRight = null;
        target.llHeader = null;
        target.tvDescription = null;
        target.posterView = null;
        target.playerView = null;
        target.imgBnr = null;
        target.ivVideo = null;
        target.ivPlayPause = null;
        target.sbProgress = null;
        target.llAudio = null;
        target.imgVol = null;
        target.rlImgVideoAudio = null;
        target.ivLikeUnlike = null;
        target.tvLikeCount = null;
        target.llLike = null;
        target.tvCommentCount = null;
        target.llComment = null;
        target.ivShare = null;
        target.tvShareCount = null;
        target.llShareCount = null;
        target.llContainer = null;
        target.tvUserPrflImg = null;
        target.etComments = null;
        target.txtPost = null;
        // This list mirrors bind field for field; any field added to bind must also be cleared
        // here.
        target.llContainerpost = null;
    }
}
