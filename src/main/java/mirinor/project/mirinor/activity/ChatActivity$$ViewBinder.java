/*
 * Binds the chat screen's layout views to the fields of a ChatActivity instance and wires its
 * clickable views to that activity's single onClick handler. bind looks up each view by its
 * resource id in the given source, casts it to the field's type and stores it on the target. For
 * five of the views it also installs a click listener. unbind later clears each reference bind
 * set, so bind must run before the activity touches these fields.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import mirinor.project.mirinor.R;

public class ChatActivity$$ViewBinder<T extends mirinor.project.mirinor.activity.ChatActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the description string when the id is absent from
   * the source, so every listed id must exist in the layout or binding stops at that view.
   * castView converts the found view to the field's declared type, for example the Toolbar or
   * RecyclerView.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // ButterKnife's DebouncingOnClickListener drops extra clicks that arrive in quick succession
    // and forwards the accepted one through doClick. Here it passes the clicked view to
    // target.onClick, which switches on the view id.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_attachment, "field 'ivAttachment' and method 'onClick'");
    target.ivAttachment = finder.castView(view, R.id.iv_attachment, "field 'ivAttachment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    target.ivSend = finder.castView(view, R.id.iv_send, "field 'ivSend'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.et_message, "field 'etMessage'");
    target.etMessage = finder.castView(view, R.id.et_message, "field 'etMessage'");
    view = finder.findRequiredView(source, R.id.view_more, "field 'viewMore' and method 'onClick'");
    target.viewMore = finder.castView(view, R.id.view_more, "field 'viewMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_main, "field 'rlMain'");
    target.rlMain = finder.castView(view, R.id.rl_main, "field 'rlMain'");
    view = finder.findRequiredView(source, R.id.tv_no_recent_chat, "field 'tv_no_recent_chat'");
    target.tv_no_recent_chat = finder.castView(view, R.id.tv_no_recent_chat, "field 'tv_no_recent_chat'");
  }

  /**
   * Sets every field that bind assigned back to null, all thirteen of them, so the activity stops
   * holding view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvName = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.ivAttachment = null;
    target.ivSend = null;
    target.llBottom = null;
    target.etMessage = null;
    target.viewMore = null;
    target.rlTop = null;
    target.ivMore = null;
    target.rlMain = null;
    target.tv_no_recent_chat = null;
  }
}
