/*
 * Connects AboutUsScreen to its layout. For each of three ids it finds the view, casts it into the
 * matching field and attaches a click listener that forwards to the activity's single onClick.
 * unbind clears the same three fields, so the two methods must list the same ids.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class AboutUsScreen$$ViewBinder<T extends mirinor.project.mirinor.activity.AboutUsScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is absent, so a layout missing a
    // bound id breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ll_contact, "field 'll_contact' and method 'onClick'");
    target.ll_contact = finder.castView(view, R.id.ll_contact, "field 'll_contact'");
    // A debouncing listener drops repeat taps that arrive before the previous tap has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_about, "field 'txtAbout' and method 'onClick'");
    target.txtAbout = finder.castView(view, R.id.txt_about, "field 'txtAbout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references means the activity no longer holds views it has released.
    target.ll_contact = null;
    target.img_back = null;
    target.txtAbout = null;
  }
}
