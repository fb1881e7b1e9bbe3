// Stand-in for Places (com.google.android.gms.location.places), which Maven Central does not serve; written from the app's calls.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/** A picked place: its address and position. */
public class Place {
    private final CharSequence address;
    private final LatLng latLng;

    public Place(CharSequence address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public CharSequence getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
