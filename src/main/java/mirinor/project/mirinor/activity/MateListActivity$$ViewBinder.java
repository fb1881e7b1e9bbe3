/*
 * Connects the activity's annotated fields to the layout's views by id and routes back-button
 * clicks to the activity's onClick. bind needs the layout already set, which is why the activity
 * calls ButterKnife.bind after setContentView. unbind nulls every field so the activity stops
 * holding its views.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import mirinor.project.mirinor.R;

public class MateListActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.MateListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method for the error raised when this id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The same view looked up for the field also gets the click listener, so the image and the
    // handler can't drift apart.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.txt_matelist, "field 'txt_matelist'");
    target.txt_matelist = finder.castView(view, R.id.txt_matelist, "field 'txt_matelist'");
    view = finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'");
    target.rlHeader = finder.castView(view, R.id.rl_header, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.txt_matelist = null;
    target.rlHeader = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.etSearch = null;
  }
}
