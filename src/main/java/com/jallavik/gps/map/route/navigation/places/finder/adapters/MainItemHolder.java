/*
 * Shows one dashboard entry in an item_dashboard row, with its icon and menu name.
 * BaseAdapterRecyclerWonder builds the holder by reflection and calls bind for each position. A
 * tap goes through the default EventBus as an ItemClickEvent.
 */
package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.models.ItemClickEvent;
import com.jallavik.gps.map.route.navigation.places.finder.models.ListItems;

import org.greenrobot.eventbus.EventBus;

/**
 * Dashboard cell: the item's icon and name. A click posts the item's id, not its position.
 */
public class MainItemHolder extends BaseAdapterRecyclerWonder.ItemHolder<ListItems> {
    private final ImageView icon;
    private final TextView name;

    /**
     * Must stay public and take only the ViewGroup, because the adapter looks this constructor up
     * by reflection and throws IllegalStateException when it is missing.
     */
    public MainItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_dashboard);
        icon = itemView.findViewById(R.id.item_icon);
        name = itemView.findViewById(R.id.item_name);
    }

    @Override
    public void bind(ListItems item) {
        icon.setImageResource(item.getIcon());
        name.setText(item.getMenuName());
        // Set in bind rather than in the constructor because the listener captures this item, so a
        // recycled row gets a fresh listener for its new item.
        itemView.setOnClickListener(v -> EventBus.getDefault().post(new ItemClickEvent(item.getId())));
    }
}
