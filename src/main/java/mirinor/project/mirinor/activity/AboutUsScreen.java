/*
 * Shows the about screen and handles its three tappable views. The contact row opens
 * ContactUsScreen and the back image closes this activity. The about text opens WebViewActivity
 * with a "type" extra of "about_us". Views are injected by ButterKnife after the layout is set, so
 * the layout must contain all three ids.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mirinor.project.mirinor.R;

public class AboutUsScreen extends AppCompatActivity {

    @Bind(R.id.ll_contact)
    LinearLayout ll_contact;
    @Bind(R.id.img_back)
    ImageView img_back;
    @Bind(R.id.txt_about)
    TextView txtAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us_screen);
        // Must come after setContentView, because binding looks up the annotated ids in the
        // inflated layout.
        ButterKnife.bind(this);
        Log.e("rgg", "fdsf");

    }


    /**
     * All three ids share this one handler, and the switch on the clicked view's id picks the
     * action.
     */
    @OnClick({R.id.ll_contact, R.id.img_back,R.id.txt_about})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_contact:
                startActivity(new Intent(this, ContactUsScreen.class));
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.txt_about:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("type", "about_us");
                startActivity(intent);
                break;
        }
    }

}
