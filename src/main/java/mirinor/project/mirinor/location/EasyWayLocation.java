package mirinor.project.mirinor.location;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * The app's location helper on the framework LocationManager (GPS and network providers). Once a
 * listener is set it reports locationOn, or asks the user to turn location on in the system
 * settings (request code 5, whose result the activity passes to onActivityResult).
 */
public class EasyWayLocation {

    private static final int LOCATION_SETTINGS_REQUEST = 5;
    private static final long MIN_TIME_MS = 10000;

    private final Activity activity;
    private final LocationManager locationManager;
    private Listener listener;
    private double latitude;
    private double longitude;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            if (listener != null) {
                listener.onPositionChanged();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public EasyWayLocation(Activity activity) {
        this.activity = activity;
        this.locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
        if (isLocationEnabled()) {
            listener.locationOn();
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("Location is turned off. Turn it on to continue.")
                    .setCancelable(false)
                    .setPositiveButton("Settings", (dialog, which) -> activity.startActivityForResult(
                            new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), LOCATION_SETTINGS_REQUEST))
                    .setNegativeButton("Cancel", (dialog, which) -> listener.locationCancelled())
                    .show();
        }
    }

    /**
     * Result of the location settings screen (request code 5). The screen reports no result of
     * its own, so the providers are checked again.
     */
    public void onActivityResult(int resultCode) {
        if (isLocationEnabled()) {
            listener.locationOn();
        } else {
            listener.locationCancelled();
        }
    }

    /**
     * Starts (or renews) updates from the enabled providers, taking the last known position
     * while no fix has arrived yet. Does nothing without the location permission.
     */
    public void beginUpdates() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && latitude == 0 && longitude == 0) {
                    latitude = last.getLatitude();
                    longitude = last.getLongitude();
                }
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, locationListener);
            }
        }
    }

    public void endUpdates() {
        locationManager.removeUpdates(locationListener);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
