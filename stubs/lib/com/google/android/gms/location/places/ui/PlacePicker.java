// Stand-in for Places (com.google.android.gms.location.places.ui), which Maven Central does not serve; written from the app's calls.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;

/**
 * The place picker service cannot run here. The intent it builds names an action no app handles; the
 * result intent, from whatever answers it, carries the place as the extras {@link #EXTRA_ADDRESS}
 * (CharSequence) and {@link #EXTRA_LAT_LNG} (LatLng).
 */
public class PlacePicker {
    public static final String ACTION_PICK_PLACE = "com.google.android.gms.location.places.ui.PICK_PLACE";
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LAT_LNG = "latLng";

    public static Place getPlace(Intent intent, Context context) {
        return new Place(intent.getCharSequenceExtra(EXTRA_ADDRESS), intent.getParcelableExtra(EXTRA_LAT_LNG));
    }

    /** Builds the picker intent. */
    public static class IntentBuilder {
        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            return new Intent(ACTION_PICK_PLACE);
        }
    }
}
