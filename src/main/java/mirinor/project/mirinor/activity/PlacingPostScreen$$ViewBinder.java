/*
 * Connects PlacingPostScreen's annotated view fields to the views of its inflated layout, and
 * drops those references again. bind looks up each id with findRequiredView, which fails with the
 * quoted field description if the layout lacks that view, then casts the view to the field's type.
 * unbind clears the same eight fields.
 */
package mirinor.project.mirinor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class PlacingPostScreen$$ViewBinder<T extends PlacingPostScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back image and the activate text both forward clicks to target.onClick, which tells them
    // apart by view id. The debouncing listener ignores a repeat click that arrives before the
    // previous one has been handled, so a quick double tap reaches onClick once.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.rlHeader = finder.castView(finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
    target.rvMovingList = finder.castView(finder.findRequiredView(source, R.id.rv_moving_list, "field 'rvMovingList'"), R.id.rv_moving_list, "field 'rvMovingList'");
    target.tvPurchasedPlan = finder.castView(finder.findRequiredView(source, R.id.tv_purchased_plan, "field 'tvPurchasedPlan'"), R.id.tv_purchased_plan, "field 'tvPurchasedPlan'");
    target.rvPurchasedList = finder.castView(finder.findRequiredView(source, R.id.rv_purchased_list, "field 'rvPurchasedList'"), R.id.rv_purchased_list, "field 'rvPurchasedList'");
    // This view is looked up once and used twice: first to fill tvActive, then to attach the click
    // listener.
    view = finder.findRequiredView(source, R.id.tv_active, "field 'tvActive' and method 'onClick'");
    target.tvActive = finder.castView(view, R.id.tv_active, "field 'tvActive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMovingPlan = finder.castView(finder.findRequiredView(source, R.id.tv_moving_plan, "field 'tvMovingPlan'"), R.id.tv_moving_plan, "field 'tvMovingPlan'");
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay attached to
   * their views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.rlHeader = null;
    target.rvMovingList = null;
    target.tvPurchasedPlan = null;
    target.rvPurchasedList = null;
    target.tvActive = null;
    target.tvMovingPlan = null;
  }
}
