/*
 * Value holder that pairs an id, an integer icon, a name and a map coordinate, all set once by the
 * constructor and read through getters.
 */
package com.jallavik.gps.map.route.navigation.places.finder.models;

import com.google.android.gms.maps.model.LatLng;

public class StreetViewListItems {
    /**
     * There are no setters, but the fields are package-visible, so code in the same package can
     * still change them.
     */
    int id;

    public int getId() {
        return id;
    }

    public StreetViewListItems(int id, int icon, String name, LatLng latLng) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.latLng = latLng;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    int icon;
    String name;
    LatLng latLng;
}
