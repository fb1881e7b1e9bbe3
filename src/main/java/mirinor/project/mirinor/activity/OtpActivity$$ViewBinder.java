/*
 * Binds the verification-code screen's views to the activity's fields and sends clicks on the next
 * button, the back image and the resend text to the activity's single onClick method. Unbind
 * clears the same six fields so the activity stops holding the views.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class OtpActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.OtpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this description if the layout has no view with
    // this id, so each bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    // These two views only need field binding and get no click listener.
    target.txt_word = finder.castView(finder.findRequiredView(source, R.id.txt_word, "field 'txt_word'"), R.id.txt_word, "field 'txt_word'");
    target.edittext = finder.castView(finder.findRequiredView(source, R.id.edittext, "field 'edittext'"), R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.txt_resent, "field 'txtResent' and method 'onClick'");
    target.txtResent = finder.castView(view, R.id.txt_resent, "field 'txtResent'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    target.tv_mobile_no = finder.castView(finder.findRequiredView(source, R.id.tv_mobile_no, "field 'tv_mobile_no'"), R.id.tv_mobile_no, "field 'tv_mobile_no'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.btn_next = null;
    target.img_back = null;
    target.txt_word = null;
    target.edittext = null;
    target.txtResent = null;
    target.tv_mobile_no = null;
  }
}
