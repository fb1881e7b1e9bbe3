/*
 * Connects the fields of a replies-list row holder to the views of its inflated layout, and later
 * releases them. bind looks up each of twenty views by resource id in the source, casts it to the
 * type of its field and stores it on the target. unbind sets the same twenty fields back to null.
 * bind has to run before the holder reads any of these fields, and the target must not use them
 * after unbind.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

/**
 * The binder is generic so it serves CommentsRepliesAdapter.ViewHolder or any subclass of it. The
 * holder's fields have no access modifier, so this class has to stay in the adapters package to
 * write them.
 */
public class CommentsRepliesAdapter$ViewHolder$$ViewBinder<T extends CommentsRepliesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the row's root view. findRequiredView stops with an exception naming the field
   * when an id is missing from the layout. So a layout without, say, tv_update fails when the
   * holder is created, rather than later through a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast on the next line. castView converts the View to the
    // field's declared type, and the quoted field description appears in the error if the view has
    // a different type.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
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
    // rlMain and llReplyComment are the two panels the adapter swaps between: the normal reply
    // display and the inline editor for that reply.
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
   * Only the target's references are dropped; the views themselves are untouched, so the holder
   * needs bind again before it can be used.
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
