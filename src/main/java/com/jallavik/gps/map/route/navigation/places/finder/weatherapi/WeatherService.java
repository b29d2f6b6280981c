/*
 * Declares the Retrofit GET call that requests weather for a coordinate, sending latitude,
 * longitude and key as lat, lon and appid query parameters.
 */
package com.jallavik.gps.map.route.navigation.places.finder.weatherapi;

import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.model.WeatherData;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WeatherService {
    @GET("weather?")
    Observable<WeatherData> getWeatherData(@Query("lat") double latitude, @Query("lon") double longitude, @Query("appid") String apiKey);
}
