/*
 * Fetches weather for a location through a reactive HTTP call and reports the outcome to the
 * listener given at construction. getWeatherData starts the request on a background thread and
 * delivers the result on the Android main thread. There it is routed to notifyWeatherSuccess or
 * notifyWeatherFailed, which log and then forward to the listener when one is set.
 */
package com.jallavik.gps.map.route.navigation.places.finder.weatherapi;

import android.location.Location;
import android.util.Log;

import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.model.WeatherData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeatherManager {
    private final String TAG = "WeatherManager";

    public interface WeatherListener {
        void onWeatherSuccess(WeatherData weatherData);
        void onWeatherFailed(String errorMessage);
    }

    private final WeatherListener weatherListener;

    public WeatherManager(WeatherListener weatherListener) {
        this.weatherListener = weatherListener;
    }

    public void getWeatherData(Location location, String apiKey) {
        // A null location sends no request and calls neither listener method.
        if (location != null) {
            // The request runs on RxJava's IO scheduler and results are observed on the main
            // thread, so listener callbacks may update the UI.
            RetrofitAdapter.newAPICreator()
                    .getWeatherData(location.getLatitude(), location.getLongitude(), apiKey)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            weatherData -> {
                                // Exceptions thrown by the listener are caught and printed here
                                // instead of reaching RxJava's error handling.
                                try {
                                    notifyWeatherSuccess(weatherData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            },
                            throwable -> {
                                try {
                                    notifyWeatherFailed(throwable);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
        }
    }


    public void notifyWeatherSuccess(WeatherData weatherData) throws Exception {
        Log.d(TAG, "getWeatherData: Success");
        if (weatherListener != null) {
            weatherListener.onWeatherSuccess(weatherData);
        }

    }



    public void notifyWeatherFailed(Throwable throwable) throws Exception {
        Log.e(TAG, "getWeatherData: Error " + throwable.getMessage());
        if (weatherListener != null) {
            // The listener gets only the throwable's message, which is null for exceptions created
            // without one.
            weatherListener.onWeatherFailed(throwable.getMessage());
        }
    }

    // Fallback that maps an error to no weather data
    static WeatherData getWeatherData(Throwable throwable) throws Exception {
        return null;
    }
}
