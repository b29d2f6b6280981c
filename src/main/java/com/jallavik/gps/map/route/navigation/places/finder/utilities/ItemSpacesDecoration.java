/*
 * Adds a fixed top offset, in pixels, to the views at adapter positions 0 and 1 only, leaving all
 * other offsets unchanged.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacesDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public ItemSpacesDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A view being removed reports NO_POSITION (-1), which matches neither case.
        if (parent.getChildAdapterPosition(view) ==0 || parent.getChildAdapterPosition(view) ==1) {
            outRect.top = space;
        }
    }
}
