/*
 * Binds ChangePasswordActivity's six views by id into its fields. It attaches click listeners only
 * to the back arrow and the change button, both forwarding to the activity's onClick. The toolbar
 * title and the three password inputs get no listener. unbind nulls all six fields that bind set.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class ChangePasswordActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.ChangePasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the given description if the id is missing from the layout.
    // castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.backarrow, "field 'backarrow' and method 'onClick'");
    target.backarrow = finder.castView(view, R.id.backarrow, "field 'backarrow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbartextname, "field 'tvToolbartextname'");
    target.tvToolbartextname = finder.castView(view, R.id.tv_toolbartextname, "field 'tvToolbartextname'");
    view = finder.findRequiredView(source, R.id.et_current_pass, "field 'etCurrentPass'");
    target.etCurrentPass = finder.castView(view, R.id.et_current_pass, "field 'etCurrentPass'");
    view = finder.findRequiredView(source, R.id.et_new_pass, "field 'etNewPass'");
    target.etNewPass = finder.castView(view, R.id.et_new_pass, "field 'etNewPass'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.tv_change_pass, "field 'tvChangePass' and method 'onClick'");
    target.tvChangePass = finder.castView(view, R.id.tv_change_pass, "field 'tvChangePass'");
    // Debouncing filters a quick double tap, so validation and the change-password request do not
    // run twice for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.backarrow = null;
    target.tvToolbartextname = null;
    target.etCurrentPass = null;
    target.etNewPass = null;
    target.etConfirmPassword = null;
    target.tvChangePass = null;
  }
}
