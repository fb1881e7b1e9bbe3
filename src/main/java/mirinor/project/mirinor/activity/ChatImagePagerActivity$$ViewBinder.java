/*
 * Binds ChatImagePagerActivity's toolbar, pager, back image and title text by id. It routes
 * back-image clicks to the activity's no-argument onClick. unbind clears the same four fields.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class ChatImagePagerActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.ChatImagePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a view of the wrong type fails here, during bind, before onCreate goes on to
    // use the pager.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on because the target onClick takes no arguments; it only
        // handles the back image.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mid_txt, "field 'tvMidTxt'");
    target.tvMidTxt = finder.castView(view, R.id.tv_mid_txt, "field 'tvMidTxt'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.viewPager = null;
    target.ivBack = null;
    target.tvMidTxt = null;
  }
}
