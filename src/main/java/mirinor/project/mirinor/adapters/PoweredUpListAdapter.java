/*
 * Shows a post's power-up records in a RecyclerView, one text row per record. Each bind
 * reverse-geocodes the record's latitude and longitude with the Geocoder built in the constructor.
 * It then builds a sentence from the record's status, type, duration, dates and location and puts
 * it in the row's text view. Tapping the text opens PostDetailActivity for the postId given at
 * construction, which is the same for every row.
 */
package mirinor.project.mirinor.adapters;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.activity.PostDetailActivity;
import mirinor.project.mirinor.modal.MyPost;

public class PoweredUpListAdapter extends RecyclerView.Adapter<PoweredUpListAdapter.ViewHolder> {

    Activity activity;
    private ArrayList<MyPost.PoweredUp> powered_up;
    /**
     * Built once per adapter and used by every bind.
     */
    Geocoder geocoder;
    /**
     * Shared by all rows and overwritten on every bind, so it holds only the result for the row
     * bound last.
     */
    List<Address> addresses;
    /**
     * Post that every row opens when tapped; stays at its default of 0 when the two-argument
     * constructor is used.
     */
    int postId;

    public PoweredUpListAdapter(Activity activity, ArrayList<MyPost.PoweredUp> powered_up) {
        this.activity = activity;
        this.powered_up = powered_up;
        // Uses the device's default locale, so address lines come back in that locale's language.
        geocoder = new Geocoder(activity, Locale.getDefault());
    }

    public PoweredUpListAdapter(Activity activity, ArrayList<MyPost.PoweredUp> powered_up, int postId) {
        this.activity = activity;
        this.powered_up = powered_up;
        geocoder = new Geocoder(activity, Locale.getDefault());
        this.postId = postId;
    }

    @NonNull
    @Override
    public PoweredUpListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating against the parent without attaching keeps the layout params of the item root,
        // so its width and height attributes are applied inside the list.
        View view = LayoutInflater.from(activity).inflate(R.layout.adapter_powered_up_list, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Geocoding sits in its own try: if it throws IOException, the address stays blank and the
     * text and click listener are still set for this row.
     */
    @Override
    public void onBindViewHolder(@NonNull final PoweredUpListAdapter.ViewHolder viewHolder, int i) {

        String address = "";
        try {
            // Asks for at most one result. The coordinates are stored as strings on the model and
            // parsed here, e.g. "12.97" becomes 12.97.
            addresses = geocoder.getFromLocation(
                    Double.parseDouble(powered_up.get(i).getLatitude()),
                    Double.parseDouble(powered_up.get(i).getLongitude()), 1);
            // The geocoded address is looked up even when only the date branch uses it; with an
            // empty result list it stays blank.
            if (addresses != null && !addresses.isEmpty()) {
                address = addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

            // Status "1" uses the "has been powered up" wording and "0" the "requested for power
            // up" wording; the compare ignores case. Within each branch the text takes the fullest
            // form the record allows: both dates with the geocoded address, else the stored
            // location, else type and duration only.
            if (powered_up.get(i).getStatus().equalsIgnoreCase("1")) {

                String strStatus1 = "Post has been powered up as "
                        + powered_up.get(i).getType() + " for "
                        + powered_up.get(i).getDuration_in_weeks() + " weeks";

                // Both dates must be non-null. For example, type Gold, 2 weeks, approval A, expiry
                // B and address X give "Post has been powered up as Gold for 2 weeks from A to B
                // at X".
                if (powered_up.get(i).getApproval_date() != null && powered_up.get(i).getExpiry_date() != null) {
                    viewHolder.tvPoweredPostDetail.setText("Post has been powered up as "
                            + powered_up.get(i).getType() + " for "
                            + powered_up.get(i).getDuration_in_weeks() + " weeks from "
                            + powered_up.get(i).getApproval_date() + " to "
                            + powered_up.get(i).getExpiry_date() + " at " + address);
                } else if (powered_up.get(i).getLocation() != null && !powered_up.get(i).getLocation().equalsIgnoreCase("")) {
                    // Reached when a date is missing. A null or empty location falls through to
                    // the plain type-and-duration sentence.
                    viewHolder.tvPoweredPostDetail.setText(strStatus1 + " at " + powered_up.get(i).getLocation());
                } else {
                    viewHolder.tvPoweredPostDetail.setText(strStatus1);
                }

            } else if (powered_up.get(i).getStatus().equalsIgnoreCase("0")) {

                String strStatus = "Post has been requested for power up as " + powered_up.get(i).getType() + " for " + powered_up.get(i).getDuration_in_weeks() + " weeks";

                // Same three-way choice as the status "1" branch, using the request wording.
                if (powered_up.get(i).getApproval_date() != null && powered_up.get(i).getExpiry_date() != null) {
                    viewHolder.tvPoweredPostDetail.setText("Post has been requested for power up as " + powered_up.get(i).getType() + " for " + powered_up.get(i).getDuration_in_weeks() + " weeks from "
                            + powered_up.get(i).getApproval_date() + " to " + powered_up.get(i).getExpiry_date() + " at "
                            + address);
                } else if (powered_up.get(i).getLocation() != null && !powered_up.get(i).getLocation().equalsIgnoreCase("")) {
                    viewHolder.tvPoweredPostDetail.setText(strStatus + " at " + powered_up.get(i).getLocation());
                } else {
                    viewHolder.tvPoweredPostDetail.setText(strStatus);
                }
            }
            // Set on every bind, replacing the listener from the holder's earlier use; the row
            // position plays no part in it.
            viewHolder.tvPoweredPostDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, PostDetailActivity.class);
                    // Sent as a string extra, e.g. postId 42 becomes "42".
                    intent.putExtra("post_id", "" + postId);
                    activity.startActivity(intent);

                }
            });

    }

    @Override
    public int getItemCount() {
        // One row per record in the list passed to the constructor, which is held by reference and
        // not copied.
        return powered_up.size();
    }

    /**
     * Holds one row's text view and layout; ButterKnife fills both fields when the holder is
     * constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_powered_post_detail)
        TextView tvPoweredPostDetail;
        @Bind(R.id.rl_mid)
        RelativeLayout rlMid;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
