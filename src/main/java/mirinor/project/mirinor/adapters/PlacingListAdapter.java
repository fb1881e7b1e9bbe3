/*
 * Lists plans, each with a title, an amount and a check icon, and lets a tap select one plan or
 * deselect it. The selection is kept in the is_selected flag of each item in the list the caller
 * passed in, which is stored by reference and not copied. After each tap the GetMovingPlan
 * callback runs and every row is redrawn.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.SettingModel;

public class PlacingListAdapter extends RecyclerView.Adapter<PlacingListAdapter.ViewHolder> {
    private Activity activity;
    private List<SettingModel.ResultPp> resultMps;
    /**
     * Position of the plan most recently selected by a tap, or -1 before any selection. Neither
     * deselecting nor setData resets it.
     */
    private int selected_pos = -1;
    private GetMovingPlan getMovingPlan;

    public PlacingListAdapter(Activity activity, List<SettingModel.ResultPp> resultMps, GetMovingPlan getMovingPlan) {
        this.activity = activity;
        this.getMovingPlan = getMovingPlan;
        this.resultMps = resultMps;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated against the parent without attaching, so layout params from the root of the row
        // layout are applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_mate_code_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final ViewHolder viewHolder = holder;
        // Appending "" turns the amount into text, so setText never gets a number, which Android
        // would take as a string resource id.
        viewHolder.tvMateCodePrice.setText(resultMps.get(position).getAmount() + "");
        viewHolder.tvNewMateCode.setText(resultMps.get(position).getTitle());

        if (resultMps.get(position).isIs_selected()) {
            viewHolder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
        } else {
            viewHolder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);
        }

        // The tag records the row's position for the listener. Each bind replaces both the tag and
        // the listener, and notifyDataSetChanged rebinds every row, so the tag stays current.
        viewHolder.llMateCode.setTag(position);
        viewHolder.llMateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because only an Integer position is ever stored as this tag.
                int pos = (int) v.getTag();
                // Toggle the tapped plan; selecting one clears the previously selected plan
                if (resultMps.get(pos).isIs_selected()) {
                    resultMps.get(pos).setIs_selected(false);
                } else {
                    // Every plan is cleared first, including one that was already selected in the
                    // incoming data but never tapped.
                    for (SettingModel.ResultPp item : resultMps) {
                        item.setIs_selected(false);
                    }
                    // Example: with selected_pos 2 and a tap on 4, the loop clears every flag,
                    // plan 2 reads false, plan 4 is set and selected_pos becomes 4. Tapping 4
                    // again clears it, and selected_pos stays 4.
                    if (selected_pos != -1) {
                        if (resultMps.get(selected_pos).isIs_selected()) {
                            resultMps.get(selected_pos).setIs_selected(false);
                            resultMps.get(pos).setIs_selected(true);
                        } else {
                            resultMps.get(pos).setIs_selected(true);
                        }
                    } else {
                        resultMps.get(pos).setIs_selected(true);
                    }
                    selected_pos = pos;
                }
                // Runs with no argument on both select and deselect, so the receiver has to read
                // the flags itself.
                getMovingPlan.getSelectedMovingPlan();
                // A full redraw is used because a single tap can change two rows.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return resultMps.size();
    }

    /**
     * Swaps in a new list and redraws. selected_pos keeps its old value.
     */
    public void setData(List<SettingModel.ResultPp> resultMps) {
        this.resultMps = resultMps;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_mate_code_selector)
        ImageView ivMateCodeSelector;
        @Bind(R.id.tv_new_mate_code)
        TextView tvNewMateCode;
        @Bind(R.id.tv_mate_code_price)
        TextView tvMateCodePrice;
        @Bind(R.id.ll_mate_code)
        LinearLayout llMateCode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the caller to learn that the selection has changed.
     */
    public interface GetMovingPlan {
        void getSelectedMovingPlan();
    }
}
