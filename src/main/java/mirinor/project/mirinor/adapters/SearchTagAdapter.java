/*
 * Shows hashtag search results, one row per tag with its name and post count, and reports a tapped
 * row's tag text to HashTagClickListener. The click listener is attached once per holder in its
 * constructor and reads the adapter's current list when clicked. onBindViewHolder only sets the
 * two texts.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.TagModel;

public class SearchTagAdapter extends RecyclerView.Adapter<SearchTagAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference; getItemCount and the click handler both read it.
     */
    List<TagModel.DataBeanX.DataBean> myTagList;
    private HashTagClickListener mListener;
   public SearchTagAdapter(Activity activity, List<TagModel.DataBeanX.DataBean> myTagList, HashTagClickListener mListener) {
        this.activity = activity;
        this.myTagList = myTagList;
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(activity).inflate(R.layout.search_tag_items, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        TagModel.DataBeanX.DataBean dataBean = myTagList.get(i);
        viewHolder.txtName.setText(dataBean.getHashtag());

        // Only counts above 1 take the plural: 2 gives "2 Posts", while 1 gives "1 Post" and 0
        // gives "0 Post".
        if (dataBean.getPost_count() > 1) {
            viewHolder.txtCount.setText(dataBean.getPost_count() + " Posts");
        } else {
            viewHolder.txtCount.setText(dataBean.getPost_count() + " Post");
        }
    }

    @Override
    public int getItemCount() {
        return myTagList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_name)
        TextView txtName;
        @Bind(R.id.txt_count)
        TextView txtCount;



        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Looks up the tag at click time by adapter position, so after data changes it reports
            // the current item; clicks with no position (e.g. during removal) are ignored.
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onClickHash(myTagList.get(position).getHashtag());
                }
            });

        }


    }

    /**
     * Called with the tapped row's hashtag text, not with its position.
     */
    public interface HashTagClickListener {
        void onClickHash(String hash_tag);
    }
}
