/*
 * Shows LikeList users as RecyclerView rows, each with a profile picture, a name and an icon for
 * the user's is_mate status. The signed-in user is parsed once from the "userData" preference and
 * compared by id on every bind and click. That user's own row hides the icon, and tapping it sets
 * the profile-routing flag and finishes the activity. Tapping any other row opens
 * OtherUserProfileActivity for that user, and setData swaps the list and redraws.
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
import mirinor.project.mirinor.Utlite.MiriNorApplication;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.modal.LikeList;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class LikeListAdapter extends RecyclerView.Adapter<LikeListAdapter.ViewHolder> {
    private Activity activity;
    private List<LikeList.Datum> data;
    /**
     * Read only in the constructor, so a later change to the stored "userData" preference is not
     * seen by this adapter.
     */
    private final UserData userData;

    public LikeListAdapter(Activity activity, List<LikeList.Datum> likeList) {
        this.activity = activity;
        this.data = likeList;
        String userDataString = Common.getPreferences(activity, "userData");
        userData = new Gson().fromJson(userDataString, UserData.class);
    }

    @NonNull
    @Override
    public LikeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false applies the row's layout params without
        // attaching the view, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_like_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LikeListAdapter.ViewHolder viewHolder, int i) {
        // The options are rebuilt on each bind: user_ph_img shows while loading, userplaceicon
        // shows if the load fails, and dontTransform keeps Glide from adding its own crop or fit.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.user_ph_img);
        requestOptions.error(R.mipmap.userplaceicon);
        requestOptions.dontTransform();
        // The stored picture path is appended to Constant.imageBaseUrl as it is, with no separator
        // added.
        Glide.with(activity).load(Constant.imageBaseUrl + data.get(i).getProfilePicture())
                .apply(requestOptions).into(viewHolder.profileImage);
        viewHolder.tvName.setText(data.get(i).getActivatedMatecode());
        // Both ids are turned into strings and compared ignoring case, so their types need not
        // match. A match means this row is the signed-in user.
        if (data.get(i).getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
            viewHolder.ivAddFriend.setVisibility(View.GONE);
        } else {
            // is_mate picks the icon. The values 1, 0 and -1 each have their own image, and any
            // other value, for example 2, falls through to small_usr_icn.
            if (data.get(i).getIs_mate() == 1) {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.user_option_icon);
            } else if (data.get(i).getIs_mate() == 0) {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.usr_gray_right);
            } else if (data.get(i).getIs_mate() == -1) {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.materequestgrayrightcolor);
            } else {
                viewHolder.ivAddFriend.setImageResource(R.mipmap.small_usr_icn);
            }

            // The icon is made visible on every bind for another user because a recycled holder
            // may still be GONE from an earlier own-user row.
            viewHolder.ivAddFriend.setVisibility(View.VISIBLE);
        }


        // The listener reads the row's position back from this tag when clicked, instead of using
        // i.
        viewHolder.rlHeader.setTag(i);
        viewHolder.rlHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();

                if (data.get(pos).getId().toString().equalsIgnoreCase(userData.getData().getId().toString())) {
                    // Own entry: go back and let the home screen open the profile
                    MiriNorApplication.setIsProfileRouted(true);
                    activity.finish();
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
     * The list is replaced and notifyDataSetChanged is called, so every visible row is rebound and
     * getItemCount reports the new size.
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
