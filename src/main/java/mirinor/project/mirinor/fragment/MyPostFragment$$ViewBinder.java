/*
 * Connects the views of the inflated profile-and-posts layout to a MyPostFragment's fields, and
 * sends taps on seven of them to the fragment's onClick(View). bind looks up each id through the
 * Finder in the source, casts the view to the field's type and stores it. For click-bound views,
 * the same view also gets a debouncing listener that forwards to onClick. unbind clears the same
 * 33 fields that bind set. bind has to run on the inflated view before any bound field is read,
 * and unbind once that view is no longer used.
 */
package mirinor.project.mirinor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

/**
 * Generic over T so subclasses of MyPostFragment reuse the same bindings; ButterKnife locates this
 * class through the $$ViewBinder suffix on the target's class name.
 */
public class MyPostFragment$$ViewBinder<T extends MyPostFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: if an id is not in the source view, findRequiredView fails with the
   * quoted description, such as "field 'recyclerView'", in its message, and castView fails the
   * same way when the view is not of the field's type. The single local view is reused for each
   * lookup, so lookup order does not change the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // recyclerView is the toro Container that the fragment fills with posts page by page.
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    // The description names both the field and onClick because this one view serves both; the
    // listener below goes on the same view reference.
    view = finder.findRequiredView(source, R.id.img_setting, "field 'img_setting' and method 'onClick'");
    target.img_setting = finder.castView(view, R.id.img_setting, "field 'img_setting'");
    // DebouncingOnClickListener drops a tap that arrives while an earlier debounced tap, on this
    // or another debounced view, is still being handled, so a double tap does not open a screen or
    // dialog twice. The tapped view is passed on, and onClick tells the seven views apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profile_image, "field 'profile_image' and method 'onClick'");
    target.profile_image = finder.castView(view, R.id.profile_image, "field 'profile_image'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // Bound without a listener; the fragment sets its refresh listener itself in onCreateView.
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.header_cover_image, "field 'headerCoverImage' and method 'onClick'");
    target.headerCoverImage = finder.castView(view, R.id.header_cover_image, "field 'headerCoverImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_mobilenumber, "field 'tvMobilenumber'");
    target.tvMobilenumber = finder.castView(view, R.id.tv_mobilenumber, "field 'tvMobilenumber'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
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
    view = finder.findRequiredView(source, R.id.tv_matecode, "field 'tvMatecode'");
    target.tvMatecode = finder.castView(view, R.id.tv_matecode, "field 'tvMatecode'");
    view = finder.findRequiredView(source, R.id.rl_matecode, "field 'rlMatecode'");
    target.rlMatecode = finder.castView(view, R.id.rl_matecode, "field 'rlMatecode'");
    // Both switches are bound as plain fields; the fragment attaches their change listeners after
    // binding.
    view = finder.findRequiredView(source, R.id.switcher_auto_mate_request, "field 'switcherAutoMateRequest'");
    target.switcherAutoMateRequest = finder.castView(view, R.id.switcher_auto_mate_request, "field 'switcherAutoMateRequest'");
    view = finder.findRequiredView(source, R.id.ll_auto_mate_request, "field 'llAutoMateRequest'");
    target.llAutoMateRequest = finder.castView(view, R.id.ll_auto_mate_request, "field 'llAutoMateRequest'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_cover, "field 'tvCover' and method 'onClick'");
    target.tvCover = finder.castView(view, R.id.tv_cover, "field 'tvCover'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'onClick'");
    target.imgEdit = finder.castView(view, R.id.img_edit, "field 'imgEdit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // mainParent is the root that the fragment makes visible once the profile data has been drawn.
    view = finder.findRequiredView(source, R.id.main_parent, "field 'mainParent'");
    target.mainParent = finder.castView(view, R.id.main_parent, "field 'mainParent'");
    view = finder.findRequiredView(source, R.id.ll_mate_count, "field 'll_mate_count' and method 'onClick'");
    target.ll_mate_count = finder.castView(view, R.id.ll_mate_count, "field 'll_mate_count'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_mates, "field 'tv_mates'");
    target.tv_mates = finder.castView(view, R.id.tv_mates, "field 'tv_mates'");
    view = finder.findRequiredView(source, R.id.switcher_email_visi, "field 'switcher_email_visi'");
    target.switcher_email_visi = finder.castView(view, R.id.switcher_email_visi, "field 'switcher_email_visi'");
    view = finder.findRequiredView(source, R.id.ll_show_your_email, "field 'll_show_your_email'");
    target.ll_show_your_email = finder.castView(view, R.id.ll_show_your_email, "field 'll_show_your_email'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_appbarlayout, "field 'collapsing_toolbar_appbarlayout'");
    target.collapsing_toolbar_appbarlayout = finder.castView(view, R.id.collapsing_toolbar_appbarlayout, "field 'collapsing_toolbar_appbarlayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'");
    target.collapsing_toolbar_layout = finder.castView(view, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'");
  }

  /**
   * Nulling the fields releases the views. The fragment's later server callbacks test these
   * fields: onSuccess checks tvUsername and swipeLayout for null before touching the view.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.img_setting = null;
    target.profile_image = null;
    target.swipeLayout = null;
    target.headerCoverImage = null;
    target.imgCamera = null;
    target.tvUsername = null;
    target.tvMobilenumber = null;
    target.llMobile = null;
    target.profileLayout = null;
    target.tvEmail = null;
    target.rlName = null;
    target.tvLocationText = null;
    target.rlLocation = null;
    target.tvDob = null;
    target.rlDob = null;
    target.tvGender = null;
    target.rlGender = null;
    target.tvMatecode = null;
    target.rlMatecode = null;
    target.switcherAutoMateRequest = null;
    target.llAutoMateRequest = null;
    target.linearLayout = null;
    target.tvCover = null;
    target.imgEdit = null;
    target.mainParent = null;
    target.ll_mate_count = null;
    target.tv_mates = null;
    target.switcher_email_visi = null;
    target.ll_show_your_email = null;
    target.collapsing_toolbar_appbarlayout = null;
    target.toolbar = null;
    target.collapsing_toolbar_layout = null;
  }
}
