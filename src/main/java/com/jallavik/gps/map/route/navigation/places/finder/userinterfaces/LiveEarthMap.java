package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.os.Bundle;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.events.MapChangeClickEvent;
import com.jallavik.gps.map.route.navigation.places.finder.events.OnMapTypedClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Map View": the map around the user's position, in the map type the user picks.
 */
public class LiveEarthMap extends MapWebActivity implements OnMapTypedClickListener {
    /**
     * Map types in the order of the buttons; the click event carries the index.
     */
    static final String[] MAP_TYPES = {"roadmap", "satellite", "terrain"};
    private static final int[] MAP_TYPE_BUTTONS = {R.id.map_type_roadmap, R.id.map_type_satellite, R.id.map_type_terrain};
    String mapType = MAP_TYPES[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpMap(R.layout.activity_live_earth_map, R.string.map_view);
        for (int i = 0; i < MAP_TYPE_BUTTONS.length; i++) {
            final int position = i;
            findViewById(MAP_TYPE_BUTTONS[i]).setOnClickListener(v -> EventBus.getDefault().post(new MapChangeClickEvent(position)));
        }
        locateUser();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapChangeEvent(MapChangeClickEvent event) {
        onMapTypeClick(event.getPosition());
    }

    /**
     * Reloads the map in the chosen type once the user's position is known.
     */
    @Override
    public void onMapTypeClick(int position) {
        mapType = MAP_TYPES[position];
        if (location != null) {
            onLocated();
        }
    }

    @Override
    void onLocated() {
        loadMapAroundUser("basemap=" + mapType);
    }
}
