/*
 * Shows one image full screen with a fade transition. The image is loaded with Glide from a fixed
 * host followed by the "url" intent extra. The close button finishes the activity, and taps on the
 * image do nothing.
 */
package mirinor.project.mirinor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import org.jetbrains.annotations.Nullable;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.Constant;

public class FullImageActivity extends AppCompatActivity {
    @Bind(R.id.iv_crossbtn)
    ImageView ivCrossbtn;
    @Bind(R.id.iv_userimage)
    ImageView ivUserimage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_image_activity);
        // Called right after setContentView so the opening uses the fade animations instead of the
        // default.
        overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
        ButterKnife.bind(FullImageActivity.this);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.back_image_ph);
        // The same placeholder shows while the image loads and if loading fails. dontTransform
        // leaves the bitmap untransformed.
        options.error(R.mipmap.back_image_ph);
        options.dontTransform();

        // Exceptions thrown while starting the load are only printed. The screen stays open with
        // whatever the image view already showed.
        try {
            Log.e("URL", Constant.imageBaseUrl + getIntent().getStringExtra("url"));
            Glide.with(this).asBitmap().load(Constant.imageBaseUrl + getIntent().getStringExtra("url")).apply(options).into(new BitmapImageViewTarget(ivUserimage));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @OnClick({R.id.iv_crossbtn, R.id.iv_userimage})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_crossbtn:
                finish();
                break;
            case R.id.iv_userimage:
                break;
        }
    }
}
