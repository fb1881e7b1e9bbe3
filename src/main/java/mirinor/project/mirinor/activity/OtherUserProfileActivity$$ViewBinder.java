/*
 * Connects OtherUserProfileActivity to its inflated layout. bind looks up each view by resource
 * id, casts it to the type of the matching activity field and stores it there. For seven of those
 * views it also installs a click listener that forwards to the activity's single onClick(View),
 * which tells the views apart by id. unbind later clears the same 25 fields. The activity fields
 * are assigned directly by name from this class, so they must stay non-private and keep types that
 * match the views in the layout.
 */
package mirinor.project.mirinor.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.customview.Opensans_BoldText;
import mirinor.project.mirinor.customview.Opensans_RegularText;

/**
 * T is bounded to the activity, so bind and unbind can reach its fields and onClick without casts,
 * and the same binder also serves a subclass of the activity.
 */
public class OtherUserProfileActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.OtherUserProfileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are searched in source. For ButterKnife.bind(activity), source is the
   * activity itself and lookups go through its content view, which is why the activity must call
   * setContentView before ButterKnife.bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each castView or setOnClickListener acts on the view
    // found just before it, so the lines of a group must stay together and in this order.
    View view;
    // findRequiredView stops binding with an error when the id is absent from the layout. castView
    // does the same when the view's class does not match the field. The quoted text names the
    // field, and for clickable views also the method, in that error.
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    // When a cover picture exists, the activity's setData later sets its own listener on this
    // view, and that listener replaces this one. Until then, taps reach onClick.
    view = finder.findRequiredView(source, R.id.header_cover_image, "field 'headerCoverImage' and method 'onClick'");
    target.headerCoverImage = finder.castView(view, R.id.header_cover_image, "field 'headerCoverImage'");
    // DebouncingOnClickListener ignores further clicks on any bound view until a reset it posts to
    // the main thread has run, so a quick double tap produces one onClick. doClick passes the
    // tapped view on so that onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profileImage' and method 'onClick'");
    target.profileImage = finder.castView(view, R.id.profile_image, "field 'profileImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl, "field 'rl'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    view = finder.findRequiredView(source, R.id.tv_matecode, "field 'tvMatecode'");
    target.tvMatecode = finder.castView(view, R.id.tv_matecode, "field 'tvMatecode'");
    view = finder.findRequiredView(source, R.id.profile_layout, "field 'profileLayout'");
    target.profileLayout = finder.castView(view, R.id.profile_layout, "field 'profileLayout'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.tv_location_text, "field 'tvLocationText'");
    target.tvLocationText = finder.castView(view, R.id.tv_location_text, "field 'tvLocationText'");
    view = finder.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
    target.rlLocation = finder.castView(view, R.id.rl_location, "field 'rlLocation'");
    view = finder.findRequiredView(source, R.id.tv_dob, "field 'tvDob'");
    target.tvDob = finder.castView(view, R.id.tv_dob, "field 'tvDob'");
    view = finder.findRequiredView(source, R.id.rl_dob, "field 'rlDob'");
    target.rlDob = finder.castView(view, R.id.rl_dob, "field 'rlDob'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.rl_gender, "field 'rlGender'");
    target.rlGender = finder.castView(view, R.id.rl_gender, "field 'rlGender'");
    view = finder.findRequiredView(source, R.id.btn_addmate, "field 'btnAddmate' and method 'onClick'");
    target.btnAddmate = finder.castView(view, R.id.btn_addmate, "field 'btnAddmate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_ignore, "field 'btnIgnore' and method 'onClick'");
    target.btnIgnore = finder.castView(view, R.id.btn_ignore, "field 'btnIgnore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_chat, "field 'ivChat' and method 'onClick'");
    target.ivChat = finder.castView(view, R.id.iv_chat, "field 'ivChat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.main_parent, "field 'mainParent'");
    target.mainParent = finder.castView(view, R.id.main_parent, "field 'mainParent'");
    view = finder.findRequiredView(source, R.id.ll_mate_count, "field 'll_mate_count' and method 'onClick'");
    target.ll_mate_count = finder.castView(view, R.id.ll_mate_count, "field 'll_mate_count'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mates, "field 'tv_mates'");
    target.tv_mates = finder.castView(view, R.id.tv_mates, "field 'tv_mates'");
    // The app bar is bound last. The activity's onFailure casts its layout params to
    // CoordinatorLayout.LayoutParams and its behavior to AppBarLayout.Behavior, so the layout must
    // place it that way.
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_appbarlayout, "field 'collapsing_toolbar_appbarlayout'");
    target.collapsing_toolbar_appbarlayout = finder.castView(view, R.id.collapsing_toolbar_appbarlayout, "field 'collapsing_toolbar_appbarlayout'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.swipeLayout = null;
    target.headerCoverImage = null;
    target.profileImage = null;
    target.rl = null;
    target.tv_username = null;
    target.tvMatecode = null;
    target.profileLayout = null;
    target.tvEmail = null;
    target.rlName = null;
    target.tvLocationText = null;
    target.rlLocation = null;
    target.tvDob = null;
    target.rlDob = null;
    target.tvGender = null;
    target.rlGender = null;
    target.btnAddmate = null;
    target.btnIgnore = null;
    target.linearLayout = null;
    target.ivChat = null;
    target.imgBack = null;
    target.mainParent = null;
    target.ll_mate_count = null;
    target.tv_mates = null;
    target.collapsing_toolbar_appbarlayout = null;
  }
}
