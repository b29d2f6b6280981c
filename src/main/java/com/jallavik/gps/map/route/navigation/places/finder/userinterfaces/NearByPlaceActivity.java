package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.adapters.NearByItemHolder;
import com.jallavik.gps.map.route.navigation.places.finder.models.ItemClickEvent;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.Constants;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.CurrentLocation;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.UrlUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Categories of nearby places; choosing one opens a map search for it around the user.
 */
public class NearByPlaceActivity extends PlaceListActivity {
    /**
     * The user's position, null until the first fix arrives.
     */
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.nearby_places, NearByItemHolder.class, Constants.arrayNearByPlacesList);
        new CurrentLocation(this).getLocation(fix -> runOnUiThread(() -> location = fix));
    }

    /**
     * Before a fix arrives, the search has no position and the map centres it itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemClickEvent event) {
        String query = Constants.arrayNearByPlacesList.get(event.getPosition()).getName();
        if (location != null) {
            query += " near " + location.getLatitude() + "," + location.getLongitude();
        }
        UrlUtils.openUrl(this, "https://www.google.com/maps/search/?api=1&query=" + Uri.encode(query));
    }
}
