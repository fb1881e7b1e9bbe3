/*
 * Fills the SearchMateListAdapter.ViewHolder fields from a row view. bind looks up nine ids in the
 * source and requires each one to exist. It casts all but secondView to the field's declared type.
 * unbind sets the same nine fields back to null.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

public class SearchMateListAdapter$ViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.SearchMateListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names the holder field, so a missing id reports which field could not be
    // bound.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    // castView turns the found view into a CircleImageView and reports the id and field if the
    // view has another type.
    target.profileImage = (CircleImageView) finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_mate_code, "field 'txtMateCode'");
    target.txtMateCode = (TextView) finder.castView(view, R.id.txt_mate_code, "field 'txtMateCode'");
    view = finder.findRequiredView(source, R.id.ll_mid, "field 'llMid'");
    target.llMid = (LinearLayout) finder.castView(view, R.id.ll_mid, "field 'llMid'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = (RelativeLayout) finder.castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore'");
    target.btnIgnore = (TextView) finder.castView(view, R.id.btn_ignore, "field 'btnIgnore'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
    target.llFirst = (LinearLayout) finder.castView(view, R.id.ll_first, "field 'llFirst'");
    // secondView is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.second_view, "field 'secondView'");
    target.secondView = view;
  }

  /**
   * Releases every view reference set in bind, so the holder keeps none of the row's views
   * afterwards.
   */
  @Override
  public void unbind(T target) {
    target.profileImage = null;
    target.txtName = null;
    target.txtMateCode = null;
    target.llMid = null;
    target.rlContainer = null;
    target.btnConfirm = null;
    target.btnIgnore = null;
    target.llFirst = null;
    target.secondView = null;
  }
}
