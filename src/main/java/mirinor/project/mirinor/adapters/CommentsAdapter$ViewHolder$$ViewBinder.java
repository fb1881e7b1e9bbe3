/*
 * Copies the views of one comment row into the matching fields of a CommentsAdapter.ViewHolder,
 * and clears those fields again. ButterKnife.bind(this, view) in the holder's constructor calls
 * bind with the row view as the source. bind looks up each view by its resource id and casts it to
 * the field's declared type. unbind sets every field that bind filled back to null. The two
 * methods must cover the same set of fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

/**
 * Specialised to CommentsAdapter.ViewHolder. It writes the holder's package-private fields
 * directly, so it has to stay in the same package as the adapter.
 */
public class CommentsAdapter$ViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.CommentsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * finder abstracts how views are searched in source; for a ViewHolder the source is the inflated
   * row view. Every lookup here is required, so a row layout that lacks any of these ids fails the
   * whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // A single temporary is reused for every lookup; each found view is cast and stored before the
    // next search overwrites it.
    View view;
    // findRequiredView throws when the id is absent. The quoted text names the field so the error
    // points at the binding that failed.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    // castView returns the view as the field's type, inferred from the assignment, and fails if
    // the layout uses an incompatible widget class for this id.
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.iv_img_preview, "field 'ivImgPreview'");
    target.ivImgPreview = finder.castView(view, R.id.iv_img_preview, "field 'ivImgPreview'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_like_unlike, "field 'ivLikeUnlike'");
    target.ivLikeUnlike = finder.castView(view, R.id.iv_like_unlike, "field 'ivLikeUnlike'");
    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    view = finder.findRequiredView(source, R.id.iv_comment_txt, "field 'ivCommentTxt'");
    target.ivCommentTxt = finder.castView(view, R.id.iv_comment_txt, "field 'ivCommentTxt'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.iv_user_comment_img, "field 'ivUserCommentImg'");
    target.ivUserCommentImg = finder.castView(view, R.id.iv_user_comment_img, "field 'ivUserCommentImg'");
    view = finder.findRequiredView(source, R.id.tv_et_comment, "field 'tvEtComment'");
    target.tvEtComment = finder.castView(view, R.id.tv_et_comment, "field 'tvEtComment'");
    view = finder.findRequiredView(source, R.id.iv_img_preview_edit, "field 'ivImgPreviewEdit'");
    target.ivImgPreviewEdit = finder.castView(view, R.id.iv_img_preview_edit, "field 'ivImgPreviewEdit'");
    view = finder.findRequiredView(source, R.id.iv_cross_img, "field 'ivCrossImg'");
    target.ivCrossImg = finder.castView(view, R.id.iv_cross_img, "field 'ivCrossImg'");
    view = finder.findRequiredView(source, R.id.rl_edit_img_preview, "field 'rlEditImgPreview'");
    target.rlEditImgPreview = finder.castView(view, R.id.rl_edit_img_preview, "field 'rlEditImgPreview'");
    view = finder.findRequiredView(source, R.id.iv_camera_img, "field 'ivCameraImg'");
    target.ivCameraImg = finder.castView(view, R.id.iv_camera_img, "field 'ivCameraImg'");
    view = finder.findRequiredView(source, R.id.rl_img_comment, "field 'rlImgComment'");
    target.rlImgComment = finder.castView(view, R.id.rl_img_comment, "field 'rlImgComment'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.tv_update, "field 'tvUpdate'");
    target.tvUpdate = finder.castView(view, R.id.tv_update, "field 'tvUpdate'");
    view = finder.findRequiredView(source, R.id.ll_reply_comment, "field 'llReplyComment'");
    target.llReplyComment = finder.castView(view, R.id.ll_reply_comment, "field 'llReplyComment'");
  }

  /**
   * Drops the holder's references to every bound view so that they can be released. Any field
   * added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvUserName = null;
    target.tvComment = null;
    target.ivImgPreview = null;
    target.llHeader = null;
    target.tvTime = null;
    target.ivLikeUnlike = null;
    target.tvLikeCount = null;
    target.llLike = null;
    target.ivCommentTxt = null;
    target.tvCommentCount = null;
    target.llComment = null;
    target.rlMain = null;
    target.ivUserCommentImg = null;
    target.tvEtComment = null;
    target.ivImgPreviewEdit = null;
    target.ivCrossImg = null;
    target.rlEditImgPreview = null;
    target.ivCameraImg = null;
    target.rlImgComment = null;
    target.tvCancel = null;
    target.tvUpdate = null;
    target.llReplyComment = null;
  }
}
