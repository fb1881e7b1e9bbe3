/*
 * Connects the post detail screen's layout views to the activity's fields and click handler, and
 * clears them again. bind looks up each view by id in the source through the ButterKnife Finder
 * and casts it to the field's type. It stores the result on the target and, for the clickable
 * views, also installs a debouncing listener that calls target.onClick with the clicked view.
 * unbind sets every bound field back to null. bind must run after the layout has been set, because
 * every lookup here is required and fails when its id is absent.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

/**
 * T is bounded by PostDetailActivity so the binder can write the activity's package-visible fields
 * directly; the Finder decides how source is searched for each id.
 */
public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block overwrites it before reading it, so the
    // blocks are independent of each other's order.
    View view;
    // The description string only feeds the error raised when the id is missing from the layout;
    // it names both the field and the handler when one view serves both.
    view = finder.findRequiredView(source, R.id.iv_backbtn, "field 'ivBackbtn' and method 'onClick'");
    // castView converts the found view to the declared field type; a layout whose view has another
    // type fails here with a message naming the field.
    target.ivBackbtn = finder.castView(view, R.id.iv_backbtn, "field 'ivBackbtn'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // Every bound click, whatever the view, lands in the same onClick; the activity switches
          // on the view id to decide what happens, so adding a clickable view needs a case there
          // too.
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    // Views without a click handler are only looked up and stored.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");

    view = finder.findRequiredView(source, R.id.tv_popular, "field 'tvPopular'");
    target.tvPopular = finder.castView(view, R.id.tv_popular, "field 'tvPopular'");

    view = finder.findRequiredView(source, R.id.rl_mid, "field 'rlMid'");
    target.rlMid = finder.castView(view, R.id.rl_mid, "field 'rlMid'");

    view = finder.findRequiredView(source, R.id.iv_post_type, "field 'ivPostType' and method 'onClick'");
    target.ivPostType = finder.castView(view, R.id.iv_post_type, "field 'ivPostType'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.img_dropdown, "field 'imgDropdown' and method 'onClick'");
    target.imgDropdown = finder.castView(view, R.id.img_dropdown, "field 'imgDropdown'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.ll_top_right, "field 'llTopRight'");
    target.llTopRight = finder.castView(view, R.id.ll_top_right, "field 'llTopRight'");

    view = finder.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime'");
    target.tvDateTime = finder.castView(view, R.id.tv_date_time, "field 'tvDateTime'");

    view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");

    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");

    view = finder.findRequiredView(source, R.id.img_picshot, "field 'imgPicshot' and method 'onClick'");
    target.imgPicshot = finder.castView(view, R.id.img_picshot, "field 'imgPicshot'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    // The field name is written exactly as the activity declares it, underscores included; the
    // assignment compiles only while the names match.
    view = finder.findRequiredView(source, R.id.img_video_thumb, "field 'img_video_thumb' and method 'onClick'");
    target.img_video_thumb = finder.castView(view, R.id.img_video_thumb, "field 'img_video_thumb'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.img_audio, "field 'imgAudio'");
    target.imgAudio = finder.castView(view, R.id.img_audio, "field 'imgAudio'");

    // Binding follows the id, not the field name: the video_play view is stored in mExoPlayerView.
    view = finder.findRequiredView(source, R.id.video_play, "field 'mExoPlayerView'");
    target.mExoPlayerView = finder.castView(view, R.id.video_play, "field 'mExoPlayerView'");

    view = finder.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = finder.castView(view, R.id.iv_mute, "field 'ivMute'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.rl_img, "field 'rlImg'");
    target.rlImg = finder.castView(view, R.id.rl_img, "field 'rlImg'");

    view = finder.findRequiredView(source, R.id.iv_like_unlike, "field 'ivLikeUnlike'");
    target.ivLikeUnlike = finder.castView(view, R.id.iv_like_unlike, "field 'ivLikeUnlike'");

    view = finder.findRequiredView(source, R.id.tv_like_count, "field 'tvLikeCount' and method 'onClick'");
    target.tvLikeCount = finder.castView(view, R.id.tv_like_count, "field 'tvLikeCount'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.ll_like_count, "field 'llLikeCount'");
    target.llLikeCount = finder.castView(view, R.id.ll_like_count, "field 'llLikeCount'");

    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");

    view = finder.findRequiredView(source, R.id.ll_comment_count, "field 'llCommentCount' and method 'onClick'");
    target.llCommentCount = finder.castView(view, R.id.ll_comment_count, "field 'llCommentCount'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");

    view = finder.findRequiredView(source, R.id.view_bw, "field 'viewBw'");
    // viewBw is declared as a plain View, so the found view is stored without a cast.
    target.viewBw = view;

    view = finder.findRequiredView(source, R.id.ll_like, "field 'llLike' and method 'onClick'");
    target.llLike = finder.castView(view, R.id.ll_like, "field 'llLike'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");

    view = finder.findRequiredView(source, R.id.tv_share_count, "field 'tvShareCount'");
    target.tvShareCount = finder.castView(view, R.id.tv_share_count, "field 'tvShareCount'");

    view = finder.findRequiredView(source, R.id.ll_share_count, "field 'llShareCount'");
    target.llShareCount = finder.castView(view, R.id.ll_share_count, "field 'llShareCount'");

    view = finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'");
    target.llContainer = finder.castView(view, R.id.ll_container, "field 'llContainer'");

    view = finder.findRequiredView(source, R.id.rl_post_detail, "field 'rlPostDetail'");
    target.rlPostDetail = finder.castView(view, R.id.rl_post_detail, "field 'rlPostDetail'");

    view = finder.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause' and method 'onClick'");
    target.ivPlayPause = finder.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.sbProgress, "field 'sbProgress'");
    target.sbProgress = finder.castView(view, R.id.sbProgress, "field 'sbProgress'");

    view = finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'");
    target.llAudio = finder.castView(view, R.id.ll_audio, "field 'llAudio'");

    view = finder.findRequiredView(source, R.id.view_trans, "field 'view_trans'");
    // Like viewBw, view_trans is a plain View and needs no cast.
    target.view_trans = view;

    // Clicks on the media frame also reach onClick, which passes them on to the mute button.
    view = finder.findRequiredView(source, R.id.main_media_frame, "field 'main_media_frame' and method 'onClick'");
    target.main_media_frame = finder.castView(view, R.id.main_media_frame, "field 'main_media_frame'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });

    view = finder.findRequiredView(source, R.id.iv_progress, "field 'iv_progress'");
    target.iv_progress = finder.castView(view, R.id.iv_progress, "field 'iv_progress'");
  }

  /**
   * Only the field references are cleared; the listeners set in bind stay attached to the views,
   * and the activity's fields are null from here on.
   */
  @Override
  public void unbind(T target) {
    // The nulling order mirrors bind; each field bound there is cleared here.
    target.ivBackbtn = null;
    target.profileImage = null;
    target.tvUsername = null;
    target.tvPopular = null;
    target.rlMid = null;
    target.ivPostType = null;
    target.imgDropdown = null;
    target.llTopRight = null;
    target.tvDateTime = null;
    target.rlHeader = null;
    target.tvDescription = null;
    target.imgPicshot = null;
    target.img_video_thumb = null;
    target.imgAudio = null;
    target.mExoPlayerView = null;
    target.ivMute = null;
    target.rlImg = null;
    target.ivLikeUnlike = null;
    target.tvLikeCount = null;
    target.llLikeCount = null;
    target.tvCommentCount = null;
    target.llCommentCount = null;
    target.rl = null;
    target.viewBw = null;
    target.llLike = null;
    target.llComment = null;
    target.ivShare = null;
    target.tvShareCount = null;
    target.llShareCount = null;
    target.llContainer = null;
    target.rlPostDetail = null;
    target.ivPlayPause = null;
    target.sbProgress = null;
    target.llAudio = null;
    target.view_trans = null;
    target.main_media_frame = null;
    target.iv_progress = null;
  }
}
