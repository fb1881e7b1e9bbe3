/*
 * Lists the user's paid mate codes, showing each code's text and a check or uncheck image chosen
 * from its is_selected flag. The list belongs to the caller and can be replaced through setData,
 * which redraws every row. The image reflects only the flag already set on each item when its row
 * is bound.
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
import mirinor.project.mirinor.modal.PaidMateList;

public class MyMateCodeListAdapter extends RecyclerView.Adapter<MyMateCodeListAdapter.ViewHolder> {

    Activity activity;
    private List<PaidMateList> data;
    private GetPaidMateCode getMateCode;
    private int selected_pos = -1;

    public MyMateCodeListAdapter(Activity activity, List<PaidMateList> paidMateLists, GetPaidMateCode getMateCode) {
        this.activity = activity;
        this.data = paidMateLists;
        this.getMateCode = getMateCode;
        // The list must be non-null because its size is read here; with three codes selected_pos
        // starts at 2, and an empty list gives -1.
        this.selected_pos = this.data.size() - 1;
    }

    @NonNull
    @Override
    public MyMateCodeListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Rows are inflated against the parent, not attached, so the layout root's params apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_user_mate_code_list,
                parent, false);
        return new MyMateCodeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyMateCodeListAdapter.ViewHolder holder, final int position) {

        holder.tvNewMateCode.setText(data.get(position).getMate_code());
        // Each bind picks the image afresh, so a recycled row never keeps the previous item's
        // check state.
        if (data.get(position).isIs_selected())
            holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
        else
            holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<PaidMateList> list) {
        this.data = list;
        // Every row is redrawn, since the new list may differ from the old one in both size and
        // content.
        notifyDataSetChanged();
    }

    public interface GetPaidMateCode {
        void getPaidSelectedMateCode();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_mate_code_selector)
        ImageView ivMateCodeSelector;
        @Bind(R.id.tv_new_mate_code)
        TextView tvNewMateCode;
        @Bind(R.id.ll_mate_code)
        LinearLayout llMateCode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
