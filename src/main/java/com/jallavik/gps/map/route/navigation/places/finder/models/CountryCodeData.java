package com.jallavik.gps.map.route.navigation.places.finder.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of assets/country_code.json: a country's name and its international dialling code.
 */
public class CountryCodeData {
    @SerializedName("name")
    String name;
    @SerializedName("dial_code")
    String dialCode;

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    @Override
    public String toString() {
        return name;
    }
}
