/*
 * Moves forward to contact sync or closes, depending on which of its two controls is tapped.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mirinor.project.mirinor.R;

/**
 * Terms screen shown to a new phone user: next goes on to the contact sync.
 */
public class TermsAndConditionScreen extends AppCompatActivity {
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_condition_screen);
        ButterKnife.bind(this);

    }
    @OnClick({R.id.btn_next, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next: {
                Intent intent = new Intent(this, SynchronizationScreen.class);
                startActivity(intent);
                // finishAffinity closes this screen and the activities below it in the task with
                // the same affinity, so back from the sync screen does not return here.
                finishAffinity();
                break;
            }

            case R.id.img_back:
                // The back arrow closes only this screen, returning to whatever opened it.
                finish();
                break;
        }
    }
}
