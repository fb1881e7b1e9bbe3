/*
 * Fills ContactListFragment's rv_contact_list and etSearch fields from the views with ids
 * rv_contact_list and et_search when ButterKnife binds the fragment. unbind clears those fields
 * again.
 */
package mirinor.project.mirinor.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class ContactListFragment$$ViewBinder<T extends mirinor.project.mirinor.fragment.ContactListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the field, when the id is absent, so both views must exist.
    view = finder.findRequiredView(source, R.id.rv_contact_list, "field 'rv_contact_list'");
    target.rv_contact_list = finder.castView(view, R.id.rv_contact_list, "field 'rv_contact_list'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's onSuccess relies on this null to ignore late replies.
    target.rv_contact_list = null;
    target.etSearch = null;
  }
}
