/*
 * Connects MovingPlacingScreen's views to its fields and sends taps on the back image and the
 * active label to the screen's onClick. bind looks up each view by id in the source, casts it to
 * the field's type and stores it. The two clickable views also get a debouncing listener. unbind
 * nulls the same eight fields, so the views are no longer held once the screen is unbound.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class MovingPlacingScreen$$ViewBinder<T extends mirinor.project.mirinor.activity.MovingPlacingScreen> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in the layout, so the activity
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    // The debouncing listener ignores taps that come in before the previous tap has been reset, so
    // rapid repeated taps do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.rlHeader = finder.castView(finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
    target.rvMovingList = finder.castView(finder.findRequiredView(source, R.id.rv_moving_list, "field 'rvMovingList'"), R.id.rv_moving_list, "field 'rvMovingList'");
    target.tvPurchasedPlan = finder.castView(finder.findRequiredView(source, R.id.tv_purchased_plan, "field 'tvPurchasedPlan'"), R.id.tv_purchased_plan, "field 'tvPurchasedPlan'");
    target.rvPurchasedList = finder.castView(finder.findRequiredView(source, R.id.rv_purchased_list, "field 'rvPurchasedList'"), R.id.rv_purchased_list, "field 'rvPurchasedList'");
    view = finder.findRequiredView(source, R.id.tv_active, "field 'tvActive' and method 'onClick'");
    target.tvActive = finder.castView(view, R.id.tv_active, "field 'tvActive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tvMovingPlan = finder.castView(finder.findRequiredView(source, R.id.tv_moving_plan, "field 'tvMovingPlan'"), R.id.tv_moving_plan, "field 'tvMovingPlan'");
  }

  /**
   * Must clear exactly the fields bind sets; a field left out here keeps its view referenced after
   * unbinding.
   */
  @Override
  public void unbind(T target) {
    target.img_back = null;
    target.rlHeader = null;
    target.rvMovingList = null;
    target.tvPurchasedPlan = null;
    target.rvPurchasedList = null;
    target.tvActive = null;
    target.tvTitle = null;
    target.tvMovingPlan = null;
  }
}
