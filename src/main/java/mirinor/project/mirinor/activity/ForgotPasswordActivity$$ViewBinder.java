/*
 * Finds the email field and the two buttons in source, stores them on the activity and connects
 * both buttons to the single onClick(View), which tells them apart by id. A missing id makes
 * findRequiredView fail with the quoted description. unbind clears only the three fields and
 * leaves the listeners on the views.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

@SuppressWarnings("unchecked")
public class ForgotPasswordActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_emailaddress, "field 'etEmailaddress'");
    target.etEmailaddress = finder.castView(view, R.id.et_emailaddress, "field 'etEmailaddress'");
    view = finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = finder.castView(view, R.id.tv_submit, "field 'tvSubmit'");
    // The debouncing listener ignores a second tap that arrives before the first has been
    // processed.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view so that onClick can switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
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
    target.etEmailaddress = null;
    target.tvSubmit = null;
    target.tvBack = null;
  }
}
