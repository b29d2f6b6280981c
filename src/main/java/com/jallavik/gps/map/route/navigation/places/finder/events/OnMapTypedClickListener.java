/*
 * Single-method callback that hands implementers an integer position.
 */
package com.jallavik.gps.map.route.navigation.places.finder.events;

public interface OnMapTypedClickListener {
    void onMapTypeClick(int position);
}
