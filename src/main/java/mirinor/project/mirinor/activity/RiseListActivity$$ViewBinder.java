/*
 * Attaches RiseListActivity's view fields to views in its inflated layout and sends back-button
 * clicks to the activity's onClick through a debouncing listener; unbind later clears the same six
 * fields. Every lookup uses findRequiredView, so the layout must hold each listed id, and the
 * description string names the field whose view could not be found.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class RiseListActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.RiseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This one id feeds both a field and the click handler, so its description names both.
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
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind assigned.
    target.ivBackBtn = null;
    target.llLayout = null;
    target.tvLikeListdata = null;
    target.firstView = null;
    target.rvLikeList = null;
    target.swipeLayout = null;
  }
}
