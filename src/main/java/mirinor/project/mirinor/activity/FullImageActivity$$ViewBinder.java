/*
 * Finds the close button and the image view in source, stores them on the activity and sends taps
 * on either one to onClick(View). A missing id makes findRequiredView fail with the quoted
 * description. unbind clears both fields but leaves the listeners on the views.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

@SuppressWarnings("unchecked")
public class FullImageActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.FullImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_crossbtn, "field 'ivCrossbtn'");
    target.ivCrossbtn = finder.castView(view, R.id.iv_crossbtn, "field 'ivCrossbtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_userimage, "field 'ivUserimage'");
    target.ivUserimage = finder.castView(view, R.id.iv_userimage, "field 'ivUserimage'");
    // Setting a listener makes the image view clickable, even though onClick does nothing for it.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ivCrossbtn = null;
    target.ivUserimage = null;
  }
}
