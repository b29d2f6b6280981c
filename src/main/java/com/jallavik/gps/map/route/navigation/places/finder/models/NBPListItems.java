package com.jallavik.gps.map.route.navigation.places.finder.models;

/**
 * Nearby place category with an icon and a name, as listed in Constants.
 */
public class NBPListItems {
    int icon;
    String name;

    public NBPListItems(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
