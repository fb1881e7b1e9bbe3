/*
 * Wires the five view fields of InboxAdapter.ViewHolder to the views of a row layout through
 * ButterKnife's ViewBinder interface, and releases them again. bind asks the Finder for each id
 * under source and casts the found view to the field's type, and unbind nulls the same fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

public class InboxAdapter$ViewHolder$$ViewBinder<T extends InboxAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required, and the quoted field name is the text the Finder uses when it
    // reports a missing or wrongly typed view.
    target.ivProfilePic = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_profile_pic,
        "field 'ivProfilePic'"), R.id.iv_profile_pic, "field 'ivProfilePic'");
    target.iv_unread_msg_count = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.iv_unread_msg_count, "field 'iv_unread_msg_count'"), R.id.iv_unread_msg_count,
        "field 'iv_unread_msg_count'");
    target.tvUsername = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_username,
        "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
    target.tvMessage = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_message,
        "field 'tvMessage'"), R.id.tv_message, "field 'tvMessage'");
    target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"),
        R.id.tv_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the holder's references to the row's views until bind runs again.
    target.ivProfilePic = null;
    target.iv_unread_msg_count = null;
    target.tvUsername = null;
    target.tvMessage = null;
    target.tvTime = null;
  }
}
