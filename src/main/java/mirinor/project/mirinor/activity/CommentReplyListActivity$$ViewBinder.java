/*
 * Connects the views in the reply screen's layout to CommentReplyListActivity's fields and sends
 * clicks on six of them to the activity's single onClick. bind finds each id in the source through
 * the ButterKnife Finder, casts it to the field's type and stores it on the target; unbind clears
 * those same fields.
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

/**
 * The type parameter lets this binder also serve subclasses of CommentReplyListActivity.
 */
public class CommentReplyListActivity$$ViewBinder<T extends CommentReplyListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the description string
    // names the field and method that needed it.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onClick'");
    target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession and passes
    // the remaining ones to onClick with the clicked view, whose id selects the branch there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Fields with no click handler are found and cast in one step, with no listener attached.
    target.llLayout = finder.castView(finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'"), R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvComment = finder.castView(finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'"), R.id.tv_comment, "field 'tvComment'");
    target.llHeader = finder.castView(finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
    target.rlMain = finder.castView(finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'"), R.id.rl_main, "field 'rlMain'");
    target.rvLikeList = finder.castView(finder.findRequiredView(source, R.id.rv_like_list, "field 'rvLikeList'"), R.id.rv_like_list, "field 'rvLikeList'");
    target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.etComments = finder.castView(finder.findRequiredView(source, R.id.et_comments, "field 'etComments'"), R.id.et_comments, "field 'etComments'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txtPost' and method 'onClick'");
    target.txtPost = finder.castView(view, R.id.txt_post, "field 'txtPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlFooter = finder.castView(finder.findRequiredView(source, R.id.rl_footer, "field 'rlFooter'"), R.id.rl_footer, "field 'rlFooter'");
    target.tvCommentCount = finder.castView(finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'"), R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_view_more, "field 'tvViewMore' and method 'onClick'");
    target.tvViewMore = finder.castView(view, R.id.tv_view_more, "field 'tvViewMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onClick'");
    target.ivCamera = finder.castView(view, R.id.iv_camera, "field 'ivCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivPreview = finder.castView(finder.findRequiredView(source, R.id.iv_preview, "field 'ivPreview'"), R.id.iv_preview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.iv_cross, "field 'ivCross' and method 'onClick'");
    target.ivCross = finder.castView(view, R.id.iv_cross, "field 'ivCross'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlPreview = finder.castView(finder.findRequiredView(source, R.id.rl_preview, "field 'rlPreview'"), R.id.rl_preview, "field 'rlPreview'");
  }

  /**
   * Sets every bound field back to null so the target no longer points at its views; any later
   * access to those fields sees null.
   */
  @Override
  public void unbind(T target) {
    target.ivBackBtn = null;
    target.llLayout = null;
    target.profileImage = null;
    target.tvUserName = null;
    target.tvComment = null;
    target.llHeader = null;
    target.rlMain = null;
    target.rvLikeList = null;
    target.swipeLayout = null;
    target.etComments = null;
    target.txtPost = null;
    target.rlFooter = null;
    target.tvCommentCount = null;
    target.tvViewMore = null;
    target.ivCamera = null;
    target.ivPreview = null;
    target.ivCross = null;
    target.rlPreview = null;
  }
}
