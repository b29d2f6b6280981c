/*
 * Shows one nearby-place category in PlaceItemHolder's icon-and-name row, so the layout and the
 * position-posting click come from there.
 */
package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.view.ViewGroup;

import com.jallavik.gps.map.route.navigation.places.finder.models.NBPListItems;

public class NearByItemHolder extends PlaceItemHolder<NBPListItems> {
    public NearByItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(NBPListItems item) {
        show(item.getIcon(), item.getName());
    }
}
