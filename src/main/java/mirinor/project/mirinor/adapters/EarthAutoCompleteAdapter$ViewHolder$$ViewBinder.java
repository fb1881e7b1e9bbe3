/*
 * Binds the four views of a user search row into EarthAutoCompleteAdapter.ViewHolder. bind finds
 * each required view by id in the source and casts it to the field's type, and unbind sets all
 * four fields back to null.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class EarthAutoCompleteAdapter$ViewHolder$$ViewBinder<T extends EarthAutoCompleteAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCustomerImage, "field 'ivCustomerImage'");
    target.ivCustomerImage = finder.castView(view, R.id.ivCustomerImage, "field 'ivCustomerImage'");
    view = finder.findRequiredView(source, R.id.tvCustomer, "field 'tvCustomer'");
    target.tvCustomer = finder.castView(view, R.id.tvCustomer, "field 'tvCustomer'");
    view = finder.findRequiredView(source, R.id.tvCustomerMateCode, "field 'tvCustomerMateCode'");
    target.tvCustomerMateCode = finder.castView(view, R.id.tvCustomerMateCode, "field 'tvCustomerMateCode'");
    view = finder.findRequiredView(source, R.id.rl_data, "field 'rl_data'");
    target.rl_data = finder.castView(view, R.id.rl_data, "field 'rl_data'");
  }

  /**
   * Clears the same four fields that bind fills.
   */
  @Override public void unbind(T target) {
    target.ivCustomerImage = null;
    target.tvCustomer = null;
    target.tvCustomerMateCode = null;
    target.rl_data = null;
  }
}
