/*
 * Shows chat media in a swipeable pager with an "n of total" label. It reads the media list from
 * the "data" extra and an id from "pos". It finds the list index whose item id equals that id and
 * opens the pager there. A page-change listener keeps the label in step as the user swipes.
 */
package mirinor.project.mirinor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.adapters.ChatImagePagerAdapter;
import mirinor.project.mirinor.chat_module.ChatMediaList;

public class ChatImagePagerActivity extends AppCompatActivity {
    private ChatImagePagerAdapter chatImagePagerAdapter;
    private ArrayList<ChatMediaList> chatMediaLists;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_mid_txt)
    TextView tvMidTxt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_pager);
        ButterKnife.bind(this);
        // Despite its name, pos is compared to item ids below rather than used as an index; it is
        // also passed to the adapter.
        int pos = getIntent().getIntExtra("pos", 0);
        chatMediaLists = (ArrayList<ChatMediaList>) getIntent().getSerializableExtra("data");
        chatImagePagerAdapter = new ChatImagePagerAdapter(ChatImagePagerActivity.this, pos, chatMediaLists);
        viewPager.setAdapter(chatImagePagerAdapter);


        // Stays 0 when no id matches, so the pager then opens on the first item.
        int position = 0;
        for (int i = 0; i < chatMediaLists.size(); i++) {
            Log.e("URLOFCHAT", chatMediaLists.get(i).getUrl());
            // Ids are compared as text and ignoring case against pos turned into a string. For pos
            // 42 and ids "17", "42", "58", the match is index 1.
            if (chatMediaLists.get(i).getId().equalsIgnoreCase(pos + "")) {
                position = i;
                break;
            }
        }

        viewPager.setCurrentItem(position);
        // The label is 1-based: index 1 in a 3-item list shows "2 of 3".
        tvMidTxt.setText((position + 1) + " of " + chatMediaLists.size());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position1, float positionOffset, int positionOffsetPixels) {
                Log.e("onPageScrolled", "" + position1);
            }

            @Override
            public void onPageSelected(int position1) {
                // The page index is also 0-based here, so it gets the same +1 as the initial
                // label.
                tvMidTxt.setText((position1 + 1) + " of " + chatMediaLists.size());
            }

            @Override
            public void onPageScrollStateChanged(int position1) {
                Log.e("ScrollStateChanged", "" + position1);
            }
        });
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
