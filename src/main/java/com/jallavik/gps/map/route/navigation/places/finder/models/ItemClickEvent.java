/*
 * Holds one integer position set by the constructor; the field is package-visible and not final.
 */
package com.jallavik.gps.map.route.navigation.places.finder.models;

public class ItemClickEvent {
    int position;
    public ItemClickEvent(int position) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }
}
