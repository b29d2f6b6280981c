package com.jallavik.gps.map.route.navigation.places.finder.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a country's STD code asset: a city and its area code without the trunk prefix 0.
 */
public class StdCode {
    @SerializedName("city")
    String cityName;
    @SerializedName("code")
    int code;

    public String getCityName() {
        return cityName;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
