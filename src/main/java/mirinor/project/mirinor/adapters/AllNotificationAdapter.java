/*
 * Fills a RecyclerView with notification rows, each showing the notification text, a relative time
 * and an image; tapping a row opens the post or user it refers to. The image comes from the post's
 * media for power-type notifications and from the sender's profile picture otherwise. Taps are
 * routed by the notification type string and act only when the is_exit flag is "true"; otherwise a
 * toast says the content is gone. The list is held by reference and replaced as a whole through
 * setData.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.modal.NotificationList;
import mirinor.project.mirinor.apirequest.Constant;

public class AllNotificationAdapter extends RecyclerView.Adapter<AllNotificationAdapter.ViewHolder> {
    /**
     * Used as the context for inflating rows, loading images with Glide, starting activities and
     * showing toasts.
     */
    private Activity activity;
    /**
     * Backing list shared with the caller; getItemCount and every bind and click read it by index.
     */
    private List<NotificationList.Datum> data;

    public AllNotificationAdapter(Activity activity, List<NotificationList.Datum> data) {
        this.activity= activity;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_all_notification, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvNotification.setText(data.get(position).getActivity());
        // Case-sensitive substring test, so "PowerUP", "PowerUPCancel" and "PowerUpRequest" all
        // take this branch, while a lowercase "powerup" would not.
        if(data.get(position).getType().contains("Power")){
            Glide.with(activity).clear(holder.profileImage);
            holder.profileImage.setImageResource(R.mipmap.back_image_ph);
            // Image and Video posts load a picture from the server, while Text and Audio get
            // bundled bubble icons; when postdata is null the default image set above stays.
            if(data.get(position).getPostdata()!=null && !data.get(position).getPostdata().getContent_type().equalsIgnoreCase("Text") &&
                    !data.get(position).getPostdata().getContent_type().equalsIgnoreCase("Audio"))
            {
                Log.e("postImage",Constant.imageBaseUrl + data.get(position).getPostdata().getMedia_path());
                // Images load the media file itself and videos load their post_thumb still;
                // thumbnail(.15f) first shows a copy at 15% of full size while the full image
                // loads.
                if(data.get(position).getPostdata().getContent_type().equalsIgnoreCase("Image")){
                    Glide.with(activity)
                            .load(Constant.imageBaseUrl + data.get(position).getPostdata().getMedia_path())
                            .thumbnail(.15f)
                            .placeholder(R.mipmap.back_image_ph)
                            .into(holder.profileImage);
                }
                else if(data.get(position).getPostdata().getContent_type().equalsIgnoreCase("Video")){
                    Glide.with(activity)
                            .load(Constant.imageBaseUrl + data.get(position).getPostdata().getPost_thumb())
                            .thumbnail(.15f)
                            .placeholder(R.mipmap.back_image_ph)
                            .into(holder.profileImage);
                }
            }
            else if (data.get(position).getPostdata()!=null && data.get(position).getPostdata().getContent_type().equalsIgnoreCase("Text")) {
                holder.profileImage.setImageResource(R.mipmap.square_bubble_text);
            }
            else if (data.get(position).getPostdata()!=null && data.get(position).getPostdata().getContent_type().equalsIgnoreCase("Audio")) {
                holder.profileImage.setImageResource(R.mipmap.square_bubble_audio);
            }
        }
        else
        {
            // A null profile picture path shows the bundled user_place image instead of making a
            // request.
            if(data.get(position).getUserdata().getProfilePicture()!=null){
                Glide.with(activity)
                        .load(Constant.imageBaseUrl + data.get(position).getUserdata().getProfilePicture())
                        .thumbnail(.15f)
                        .placeholder(R.mipmap.userplaceicon)
                        .into(holder.profileImage);

            }
            else {

                holder.profileImage.setImageResource(R.mipmap.user_place);
            }

        }

        // The row's position is stored on the view and read back in the listener, so the click
        // uses the index from the latest bind of that row.
        holder.rlContainer.setTag(position);
        holder.rlContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches compare the type ignoring case; a type found in none of the lists makes
                // the tap do nothing, with no toast.
                int position = (int) view.getTag();
                // Post-related types open PostDetailActivity with the notification's objectId as
                // post_id, turned into a String by the "" + prefix.
                if(data.get(position).getType().equalsIgnoreCase("NewPost") ||
                        data.get(position).getType().equalsIgnoreCase("PowerUP") ||
                        data.get(position).getType().equalsIgnoreCase("PostLike") ||
                        data.get(position).getType().equalsIgnoreCase("PowerUPCancel") ||
                        data.get(position).getType().equalsIgnoreCase("PowerUpRequest") ) {
                    if (data.get(position).getIs_exit().equalsIgnoreCase("true")) {
                        Intent i = new Intent(activity, PostDetailActivity.class);
                        i.putExtra("post_id", "" + data.get(position).getObjectId());
                        activity.startActivity(i);
                    } else {
                        Common.showToast(activity, "This post has been removed/ No content available for this post.");
                    }
                }else if(data.get(position).getType().equalsIgnoreCase("MateRequestSend") ||
                        data.get(position).getType().equalsIgnoreCase("MateRequestAccept") ||
                        data.get(position).getType().equalsIgnoreCase("AutoMateDone")){
                    if (data.get(position).getIs_exit().equalsIgnoreCase("true")) {
                        // Mate types treat objectId as a user id and open
                        // OtherUserProfileActivity; here it is passed as getObjectId returns it,
                        // without the "" + prefix.
                        Intent i = new Intent(activity, OtherUserProfileActivity.class);
                        i.putExtra("user_id", data.get(position).getObjectId());
                        activity.startActivity(i);
                    } else {
                        Common.showToast(activity, "This user is deleted.");
                    }
                }else if(data.get(position).getType().equalsIgnoreCase("Comment") ||
                        data.get(position).getType().equalsIgnoreCase("CommentLike")){
                    if (data.get(position).getIs_exit().equalsIgnoreCase("true")) {
                        Intent i = new Intent(activity, PostDetailActivity.class);
                        i.putExtra("post_id", "" + data.get(position).getObjectId());
                        activity.startActivity(i);
                    } else {
                        Common.showToast(activity, "This post has been removed/ No content available for this post.");
                    }
                }else if(data.get(position).getType().equalsIgnoreCase("ReplyComment")){
                    // ReplyComment, and PostShare below, take the post to open from getPostId
                    // rather than getObjectId.
                    if (data.get(position).getIs_exit().equalsIgnoreCase("true")) {
                        Intent i = new Intent(activity, PostDetailActivity.class);
                        i.putExtra("post_id", "" + data.get(position).getPostId());
                        activity.startActivity(i);
                    } else {
                        Common.showToast(activity, "This post has been removed/ No content available for this post.");
                    }
                }else if(data.get(position).getType().equalsIgnoreCase("PostShare")){
                    if (data.get(position).getIs_exit().equalsIgnoreCase("true")) {
                        Intent i = new Intent(activity, PostDetailActivity.class);
                        i.putExtra("post_id", "" + data.get(position).getPostId());
                        activity.startActivity(i);
                    } else {
                        Common.showToast(activity, "This post has been removed/ No content available for this post.");
                    }
                }
            }
        });

        // Any exception from Common.getTime is printed, and tvTime keeps the text it had before.
        try {
            holder.tvTime.setText(Common.getTime(data.get(position).getCreatedAt(), activity));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Swaps in a new list and redraws every row, since notifyDataSetChanged reports no
     * finer-grained changes.
     */
    public void setData(List<NotificationList.Datum> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Holds one row's views; ButterKnife binds them once when the holder is created, so binding a
     * recycled row needs no further lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profile_image)
        de.hdodenhof.circleimageview.CircleImageView profileImage;
        @Bind(R.id.tv_notification)
        TextView tvNotification;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.rl_container)
        RelativeLayout rlContainer;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
