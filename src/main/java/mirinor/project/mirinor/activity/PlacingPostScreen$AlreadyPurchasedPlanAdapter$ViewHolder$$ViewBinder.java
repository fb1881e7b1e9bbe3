/*
 * Binds the four views of one purchased-plan row into an AlreadyPurchasedPlanAdapter.ViewHolder.
 * Each lookup is required, so a row layout missing any of these ids fails in the holder's
 * constructor. No clicks are wired here: the adapter sets the row's listener on llMateCode each
 * time it binds a position.
 */
package mirinor.project.mirinor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class PlacingPostScreen$AlreadyPurchasedPlanAdapter$ViewHolder$$ViewBinder<T extends PlacingPostScreen.AlreadyPurchasedPlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    target.ivMateCodeSelector = finder.castView(view, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    view = finder.findRequiredView(source, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    target.tvNewMateCode = finder.castView(view, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    view = finder.findRequiredView(source, R.id.ll_mate_code, "field 'llMateCode'");
    target.llMateCode = finder.castView(view, R.id.ll_mate_code, "field 'llMateCode'");
    view = finder.findRequiredView(source, R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
    target.tvMateCodePrice = finder.castView(view, R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
  }

  /**
   * Clears the holder's view references; listeners set by the adapter are left on the views.
   */
  @Override public void unbind(T target) {
    target.ivMateCodeSelector = null;
    target.tvNewMateCode = null;
    target.llMateCode = null;
    target.tvMateCodePrice = null;
  }
}
