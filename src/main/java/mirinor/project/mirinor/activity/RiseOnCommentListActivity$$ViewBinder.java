/*
 * Attaches RiseOnCommentListActivity's twelve view fields to views in its inflated layout and
 * sends back-button clicks through a debouncing listener to the activity's onClick; unbind clears
 * the same fields. Every lookup goes through findRequiredView, so the layout must contain each
 * listed id, and the description string names the field whose view was missing.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class RiseOnCommentListActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.RiseOnCommentListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id feeds both a field and the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'ivBackBtn' and method 'onClick'");
    target.ivBackBtn = finder.castView(view, R.id.iv_back_btn, "field 'ivBackBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0
        );
      }
    });
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'llLayout'");
    target.llLayout = finder.castView(view, R.id.ll_layout, "field 'llLayout'");
    view = finder.findRequiredView(source, R.id.tv_like_listdata, "field 'tvLikeListdata'");
    target.tvLikeListdata = finder.castView(view, R.id.tv_like_listdata, "field 'tvLikeListdata'");
    view = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
    // firstView is a plain View, so it is assigned without a cast.
    target.firstView = view;
    view = finder.findRequiredView(source, R.id.rv_like_list, "field 'rvLikeList'");
    target.rvLikeList = finder.castView(view, R.id.rv_like_list, "field 'rvLikeList'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    // This lookup and the next two fill the comment header that the activity's SetData writes the
    // avatar, name and comment text into.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'");
    target.llHeader = finder.castView(view, R.id.ll_header, "field 'llHeader'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    // rl_parent, which the activity reveals after a comment reply, is not among these ids; the
    // activity finds it with findViewById instead.
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
  }

  @Override
  public void unbind(T target) {
    // Clears each of the twelve fields bind assigned.
    target.ivBackBtn = null;
    target.llLayout = null;
    target.tvLikeListdata = null;
    target.firstView = null;
    target.rvLikeList = null;
    target.swipeLayout = null;
    target.profileImage = null;
    target.tvUserName = null;
    target.tvComment = null;
    target.llHeader = null;
    target.tvCommentCount = null;
    target.rlMain = null;
  }
}
