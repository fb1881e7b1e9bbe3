/*
 * Binds the seven views of a contact row into a ContactListAdapter.ViewHolder and releases them
 * again. bind looks up each view by resource id in the given source, requires it to be present,
 * and casts it to the type of the matching field. unbind sets every one of those fields back to
 * null, so the holder no longer refers to the row's views.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class ContactListAdapter$ViewHolder$$ViewBinder<T extends ContactListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when the id is absent from the source or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_matecode, "field 'tvMatecode'");
    target.tvMatecode = finder.castView(view, R.id.tv_matecode, "field 'tvMatecode'");
    view = finder.findRequiredView(source, R.id.tv_phone_no, "field 'tvPhoneNo'");
    target.tvPhoneNo = finder.castView(view, R.id.tv_phone_no, "field 'tvPhoneNo'");
    view = finder.findRequiredView(source, R.id.l_layout, "field 'lLayout'");
    target.lLayout = finder.castView(view, R.id.l_layout, "field 'lLayout'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
    view = finder.findRequiredView(source, R.id.ll_phone, "field 'll_phone'");
    target.ll_phone = finder.castView(view, R.id.ll_phone, "field 'll_phone'");
  }

  /**
   * Clears exactly the seven fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.profileImage = null;
    target.tvName = null;
    target.tvMatecode = null;
    target.tvPhoneNo = null;
    target.lLayout = null;
    target.tvInvite = null;
    target.ll_phone = null;
  }
}
