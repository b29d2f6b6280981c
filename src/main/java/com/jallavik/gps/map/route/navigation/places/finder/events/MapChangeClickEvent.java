/*
 * Immutable event that carries one integer position, fixed at construction and read through
 * getPosition.
 */
package com.jallavik.gps.map.route.navigation.places.finder.events;

public class MapChangeClickEvent {
    private final int position;
    public MapChangeClickEvent(final int position) {
        this.position = position;
    }
    public int getPosition() {
        return position;
    }
}
