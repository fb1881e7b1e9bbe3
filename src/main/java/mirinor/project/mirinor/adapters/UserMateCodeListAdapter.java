/*
 * Shows paid mate codes as a single-choice list, keeping the selection in each PaidMateList item's
 * is_selected flag. getView recycles rows through a tagged ViewHolder and colours each code and
 * its check icon from that flag. It also wires a click handler that updates the flags, calls the
 * GetPaidMateCode callback and redraws the list. selected_pos, seeded by the caller, remembers the
 * last item picked so it can be cleared when another is chosen.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.PaidMateList;

public class UserMateCodeListAdapter extends BaseAdapter {
    private List<PaidMateList> data;
    Activity activity;
    private ViewHolder viewHolder;
    /**
     * Index of the last selected item, or -1 for none. A value passed to the constructor is used
     * as an index into data, so it must be in range.
     */
    private int selected_pos = -1;
    private GetPaidMateCode getMateCode;

    public UserMateCodeListAdapter(Activity activity, List<PaidMateList> data, GetPaidMateCode getMateCode,int selected_pos) {
        this.activity = activity;
        this.data = data;
        this.getMateCode = getMateCode;
        this.selected_pos = selected_pos;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is given. Otherwise the holder is taken
        // from the view's tag, so every field below is set again for the new position.
        if (view==null){
            viewHolder=new ViewHolder();
            view= LayoutInflater.from(activity).inflate(R.layout.adapter_user_mate_code_list,null);
            viewHolder.ivMateCodeSelector=(ImageView) view.findViewById(R.id.iv_mate_code_selector);
            viewHolder.tvNewMateCode=(TextView) view.findViewById(R.id.tv_new_mate_code);
            viewHolder.llMateCode=(LinearLayout) view.findViewById(R.id.ll_mate_code);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) view.getTag();
        }
        viewHolder.tvNewMateCode.setText(data.get(i).getMate_code());
        if (data.get(i).isIs_selected()){
            viewHolder.tvNewMateCode.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            viewHolder.ivMateCodeSelector.setImageResource(R.mipmap.circle_check);
        }else {
            viewHolder.tvNewMateCode.setTextColor(activity.getResources().getColor(R.color.dark_grey));
            viewHolder.ivMateCodeSelector.setImageResource(R.mipmap.circle_uncheck);
        }
        // The tag is rewritten on each bind, so after recycling a click reads the row's current
        // position.
        viewHolder.llMateCode.setTag(i);
        viewHolder.llMateCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=(int)view.getTag();
                // Single selection: clicking a selected item clears it, otherwise it replaces the previous one
                if (data.get(pos).isIs_selected()){
                    data.get(pos).setIs_selected(false);
                }else {
                    if (selected_pos!=-1){
                        if (data.get(selected_pos).isIs_selected()){
                            data.get(selected_pos).setIs_selected(false);
                            data.get(pos).setIs_selected(true);
                        }else {
                            data.get(pos).setIs_selected(true);
                        }
                    }else {
                        data.get(pos).setIs_selected(true);
                    }

                    // For example, with item 2 selected, clicking item 5 clears 2, selects 5 and
                    // sets selected_pos to 5. Clicking 5 again only clears it and leaves
                    // selected_pos at 5.
                    selected_pos=pos;
                }
                // The callback runs after the flags change, so the caller sees the new selection.
                // notifyDataSetChanged then redraws the icons.
                getMateCode.getPaidSelectedMateCode();
                notifyDataSetChanged();
            }
        });
            return view;
    }

    public class ViewHolder {
        ImageView ivMateCodeSelector;
        TextView tvNewMateCode;
        LinearLayout llMateCode;

    }
    /**
     * Called after every click with no arguments, so the implementer must read the selection from
     * the shared data list.
     */
    public interface GetPaidMateCode{
        public void getPaidSelectedMateCode();
    }
}
