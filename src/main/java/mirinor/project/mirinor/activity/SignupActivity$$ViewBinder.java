/*
 * Connects SignupActivity's annotated fields to the views in its layout. bind looks up each id in
 * source and casts the view into the matching target field. For the photo, sign-up and sign-in
 * views it also installs a click listener that forwards to target.onClick. unbind sets every field
 * back to null so the activity stops holding the views; bind must therefore run before any field
 * is used.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class SignupActivity$$ViewBinder<T extends SignupActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to be present, and the description string names the field
    // and method that need it if the lookup fails.
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon' and method 'onClick'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    // A DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_firstname, "field 'etFirstname'");
    target.etFirstname = finder.castView(view, R.id.et_firstname, "field 'etFirstname'");
    view = finder.findRequiredView(source, R.id.et_lastname, "field 'etLastname'");
    target.etLastname = finder.castView(view, R.id.et_lastname, "field 'etLastname'");
    view = finder.findRequiredView(source, R.id.et_emailaddress, "field 'etEmailaddress'");
    target.etEmailaddress = finder.castView(view, R.id.et_emailaddress, "field 'etEmailaddress'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_confirm_password, "field 'etConfirmPassword'");
    target.etConfirmPassword = finder.castView(view, R.id.et_confirm_password, "field 'etConfirmPassword'");
    view = finder.findRequiredView(source, R.id.cb_term_condition, "field 'cbTermCondition'");
    target.cbTermCondition = finder.castView(view, R.id.cb_term_condition, "field 'cbTermCondition'");
    view = finder.findRequiredView(source, R.id.tv_signup, "field 'tvSignup' and method 'onClick'");
    target.tvSignup = finder.castView(view, R.id.tv_signup, "field 'tvSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.country_list, "field 'countryCodePicker'");
    target.countryCodePicker = finder.castView(view, R.id.country_list, "field 'countryCodePicker'");
    view = finder.findRequiredView(source, R.id.tv_signin, "field 'tvSignin' and method 'onClick'");
    target.tvSignin = finder.castView(view, R.id.tv_signin, "field 'tvSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tem_condition, "field 'tvTemCondition'");
    target.tvTemCondition = finder.castView(view, R.id.tv_tem_condition, "field 'tvTemCondition'");
  }

  /**
   * Clears exactly the eleven fields set in bind. Click listeners are not removed here.
   */
  @Override public void unbind(T target) {
    target.ivUsericon = null;
    target.etFirstname = null;
    target.etLastname = null;
    target.etEmailaddress = null;
    target.etPassword = null;
    target.etConfirmPassword = null;
    target.cbTermCondition = null;
    target.tvSignup = null;
    target.countryCodePicker = null;
    target.tvSignin = null;
    target.tvTemCondition = null;
  }
}
