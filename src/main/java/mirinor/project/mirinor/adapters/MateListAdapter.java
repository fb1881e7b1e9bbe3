/*
 * Shows a list of mates, each row with its activated mate code and a profile picture that Glide
 * loads from Constant.imageBaseUrl. Tapping a row opens OtherUserProfileActivity with that mate's
 * id. The adapter also acts as the ResponseDelegate for a remove-mate request.
 * serverRequestForUnMateUser sends the request tagged 112. When it succeeds, onSuccess fires a
 * status event, shows the server's response and drops the item at index pos. The constructor
 * parses the logged-in user from the "userData" preference, and onSuccess uses that user's id in
 * the status event.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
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
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.json.JSONException;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.ApiClass;
import mirinor.project.mirinor.apirequest.BaseRequestData;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.apirequest.RequestedServiceDataModel;
import mirinor.project.mirinor.apirequest.ResponseDelegate;
import mirinor.project.mirinor.modal.MateListModel;
import mirinor.project.mirinor.modal.UserData;
import mirinor.project.mirinor.apirequest.Constant;

public class MateListAdapter extends RecyclerView.Adapter<MateListAdapter.ViewHolder> implements ResponseDelegate {

    private List<MateListModel.DataBeanX.DataBean> data;
    private Activity activity;
    /**
     * Index that onSuccess reads and removes after a remove-mate reply. The row click handler
     * declares its own local pos, which is separate from this field.
     */
    private int pos;
    private String user_id;
    private CustomItemClickListener listener;
    private RequestedServiceDataModel requestedServiceDataModel;
    /**
     * Logged-in user, parsed once when the adapter is built.
     */
    private final UserData userData;

    public MateListAdapter(Activity activity, List<MateListModel.DataBeanX.DataBean> data,String user_id, CustomItemClickListener listener) {
        this.activity = activity;
        this.data = data;
        this.user_id = user_id;
        this.listener = listener;

        String userJson = Common.getPreferences(activity, "userData");
        Gson gson = new Gson();
        // Gson returns null for a null JSON string, so in that case userData is null.
        userData = gson.fromJson(userJson, UserData.class);
    }

    public interface CustomItemClickListener{
        /**
         * Each call receives the clicked view, the row index and a status string.
         */
        void onConfirmClick(View v, int pos, String status);
        void onIgnoreClick(View v, int pos, String status);
    }

    @NonNull
    @Override
    public MateListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_mate_items, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MateListAdapter.ViewHolder holder, int i) {

        // Hidden on every bind, so no row, recycled or new, shows llFirst.
        holder.llFirst.setVisibility(View.GONE);

        holder.txtMateCode.setText(data.get(i).getActivated_matecode());

        // userplaceicon shows while the picture loads and when loading fails. dontTransform stops
        // Glide from applying any transformation to the image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.userplaceicon);
        options.error(R.mipmap.userplaceicon);
        options.dontTransform();

        // The item's picture path is appended to Constant.imageBaseUrl to form the full URL.
        Glide.with(activity)
                .load(Constant.imageBaseUrl + data.get(i).getProfile_picture())
                .apply(options)
                .into(holder.profileImage);

        // The row's position is stored in the tag. On click it selects the item whose id is passed
        // to the profile screen under the "user_id" extra.
        holder.itemView.setTag(i);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                intent.putExtra("user_id", data.get(pos).getId());
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Builds a request to "accept-ignore-mate-request" whose query values are status "removed" and
     * the id of the mate at index i. Tag 112 lets onSuccess recognise the reply. execute sends it,
     * and the outcome comes back through this adapter's ResponseDelegate methods.
     */
    private void serverRequestForUnMateUser(int i) {
        requestedServiceDataModel = new RequestedServiceDataModel(activity, this);
        BaseRequestData baseRequestData = new BaseRequestData();
        baseRequestData.setTag(112);
        baseRequestData.setServiceType(2);
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("status", "removed");
        ApiClass.getmApiClass();
        requestedServiceDataModel.putQurry("other_user_id", "" + data.get(i).getId());
        baseRequestData.setApiType("accept-ignore-mate-request");
        requestedServiceDataModel.setBaseRequestData(baseRequestData);
        requestedServiceDataModel.execute();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onSuccess(String errorCode, String response, BaseRequestData requestData) throws JSONException {
        // Only replies tagged 112 are handled. The event must read data.get(pos) before
        // remove(pos). For example, with five items and pos 2, removing index 2 shifts the old
        // index 3 down to 2.
        if (requestData.getTag() == 112) {

            Common.callEventForCheckOtherUserStatus(data.get(pos).getId() + "", activity, userData.getData().getId() + "");
            Common.showToast(activity, response);
            data.remove(pos);
            notifyDataSetChanged();

        }
    }

    /**
     * Failure and no-network replies leave the list and the screen unchanged.
     */
    @Override
    public void onFailure(String errorCode, String errorMessage, BaseRequestData requestData) {

    }

    @Override
    public void onNoNetwork(String errorMessage, BaseRequestData requestData) {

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
            // Fills the @Bind fields from this row once, at holder creation.
            ButterKnife.bind(this, itemView);
        }
    }
}
