/*
 * Obtains one device location fix. getLocation checks which of the GPS and network providers are
 * enabled, registers a listener on each enabled one and arms a 20-second timer. Whichever listener
 * fires first cancels the timer, passes the fix to the stored LocationResult and unregisters both
 * listeners. If neither fires in time, the timer task unregisters them and delivers the newer
 * last-known fix, or null. When both providers are off, it instead asks the Play services settings
 * client to check settings and, on failure, opens the resolution dialog, which needs the context
 * to be an Activity.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Timer;
import java.util.TimerTask;

public class CurrentLocation {
    /**
     * Request code passed to startResolutionForResult; the hosting Activity receives it back in
     * onActivityResult when the settings dialog closes.
     */
    public static final int REQUEST_LOCATION = 101;
    public LocationManager locationManager;
    public Timer timer;
    public LocationResult locationResult;
    /**
     * Set by each getLocation call and read later by the timer task, which only queries cached
     * fixes from providers that were enabled when the request was made.
     */
    public boolean gps_enabled = false;
    public boolean network_enabled = false;
    /**
     * Cast to Activity in resolveLocationSettings and checkLocationSettings, so a non-Activity
     * Context fails with ClassCastException on the path where both providers are off.
     */
    private final Context context;
    private LocationRequest mLocationRequest;

    LocationSettingsRequest.Builder locationSettingsRequest;

    public CurrentLocation(Context mContext) {
        context = mContext;
    }

    /**
     * Returns false when both providers are disabled or their checks threw, after starting the
     * settings check. True means the listeners and the fallback timer are armed.
     */
    public boolean getLocation(LocationResult result) {

        // Overwritten on each call, so whichever listener or timer fires next delivers to the most
        // recent callback.
        locationResult = result;
        if (locationManager == null)
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        //exceptions will be thrown if provider is not permitted.
        try {
            // If isProviderEnabled throws, the assignment is skipped and the flag keeps its
            // previous value: false on the first call, but possibly left over from an earlier
            // call.
            if (locationManager != null)
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e("Exception", "getLocation: ", ex);
        }
        try {
            if (locationManager != null)
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e("Exception", "getLocation: ", ex);
        }

        // With neither provider usable, no listener is registered and no timer is armed, so the
        // callback is never invoked for this call.
        if (!gps_enabled && !network_enabled) {
            checkLocationSettings();
            return false;
        }
        // A minTime and minDistance of 0 ask for every update. This overload delivers on the
        // calling thread's Looper, so getLocation must run on a thread that has one, such as the
        // main thread.
        if (gps_enabled) {
            if (locationManager != null)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        }
        if (network_enabled) {
            if (locationManager != null)
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        }
        // Fallback after 20000 ms (20 s). TimerTask runs on the Timer's own background thread, so
        // the result may arrive off the main thread. A call still pending drops its fallback.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new GetLastLocation(), 20000);
        return true;
    }

    public LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            // Cancelling the timer drops the fallback task if it has not started yet. Both
            // listeners are then removed so the other provider cannot deliver a second fix.
            timer.cancel();
            locationResult.gotLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(locationListenerNetwork);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };
    public LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            timer.cancel();
            locationResult.gotLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(locationListenerGps);
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Only a ResolvableApiException can open the system dialog. Any other exception, or a
     * SendIntentException from launching it, ends here with no further action and no location
     * callback.
     */
    public void resolveLocationSettings(Exception e) {
        if (e instanceof ResolvableApiException) {
            try {
                ResolvableApiException rae = (ResolvableApiException) e;
                rae.startResolutionForResult((Activity) context, REQUEST_LOCATION);
            } catch (IntentSender.SendIntentException sie) {

            }
        }
    }

    private void checkLocationSettings() {
        // High accuracy with a 10 s interval and a 5 s fastest interval describes the request
        // whose required settings are checked; it is not used to request updates here.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(10 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        locationSettingsRequest = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        // Only failure is observed. The Activity-scoped listener is removed when that Activity
        // stops, so a result arriving after that is ignored.
        LocationServices.getSettingsClient(context).checkLocationSettings(locationSettingsRequest.build()).addOnFailureListener((Activity) context, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                resolveLocationSettings(e);
            }
        });
    }

    static void mLocationSetting(LocationSettingsResponse o) {
    }

    public interface LocationResult {
        void gotLocation(Location location);
    }

    /**
     * Runs on the Timer's thread after 20 s, unless a listener cancels the timer first.
     */
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            // Ends the timer's thread once this task is done.
            timer.cancel();
            locationManager.removeUpdates(locationListenerGps);
            locationManager.removeUpdates(locationListenerNetwork);

            Location net_loc = null, gps_loc = null;
            if (gps_enabled)
                gps_loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (network_enabled)
                net_loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            //if there are both values use the latest one
            if (gps_loc != null && net_loc != null) {
                // The comparison is strict, so a tie goes to the network fix. For example, a GPS
                // fix at time 1000 ms beats a network fix at 900 ms.
                if (gps_loc.getTime() > net_loc.getTime())
                    locationResult.gotLocation(gps_loc);
                else
                    locationResult.gotLocation(net_loc);
                return;
            }

            if (gps_loc != null) {
                locationResult.gotLocation(gps_loc);
                return;
            }
            if (net_loc != null) {
                locationResult.gotLocation(net_loc);
                return;
            }
            // Reached when neither enabled provider has a cached fix, so every LocationResult must
            // accept null.
            locationResult.gotLocation(null);
        }
    }
}
