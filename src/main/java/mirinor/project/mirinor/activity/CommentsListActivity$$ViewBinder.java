/*
 * Finds each view the comments screen needs in the source by resource id, stores it in the
 * matching activity field, and routes clicks from five of those views to the activity's single
 * onClick. bind fills fourteen fields, and unbind sets the same fourteen back to null.
 */
package mirinor.project.mirinor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class CommentsListActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.CommentsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each listener is attached to the view just
    // found, before the next lookup reassigns this variable.
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method in that error. A layout without any of these ids therefore stops
    // binding at that point.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onClick'");
    target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
    // The debouncing listener lets one click through and ignores further clicks until its posted
    // reset runs, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same target.onClick, which tells the views apart by id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    // The field named list receives the RecyclerView that shows the comment rows.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.et_comments, "field 'etComments'");
    target.etComments = finder.castView(view, R.id.et_comments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost' and method 'onClick'");
    target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_footer, "field 'rlFooter'");
    target.rlFooter = finder.castView(view, R.id.rl_footer, "field 'rlFooter'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore' and method 'onClick'");
    target.tvViewMore = finder.castView(view, R.id.tv_view_more, "field 'tvViewMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mid, "field 'llMid'");
    target.llMid = finder.castView(view, R.id.ll_mid, "field 'llMid'");
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_preview, "field 'ivPreview'");
    target.ivPreview = finder.castView(view, R.id.iv_preview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onClick'");
    target.ivCross = finder.castView(view, R.id.iv_cross, "field 'ivCross'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_preview, "field 'rlPreview'");
    target.rlPreview = finder.castView(view, R.id.rl_preview, "field 'rlPreview'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views. The click listeners set in
    // bind stay attached to the views themselves.
    target.ivBackBtn = null;
    target.llLayout = null;
    target.list = null;
    target.swipeLayout = null;
    target.etComments = null;
    target.txtPost = null;
    target.rlFooter = null;
    target.tvCommentCount = null;
    target.tvViewMore = null;
    target.llMid = null;
    target.ivCamera = null;
    target.ivPreview = null;
    target.ivCross = null;
    target.rlPreview = null;
  }
}
