package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.models.ItemClickEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * List row with an icon and a name. A click posts the row's position, which the screen showing
 * the list receives.
 */
abstract class PlaceItemHolder<T> extends BaseAdapterRecyclerWonder.ItemHolder<T> {
    private final ImageView icon;
    private final TextView name;

    PlaceItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_place);
        icon = itemView.findViewById(R.id.item_icon);
        name = itemView.findViewById(R.id.item_name);
        itemView.setOnClickListener(v -> EventBus.getDefault().post(new ItemClickEvent(getAdapterPosition())));
    }

    void show(int iconRes, String text) {
        icon.setImageResource(iconRes);
        name.setText(text);
    }
}
