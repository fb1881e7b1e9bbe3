/*
 * Connects NotificationsSettingActivity's fields and clicks to its inflated layout. bind fetches
 * each required id from the source and casts it to the field's type. Four views get a debounced
 * listener that forwards to the target's single onClick(View): the back image, the clear-chat
 * label, and the sound and vibrate rows. unbind nulls the sixteen fields that bind assigns.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import mirinor.project.mirinor.R;

public class NotificationsSettingActivity$$ViewBinder<T extends NotificationsSettingActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, with the given description in the message, if an id is missing. So
     * the layout set before ButterKnife.bind must contain every id used here.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
        target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlHeader = finder.castView(finder.findRequiredView(source, R.id.rl_header, "field 'rlHeader'"), R.id.rl_header, "field 'rlHeader'");
        target.txtNoti = finder.castView(finder.findRequiredView(source, R.id.txt_noti, "field 'txtNoti'"), R.id.txt_noti, "field 'txtNoti'");
        target.txtPlay = finder.castView(finder.findRequiredView(source, R.id.txt_play, "field 'txtPlay'"), R.id.txt_play, "field 'txtPlay'");
        // firstView, secondViewView and thirdView are plain View fields, and findRequiredView
        // already returns View, so no castView step is needed.
        target.firstView = finder.findRequiredView(source, R.id.first_view, "field 'firstView'");
        target.txtNotitone = finder.castView(finder.findRequiredView(source, R.id.txt_notitone, "field 'txtNotitone'"), R.id.txt_notitone, "field 'txtNotitone'");
        target.txtSelect = finder.castView(finder.findRequiredView(source, R.id.txt_select, "field 'txtSelect'"), R.id.txt_select, "field 'txtSelect'");
        target.secondViewView = finder.findRequiredView(source, R.id.second_view_view, "field 'secondViewView'");
        target.vibrate = finder.castView(finder.findRequiredView(source, R.id.vibrate, "field 'vibrate'"), R.id.vibrate, "field 'vibrate'");
        target.txtDefault = finder.castView(finder.findRequiredView(source, R.id.txt_default, "field 'txtDefault'"), R.id.txt_default, "field 'txtDefault'");
        target.thirdView = finder.findRequiredView(source, R.id.third_view, "field 'thirdView'");
        view = finder.findRequiredView(source, R.id.tv_clear_chat, "field 'tvClearChat' and method 'onClick'");
        target.tvClearChat = finder.castView(view, R.id.tv_clear_chat, "field 'tvClearChat'");
        // The debounced listener drops a second tap that arrives before clicks are re-enabled, so
        // one quick double tap sends a single request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sc_vibrate = finder.castView(finder.findRequiredView(source, R.id.sc_vibrate, "field 'sc_vibrate'"), R.id.sc_vibrate, "field 'sc_vibrate'");
        // The whole sound row is the click target, so the onClick switch receives
        // R.id.rl_notifi_sound.
        view = finder.findRequiredView(source, R.id.rl_notifi_sound, "field 'rl_notifi_sound' and method 'onClick'");
        target.rl_notifi_sound = finder.castView(view, R.id.rl_notifi_sound, "field 'rl_notifi_sound'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The vibrate row is bound the same way; onClick receives R.id.rl_vibrate.
        view = finder.findRequiredView(source, R.id.rl_vibrate, "field 'rl_vibrate' and method 'onClick'");
        target.rl_vibrate = finder.castView(view, R.id.rl_vibrate, "field 'rl_vibrate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_noti_sound has no listener; setNotificationSetting swaps its image between the check
        // drawables.
        target.iv_noti_sound = finder.castView(finder.findRequiredView(source, R.id.iv_noti_sound, "field 'iv_noti_sound'"), R.id.iv_noti_sound, "field 'iv_noti_sound'");
    }
    /**
     * Clears every bound field; the click listeners stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.img_back = null;
        target.rlHeader = null;
        target.txtNoti = null;
        target.txtPlay = null;
        target.firstView = null;
        target.txtNotitone = null;
        target.txtSelect = null;
        target.secondViewView = null;
        target.vibrate = null;
        target.txtDefault = null;
        target.thirdView = null;
        target.tvClearChat = null;
        target.sc_vibrate = null;
        target.rl_notifi_sound = null;
        target.rl_vibrate = null;
        target.iv_noti_sound = null;
    }
}
