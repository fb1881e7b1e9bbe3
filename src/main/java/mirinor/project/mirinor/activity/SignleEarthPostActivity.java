package mirinor.project.mirinor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.clustering.ClusterManager;

import mirinor.project.mirinor.R;
import mirinor.project.mirinor.modal.ClusterRenderer;
import mirinor.project.mirinor.modal.EarthModel;

/**
 * Shows one post on the map: a marker per entry of the EarthModel.Data passed under "bundle" →
 * "data" (one per powered-up location), clustered with ClusterRenderer; a marker tap shows its
 * location. The entries hold only the post's location fields, so they don't open EarthListActivity.
 * The map is the framework MapFragment: play-services-maps 17's SupportMapFragment is an androidx
 * Fragment, which this support-library activity can't host.
 */
public class SignleEarthPostActivity extends AppCompatActivity implements OnMapReadyCallback {

    private EarthModel.Data data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signle_earth_post);
        data = (EarthModel.Data) getIntent().getBundleExtra("bundle").getSerializable("data");
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        ClusterManager<EarthModel.Datum> clusterManager = new ClusterManager<>(this, googleMap);
        clusterManager.setRenderer(new ClusterRenderer(this, googleMap, clusterManager));
        googleMap.setOnCameraIdleListener(clusterManager);
        googleMap.setOnMarkerClickListener(clusterManager);
        clusterManager.addItems(data.getData());
        clusterManager.cluster();
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(data.getData().get(0).getPosition(), 10));
    }
}
