/*
 * Lists Constants.wonderplacesList through WonderItemHolder. A row tap arrives as an
 * ItemClickEvent holding the row's position, which indexes that same list for the place's
 * coordinates. The street-view URL built from them opens in whatever app handles it.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.os.Bundle;

import com.google.android.gms.maps.model.LatLng;
import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.adapters.WonderItemHolder;
import com.jallavik.gps.map.route.navigation.places.finder.models.ItemClickEvent;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.Constants;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.UrlUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The wonders of the world; choosing one opens its street view.
 */
public class WonderPlacesActivity extends PlaceListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showList(R.string.wonder_places, WonderItemHolder.class, Constants.wonderplacesList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemClickEvent event) {
        // The position is a valid index only because showList was given this same list in the same
        // order.
        LatLng latLng = Constants.wonderplacesList.get(event.getPosition()).getLatLng();
        // Example: latitude 27.1751 and longitude 78.0421 give viewpoint=27.1751,78.0421, the two
        // doubles joined by a comma.
        UrlUtils.openUrl(this, "https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=" + latLng.latitude + "," + latLng.longitude);
    }
}
