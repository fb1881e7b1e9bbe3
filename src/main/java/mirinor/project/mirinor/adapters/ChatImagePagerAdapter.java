/*
 * Pages through a chat's image and video messages full screen. Each page shows the image, or for a
 * video its thumbnail with a play icon, and a tap on a video hands its URL to another app as
 * video/mp4. Pages are created and removed directly in the ViewPager container.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.chat_module.ChatMediaList;

public class ChatImagePagerAdapter extends PagerAdapter {

    Activity activity;
    int pos;
    ArrayList<ChatMediaList> chatMediaLists;

    public ChatImagePagerAdapter(Activity activity, int pos, ArrayList<ChatMediaList> chatMediaLists) {
        this.activity = activity;
        this.pos = pos;
        this.chatMediaLists = chatMediaLists;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The page is inflated without attaching it and added to the container below, so
        // destroyItem can remove it.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_media, container, false);
        ImageView ivImage = view.findViewById(R.id.iv_img);
        ImageView ivPlay = view.findViewById(R.id.play);
        RelativeLayout rlMain = view.findViewById(R.id.rl_main);

        // Only "Image" shows the full picture; every other type shows the thumbnail with the play
        // overlay.
        if (chatMediaLists.get(position).getType().equalsIgnoreCase("Image")) {
            ivImage.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.GONE);
            Glide.with(activity)
                    .load(chatMediaLists.get(position).getUrl()).placeholder(R.mipmap.back_image_ph)
                    .into(ivImage);
        }else {
            ivImage.setVisibility(View.VISIBLE);
            ivPlay.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(chatMediaLists.get(position).getThumb()).placeholder(R.mipmap.back_image_ph)
                    .into(ivImage);
        }

        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Images ignore the tap; only a Video starts a view intent for its URL.
                if (chatMediaLists.get(position).getType().equalsIgnoreCase("Video")) {

                    Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(chatMediaLists.get(position).getUrl()));
                    intent.setDataAndType(Uri.parse(chatMediaLists.get(position).getUrl()), "video/mp4");
                    activity.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return chatMediaLists.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes that the root of adapter_media is a RelativeLayout, which
        // instantiateItem returns as the page object.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
