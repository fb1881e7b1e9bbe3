/*
 * Shows moving plans, each as a row with a title, an amount and a check image, and toggles a
 * plan's selection when its row is tapped. Taps change the is_selected flags on the caller's own
 * list objects and record the last index switched on in selected_pos. After each tap the
 * GetMovingPlan callback runs so the caller can read the new selection from that shared list, then
 * every row is redrawn.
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

public class MovingListAdapter extends RecyclerView.Adapter<MovingListAdapter.ViewHolder> {

    private Activity activity;
    private GetMovingPlan getMovingPlan;
    /**
     * The list is held by reference, not copied, so flag changes made here are visible to whoever
     * passed it in.
     */
    private List<SettingModel.ResultMp> resultMps;
    /**
     * Index of the last row switched on by a tap; -1 until the first such tap, and left unchanged
     * when a row is switched off.
     */
    private int selected_pos = -1;

    public MovingListAdapter(Activity activity, List<SettingModel.ResultMp> resultMps, GetMovingPlan getMovingPlan) {
        this.activity = activity;
        this.getMovingPlan = getMovingPlan;
        this.resultMps = resultMps;

    }

    @NonNull
    @Override
    public MovingListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating against the parent without attaching keeps the row layout's root layout params.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_mate_code_list,
                parent, false);
        return new MovingListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovingListAdapter.ViewHolder holder, int position) {

        // Concatenating with an empty string turns the amount into a String, so setText shows it
        // as text.
        holder.tvMateCodePrice.setText("" + resultMps.get(position).getAmount());
        holder.tvNewMateCode.setText(resultMps.get(position).getTitle());

        if (resultMps.get(position).isIs_selected())
            holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
        else
            holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);
        // The position is stored on the row view and read back in onClick, so the listener acts on
        // the index this holder was last bound to.
        holder.llMateCode.setTag(position);
        holder.llMateCode.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                if(resultMps.get(position).isIs_selected()){
                    resultMps.get(position).setIs_selected(false);
                }else{
                    // single selection: clear the previously selected plan first
                    if(selected_pos != -1){
                        if(resultMps.get(selected_pos).isIs_selected()){
                            resultMps.get(selected_pos).setIs_selected(false);
                            resultMps.get(position).setIs_selected(true);
                        }else{
                            resultMps.get(position).setIs_selected(true);
                        }
                    }else{
                        resultMps.get(position).setIs_selected(true);
                    }
                    selected_pos = position;
                }
                // The callback takes no arguments, so its listener must read the selection from
                // the shared list; notifyDataSetChanged then rebinds every row so the check images
                // match the flags.
                getMovingPlan.getSelectedMovingPlan();
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultMps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_mate_code_selector)
        ImageView ivMateCodeSelector;
        @Bind(R.id.tv_new_mate_code)
        TextView tvNewMateCode;
        @Bind(R.id.ll_mate_code)
        LinearLayout llMateCode;
        @Bind(R.id.tv_mate_code_price)
        TextView tvMateCodePrice;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setData(List<SettingModel.ResultMp> resultMps) {
        this.resultMps = resultMps;
        notifyDataSetChanged();
    }
    
    public interface GetMovingPlan {
        void getSelectedMovingPlan();
    }
}
