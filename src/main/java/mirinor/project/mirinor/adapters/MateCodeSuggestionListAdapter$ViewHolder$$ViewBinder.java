/*
 * Attaches the four views of a mate code suggestion row to the matching fields of a
 * MateCodeSuggestionListAdapter.ViewHolder, and detaches them again. bind finds each id in the
 * source view and casts it to the field's widget type. unbind sets the same fields back to null.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class MateCodeSuggestionListAdapter$ViewHolder$$ViewBinder<T extends MateCodeSuggestionListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field when the layout lacks the id, so each of
    // these four ids must exist in the row layout. castView then checks that the found view
    // matches the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    target.ivMateCodeSelector = finder.<ImageView>castView(view, R.id.iv_mate_code_selector, "field 'ivMateCodeSelector'");
    view = finder.findRequiredView(source, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    target.tvNewMateCode = finder.<TextView>castView(view, R.id.tv_new_mate_code, "field 'tvNewMateCode'");
    view = finder.findRequiredView(source, R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
    target.tvMateCodePrice = finder.<TextView>castView(view, R.id.tv_mate_code_price, "field 'tvMateCodePrice'");
    view = finder.findRequiredView(source, R.id.ll_mate_code, "field 'llMateCode'");
    target.llMateCode = finder.<LinearLayout>castView(view, R.id.ll_mate_code, "field 'llMateCode'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields set in bind, so the holder no longer points at the row's
    // views.
    target.ivMateCodeSelector = null;
    target.tvNewMateCode = null;
    target.tvMateCodePrice = null;
    target.llMateCode = null;
  }
}
