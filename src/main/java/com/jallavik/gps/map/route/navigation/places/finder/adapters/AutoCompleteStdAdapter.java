package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jallavik.gps.map.route.navigation.places.finder.models.StdCode;

import java.util.List;

/**
 * Suggests city names; ArrayAdapter's filter offers the names that start with the typed text, or
 * that have a word starting with it.
 */
public class AutoCompleteStdAdapter extends ArrayAdapter<StdCode> {
    public AutoCompleteStdAdapter(Context context, List<StdCode> cities) {
        super(context, android.R.layout.simple_dropdown_item_1line, cities);
    }
}
