/*
 * Runs as a started service that listens to the GPS and network providers and broadcasts each new
 * position inside the app. onStartCommand registers the service itself as the listener with each
 * provider enabled at that moment, and onDestroy removes it. Stopping the service is what ends the
 * updates.
 */
package mirinor.project.mirinor.location;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

/**
 * Background location updates from the framework LocationManager; each new position is broadcast
 * as "new_lat_long" with the String extras "lat" and "lng". Runs until stopped (at logout).
 */
public class LocationMonitoringService extends Service implements LocationListener {

    private static final long MIN_TIME_MS = 10000;

    private LocationManager locationManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Either location permission is enough. Without both, the service stops at once and
        // START_NOT_STICKY keeps the system from recreating it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return START_NOT_STICKY;
        }
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only providers enabled at this moment are registered; onProviderEnabled below does not
        // add any that are turned on later.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // Asks for a fix at most every 10 seconds, with no minimum distance between fixes.
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, this);
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onStartCommand again.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent("new_lat_long");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        // The coordinates are sent as text, so a receiver reads them with getStringExtra and must
        // parse them.
        intent.putExtra("lat", String.valueOf(location.getLatitude()));
        intent.putExtra("lng", String.valueOf(location.getLongitude()));
        sendBroadcast(intent);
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

    @Override
    public void onDestroy() {
        // locationManager is still null when onStartCommand stopped early for lack of permission.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
