/*
 * Binds the two SearchTagAdapter.ViewHolder text views. bind finds and casts txt_name and
 * txt_count from the source, failing with the field's description if either is missing. unbind
 * sets both to null.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class SearchTagAdapter$ViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.SearchTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_count, "field 'txtCount'");
    target.txtCount = (TextView) finder.castView(view, R.id.txt_count, "field 'txtCount'");
  }

  @Override
  public void unbind(T target) {
    target.txtName = null;
    target.txtCount = null;
  }
}
