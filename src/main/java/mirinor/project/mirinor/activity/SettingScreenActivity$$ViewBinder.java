/*
 * Connects the five views of SettingScreenActivity's layout to its fields by id and gives each one
 * a click listener that calls the activity's onClick(View). bind must run before the fields are
 * used, and unbind sets the same five fields back to null.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class SettingScreenActivity$$ViewBinder<T extends SettingScreenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, and ButterKnife shows it in its error
    // when the required view is missing.
    view = finder.findRequiredView(source, R.id.ll_notification, "field 'll_notification' and method 'onClick'");
    target.ll_notification = finder.castView(view, R.id.ll_notification, "field 'll_notification'");
    // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
    // finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each view goes through the same find, cast and listen steps; the shared local view holds the
    // current one until its listener is attached.
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txt_about' and method 'onClick'");
    target.txt_about = finder.castView(view, R.id.txt_about, "field 'txt_about'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_change_pass, "field 'llChangePass' and method 'onClick'");
    target.llChangePass = finder.castView(view, R.id.ll_change_pass, "field 'llChangePass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * The listeners set in bind stay on the views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.ll_notification = null;
    target.txt_about = null;
    target.img_back = null;
    target.tvLogout = null;
    target.llChangePass = null;
  }
}
