/*
 * Keeps one integer in the private "speedometer" preferences file. A read returns 100 until a
 * value has been saved.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The speed limit, in km/h, above which the speedometer warns.
 */
public class PreferenceManager {
    private static final String PREFERENCES = "speedometer";
    private static final String MAX_SPEED_LIMIT = "max_speed_limit";
    private static final int DEFAULT_MAX_SPEED_LIMIT = 100;

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static int getMaxSpeedLimit(Context context) {
        return preferences(context).getInt(MAX_SPEED_LIMIT, DEFAULT_MAX_SPEED_LIMIT);
    }

    public static void setMaxSpeedLimit(Context context, int speed) {
        // apply returns at once and writes to disk in the background, but a read right after
        // already sees the new value.
        preferences(context).edit().putInt(MAX_SPEED_LIMIT, speed).apply();
    }
}
