/*
 * Fills the twelve view fields of a chat row holder from an inflated row layout, one required
 * lookup per field, and clears them again on unbind. ButterKnife.bind, called from the holder's
 * constructor, runs this binder, so every field is set before the adapter reads any of them.
 */
package mirinor.project.mirinor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import mirinor.project.mirinor.R;

/**
 * The type bound lets one binder serve ChatAdapter.ViewHolder and any subclass, because it writes
 * only the fields that class declares.
 */
public class ChatAdapter$ViewHolder$$ViewBinder<T extends ChatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds a view by resource id inside source and then casts it to the field's
   * type. The quoted field text is used only in the error that findRequiredView or castView raises
   * when the id is absent or the view has another type. Both the sender and receiver row layouts
   * therefore need every one of these ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.users, "field 'users'");
    target.users = (CircleImageView) finder.castView(view, R.id.users, "field 'users'");
    view = (View) finder.findRequiredView(source, R.id.txt_msg, "field 'txtMsg'");
    target.txtMsg = (TextView) finder.castView(view, R.id.txt_msg, "field 'txtMsg'");
    view = (View) finder.findRequiredView(source, R.id.iv_img_msg, "field 'ivImgMsg'");
    target.ivImgMsg = (ImageView) finder.castView(view, R.id.iv_img_msg, "field 'ivImgMsg'");
    view = (View) finder.findRequiredView(source, R.id.iv_play_icon, "field 'ivPlayIcon'");
    target.ivPlayIcon = (ImageView) finder.castView(view, R.id.iv_play_icon, "field 'ivPlayIcon'");
    view = (View) finder.findRequiredView(source, R.id.rl_image, "field 'rlImage'");
    target.rlImage = (RelativeLayout) finder.castView(view, R.id.rl_image, "field 'rlImage'");
    view = (View) finder.findRequiredView(source, R.id.chat_linear_layout, "field 'chatLinearLayout'");
    target.chatLinearLayout = (LinearLayout) finder.castView(view, R.id.chat_linear_layout, "field 'chatLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_play_pause, "field 'ivPlayPause'");
    target.ivPlayPause = (ImageView) finder.castView(view, R.id.iv_play_pause, "field 'ivPlayPause'");
    view = (View) finder.findRequiredView(source, R.id.tv_duration, "field 'tvDuration'");
    target.tvDuration = (TextView) finder.castView(view, R.id.tv_duration, "field 'tvDuration'");
    view = (View) finder.findRequiredView(source, R.id.sbProgress, "field 'sbProgress'");
    target.sbProgress = (SeekBar) finder.castView(view, R.id.sbProgress, "field 'sbProgress'");
    view = (View) finder.findRequiredView(source, R.id.ll_audio, "field 'llAudio'");
    target.llAudio = (LinearLayout) finder.castView(view, R.id.ll_audio, "field 'llAudio'");
    view = (View) finder.findRequiredView(source, R.id.time_chat, "field 'timeChat'");
    target.timeChat = (TextView) finder.castView(view, R.id.time_chat, "field 'timeChat'");
    view = (View) finder.findRequiredView(source, R.id.iv_msg_status, "field 'ivMsgStatus'");
    target.ivMsgStatus = (ImageView) finder.castView(view, R.id.iv_msg_status, "field 'ivMsgStatus'");
  }

  /**
   * Sets every bound field back to null so the holder no longer references the row's views; any
   * use of them before bind runs again throws a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.users = null;
    target.txtMsg = null;
    target.ivImgMsg = null;
    target.ivPlayIcon = null;
    target.rlImage = null;
    target.chatLinearLayout = null;
    target.ivPlayPause = null;
    target.tvDuration = null;
    target.sbProgress = null;
    target.llAudio = null;
    target.timeChat = null;
    target.ivMsgStatus = null;
  }
}
