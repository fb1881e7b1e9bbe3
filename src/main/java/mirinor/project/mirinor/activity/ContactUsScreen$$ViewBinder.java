/*
 * Connects ContactUsScreen's annotated fields to views in its layout and routes clicks on the next
 * and contact views to its onClick. bind must run after the content view is set. unbind clears the
 * three references so the screen's views are no longer held through these fields.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class ContactUsScreen$$ViewBinder<T extends ContactUsScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // every bound view must exist in it.
    view = finder.findRequiredView(source, R.id.txt_next, "field 'txt_next' and method 'onClick'");
    target.txt_next = finder.castView(view, R.id.txt_next, "field 'txt_next'");
    // The debouncing listener filters out rapid repeated clicks before it forwards the tap to the
    // screen's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_contact, "field 'txt_contact' and method 'onClick'");
    target.txt_contact = finder.castView(view, R.id.txt_contact, "field 'txt_contact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edit_text = finder.castView(finder.findRequiredView(source, R.id.edit_text, "field 'edit_text'"), R.id.edit_text, "field 'edit_text'");
  }

  @Override public void unbind(T target) {
    target.txt_next = null;
    target.txt_contact = null;
    target.edit_text = null;
  }
}
