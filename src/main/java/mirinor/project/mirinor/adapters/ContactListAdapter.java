/*
 * Shows a filterable list of contacts in a RecyclerView, with each thumbnail loaded through Glide.
 * A row shows the matecode and phone for an available contact, or an invite button for any other
 * contact. The constructor copies the given list into localgetModelArrayList, and that copy keeps
 * the full set. ContactFilter searches the copy, and publishResults swaps the result in as the
 * shown list before redrawing. A click on an available row reports that contact's index in the
 * full copy through the optional GetClick set by setClick.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.ContactGetModel;

public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> implements Filterable {

    /**
     * The list currently shown; the filter replaces it, so rows map back to the full list for GetClick.
     */
    private ArrayList<ContactGetModel> getModelArrayList;
    /**
     * Holds the full set of contacts taken at construction, and filtering always reads from it. It
     * is a separate list, so later additions to or removals from the caller's list do not reach
     * it.
     */
    private ArrayList<ContactGetModel> localgetModelArrayList;
    private Activity activity;
    private ContactFilter contactFilter;
    /**
     * Stays null until setClick is called, and row clicks are ignored while it is null.
     */
    GetClick click;

    public ContactListAdapter(Activity activity, ArrayList<ContactGetModel> getModelArrayList) {
        this.activity = activity;
        this.getModelArrayList = getModelArrayList;

        this.localgetModelArrayList = new ArrayList<>();
        this.localgetModelArrayList.addAll(getModelArrayList);

        contactFilter = new ContactFilter();
    }

    /**
     * Returns the adapter itself so the call can be chained straight after the constructor.
     */
    public ContactListAdapter setClick(GetClick click) {
        this.click = click;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_contact_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Shows the placeholder while an image loads and the other icon if the load fails;
        // dontTransform leaves the image untransformed.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.user_ph_img);

        requestOptions.error(R.mipmap.userplaceicon);
        requestOptions.dontTransform();

        Glide.with(activity).load(getModelArrayList.get(position).getThumb())
                .apply(requestOptions).into(holder.profileImage);

//        set contact name
        holder.tvName.setText(getModelArrayList.get(position).getName());

        // Available contacts hide the invite button and show the matecode and phone block; the
        // else branch shows the reverse.
        if (getModelArrayList.get(position).is_available()) {
            holder.tvInvite.setVisibility(View.GONE);
            holder.tvMatecode.setVisibility(View.VISIBLE);
            holder.ll_phone.setVisibility(View.VISIBLE);
            // Concatenating with the empty string turns the matecode value into text, whatever its
            // type.
            holder.tvMatecode.setText("" + getModelArrayList.get(position).getMatecode().getMatecode());

        } else {
            holder.tvInvite.setVisibility(View.VISIBLE);
            holder.tvMatecode.setVisibility(View.GONE);
            holder.ll_phone.setVisibility(View.GONE);
        }

        /*onclick: only available contacts are clickable*/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener indexes the full list, so the shown row is looked up in its copy.
                if (getModelArrayList.get(position).is_available()) {
                    if (click != null)
                        click.onUserClick(localgetModelArrayList.indexOf(getModelArrayList.get(position)));
                }
            }
        });

        /*set phone no*/
        String phoneNo = getModelArrayList.get(position).getCountry_code() + getModelArrayList.get(position).getPhone();
        // Country code and number are joined with no separator, so a code of +44 and a phone of
        // 7700 show as +447700.
        holder.tvPhoneNo.setText(phoneNo);

//        onclick friend invite
        holder.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each invite sends the same fixed plain-text message through whichever app
                // handles ACTION_SEND.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Share with friends");
                sendIntent.setType("text/plain");
                activity.startActivity(sendIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return getModelArrayList.size();
    }

    @Override
    public Filter getFilter() {
        return contactFilter;
    }

    private class ContactFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the constraint and each field makes the match case-insensitive. An
            // empty constraint is contained in every string, so it returns all contacts in their
            // original order.
            constraint = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();

            final ArrayList<ContactGetModel> list = localgetModelArrayList;

            int count = list.size();
            // The second pass skips contacts that already matched by name, so each contact is
            // added at most once and the result never exceeds count.
            final ArrayList<ContactGetModel> nlist = new ArrayList<>(count);

            String filterableString;

            // Name matches go in first, so they come ahead of phone-only matches. For a query of
            // 55, a contact named Bob with phone 5551 is added only in the second pass.
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getName();
                if (filterableString.toLowerCase().contains(constraint)) {
                    nlist.add(list.get(i));
                }
            }
            // phone matches, skipping contacts already added by name
            for (int i = 0; i < count; i++) {
                filterableString = list.get(i).getPhone();
                if (filterableString.toLowerCase().contains(constraint)
                        && !list.get(i).getName().toLowerCase().contains(constraint)) {
                    nlist.add(list.get(i));
                }
            }
            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list is replaced; localgetModelArrayList keeps the full set for later
            // searches and click lookups.
            getModelArrayList = (ArrayList<ContactGetModel>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * The ButterKnife binder fills these fields when the constructor calls bind, so they are set
     * before any onBindViewHolder call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.profile_image)
        CircleImageView profileImage;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.l_layout)
        LinearLayout lLayout;
        @Bind(R.id.tv_invite)
        TextView tvInvite;
        @Bind(R.id.tv_phone_no)
        TextView tvPhoneNo;
        @Bind(R.id.tv_matecode)
        TextView tvMatecode;
        @Bind(R.id.ll_phone)
        LinearLayout ll_phone;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The pos passed to onUserClick is an index into the full, unfiltered contact list.
     */
    public interface GetClick {
        void onUserClick(int pos);
    }
}
