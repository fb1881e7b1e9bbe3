/*
 * Binds the four row views of LikeListAdapter.ViewHolder for ButterKnife. bind looks up each id
 * under source with the Finder and casts the view to the field's type, and unbind nulls the same
 * four fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

public class LikeListAdapter$ViewHolder$$ViewBinder<T extends LikeListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The quoted field name only labels the view in any error the Finder raises when the id is
    // absent or the cast fails.
    target.profileImage = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.profile_image,
        "field 'profileImage'"), R.id.profile_image, "field 'profileImage'");
    target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"),
        R.id.tv_name, "field 'tvName'");
    target.ivAddFriend = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_add_friend,
        "field 'ivAddFriend'"), R.id.iv_add_friend, "field 'ivAddFriend'");
    target.rlHeader = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_header,
        "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder's fields stay null until bind runs again.
    target.profileImage = null;
    target.tvName = null;
    target.ivAddFriend = null;
    target.rlHeader = null;
  }
}
