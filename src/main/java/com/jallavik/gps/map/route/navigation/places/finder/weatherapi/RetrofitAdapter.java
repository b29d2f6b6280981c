package com.jallavik.gps.map.route.navigation.places.finder.weatherapi;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitAdapter {
    /**
     * The weather API's base URL; the system property "weather.api.url" replaces it, so a run can
     * point the app at a server of its own.
     */
    public static final String BASE_URL = "https://api.openweathermap.org/data/2.5/";

    public static WeatherService newAPICreator() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("weather.api.url", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WeatherService.class);
    }
}
