/*
 * Completion listener for audio playback. When the MediaPlayer finishes, it sets the play label
 * back to PLAY, stops the activity's chronometer and rebases it, then stops the ripple animation.
 */
package mirinor.project.mirinor.activity;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.TextView;

import com.skyfishjy.library.RippleBackground;

class NewPostActivity$11 implements MediaPlayer.OnCompletionListener {
    final NewPostActivity this$0;
    final RippleBackground val$rippleBackground;
    final TextView val$tvPlay;

    NewPostActivity$11(final NewPostActivity this$0, final TextView val$tvPlay, final RippleBackground val$rippleBackground) {
        this.this$0 = this$0;
        this.val$tvPlay = val$tvPlay;
        this.val$rippleBackground = val$rippleBackground;
    }

    public void onCompletion(final MediaPlayer mediaPlayer) {
        this.val$tvPlay.setText("PLAY");
        this.this$0.chronometer.stop();
        // A chronometer shows elapsedRealtime minus its base, so setting the base to now makes its
        // next start count from zero.
        this.this$0.chronometer.setBase(SystemClock.elapsedRealtime());
        this.val$rippleBackground.stopRippleAnimation();
    }
}
