/*
 * Connects the views of an inflated news feed layout to NewsFeedFragment's fields and sends clicks
 * on nine of those views to the fragment's single onClick(View) method. ButterKnife.bind and
 * ButterKnife.unbind reach this class when the fragment calls them in onCreateView and
 * onDestroyView. bind looks up each view by resource id through the Finder, casts it to the
 * field's declared type and stores it on the target. unbind sets those fields back to null, so
 * they hold views only between the two calls.
 */
package mirinor.project.mirinor.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

/**
 * The binder writes the target's fields directly, so every field it fills must stay non-private in
 * NewsFeedFragment; the T bound lets a subclass of the fragment reuse this binder.
 */
public class NewsFeedFragment$$ViewBinder<T extends NewsFeedFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView throws an IllegalStateException carrying the
   * quoted description when the id is absent from source, so a layout that drops one of these ids
   * fails during binding instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each setOnClickListener below attaches to whichever
    // view was found just before it; moving a lookup between a find and its listener would wire
    // the wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerView'");
    // castView casts the found view to the field's declared type; if the layout puts a view of
    // another class under this id, binding fails here with the description in the message.
    target.recyclerView = finder.castView(view, R.id.list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar_appbarlayout, "field 'collapsing_toolbar_appbarlayout'");
    target.collapsing_toolbar_appbarlayout = finder.castView(view, R.id.collapsing_toolbar_appbarlayout, "field 'collapsing_toolbar_appbarlayout'");
    view = finder.findRequiredView(source, R.id.user_recyclerView, "field 'userRecyclerView'");
    target.userRecyclerView = finder.castView(view, R.id.user_recyclerView, "field 'userRecyclerView'");
    view = finder.findRequiredView(source, R.id.tag_recyclerView, "field 'tag_recyclerView'");
    target.tag_recyclerView = finder.castView(view, R.id.tag_recyclerView, "field 'tag_recyclerView'");
    // The description names both a field and a method because this view fills txt_post and also
    // gets a click listener below.
    view = finder.findRequiredView(source, R.id.txt_post, "field 'txt_post' and method 'onClick'");
    target.txt_post = finder.castView(view, R.id.txt_post, "field 'txt_post'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the view has run, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All nine listeners forward to the same target.onClick(View), which tells the views
          // apart by getId(); p0 is the view that was clicked.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'swipeLayout'");
    target.swipeLayout = finder.castView(view, R.id.swipe_layout, "field 'swipeLayout'");
    view = finder.findRequiredView(source, R.id.tv_unread_noti_count, "field 'tvUnreadNotiCount'");
    target.tvUnreadNotiCount = finder.castView(view, R.id.tv_unread_noti_count, "field 'tvUnreadNotiCount'");
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    view = finder.findRequiredView(source, R.id.rl_noti, "field 'rlNoti'");
    target.rlNoti = finder.castView(view, R.id.rl_noti, "field 'rlNoti'");
    view = finder.findRequiredView(source, R.id.img_matelist, "field 'imgMatelist' and method 'onClick'");
    target.imgMatelist = finder.castView(view, R.id.img_matelist, "field 'imgMatelist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_tool_bar, "field 'rlToolBar'");
    target.rlToolBar = finder.castView(view, R.id.rl_tool_bar, "field 'rlToolBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_new_tool_bar, "field 'rlNewToolBar'");
    target.rlNewToolBar = finder.castView(view, R.id.rl_new_tool_bar, "field 'rlNewToolBar'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.tv_post, "field 'tvPost' and method 'onClick'");
    target.tvPost = finder.castView(view, R.id.tv_post, "field 'tvPost'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople' and method 'onClick'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_search_selector, "field 'llSearchSelector'");
    target.llSearchSelector = finder.castView(view, R.id.ll_search_selector, "field 'llSearchSelector'");
    view = finder.findRequiredView(source, R.id.view_trans, "field 'view_trans'");
    // No castView is needed because view_trans is declared as a plain View.
    target.view_trans = view;
    view = finder.findRequiredView(source, R.id.iv_profile_pic, "field 'iv_profile_pic'");
    target.iv_profile_pic = finder.castView(view, R.id.iv_profile_pic, "field 'iv_profile_pic'");
    view = finder.findRequiredView(source, R.id.tv_what_you_want_to_say, "field 'tv_what_you_want_to_say' and method 'onClick'");
    target.tv_what_you_want_to_say = finder.castView(view, R.id.tv_what_you_want_to_say, "field 'tv_what_you_want_to_say'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_media, "field 'iv_media' and method 'onClick'");
    target.iv_media = finder.castView(view, R.id.iv_media, "field 'iv_media'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_audio, "field 'iv_audio' and method 'onClick'");
    target.iv_audio = finder.castView(view, R.id.iv_audio, "field 'iv_audio'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'll_parent'");
    target.ll_parent = finder.castView(view, R.id.ll_parent, "field 'll_parent'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageview, "field 'mImageView'");
    // tv_tag has no matching field in the fragment, only a click handler, so nothing is stored for
    // it and unbind has nothing to clear.
    view = finder.findRequiredView(source, R.id.tv_tag, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Clears each of the 25 fields bind assigned. Code in the fragment that runs after this, such
    // as a late network callback, finds these views null, which is why the fragment tests fields
    // like swipeLayout and etSearch for null before using them.
    target.recyclerView = null;
    target.collapsing_toolbar_appbarlayout = null;
    target.userRecyclerView = null;
    target.tag_recyclerView = null;
    target.txt_post = null;
    target.etSearch = null;
    target.swipeLayout = null;
    target.tvUnreadNotiCount = null;
    target.tvSearch = null;
    target.rlNoti = null;
    target.imgMatelist = null;
    target.rlToolBar = null;
    target.ivBack = null;
    target.rlNewToolBar = null;
    target.llTop = null;
    target.tvPost = null;
    target.tvPeople = null;
    target.llSearchSelector = null;
    target.view_trans = null;
    target.iv_profile_pic = null;
    target.tv_what_you_want_to_say = null;
    target.iv_media = null;
    target.iv_audio = null;
    target.ll_parent = null;
    target.mImageView = null;
  }
}
