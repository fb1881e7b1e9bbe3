/*
 * Finds the three MyMateCodeListAdapter row views by id, casts each to the type of its holder
 * field and stores it; unbind sets those fields back to null.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class MyMateCodeListAdapter$ViewHolder$$ViewBinder<T extends MyMateCodeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, naming the field in its message.
    view = finder.findRequiredView(source, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    target.ivMateCodeSelector = finder.castView(view, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    view = finder.findRequiredView(source, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    target.tvNewMateCode = finder.castView(view, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    view = finder.findRequiredView(source, R.id.ll_mate_code, "field 'llMateCode'");
    target.llMateCode = finder.castView(view, R.id.ll_mate_code, "field 'llMateCode'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to the row views.
    target.ivMateCodeSelector = null;
    target.tvNewMateCode = null;
    target.llMateCode = null;
  }
}
