/*
 * Converts the weather API's kelvin temperatures to Celsius and formats them as whole degrees.
 */
package com.jallavik.gps.map.route.navigation.places.finder.weatherapi;

import java.util.Locale;

public class WeatherUtility {
    public static double toKelvinToCelsius(double kelvin) {
        // Example: 294.75 K gives 21.6 °C.
        return kelvin - 273.15;
    }

    /**
     * Rounds to whole degrees: 21.6 gives "22°C".
     */
    public static String formatTemperatureCelsius(double celsius) {
        return String.format(Locale.US, "%d°C", Math.round(celsius));
    }
}
