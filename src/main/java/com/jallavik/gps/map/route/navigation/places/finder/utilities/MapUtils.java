package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

public class MapUtils {
    /**
     * Opens the maps app named by the package, or its store page when it is not installed.
     */
    public static void openMapsActivity(Activity activity, String packageName, String title) {
        openMapsPlayStoreActivity(activity, packageName, title);
    }

    /**
     * Launches the app of the given package. When it is not installed, its store page opens
     * instead, through a chooser that the title names.
     */
    public static void openMapsPlayStoreActivity(Activity activity, String packageName, String title) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) {
            activity.startActivity(launch);
        } else {
            Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            activity.startActivity(Intent.createChooser(store, title));
        }
    }

    public static boolean isGpsEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Asks the user to turn location on; "Settings" opens the location settings screen, whose
     * result returns with the given request code.
     */
    public static void showLocationSettingDialog(Activity activity, int requestCode) {
        new AlertDialog.Builder(activity)
                .setTitle("Location is off")
                .setMessage("Turn on GPS to use this feature.")
                .setPositiveButton("Settings", (dialog, which) -> activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
