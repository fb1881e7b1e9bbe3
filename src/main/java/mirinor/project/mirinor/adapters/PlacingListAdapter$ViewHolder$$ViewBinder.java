/*
 * Connects the four view fields of PlacingListAdapter.ViewHolder to their ids in a row and nulls
 * them on unbind. findRequiredView and castView fail with the quoted field name when a view is
 * absent or has another type.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class PlacingListAdapter$ViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.PlacingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
   * Clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.ivMateCodeSelector = null;
    target.tvNewMateCode = null;
    target.llMateCode = null;
    target.tvMateCodePrice = null;
  }
}
