package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import androidx.appcompat.app.AppCompatActivity;

public class AreaMeasurementActivity extends AppCompatActivity {
    /**
     * True shows lengths in metres, false in feet; ElevationView reads it for its labels.
     */
    public static boolean metric = true;
}
