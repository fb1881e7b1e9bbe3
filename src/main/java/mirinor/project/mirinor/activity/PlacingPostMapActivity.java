/*
 * Lets the user choose a point on a map and resolves it to an address. Each map tap, and the
 * starting position, goes through selectPlace, which sets the shared fields selected and location
 * and redraws the single marker. The Next button reads those fields. Next does nothing but show a
 * toast until a point is chosen. onMapReady must run before selectPlace, because selectPlace uses
 * googleMap.
 */
package mirinor.project.mirinor.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.apirequest.Common;
import mirinor.project.mirinor.fragment.NewsFeedFragment;
import mirinor.project.mirinor.modal.MyPost;

/**
 * Lets the user pick the place for a Placing power-up: a map tap marks the point and its address
 * (Geocoder); Next hands the post ("data"), "location", "lat" and "lng" to PlacingPostScreen.
 * The map starts at the feed's last known position. MapFragment is used because maps 17's
 * SupportMapFragment is an androidx Fragment.
 */
public class PlacingPostMapActivity extends AppCompatActivity implements OnMapReadyCallback {

    private MyPost.DataBeanX.DataBean dataBean;
    private GoogleMap googleMap;
    private TextView tvAddress;
    /**
     * This stays null until the first tap or starting position, and Next is blocked while it is
     * null.
     */
    private LatLng selected;
    /**
     * This is "" whenever no address could be found for the chosen point, and it is passed on as
     * "".
     */
    private String location = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_placing_post_map);
        dataBean = (MyPost.DataBeanX.DataBean) getIntent().getSerializableExtra("data");
        tvAddress = findViewById(R.id.tv_address);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            if (selected == null) {
                Common.showToast(this, getString(R.string.placing_select_location));
                return;
            }
            Intent intent = new Intent(this, PlacingPostScreen.class);
            intent.putExtra("data", dataBean);
            intent.putExtra("location", location);
            // The coordinates travel as strings, for example latitude 12.5 becomes "12.5".
            intent.putExtra("lat", "" + selected.latitude);
            intent.putExtra("lng", "" + selected.longitude);
            startActivity(intent);
        });
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.setOnMapClickListener(this::selectPlace);
        // A position of exactly 0,0 is taken to mean no known position. The camera then stays
        // where it is and no point is chosen in advance. If only one of the two values is zero,
        // the position still counts.
        if (NewsFeedFragment.currentLatitude != 0.0 || NewsFeedFragment.currentLongitude != 0.0) {
            LatLng start = new LatLng(NewsFeedFragment.currentLatitude, NewsFeedFragment.currentLongitude);
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 15));
            selectPlace(start);
        }
    }

    private void selectPlace(LatLng latLng) {
        selected = latLng;
        // Clearing the map first keeps only one marker, the one for the latest point.
        googleMap.clear();
        googleMap.addMarker(new MarkerOptions().position(latLng));
        // The address is reset before the lookup, so a failed lookup never shows the address of
        // the previous point.
        location = "";
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latLng.latitude, latLng.longitude, 1);
            // An empty result list throws here and is caught, leaving the address blank.
            location = addresses.get(0).getAddressLine(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvAddress.setText(location);
    }
}
