/*
 * Connects the two PoweredUpListAdapter.ViewHolder fields to views in a row. bind looks up each id
 * in the source, fails with the given field description if the view is missing, and casts it to
 * the field's type. unbind clears both fields.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import mirinor.project.mirinor.R;

public class PoweredUpListAdapter$ViewHolder$$ViewBinder<T extends mirinor.project.mirinor.adapters.PoweredUpListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_powered_post_detail, "field 'tvPoweredPostDetail'");
    target.tvPoweredPostDetail = (TextView) finder.castView(view, R.id.tv_powered_post_detail, "field 'tvPoweredPostDetail'");
    view = finder.findRequiredView(source, R.id.rl_mid, "field 'rlMid'");
    target.rlMid = (RelativeLayout) finder.castView(view, R.id.rl_mid, "field 'rlMid'");
  }

  /**
   * Runs after the holder is done with its row and drops the view references set in bind.
   */
  @Override
  public void unbind(T target) {
    target.tvPoweredPostDetail = null;
    target.rlMid = null;
  }
}
