/*
 * Connects the SynchronizationScreen back arrow and sync button to its fields and sends their
 * clicks to its onClick.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class SynchronizationScreen$$ViewBinder<T extends mirinor.project.mirinor.activity.SynchronizationScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the listener is debounced, so
    // a rapid second tap right after the first is ignored.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sync, "field 'btn_sync' and method 'onClick'");
    target.btn_sync = finder.castView(view, R.id.btn_sync, "field 'btn_sync'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears the view references so the target no longer holds the views after unbinding.
    target.img_back = null;
    target.btn_sync = null;
  }
}
