package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.ChatActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.chat_module.ChatThreadList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

/**
 * Lists chat threads for the logged-in user; each row shows the other participant, a preview of
 * the last message, an unread marker and the time, and opens ChatActivity on tap.
 */
public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {
    private Activity activity;
    private List<ChatThreadList.Datum> data = new ArrayList<>();
    private final UserData userData;
    private final RequestOptions requestOptionsUser;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_profile_pic)
        CircleImageView ivProfilePic;
        @Bind(R.id.iv_unread_msg_count)
        ImageView iv_unread_msg_count;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_message)
        TextView tvMessage;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The stored "userData" preference is parsed once here, so a later change of logged-in user is
     * not seen until a new adapter is built.
     */
    public InboxAdapter(Activity activity) {
        this.activity = activity;
        String userString = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(userString, UserData.class);
        // One shared set of options for every row: no memory or disk caching, so each bind fetches
        // the avatar again.
        requestOptionsUser = new RequestOptions();
        requestOptionsUser.placeholder(R.mipmap.userplaceicon);
        requestOptionsUser.error(R.mipmap.userplaceicon);
        requestOptionsUser.skipMemoryCache(true);
        requestOptionsUser.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestOptionsUser.dontTransform();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the row's root layout params from
        // the XML.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_inbox, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Message types not listed here leave tvMessage unchanged, so a recycled row can keep the
        // previous thread's preview text.
        if (data.get(i).getMessageType().equalsIgnoreCase("Text")) {
            viewHolder.tvMessage.setText(data.get(i).getMessage());
        } else if (data.get(i).getMessageType().equalsIgnoreCase("Image")) {
            viewHolder.tvMessage.setText("Image");
        } else if (data.get(i).getMessageType().equalsIgnoreCase("Audio")) {
            viewHolder.tvMessage.setText("Audio");
        } else if (data.get(i).getMessageType().equalsIgnoreCase("Video")) {
            viewHolder.tvMessage.setText("Video");
        }

        // A null unread count is treated the same as zero and hides the marker.
        if (data.get(i).getUnreadMessage() != null && data.get(i).getUnreadMessage() > 0) {
            viewHolder.iv_unread_msg_count.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_unread_msg_count.setVisibility(View.GONE);
        }

        // Show the participant of the thread who is not the logged-in user
        if (data.get(i).getUserId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            viewHolder.tvUsername.setText(data.get(i).getOtherUserName());
            if (data.get(i).getOtherUserImage() != null && !data.get(i).getOtherUserImage().equalsIgnoreCase("")) {
                Glide.with(activity).load(Constant.imageBaseUrl + data.get(i).getOtherUserImage())
                        .apply(requestOptionsUser).into(viewHolder.ivProfilePic);
            } else {
                viewHolder.ivProfilePic.setImageResource(R.mipmap.user_ph_img);
            }
        } else {
            viewHolder.tvUsername.setText(data.get(i).getUserName());
            if (data.get(i).getUserImage() != null && !data.get(i).getUserImage().equalsIgnoreCase("")) {
                Glide.with(activity).load(Constant.imageBaseUrl + data.get(i).getUserImage())
                        .apply(requestOptionsUser).into(viewHolder.ivProfilePic);
            } else {
                viewHolder.ivProfilePic.setImageResource(R.mipmap.user_ph_img);
            }
        }

        // A time that cannot be formatted is logged and skipped, leaving whatever text the
        // recycled view already held.
        try {
            viewHolder.tvTime.setText(Common.getTime(data.get(i).getUpdatedAt(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The position is stored on the row view so the click handler reads the index of the
        // latest bind, not a captured one.
        viewHolder.itemView.setTag(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent = new Intent(activity, ChatActivity.class);


                // The same own-id check as in binding picks which side of the thread is passed to
                // the chat screen as the other user.
                if (data.get(pos).getUserId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                    intent.putExtra("other_user_id", "" + data.get(pos).getOtherUserId());
                    intent.putExtra("other_user_name", "" + data.get(pos).getOtherUserName());
                } else {
                    intent.putExtra("other_user_id", "" + data.get(pos).getUserId());
                    intent.putExtra("other_user_name", "" + data.get(pos).getUserName());
                }


                activity.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list reference without copying, so later changes to the caller's list show up
     * here on the next bind.
     */
    public void setData(List<ChatThreadList.Datum> data) {
        this.data = data;
        notifyDataSetChanged();
    }

}
