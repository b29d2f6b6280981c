/*
 * Two-valued state, connected or disconnected, with no fields or behaviour of its own.
 */
package com.jallavik.gps.map.route.navigation.places.finder.models;

public enum Connection {
CONNECTED, DISCONNECTED
}
