/*
 * Attaches the nine views of a mate request row to the fields of a
 * MateRequestNotificationAdapter.ViewHolder, and releases them on unbind. bind finds each id in
 * the source view with findRequiredView and casts it with castView to the field's declared widget
 * type. The one exception is secondView, which keeps the plain View. unbind nulls the same nine
 * fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

public class MateRequestNotificationAdapter$ViewHolder$$ViewBinder<T extends MateRequestNotificationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView raise an error that names the field, so the
    // adapter_mate_request layout has to contain all nine ids used here.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage'");
    target.profileImage = finder.<CircleImageView>castView(view, R.id.profile_image, "field 'profileImage'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.<TextView>castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.txt_mate_code, "field 'txtMateCode'");
    target.txtMateCode = finder.<TextView>castView(view, R.id.txt_mate_code, "field 'txtMateCode'");
    view = finder.findRequiredView(source, R.id.ll_mid, "field 'llMid'");
    target.llMid = finder.<LinearLayout>castView(view, R.id.ll_mid, "field 'llMid'");
    view = finder.findRequiredView(source, R.id.rl_container, "field 'rlContainer'");
    target.rlContainer = finder.<RelativeLayout>castView(view, R.id.rl_container, "field 'rlContainer'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm'");
    target.btnConfirm = finder.<TextView>castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view = finder.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore'");
    target.btnIgnore = finder.<TextView>castView(view, R.id.btn_ignore, "field 'btnIgnore'");
    view = finder.findRequiredView(source, R.id.ll_first, "field 'llFirst'");
    target.llFirst = finder.<LinearLayout>castView(view, R.id.ll_first, "field 'llFirst'");
    view = finder.findRequiredView(source, R.id.second_view, "field 'secondView'");
    // The field's type is View, so no castView type check is made before storing it.
    target.secondView = view;
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the nine fields assigned in bind.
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
