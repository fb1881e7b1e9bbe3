/*
 * Shows LikeList users as RecyclerView rows, each with a profile picture, the user's first and
 * last name, and an is_mate status icon. The signed-in user is parsed once from the "userData"
 * preference and matched by id. That user's own row hides the icon, and tapping it starts
 * HomeActivity with type "profile". Tapping any other row opens OtherUserProfileActivity with that
 * user's id, and setData replaces the list and redraws every row.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.HomeActivity;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.modal.LikeList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class LikeOnCommentListAdapter extends RecyclerView.Adapter<LikeOnCommentListAdapter.ViewHolder> {
    private Activity activity;
    private List<LikeList.Datum> data;
    /**
     * Fixed at construction, so a later change to the stored preference does not reach this
     * adapter.
     */
    private final UserData userData;

    public LikeOnCommentListAdapter(Activity activity, List<LikeList.Datum> likeList) {
        this.activity = activity;
        this.data = likeList;
        String userDataString = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(userDataString, UserData.class);
    }

    @NonNull
    @Override
    public LikeOnCommentListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root, the row layout's own layout_ attributes are not turned into params,
        // and RecyclerView gives the row default LayoutParams.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_like_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeOnCommentListAdapter.ViewHolder viewHolder, int i) {
        // A new set of options is built on each bind: a placeholder while the image loads,
        // userplaceicon on failure, and dontTransform so Glide adds no crop of its own.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.user_ph_img);
        requestOptions.error(R.mipmap.userplaceicon);
        requestOptions.dontTransform();
        // The picture path is concatenated straight onto Constant.imageBaseUrl.
        Glide.with(activity).load(Constant.imageBaseUrl + data.get(i).getProfilePicture())
                .apply(requestOptions).into(viewHolder.profileImage);
        // The first name and surname are joined with one space, and a null part shows as the text
        // "null" through string concatenation.
        viewHolder.tvName.setText(data.get(i).getFirstName()+" "+data.get(i).getSurName());

        // The ids are compared as strings ignoring case, so a match is found whatever id type each
        // model uses.
        if (data.get(i).getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            viewHolder.ivAddFriend.setVisibility(View.GONE);
        } else {
            // The value 1 shows usr_sky_right here, and 0 and -1 have their own icons. Any other
            // value, for example 3, gets small_usr_icn.
            if (data.get(i).getIs_mate() == 1) {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.usr_sky_right);
            } else if (data.get(i).getIs_mate() == 0) {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.usr_gray_right);
            } else if (data.get(i).getIs_mate() == -1) {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.materequestgrayrightcolor);
            } else {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.small_usr_icn);
            }

            // This resets the icon to visible on a recycled holder that an own-user row had set to
            // GONE.
            viewHolder.ivAddFriend.setVisibility(View.VISIBLE);
        }


        // The position is stored as a tag and read back at click time.
        viewHolder.rlHeader.setTag(i);
        viewHolder.rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();

                // Tapping the signed-in user's own row starts HomeActivity with type "profile"
                // instead of finishing this activity.
                if (data.get(pos).getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                    Intent intent = new Intent(activity, HomeActivity.class);
                    intent.putExtra("type",  "profile");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                    intent.putExtra("user_id", data.get(pos).getId());
                    activity.startActivity(intent);
                }
            }

        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The list reference is swapped and notifyDataSetChanged is called, so all rows rebind against
     * the new list and its size.
     */
    public void setData(List<LikeList.Datum> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.iv_add_friend)
        ImageView ivAddFriend;
        @Bind(R.id.rl_header)
        RelativeLayout rlHeader;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
