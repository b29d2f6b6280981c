/*
 * Shows one street-view place in PlaceItemHolder's shared icon-and-name row. The reflective
 * adapter calls its public ViewGroup constructor.
 */
package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.view.ViewGroup;

import com.jallavik.gps.map.route.navigation.places.finder.models.StreetViewListItems;

public class WonderItemHolder extends PlaceItemHolder<StreetViewListItems> {
    public WonderItemHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void bind(StreetViewListItems item) {
        show(item.getIcon(), item.getName());
    }
}
