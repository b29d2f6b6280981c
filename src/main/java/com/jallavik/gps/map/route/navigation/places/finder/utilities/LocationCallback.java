/*
 * A single-method callback receiving a Location. It has the same shape as
 * CurrentLocation.LocationResult, but the two are distinct types.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.location.Location;

public interface LocationCallback {
    void gotLocation(Location location);
}
