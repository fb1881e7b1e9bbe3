/*
 * Lists suggested mate codes, showing each code, its amount and a check icon, and lets the user
 * toggle a pick with a tap. The selection lives in the is_selected flags of the Datum objects in
 * the list the caller passed in, and the adapter changes those flags directly. selected_pos
 * remembers the last picked index, so choosing another code can clear the earlier one. After every
 * change the host's GetMateCode callback runs and then every row is redrawn from the updated
 * flags.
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
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.modal.MateCodeSuggestionList;

public class MateCodeSuggestionListAdapter extends RecyclerView.Adapter<MateCodeSuggestionListAdapter.ViewHolder> {
    private List<MateCodeSuggestionList.Datum> data;
    Activity activity;
    /**
     * Index of the item last picked by a click, or -1 before any pick. It is used only to clear
     * that item's flag when another item is picked, and it keeps its value when an item is
     * deselected.
     */
    private int selected_pos = -1;
    private GetMateCode getMateCode;

    public MateCodeSuggestionListAdapter(Activity activity, List<MateCodeSuggestionList.Datum> data,GetMateCode getMateCode) {
        this.activity = activity;
        this.data = data;
        this.getMateCode = getMateCode;
    }

    /**
     * The callback carries no arguments, so the receiver has to read the choice from the
     * is_selected flags in the list it supplied.
     */
    public interface GetMateCode {
        void getSelectedMateCode();
    }

    @NonNull
    @Override
    public MateCodeSuggestionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_mate_code_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MateCodeSuggestionListAdapter.ViewHolder holder, int position) {
        holder.tvNewMateCode.setText(data.get(position).getMatecode());
        // Joining the amount with strings makes it text with a trailing space, so setText always
        // receives a String.
        holder.tvMateCodePrice.setText("" + data.get(position).getAmount() + " ");

        // The icon is set on every bind from the item's flag, so a recycled holder never keeps the
        // icon of its previous item.
        if (data.get(position).isIs_selected())
            holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
        else
            holder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);

        // The position is kept in the tag and read back on click. The listener is replaced on each
        // bind, so it always acts on the row's latest position.
        holder.llMateCode.setTag(position);
        holder.llMateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = (int) view.getTag();

                // There are three cases. A selected row is deselected. A row whose is_enabled flag
                // is set only shows a toast and changes nothing. Any other row becomes selected.
                if (data.get(pos).isIs_selected()) {
                    data.get(pos).setIs_selected(false);
                    getMateCode.getSelectedMateCode();
                    notifyDataSetChanged();
                }
                else if (data.get(pos).isIs_enabled()) {
                    Common.showToast(activity, "Already purchased this mate code.");
                }
                else {
                    // For example, with item 2 picked (selected_pos 2), tapping item 5 clears item
                    // 2 and sets item 5. If item 2 had already been deselected, only item 5 is
                    // set. In both cases selected_pos becomes 5.
                    if (selected_pos != -1) {
                        if (data.get(selected_pos).isIs_selected()) {
                            data.get(selected_pos).setIs_selected(false);
                            data.get(pos).setIs_selected(true);
                        }
                        else {
                            data.get(pos).setIs_selected(true);
                        }
                    }
                    else {
                        data.get(pos).setIs_selected(true);
                    }

                    selected_pos = pos;
                    // The flags are updated before the callback runs, so the host sees the new
                    // state. notifyDataSetChanged rebinds all rows because two icons may change.
                    getMateCode.getSelectedMateCode();
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Swaps the list reference without redrawing. selected_pos keeps its value and is read as an
     * index into the new list.
     */
    public void setData(List<MateCodeSuggestionList.Datum> data) {
        this.data = data;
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
            // Fills the @Bind fields from this row once, when the holder is created for a freshly
            // inflated view.
            ButterKnife.bind(this, itemView);
        }
    }
}
