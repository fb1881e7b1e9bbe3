/*
 * Connects CoverPicApprovedScreen's four annotated fields to its layout and forwards clicks on the
 * update button, the back image and the cover image to the screen's onClick, which tells them
 * apart by view id. bind runs after the layout is set, and unbind nulls every field that bind set.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class CoverPicApprovedScreen$$ViewBinder<T extends CoverPicApprovedScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with its description string if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'onClick'");
    target.btn_update = finder.castView(view, R.id.btn_update, "field 'btn_update'");
    // The debouncing listener drops rapid repeat clicks, so a fast double tap on update is not
    // delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header is only bound to its field; no click listener is attached to it.
    target.rlHeader = finder.castView(finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
    view = finder.findRequiredView(source, R.id.iv_coverimg, "field 'ivCoverimg' and method 'onClick'");
    target.ivCoverimg = finder.castView(view, R.id.iv_coverimg, "field 'ivCoverimg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.btn_update = null;
    target.img_back = null;
    target.rlHeader = null;
    target.ivCoverimg = null;
  }
}
