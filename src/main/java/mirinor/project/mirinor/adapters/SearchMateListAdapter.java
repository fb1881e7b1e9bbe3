/*
 * Lists users found by a mate search, showing each user's picture, name with mate code, and a
 * relation button. Each bind reads is_mate to set the button's label, background and click action.
 * That action reports back through CustomItemClickListener with the user's id and an action word,
 * in some cases only after Yes in a confirmation dialog. Tapping the picture or the middle block
 * opens OtherUserProfileActivity for that user. setData swaps the whole list and redraws every
 * row.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.OtherUserProfileActivity;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.modal.MateListModel;
import mirinor.project.mirinor.apirequest.Constant;

public class SearchMateListAdapter extends RecyclerView.Adapter<SearchMateListAdapter.ViewHolder> {
    List<MateListModel.DataBeanX.DataBean> myMateList;
    private Activity activity;
    /**
     * Receives every mate action; the int it is given is the user's id from the row, not a row
     * position.
     */
    CustomItemClickListener listener;

    public SearchMateListAdapter(Activity activity, List<MateListModel.DataBeanX.DataBean> toList, CustomItemClickListener listener) {
        this.activity = activity;
        this.myMateList = toList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SearchMateListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_mate_items, viewGroup, false);
        return new SearchMateListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SearchMateListAdapter.ViewHolder viewHolder, int i) {

        MateListModel.DataBeanX.DataBean dataBean = myMateList.get(i);
        viewHolder.txtMateCode.setText(Common.getName(dataBean.getFirst_name(), dataBean.getSur_name()) + "\n" + dataBean.getActivated_matecode());
        // The same fallback icon is shown while loading and when the load fails. dontTransform
        // stops Glide from applying a transformation to the loaded image.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.userplaceicon);
        options.error(R.mipmap.userplaceicon);
        options.dontTransform();
        // The URL is the image base URL with the stored picture path appended.
        Glide.with(activity).load(Constant.imageBaseUrl + dataBean.getProfile_picture()).apply(options).into(viewHolder.profileImage);


        // is_mate 1 hides the buttons, 0 offers ADD MATE, -1 is a pending request, and -2 shows a
        // grey ADD MATE that only explains the refusal.
        if (dataBean.getIs_mate() == 1) {
            viewHolder.btnIgnore.setVisibility(View.GONE);
            viewHolder.btnConfirm.setVisibility(View.GONE);
            viewHolder.llFirst.setVisibility(View.GONE);
            viewHolder.btnConfirm.setText("UNMATE");
            viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("RiseNet");
                    builder.setMessage("Are you sure you want to unmate this user?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Yes reports the action "removed" for this user through
                            // onIgnoreClick.
                            listener.onIgnoreClick(view, dataBean.getId(), "removed");
                            builder.setCancelable(true);
                        }
                    });

                    // No has an empty handler, so the dialog only closes.
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.show();
                }
            });
            viewHolder.btnConfirm.setBackground(activity.getResources().getDrawable(R.drawable.mypost_btn));
        } else if (dataBean.getIs_mate() == 0) {

            viewHolder.btnIgnore.setVisibility(View.GONE);
            viewHolder.btnConfirm.setVisibility(View.VISIBLE);
            viewHolder.llFirst.setVisibility(View.VISIBLE);
            // No dialog here: a tap reports "send" right away.
            viewHolder.btnConfirm.setOnClickListener(view -> listener.onConfirmClick(view, dataBean.getId(), "send"));
            viewHolder.btnConfirm.setText("ADD MATE");
            viewHolder.btnConfirm.setBackground(activity.getResources().getDrawable(R.drawable.mypost_btn));
        } else if (dataBean.getIs_mate() == -1) {
            // Compares sender_id as text with the row user's id, e.g. "57" and 57 match. A match
            // shows both CONFIRM and IGNORE.
            if (dataBean.getSender_id().equalsIgnoreCase(String.valueOf(dataBean.getId()))) {
                viewHolder.btnIgnore.setVisibility(View.VISIBLE);
                viewHolder.btnConfirm.setVisibility(View.VISIBLE);
                viewHolder.llFirst.setVisibility(View.VISIBLE);
                viewHolder.btnConfirm.setText("CONFIRM");
                // CONFIRM reports "confirm" through onIgnoreClick, the same callback the IGNORE
                // button uses with "rejected".
                viewHolder.btnConfirm.setOnClickListener(view -> listener.onIgnoreClick(view, dataBean.getId(), "confirm"));

            } else {

                // When the ids differ, REQUESTED asks for confirmation before reporting "Cancel"
                // through onConfirmClick.
                viewHolder.btnIgnore.setVisibility(View.GONE);
                viewHolder.btnConfirm.setText("REQUESTED");
                viewHolder.btnConfirm.setVisibility(View.VISIBLE);
                viewHolder.llFirst.setVisibility(View.VISIBLE);
                viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("RiseNet");
                        builder.setMessage("Are you sure you want to cancel your request?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                listener.onConfirmClick(view, dataBean.getId(), "Cancel");
                                builder.setCancelable(true);

                            }
                        });

                        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
                        builder.show();
                    }
                });
            }

            // Both -1 cases get the normal background, which replaces a grey one left on the
            // holder by an earlier -2 row.
            viewHolder.btnConfirm.setBackground(activity.getResources().getDrawable(R.drawable.mypost_btn));
        } else if (dataBean.getIs_mate() == -2) {

            viewHolder.btnIgnore.setVisibility(View.GONE);
            viewHolder.btnConfirm.setVisibility(View.VISIBLE);
            viewHolder.llFirst.setVisibility(View.VISIBLE);
            viewHolder.btnConfirm.setText("ADD MATE");
            // Grey background plus a dialog with only OK: the tap tells the user why and reports
            // nothing to the listener.
            viewHolder.btnConfirm.setBackground(activity.getResources().getDrawable(R.drawable.grey_button));
            viewHolder.btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("RiseNet");
                    builder.setMessage("You can not send mate request because the user has already rejected your request");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.show();
                }
            });

        }

        // The bind position is stored as a tag so the shared click code below can find the row's
        // user when tapped.
        viewHolder.profileImage.setTag(i);
        viewHolder.llMid.setTag(i);
        viewHolder.profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                // Passes the user id as an int extra read from the current list at the tagged
                // position.
                intent.putExtra("user_id", myMateList.get(pos).getId());
                activity.startActivity(intent);
            }
        });
        viewHolder.llMid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();
                Intent intent = new Intent(activity, OtherUserProfileActivity.class);
                intent.putExtra("user_id", myMateList.get(pos).getId());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Both methods receive the tapped view, the user's id and an action word: "send", "Cancel",
     * "confirm", "removed" or "rejected".
     */
    public interface CustomItemClickListener {

        void onConfirmClick(View view, int position, String message);

        void onIgnoreClick(View view, int position, String message);

    }

    @Override
    public int getItemCount() {
        return myMateList.size();
    }

    /**
     * Holds one row's views. As an inner class it reads the adapter's current list and listener
     * whenever a click happens.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_mate_code)
        TextView txtMateCode;
        @Bind(R.id.ll_mid)
        LinearLayout llMid;
        @Bind(R.id.rl_container)
        RelativeLayout rlContainer;
        @Bind(R.id.btn_confirm)
        TextView btnConfirm;
        @Bind(R.id.btn_ignore)
        TextView btnIgnore;
        @Bind(R.id.ll_first)
        LinearLayout llFirst;
        @Bind(R.id.second_view)
        View secondView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Set once per holder, so it reads the row's user at click time, as the other buttons
            // pass the user id.
            btnIgnore.setOnClickListener(view1 -> {
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    listener.onIgnoreClick(view1, myMateList.get(pos).getId(), "rejected");
                }
            });
        }
    }

    /**
     * Replaces the list reference and redraws every row. Tags are set again on the rebind, so they
     * match the new list.
     */
    public void setData(List<MateListModel.DataBeanX.DataBean> list) {
        this.myMateList = list;
        notifyDataSetChanged();
    }
}
