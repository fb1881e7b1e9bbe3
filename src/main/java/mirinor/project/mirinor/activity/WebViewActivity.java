/*
 * Shows one of several fixed web pages in a WebView, chosen by the intent's "type" extra, and sets
 * the matching title. The "from" extra decides whether the bottom bar with the confirm button
 * appears. Pressing that button clears the back stack and opens HomeActivity, while the back image
 * only closes this screen. Views are bound by ButterKnife in onCreate, so the fields are usable
 * only after bind runs.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import mirinor.project.mirinor.R;

public class WebViewActivity extends AppCompatActivity {
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.cb_term_condition)
    CheckBox cbTermCondition;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Must follow setContentView, since binding looks the annotated views up in the layout
        // just set; before this call every view field is null.
        ButterKnife.bind(this);
        webview.setWebViewClient(new WebViewClient());
        // JavaScript is turned on so pages that rely on scripts can run them inside the WebView.
        webview.getSettings().setJavaScriptEnabled(true);

        // Only "sigin" shows the bottom bar and any other value hides it; with no "from" extra the
        // bar keeps the visibility it has in the layout.
        if (getIntent().hasExtra("from")) {
            if (getIntent().getStringExtra("from").equalsIgnoreCase("sigin")) {
                llBottom.setVisibility(View.VISIBLE);
            } else {
                llBottom.setVisibility(View.GONE);
            }
        }

        // The "type" extra picks the page and title, compared ignoring case; a value matching none
        // of the four branches leaves the title unchanged and loads nothing.
        if (getIntent() != null && getIntent().getStringExtra("type").equalsIgnoreCase("terms")) {
            tvTitle.setText("Terms and Conditions");
            webview.loadUrl("https://app-host.example/term-agreements");
        } else if (getIntent() != null && getIntent().getStringExtra("type").equalsIgnoreCase("policy")) {
            tvTitle.setText("Privacy Policy");
            webview.loadUrl("https://app-host.example/privacy-policy");
        } else if (getIntent() != null && getIntent().getStringExtra("type").equalsIgnoreCase("about_us")) {
            tvTitle.setText("About Us");
            webview.loadUrl("https://app-host.example/about");
        } else if (getIntent() != null && getIntent().getStringExtra("type").equalsIgnoreCase("contact")) {
            tvTitle.setText("FAQs");
            webview.loadUrl("https://app-host.example/contact");
        }
        // This client replaces the one set earlier; with its empty callbacks, links followed
        // inside the page still load in this WebView rather than being handed to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WebViewActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // finishAffinity closes this activity and the ones below it in the task, so after
                // confirming, the user cannot go back to the screens before HomeActivity.
                finishAffinity();
            }
        });

    }


    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
