/*
 * Displays incoming mate requests, each showing the sender's full name, activated mate code and
 * profile picture. The adapter never changes the list itself. Its Confirm and Ignore buttons pass
 * the row's position and a status string to the host's CustomItemClickListener, which decides what
 * happens. setData replaces the list and redraws every row, so the host updates the screen through
 * it.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.MateRequestList;
import mirinor.project.mirinor.apirequest.Constant;

public class MateRequestNotificationAdapter extends RecyclerView.Adapter<MateRequestNotificationAdapter.ViewHolder> {

    private Activity activity;
    List<MateRequestList.DataBeanX.DataBean> mateRequestLists;
    CustomItemClickListener listener;

    public MateRequestNotificationAdapter(Activity activity,List<MateRequestList.DataBeanX.DataBean> mateRequestLists, CustomItemClickListener listener) {
        this.activity=activity;
        this.mateRequestLists = mateRequestLists;
        this.listener = listener;
    }


    @NonNull
    @Override
    public MateRequestNotificationAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_mate_request
                , viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MateRequestNotificationAdapter.ViewHolder holder, int position) {
        MateRequestList.DataBeanX.DataBean model = mateRequestLists.get(position);
        // A null entry skips the text and picture updates, but the button tags and listeners below
        // are still set for that row.
        if (model!=null) {
            // String concatenation turns a null part into the text "null". For example, first name
            // "A" with a null surname shows "A null".
            holder.txtName.setText(""+model.getFirst_name()+" "+""+model.getSur_name());
            holder.txtMateCode.setText(""+model.getActivated_matecode());


            // user_ph_img shows while the picture loads, and userplaceicon shows if loading fails.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.user_ph_img);
            options.error(R.mipmap.userplaceicon);
            options.dontTransform();

            Glide.with(activity)
                    .load(Constant.imageBaseUrl + model.getProfile_picture())
                    .apply(options)
                    .into(holder.profileImage);


        }



        // Each button's tag holds the position from the latest bind, and the click reads it back.
        holder.btnConfirm.setTag(position);
        holder.btnIgnore.setTag(position);

        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                // Confirm sends the status "confirm" and Ignore sends "rejected", each with the
                // tapped row's index.
                listener.onConfirmClick(view, pos, "confirm");
            }
        });
        holder.btnIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                listener.onIgnoreClick(view, pos, "rejected");
            }
        });



    }

    @Override
    public int getItemCount() {

        // The count comes from whichever list the constructor or setData last set.
        return  mateRequestLists.size();
    }


    /**
     * Swaps in the new list and redraws all rows at once.
     */
    public void setData(List<MateRequestList.DataBeanX.DataBean> mateRequestLists) {
        this.mateRequestLists = mateRequestLists;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_mate_code)
        TextView txtMateCode;
        @Bind(R.id.ll_mid)
        LinearLayout llMid;
        @Bind(R.id.second_view)
        View secondView;
        @Bind(R.id.rl_container)
        RelativeLayout rlContainer;
        @Bind(R.id.btn_confirm)
        TextView btnConfirm;
        @Bind(R.id.btn_ignore)
        TextView btnIgnore;
        @Bind(R.id.ll_first)
        LinearLayout llFirst;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields from this row once, when the holder is created.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the host, which receives the clicked view, the row index and the status
     * string for each button tap.
     */
    public  interface CustomItemClickListener
    {
        void onConfirmClick(View v,int pos, String status);
        void onIgnoreClick(View v,int pos, String status);
    }



}
