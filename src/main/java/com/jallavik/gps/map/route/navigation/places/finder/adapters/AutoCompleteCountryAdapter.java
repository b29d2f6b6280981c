package com.jallavik.gps.map.route.navigation.places.finder.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.jallavik.gps.map.route.navigation.places.finder.models.CountryCodeData;

import java.util.List;

/**
 * Suggests country names; ArrayAdapter's filter offers the names that start with the typed text,
 * or that have a word starting with it.
 */
public class AutoCompleteCountryAdapter extends ArrayAdapter<CountryCodeData> {
    public AutoCompleteCountryAdapter(Context context, List<CountryCodeData> countries) {
        super(context, android.R.layout.simple_dropdown_item_1line, countries);
    }
}
