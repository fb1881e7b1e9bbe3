/*
 * Connects SiginActivity's annotated fields and its click handler to the views of its layout. bind
 * must run after the content view is set: it finds each view by id in the source, casts it into
 * the matching field, and gives each of the five clickable views a debouncing listener. Every
 * listener forwards to the activity's single onClick, which switches on the view id. unbind clears
 * all seven fields again.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class SiginActivity$$ViewBinder<T extends SiginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an exception naming the field if the layout lacks that
   * id, so any layout change must keep all seven ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The two input fields only get a reference; no listener is attached to them.
    view = finder.findRequiredView(source, R.id.et_emailaddress, "field 'etEmailaddress'");
    target.etEmailaddress = finder.castView(view, R.id.et_emailaddress, "field 'etEmailaddress'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_forgot_pass, "field 'tvForgotPass' and method 'onClick'");
    target.tvForgotPass = finder.castView(view, R.id.tv_forgot_pass, "field 'tvForgotPass'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signin, "field 'tvSignin' and method 'onClick'");
    target.tvSignin = finder.castView(view, R.id.tv_signin, "field 'tvSignin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signup, "field 'tvSignup' and method 'onClick'");
    target.tvSignup = finder.castView(view, R.id.tv_signup, "field 'tvSignup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fb, "field 'ivFb' and method 'onClick'");
    target.ivFb = finder.castView(view, R.id.iv_fb, "field 'ivFb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling all seven fields means the activity holds no view references after unbind; any later
   * use of them sees null.
   */
  @Override public void unbind(T target) {
    target.etEmailaddress = null;
    target.etPassword = null;
    target.tvForgotPass = null;
    target.tvSignin = null;
    target.tvSignup = null;
    target.ivFb = null;
    target.tvPhone = null;
  }
}
