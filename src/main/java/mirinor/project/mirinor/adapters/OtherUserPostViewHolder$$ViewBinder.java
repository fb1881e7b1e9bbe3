/*
 * Connects each view field of OtherUserPostViewHolder to the view with the matching resource id
 * inside a row, and later releases those references. bind looks up every id under source with
 * findRequiredView and then uses castView to convert the view to the field's declared type. The
 * quoted text passed with each call names the field, so ButterKnife's error says which field
 * failed when a view is absent or has another type. unbind nulls the same fields, so the two
 * methods must cover the same set.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

/**
 * The bound on T accepts OtherUserPostViewHolder and its subclasses. The fields written here have
 * no access modifier in that holder, so this class has to stay in the same package.
 */
public class OtherUserPostViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.OtherUserPostViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind. The local view is reused for each lookup.
   * Each field is assigned only after its lookup succeeds, so if a lookup fails partway through,
   * the fields before it are set and the later ones are not.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_matecode, "field 'tvMatecode'");
    target.tvMatecode = finder.castView(view, R.id.tv_matecode, "field 'tvMatecode'");
    view = finder.findRequiredView(source, R.id.tv_popular, "field 'tvPopular'");
    target.tvPopular = finder.castView(view, R.id.tv_popular, "field 'tvPopular'");
    view = finder.findRequiredView(source, R.id.iv_post_type, "field 'ivPostType'");
    target.ivPostType = finder.castView(view, R.id.iv_post_type, "field 'ivPostType'");
    // The view field is declared as a plain View, so it is assigned without a castView step.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.img_dropdown, "field 'imgDropdown'");
    target.imgDropdown = finder.castView(view, R.id.img_dropdown, "field 'imgDropdown'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    // posterView and playerView are the image and the ExoPlayer PlayerView that the holder shows
    // or hides while a video plays.
    view = finder.findRequiredView(source, R.id.posterView, "field 'posterView'");
    target.posterView = finder.castView(view, R.id.posterView, "field 'posterView'");
    view = finder.findRequiredView(source, R.id.player_view, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.player_view, "field 'playerView'");
    view = finder.findRequiredView(source, R.id.img_bnr, "field 'imgBnr'");
    target.imgBnr = finder.castView(view, R.id.img_bnr, "field 'imgBnr'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause'");
    target.ivPlayPause = finder.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'");
    // A missing or differently typed view fails here too, just as it does for the text views.
    view = finder.findRequiredView(source, R.id.sbProgress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.sbProgress, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'");
    target.llAudio = finder.castView(view, R.id.ll_audio, "field 'llAudio'");
    view = finder.findRequiredView(source, R.id.img_vol, "field 'imgVol'");
    target.imgVol = finder.castView(view, R.id.img_vol, "field 'imgVol'");
    view = finder.findRequiredView(source, R.id.rl_img_video_audio, "field 'rlImgVideoAudio'");
    target.rlImgVideoAudio = finder.castView(view, R.id.rl_img_video_audio, "field 'rlImgVideoAudio'");
    // The like, comment and share views below are bound in the order their fields are declared in
    // the holder.
    view = finder.findRequiredView(source, R.id.iv_like_unlike, "field 'ivLikeUnlike'");
    target.ivLikeUnlike = finder.castView(view, R.id.iv_like_unlike, "field 'ivLikeUnlike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount'");
    target.tvShareCount = finder.castView(view, R.id.tv_share_count, "field 'tvShareCount'");
    view = finder.findRequiredView(source, R.id.ll_share_count, "field 'llShareCount'");
    target.llShareCount = finder.castView(view, R.id.ll_share_count, "field 'llShareCount'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    // The cast target is the field's declared type, a CircleImageView.
    view = finder.findRequiredView(source, R.id.tv_user_prfl_img, "field 'tvUserPrflImg'");
    target.tvUserPrflImg = finder.castView(view, R.id.tv_user_prfl_img, "field 'tvUserPrflImg'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.et_comments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'");
    target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view = finder.findRequiredView(source, R.id.ll_containerpost, "field 'llContainerpost'");
    target.llContainerpost = finder.castView(view, R.id.ll_containerpost, "field 'llContainerpost'");
  }

  /**
   * Clears all 33 fields that bind set. Holder code that touches these views, such as the playback
   * listeners, must not run after this point, or it would dereference null.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvName = null;
    target.tvMatecode = null;
    target.tvPopular = null;
    target.ivPostType = null;
    target.view = null;
    target.imgDropdown = null;
    target.llRight = null;
    target.tvDateTime = null;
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
    target.llContainerpost = null;
  }
}
