/*
 * Looks up each of the four row views of a MovingListAdapter holder by id, casts it to the type of
 * the matching holder field and stores it there; unbind clears the same four fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class MovingListAdapter$ViewHolder$$ViewBinder<T extends MovingListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the row
    // layout, so a renamed or removed id shows up as soon as a row is bound.
    view = finder.findRequiredView(source, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    target.ivMateCodeSelector = finder.castView(view, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    view = finder.findRequiredView(source, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    target.tvNewMateCode = finder.castView(view, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    view = finder.findRequiredView(source, R.id.ll_mate_code, "field 'llMateCode'");
    target.llMateCode = finder.castView(view, R.id.ll_mate_code, "field 'llMateCode'");
    view = finder.findRequiredView(source, R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
    target.tvMateCodePrice = finder.castView(view, R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row views.
    target.ivMateCodeSelector = null;
    target.tvNewMateCode = null;
    target.llMateCode = null;
    target.tvMateCodePrice = null;
  }
}
