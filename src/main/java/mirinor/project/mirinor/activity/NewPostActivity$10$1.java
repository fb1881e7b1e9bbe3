/*
 * Runs on the UI thread when the recording timer fires. It resets the record label and stops the
 * ripple, then calls prepareforStop before stopRecording. It then enables and shows the save
 * button and enables the play label.
 */
package mirinor.project.mirinor.activity;

import android.view.View;

import mirinor.project.mirinor.R;

class NewPostActivity$10$1 implements Runnable {
    final NewPostActivity$10 this$1;

    NewPostActivity$10$1(NewPostActivity$10 task) {
        this.this$1 = task;
    }

    public void run() {
        this.this$1.this$0.imageViewRecord.setTextColor(this.this$1.this$0.getResources().getColor(R.color.colorPrimary));
        this.this$1.this$0.imageViewRecord.setText("RECORD");
        this.this$1.val$rippleBackground.stopRippleAnimation();
        // prepareforStop runs before stopRecording, and the save button is enabled only after both
        // have returned.
        this.this$1.this$0.prepareforStop();
        this.this$1.this$0.stopRecording();
        this.this$1.this$0.btn_save.setEnabled(true);
        this.this$1.val$tvPlay.setEnabled(true);
        this.this$1.this$0.btn_save.setVisibility(View.VISIBLE);
    }
}
