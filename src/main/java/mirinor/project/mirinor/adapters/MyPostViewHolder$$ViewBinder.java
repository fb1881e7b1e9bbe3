/*
 * Fills each of the 37 @Bind view fields of MyPostViewHolder from the row layout, and clears them
 * again. ButterKnife finds this class by its $$ViewBinder name when the holder's constructor calls
 * ButterKnife.bind(this, itemView). bind then looks up each view by resource ID in that item view
 * and casts it to the field's declared type. unbind sets the same 37 fields back to null. A field
 * added to the holder stays null unless bind assigns it, so bind and unbind have to list the same
 * fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

/**
 * The bound on T lets this binder serve MyPostViewHolder and any subclass, since every assignment
 * goes through the fields declared on MyPostViewHolder.
 */
public class MyPostViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.MyPostViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's item view and finder searches inside it. The single local is reused for
   * every lookup. If an ID is missing, binding stops at that line: fields assigned above it keep
   * their views and those below stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the ID is not in the layout, rather than returning null.
    // The quoted field name is used only in that error message.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    // castView casts to the type of profileImage (CircleImageView) and fails if the layout
    // declares a different view class under this ID.
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_mat_code, "field 'txtMatCode'");
    target.txtMatCode = finder.castView(view, R.id.txt_mat_code, "field 'txtMatCode'");
    view = finder.findRequiredView(source, R.id.iv_post_type, "field 'ivPostType'");
    target.ivPostType = finder.castView(view, R.id.iv_post_type, "field 'ivPostType'");
    // view is declared as plain View, so the found view is assigned directly without a castView
    // step.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.img_dropdown, "field 'imgDropdown'");
    target.imgDropdown = finder.castView(view, R.id.img_dropdown, "field 'imgDropdown'");
    view = finder.findRequiredView(source, R.id.ll_top_right, "field 'llTopRight'");
    target.llTopRight = finder.castView(view, R.id.ll_top_right, "field 'llTopRight'");
    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    // lineView is also plain View and needs no cast.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.posterView, "field 'posterView'");
    target.posterView = finder.castView(view, R.id.posterView, "field 'posterView'");
    // The holder's getPlayerView returns this PlayerView, and its playback listener reads
    // playerView.getPlayer() on every state change, so it must be bound before any player callback
    // arrives.
    view = finder.findRequiredView(source, R.id.player_view, "field 'playerView'");
    target.playerView = finder.castView(view, R.id.player_view, "field 'playerView'");
    view = finder.findRequiredView(source, R.id.img_bnr, "field 'imgBnr'");
    target.imgBnr = finder.castView(view, R.id.img_bnr, "field 'imgBnr'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'ivVideo'");
    target.ivVideo = finder.castView(view, R.id.iv_video, "field 'ivVideo'");
    view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause'");
    target.ivPlayPause = finder.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'");
    view = finder.findRequiredView(source, R.id.sbProgress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.sbProgress, "field 'sbProgress'");
    view = finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'");
    target.llAudio = finder.castView(view, R.id.ll_audio, "field 'llAudio'");
    view = finder.findRequiredView(source, R.id.img_vol, "field 'imgVol'");
    target.imgVol = finder.castView(view, R.id.img_vol, "field 'imgVol'");
    view = finder.findRequiredView(source, R.id.rl_img_video_audio, "field 'rlImgVideoAudio'");
    target.rlImgVideoAudio = finder.castView(view, R.id.rl_img_video_audio, "field 'rlImgVideoAudio'");
    view = finder.findRequiredView(source, R.id.img_like, "field 'imgLike'");
    target.imgLike = finder.castView(view, R.id.img_like, "field 'imgLike'");
    view = finder.findRequiredView(source, R.id.txt_like_count, "field 'txtLikeCount'");
    target.txtLikeCount = finder.castView(view, R.id.txt_like_count, "field 'txtLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view = finder.findRequiredView(source, R.id.img_comment, "field 'imgComment'");
    target.imgComment = finder.castView(view, R.id.img_comment, "field 'imgComment'");
    view = finder.findRequiredView(source, R.id.txt_comment, "field 'txtComment'");
    target.txtComment = finder.castView(view, R.id.txt_comment, "field 'txtComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = finder.castView(view, R.id.img_share, "field 'imgShare'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.ll_share_count, "field 'llShareCount'");
    target.llShareCount = finder.castView(view, R.id.ll_share_count, "field 'llShareCount'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");
    view = finder.findRequiredView(source, R.id.profile_image1, "field 'profileImage1'");
    target.profileImage1 = finder.castView(view, R.id.profile_image1, "field 'profileImage1'");
    view = finder.findRequiredView(source, R.id.et_post, "field 'etPost'");
    target.etPost = finder.castView(view, R.id.et_post, "field 'etPost'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost'");
    target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view = finder.findRequiredView(source, R.id.ll_containerpost, "field 'llContainerpost'");
    target.llContainerpost = finder.castView(view, R.id.ll_containerpost, "field 'llContainerpost'");
    view = finder.findRequiredView(source, R.id.bt_powerup, "field 'btPowerup'");
    target.btPowerup = finder.castView(view, R.id.bt_powerup, "field 'btPowerup'");
    // The cast target is the field's declared type, LinearLayout, whatever the field's prefix
    // suggests, so the layout must declare this ID as a LinearLayout.
    view = finder.findRequiredView(source, R.id.iv_green_dot, "field 'ivGreenDot'");
    target.ivGreenDot = finder.castView(view, R.id.iv_green_dot, "field 'ivGreenDot'");
    // rl_bottom is declared after the non-bound helper field in the holder, but binding order
    // follows this list, not field order.
    view = finder.findRequiredView(source, R.id.rl_bottom, "field 'rl_bottom'");
    target.rl_bottom = finder.castView(view, R.id.rl_bottom, "field 'rl_bottom'");
  }

  /**
   * Nulls exactly the fields bind set, so the holder stops referencing the row's views. helper,
   * mediaUri, myPostRecycleAdapter and playWhenReadyNew are left untouched.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.txtName = null;
    target.txtMatCode = null;
    target.ivPostType = null;
    target.view = null;
    target.imgDropdown = null;
    target.llTopRight = null;
    target.tvDateTime = null;
    target.llHeader = null;
    target.lineView = null;
    target.txtTitle = null;
    target.posterView = null;
    target.playerView = null;
    target.imgBnr = null;
    target.ivVideo = null;
    target.ivPlayPause = null;
    target.sbProgress = null;
    target.llAudio = null;
    target.imgVol = null;
    target.rlImgVideoAudio = null;
    target.imgLike = null;
    target.txtLikeCount = null;
    target.llLike = null;
    target.imgComment = null;
    target.txtComment = null;
    target.llComment = null;
    target.imgShare = null;
    target.tvShare = null;
    target.llShareCount = null;
    target.llContainer = null;
    target.profileImage1 = null;
    target.etPost = null;
    target.txtPost = null;
    target.llContainerpost = null;
    target.btPowerup = null;
    target.ivGreenDot = null;
    target.rl_bottom = null;
  }
}
