/*
 * Binds the four views of one purchased-plan row to the row holder's fields, and fails if the row
 * layout lacks a required id. unbind clears all four. The holder's constructor calls
 * ButterKnife.bind, which runs this, so the fields are set before the adapter fills in a row's
 * price, title and selection icon.
 */
package mirinor.project.mirinor.activity;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class MovingPlacingScreen$AlreadyPurchasedPlanAdapter$ViewHolder$$ViewBinder<T extends mirinor.project.mirinor.activity.MovingPlacingScreen.AlreadyPurchasedPlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivMateCodeSelector = finder.castView(finder.findRequiredView(source, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'"), R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    target.tvNewMateCode = finder.castView(finder.findRequiredView(source, R.id.tv_new_mate_code, "field 'tvNewMateCode'"), R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    target.llMateCode = finder.castView(finder.findRequiredView(source, R.id.ll_mate_code, "field 'llMateCode'"), R.id.ll_mate_code, "field 'llMateCode'");
    target.tvMateCodePrice = finder.castView(finder.findRequiredView(source, R.id.tv_mate_code_price, "field 'tvMateCodePrice'"), R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
  }

  @Override
  public void unbind(T target) {
    target.ivMateCodeSelector = null;
    target.tvNewMateCode = null;
    target.llMateCode = null;
    target.tvMateCodePrice = null;
  }
}
