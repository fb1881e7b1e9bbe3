/*
 * Assigns the notification row's views to the ViewHolder fields by id, failing with the field name
 * in the message when a view is missing or of the wrong type, and clears them in unbind.
 */
package mirinor.project.mirinor.adapters;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class AllNotificationAdapter$ViewHolder$$ViewBinder<T extends AllNotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.profileImage = finder.castView(finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'"), R.id.profile_image, "field 'profileImage'");
    target.tvNotification = finder.castView(finder.findRequiredView(source, R.id.tv_notification, "field 'tvNotification'"), R.id.tv_notification, "field 'tvNotification'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.rlContainer = finder.castView(finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'"), R.id.rl_container, "field 'rlContainer'");
  }

  @Override
  public void unbind(T target) {
    // After unbinding, the holder keeps no references to the row's views.
    target.profileImage = null;
    target.tvNotification = null;
    target.tvTime = null;
    target.rlContainer = null;
  }
}
