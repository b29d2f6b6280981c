/*
 * Stand-in for the fused location client of Google Play services, which only talks to the Play
 * services app and so cannot run here: it hands on to Android's LocationManager.
 */
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The LocationManager listener that hands this callback its fixes, while registered. */
    LocationListener listener;

    public void onLocationResult(LocationResult result) {
    }
}
