/*
 * Sets up the shared map screen and asks for one location fix. When the fix arrives,
 * MapWebActivity calls onLocated, which loads the map around the user with the traffic layer.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.os.Bundle;

import com.jallavik.gps.map.route.navigation.places.finder.R;

/**
 * The map around the user's position with the traffic layer.
 */
public class TrafficViewActivity extends MapWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpMap(R.layout.activity_map_web, R.string.traffic_alert);
        locateUser();
    }

    @Override
    void onLocated() {
        loadMapAroundUser("layer=traffic");
    }
}
