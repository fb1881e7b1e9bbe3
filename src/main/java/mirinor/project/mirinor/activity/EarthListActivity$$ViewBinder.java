/*
 * Looks up the activity's three views in source, stores them in its fields and sends back-button
 * taps to onClick(). findRequiredView fails with the quoted description if an id is missing from
 * the layout.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

@SuppressWarnings("unchecked")
public class EarthListActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.EarthListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores taps that arrive before an earlier one has been processed,
    // so a quick burst calls finish once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.view_trans, "field 'viewTrans'");
    target.viewTrans = view;
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listener stays on the view.
    target.imgBack = null;
    target.recyclerView = null;
    target.viewTrans = null;
  }
}
