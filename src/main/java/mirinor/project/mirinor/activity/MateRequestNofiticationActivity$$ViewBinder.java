/*
 * Connects the activity's annotated fields to the views in its inflated layout and wires up
 * clicks. bind looks up each id with findRequiredView, which fails with the given field
 * description if the view is absent, casts the view to the field's type and assigns it. The back
 * button, mate-list icon and both tab containers also get a DebouncingOnClickListener that
 * forwards to the activity's single onClick, which then switches on the view id. unbind sets every
 * bound field back to null. bind must run before the activity touches any of these fields, which
 * is why ButterKnife.bind follows setContentView.
 */
package mirinor.project.mirinor.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.rilixtech.CountryCodePicker;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.Utlite.SelectedLineareLayout;

/**
 * T is bounded by the activity, so its package-access fields can be assigned directly from this
 * package.
 */
public class MateRequestNofiticationActivity$$ViewBinder<T extends MateRequestNofiticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // For clickable views, the found View is kept in the local so the listener can be attached
    // after the cast.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The listener forwards to doClick only, filtering rapid repeat taps, and routes all four
    // clickable views through the one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.search = finder.castView(finder.findRequiredView(source, R.id.search, "field 'search'"), R.id.search, "field 'search'");
    target.txtNext = finder.castView(finder.findRequiredView(source, R.id.txt_next, "field 'txtNext'"), R.id.txt_next, "field 'txtNext'");
    target.rlHeader = finder.castView(finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
    target.tvAllNotifications = finder.castView(finder.findRequiredView(source, R.id.tv_all_notifications, "field 'tvAllNotifications'"), R.id.tv_all_notifications, "field 'tvAllNotifications'");
    target.mateRequest = finder.castView(finder.findRequiredView(source, R.id.mate_request, "field 'mateRequest'"), R.id.mate_request, "field 'mateRequest'");
    target.llHeader = finder.castView(finder.findRequiredView(source, R.id.ll_header, "field 'llHeader'"), R.id.ll_header, "field 'llHeader'");
    // The field is a plain View, so no cast is needed.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.rvNotification = finder.castView(finder.findRequiredView(source, R.id.rv_notification, "field 'rvNotification'"), R.id.rv_notification, "field 'rvNotification'");
    view = finder.findRequiredView(source, R.id.iv_mate_list, "field 'iv_mate_list' and method 'onClick'");
    target.iv_mate_list = finder.castView(view, R.id.iv_mate_list, "field 'iv_mate_list'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'"), R.id.swipe_layout, "field 'swipeLayout'");
    target.countryCodePicker = finder.castView(finder.findRequiredView(source, R.id.country_list, "field 'countryCodePicker'"), R.id.country_list, "field 'countryCodePicker'");
    view = finder.findRequiredView(source, R.id.rl_all_notification, "field 'rl_all_notification' and method 'onClick'");
    target.rl_all_notification = finder.castView(view, R.id.rl_all_notification, "field 'rl_all_notification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mate_request, "field 'rl_mate_request' and method 'onClick'");
    target.rl_mate_request = finder.castView(view, R.id.rl_mate_request, "field 'rl_mate_request'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_unread_noti_count = finder.castView(finder.findRequiredView(source, R.id.tv_unread_noti_count, "field 'tv_unread_noti_count'"), R.id.tv_unread_noti_count, "field 'tv_unread_noti_count'");
    target.tv_unread_mate_count = finder.castView(finder.findRequiredView(source, R.id.tv_unread_mate_count, "field 'tv_unread_mate_count'"), R.id.tv_unread_mate_count, "field 'tv_unread_mate_count'");
  }

  /**
   * Releases the view references; any later use of these fields in the activity would see null.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.search = null;
    target.txtNext = null;
    target.rlHeader = null;
    target.tvAllNotifications = null;
    target.mateRequest = null;
    target.llHeader = null;
    target.view = null;
    target.rvNotification = null;
    target.iv_mate_list = null;
    target.swipeLayout = null;
    target.countryCodePicker = null;
    target.rl_all_notification = null;
    target.rl_mate_request = null;
    target.tv_unread_noti_count = null;
    target.tv_unread_mate_count = null;
  }
}
