/*
 * Lists users found by a search in a RecyclerView, showing each user's name, activated matecode
 * and profile picture. onBindViewHolder builds the display name from first name and surname,
 * treating a null surname or the text "null" as absent. It loads the picture from
 * Constant.imageBaseUrl followed by the stored path, and tags the row with its position. A tap
 * reads that position back and passes the user's id as text, together with the same composed name,
 * to the SearchUserClick given at construction.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.MateListModel;
import mirinor.project.mirinor.apirequest.Constant;

public class EarthAutoCompleteAdapter extends RecyclerView.Adapter<EarthAutoCompleteAdapter.ViewHolder> {

    /**
     * Kept by reference rather than copied, so getItemCount and every bind read the caller's
     * current list.
     */
    private List<MateListModel.DataBeanX.DataBean> customers;
    private Activity context;
    private SearchUserClick searchUserClick;

    public EarthAutoCompleteAdapter(Activity context, List<MateListModel.DataBeanX.DataBean> customers, SearchUserClick searchUserClick) {
        this.customers = customers;
        this.context = context;

        this.searchUserClick = searchUserClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_mate, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (holder.tvCustomer != null) {
            // A first name of Ana with surname null or "null" shows as Ana; with surname Lee it
            // shows as Ana Lee.
            if (customers.get(position).getSur_name() == null || customers.get(position).getSur_name().equalsIgnoreCase("null")) {
                holder.tvCustomer.setText(customers.get(position).getFirst_name());
            } else {
                holder.tvCustomer.setText(customers.get(position).getFirst_name() + " " + customers.get(position).getSur_name());
            }
        }
        holder.tvCustomerMateCode.setText(customers.get(position).getActivated_matecode());

        Glide.with(context).load(Constant.imageBaseUrl + customers.get(position).getProfile_picture()).into(holder.ivCustomerImage);
        // The listener reads the row index from this tag rather than from the method parameter,
        // and each rebind overwrites the tag.
        holder.rl_data.setTag(position);
        holder.rl_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was stored as a boxed Integer, so this cast unboxes it back to the row
                // index.
                int position1 = (int) v.getTag();
                if (searchUserClick != null) {
                    // Like the displayed name, a missing surname leaves the first name only.
                    String surName = customers.get(position1).getSur_name();
                    String userName = (surName == null || surName.equalsIgnoreCase("null")) ? customers.get(position1).getFirst_name() : customers.get(position1).getFirst_name() + " " + surName;
                    searchUserClick.clickedUserId("" + customers.get(position1).getId(), userName);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return customers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivCustomerImage)
        CircleImageView ivCustomerImage;
        @Bind(R.id.tvCustomer)
        TextView tvCustomer;
        @Bind(R.id.tvCustomerMateCode)
        TextView tvCustomerMateCode;
        @Bind(R.id.rl_data)
        RelativeLayout rl_data;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * userid is the user's id turned into text by concatenation with an empty string.
     */
    public interface SearchUserClick {
        void clickedUserId(String userid, String userName);
    }
}
