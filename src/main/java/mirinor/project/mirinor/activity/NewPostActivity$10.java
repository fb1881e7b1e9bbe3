/*
 * A TimerTask that ends a recording. Its run executes on the Timer's background thread, so it
 * hands NewPostActivity$10$1 to runOnUiThread. It passes itself, so that the runnable can reach
 * the activity, the ripple and the play label.
 */
package mirinor.project.mirinor.activity;

import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

import java.util.TimerTask;

class NewPostActivity$10 extends TimerTask {
    final NewPostActivity this$0;
    final RippleBackground val$rippleBackground;
    final TextView val$tvPlay;

    NewPostActivity$10(final NewPostActivity this$0, final RippleBackground val$rippleBackground, final TextView val$tvPlay) {
        this.this$0 = this$0;
        this.val$rippleBackground = val$rippleBackground;
        this.val$tvPlay = val$tvPlay;
    }

    public void run() {
        this.this$0.runOnUiThread(new NewPostActivity$10$1(this));
    }
}
