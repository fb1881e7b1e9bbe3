// Stand-in for EasyDialog (com.michael.easydialog), which Maven Central does not serve; written from the app's calls.
package com.michael.easydialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * A popup dialog showing the given layout just above (GRAVITY_TOP) or below (GRAVITY_BOTTOM) an anchor
 * view, kept between the left and right margins of the screen. The setters return the dialog so they
 * can be chained.
 */
public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final Dialog dialog;
    private final FrameLayout content;
    private View anchor;
    private int gravity = GRAVITY_BOTTOM;
    private boolean matchParent;
    private int marginLeft;
    private int marginRight;

    /** Told when the dialog goes away. */
    public interface OnEasyDialogDismissed {
        void onDismissed();
    }

    public EasyDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        content = new FrameLayout(context);
        dialog.setContentView(content);
    }

    public EasyDialog setLayout(View layout) {
        content.removeAllViews();
        content.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        content.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setLocationByAttachedView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        marginLeft = left;
        marginRight = right;
        return this;
    }

    public void setOnEasyDialogDismissed(OnEasyDialogDismissed listener) {
        dialog.setOnDismissListener(d -> listener.onDismissed());
    }

    /** Measures the layout, places the window next to the anchor and shows it. */
    public void show() {
        // No triangle pointing at the anchor is drawn, unlike EasyDialog, which draws one toward
        // the anchor view; here the window is only placed flush against the anchor's top or bottom
        // edge.
        int screenWidth = content.getResources().getDisplayMetrics().widthPixels;
        int maxWidth = screenWidth - marginLeft - marginRight;
        content.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, matchParent ? View.MeasureSpec.EXACTLY : View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = matchParent ? maxWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int centre = location[0] + anchor.getWidth() / 2 - content.getMeasuredWidth() / 2;
        params.x = Math.max(marginLeft, Math.min(centre, screenWidth - marginRight - content.getMeasuredWidth()));
        params.y = gravity == GRAVITY_TOP ? location[1] - content.getMeasuredHeight() : location[1] + anchor.getHeight();
        window.setAttributes(params);
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
