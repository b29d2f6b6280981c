/*
 * Runs a live speedometer screen that is fed by raw GPS fixes. It also has a recording mode that
 * tracks elapsed time, average and top speed, and an estimated distance. On creation it asks for
 * fine location permission, checks the device location settings through Play services, and only
 * then registers a GPS listener on LocationManager; settings problems lead either to a system
 * resolution dialog or to a prompt that opens location settings. Each fix updates the gauge, the
 * satellite count, the city label and the shared speed field, and asks SpeechService to speak a
 * warning when speed passes the stored limit. While recording, a one-second timer advances the
 * clock and adds the latest speed to a running sum, from which the average and distance labels are
 * derived.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.anastr.speedviewlib.PointerSpeedometer;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.services.SpeechService;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.AdsUtility;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.GoogleMobileAdsConsentManager;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.PreferenceManager;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SpeedoMeterActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that pairs the permission request in checkPermissions with the check in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION_ACCESS_LOCATION = 11;
    /**
     * Interval for the Play services settings check only; the actual fixes come from
     * LocationManager with no minimum time. The fastest interval below works out to 400 / 4 = 100
     * ms.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 400L;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 4;


    LocationManager locationManager;
    private SettingsClient mSettingsClient;
    private LocationSettingsRequest mLocationSettingsRequest;
    private LocationRequest mLocationRequest;

    private ImageView ivInfo, ivMenu, ivRecord, ivReset,ivback;
    PointerSpeedometer deluxeSpeedView;
    private TextView tvLocation, tvSatelite, tvTime, tvAvg, tvMax, tvDist;
    int value;
    /**
     * maxSpeed is the user's limit from preferences. notificationMaxSpeed is the moving threshold
     * for spoken warnings: it starts equal to the limit and is raised or lowered in steps of 2
     * while the speed stays above the limit.
     */
    int maxSpeed, notificationMaxSpeed;
    private ProgressDialog progressDialogGPS;
    private static final int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Speeds are in km/h. Despite its name, avgSpeed holds the sum of one speed sample per timer
     * tick, not a mean; setAvgSpeed and setDistance divide it by the elapsed seconds. speed is the
     * latest fix, shared by the listener, the timer and the info dialog.
     */
    float maxSpeedAchieved = 0, avgSpeed = 0, speed = 0;
    /**
     * Elapsed recording time, advanced only by the timer's onTick, so it stops while recording is
     * paused and is zeroed by resetData.
     */
    private int hr = 0, min = 0, sec = 0;
    boolean isRecording = false;
    private CountDownTimer newtimer;
    /**
     * Kept in a field so a repeated settings check and onDestroy can unregister the same listener
     * instance from LocationManager.
     */
    private LocationListener gpsListener;
    private LinearLayout banner_layout, adscontainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // checkPermissions runs before setupUI, but it only starts an asynchronous settings check,
        // so the views are bound before any location callback reaches them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_meter_new);
        checkPermissions();
        setupUI();
    }

    /**
     * Builds a snapshot of the stats from the labels' current text. The values do not refresh
     * while the dialog is open, and only its button closes it because it is not cancelable.
     */
    private void showInfoDialog() {
        LayoutInflater inflater = LayoutInflater.from(SpeedoMeterActivity.this);
        View subView = inflater.inflate(R.layout.dialog_info, null);

        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(subView);
        TextView time = subView.findViewById(R.id.ttime);
        TextView dis = subView.findViewById(R.id.tdistance);
        TextView aspeed = subView.findViewById(R.id.aspeed);
        TextView mspeed = subView.findViewById(R.id.mspeed);
        TextView cspeed = subView.findViewById(R.id.cspeed);


        aspeed.setText(tvAvg.getText().toString() + " km/h");
        time.setText(tvTime.getText().toString());
        dis.setText(tvDist.getText().toString() + " km");
        mspeed.setText(tvMax.getText().toString() + " km/h");
        // The current speed is truncated to a whole number, so 47.9 km/h shows as 47.
        cspeed.setText((int) speed + " km/h");


        build.setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        AlertDialog alert = build.create();
        alert.show();
    }

    private void setupUI() {
        GoogleMobileAdsConsentManager googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

        adscontainer = findViewById(R.id.adscontainer);
        // Ads load only after the consent manager allows requests. The banner call is posted to
        // the container's message queue, so it runs after setupUI has returned.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            AdsUtility.showInterstitialAds(SpeedoMeterActivity.this);
            adscontainer.post(() -> {
                AdsUtility.manageAdpBannerAds(SpeedoMeterActivity.this, adscontainer);
            });
        }
        tvLocation = findViewById(R.id.tvLocation);
        tvSatelite = findViewById(R.id.tvSatelite);
        tvTime = findViewById(R.id.tvTime);
        tvAvg = findViewById(R.id.tvAvg);
        tvMax = findViewById(R.id.tvMax);
        tvDist = findViewById(R.id.tvDist);
        // The warning threshold starts at the stored limit, so the first warning fires as soon as
        // a fix exceeds it.
        maxSpeed = PreferenceManager.getMaxSpeedLimit(this);
        notificationMaxSpeed = maxSpeed;

        deluxeSpeedView = findViewById(R.id.deluxespeedview);

        ivInfo = findViewById(R.id.ivInfo);
        ivInfo.setOnClickListener(this);
        ivRecord = findViewById(R.id.ivRecord);
        ivRecord.setOnClickListener(this);
        ivReset = findViewById(R.id.ivReset);
        ivReset.setOnClickListener(this);
        ivMenu = findViewById(R.id.ivMenu);
        ivMenu.setOnClickListener(this);
        ivback = findViewById(R.id.ivback);
        ivback.setOnClickListener(this);
        // Draws every stat label with zero values so the screen never shows the layout's
        // placeholder text.
        resetData();
    }

    /**
     * Clears all recording state and stops the timer if one was ever created, restoring the record
     * icon. The label setters then redraw from the zeroed fields.
     */
    private void resetData() {
        tvMax.setText("");
        maxSpeedAchieved = 0;
        hr = 0;
        min = 0;
        sec = 0;
        avgSpeed = 0;
        isRecording = false;
        if (newtimer != null) {
            newtimer.cancel();
            ivRecord.setImageResource(R.drawable.ic_record_white);
        }
        setAvgSpeed();
        setTime();
        setDistance();
        setMaxSpeedAchieved();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivInfo:
                showInfoDialog();
                break;
            case R.id.ivReset:
                resetData();
                break;
            case R.id.ivMenu:
                showMaxSpeedLimitDialog();
                break;
            case R.id.ivback:
                finish();
                break;
            case R.id.ivRecord:
                // Pausing only cancels the timer and keeps hr, min, sec, the speed sum and the top
                // speed. Pressing record again builds a fresh timer that continues from those
                // values rather than from zero.
                if (isRecording) {
                    isRecording = false;
                    ivRecord.setImageResource(R.drawable.ic_record_white);
                    newtimer.cancel();

                } else {
                    isRecording = true;
                    ivRecord.setImageResource(R.drawable.ic_pause_white);
                    // A countdown of 1,000,000,000 ms with 1,000 ms ticks gives about 277 hours of
                    // one-second ticks. It is used purely as a repeating once-per-second callback
                    // on the main thread.
                    newtimer = new CountDownTimer(1000000000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // The counters roll over by hand. For example, a tick at 00:00:59
                            // gives sec 60, which becomes sec 0 and min 1, so the display shows
                            // 00:01:00. Hours are never capped.
                            sec++;
                            if (sec >= 60) {
                                sec = 0;
                                min++;
                                if (min >= 60) {
                                    min = 0;
                                    hr++;
                                }
                            }
                            // Each tick adds the most recent fix's speed once. A speed held for
                            // several seconds is therefore counted several times, which makes the
                            // sum divided by elapsed seconds a time-weighted average.
                            avgSpeed = avgSpeed + speed;
                            setAvgSpeed();
                            setDistance();
                            setTime();
                            setMaxSpeedAchieved();

                            // The gauge is also moved here, so it is redrawn every second while
                            // recording even if no new fix has arrived.
                            deluxeSpeedView.speedTo((int) speed);


                        }

                        @Override
                        public void onFinish() {

                        }
                    };
                    newtimer.start();
                }
                break;
        }
    }

    private void showMaxSpeedLimitDialog() {
        LayoutInflater inflater = LayoutInflater.from(SpeedoMeterActivity.this);
        View subView = inflater.inflate(R.layout.user_input_dialog_box, null);

        AlertDialog.Builder build = new AlertDialog.Builder(this);
        build.setView(subView);
        final EditText userInputDialogEditText = subView.findViewById(R.id.userInputDialog);


        build.setCancelable(false)
                .setPositiveButton("Done", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        // An empty entry only shows a toast and keeps the old limit. The value is
                        // stored in preferences and takes effect at once, warnings included.
                        if (!userInputDialogEditText.getText().toString().equals("")) {
                            int speed = Integer.parseInt(userInputDialogEditText.getText().toString());
                            PreferenceManager.setMaxSpeedLimit(SpeedoMeterActivity.this, speed);
                            maxSpeed = speed;
                            // Resetting the warning threshold together with the limit restarts the
                            // step-by-2 warning sequence from the new value.
                            notificationMaxSpeed = speed;
                        } else Toast.makeText(SpeedoMeterActivity.this, "Please Enter some value.", Toast.LENGTH_LONG).show();

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert = build.create();
        alert.show();


    }

    private void checkPermissions() {
        // Without the permission, the result arrives in onRequestPermissionsResult, which either
        // starts location updates or closes the screen.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION_ACCESS_LOCATION);
        } else {
            startLocationUpdates();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_ACCESS_LOCATION) {
            // An empty grantResults array, which can occur when the request is interrupted, is
            // treated as a denial and closes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLocationUpdates();
            } else {
                Toast.makeText(this, getString(R.string.location_permission_required), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }

    /**
     * Each call rebuilds the settings request and asks Play services whether high-accuracy
     * location is currently possible. Only on success, or after the user accepts the resolution
     * dialog, does setLocationManager register for GPS fixes. Status codes other than the two
     * handled below are ignored.
     */
    private void startLocationUpdates() {
        init();
        mSettingsClient.checkLocationSettings(mLocationSettingsRequest)
                .addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() {
                    @Override
                    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                        setLocationManager();
                    }
                })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        int statusCode = ((ApiException) e).getStatusCode();
                        switch (statusCode) {
                            // The user can turn location on from a system dialog. Its result comes
                            // back to onActivityResult with request code 100.
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    ResolvableApiException rae = (ResolvableApiException) e;
                                    rae.startResolutionForResult(SpeedoMeterActivity.this, REQUEST_CHECK_SETTINGS);
                                } catch (IntentSender.SendIntentException sie) {
                                }
                                break;
                            // The settings cannot be changed from a dialog, so the user is sent to
                            // the system location settings screen instead.
                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                                showGPSDisabledAlertToUser();
                                break;
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location was turned on from the settings check's system dialog.
        if (requestCode == REQUEST_CHECK_SETTINGS && resultCode == RESULT_OK) setLocationManager();
    }

    /**
     * The LocationRequest built here is used only inside the settings request. No updates are
     * requested through Play services; they come from LocationManager.
     */
    private void init() {
        mSettingsClient = LocationServices.getSettingsClient(this);
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest);
        mLocationSettingsRequest = builder.build();

    }

    @SuppressLint("SetTextI18n")
    private void setLocationManager() {
        // isGPSEnabled is read once here and captured by the listener's onProviderDisabled. When
        // GPS is on, the waiting dialog stays up until the first fix calls hideGPSProgress.
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGPSEnabled) {
            showGPSProgress();
        } else {
            showGPSDisabledAlertToUser();
        }
        // A minimum time and distance of 0 delivers every fix the GPS produces. A later settings
        // check replaces the listener of an earlier one.
        if (gpsListener != null) locationManager.removeUpdates(gpsListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener = new android.location.LocationListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onLocationChanged(Location location) {
                try {
                    // Dismisses the "Waiting for GPS activation" dialog on every fix; after the
                    // first fix this has no effect.
                    hideGPSProgress();

                    // A fix without extras leaves the satellite count as it was.
                    if (location.getExtras() != null) {
                        // Bundle.get returns null for a missing key, and String.valueOf then
                        // yields the text "null", which is what the label shows when extras exist
                        // without a satellite count.
                        String strSatellites = String.valueOf(location.getExtras().get("satellites"));
                        tvSatelite.setText(" " + strSatellites);
                    }
                    // The lookup may go to the network, so it runs off the main thread and hands
                    // the label back to it.
                    Schedulers.io().scheduleDirect(() -> {
                        try {
                            Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
                            // A geocoder IOException, for example with no network, clears the city
                            // label.
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            // A null or empty result leaves the city label unchanged.
                            if (addresses != null && addresses.size() > 0) {
                                String city = addresses.get(0).getLocality();

                                if (city != null && !city.equals("null")) {
                                    runOnUiThread(() -> tvLocation.setText(" " + city));
                                } else {
                                    runOnUiThread(() -> tvLocation.setText(" Waiting GPS signals"));
                                }

                            }
                        } catch (IOException e) {
                            runOnUiThread(() -> tvLocation.setText(""));
                            e.printStackTrace();
                        }
                    });
                    try {
                        // m/s to km/h
                        speed = (location.getSpeed() * 3600) / 1000;
                        // For example, a fix reporting 10 m/s gives 10 × 3600 / 1000 = 36 km/h.
                        // The top speed only rises while recording, so driving fast while paused
                        // leaves it unchanged.
                        if (speed > maxSpeedAchieved && isRecording) {
                            maxSpeedAchieved = speed;
                        }

                        // The warning threshold moves up in steps of 2 after each spoken alert
                        if (speed > maxSpeed) {
                            if (speed > notificationMaxSpeed) {
                                notificationMaxSpeed = notificationMaxSpeed + 2;
                                startService(new Intent(SpeedoMeterActivity.this, SpeechService.class).putExtra("SPEECH", "slow down"));
                            } else if (speed < notificationMaxSpeed - 1) {
                                notificationMaxSpeed = notificationMaxSpeed - 2;
                            }
                        } else {
                            notificationMaxSpeed = maxSpeed;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failure anywhere in the speed and warning step zeroes the speed, so
                        // the gauge below drops to 0 for this fix.
                        speed = 0;
                    }
                    deluxeSpeedView.speedTo((int) speed);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                // Only OUT_OF_SERVICE gets a message; the other provider states are ignored.
                switch (status) {
                    case LocationProvider.OUT_OF_SERVICE:
                        Toast.makeText(SpeedoMeterActivity.this, getString(R.string.gps_out_of_service), Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {
                // The satellite label is forced to 0 because fixes stop while the provider is off.
                tvSatelite.setText(" 0");
                Toast.makeText(SpeedoMeterActivity.this, getString(R.string.gps_not_working), Toast.LENGTH_LONG).show();
                // Disabling GPS goes back through the settings check, so the user is asked again
                // to enable it. A provider that was already off calls this at registration, after
                // its dialog has shown, and must not start the check again.
                if (isGPSEnabled) startLocationUpdates();
            }


        });


    }


    private void showGPSDisabledAlertToUser() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must either open location settings or leave the screen.
        builder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings To Enable GPS",
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                                // The waiting dialog is shown while the user is in settings. If
                                // the listener is registered, the first fix after GPS returns
                                // dismisses it.
                                showGPSProgress();
                            }
                        }
                );
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id) {
                        Toast.makeText(SpeedoMeterActivity.this, "GPS should be enabled in your device", Toast.LENGTH_LONG).show();
                        dialog.cancel();
                        // finish follows right after, and onDestroy dismisses this dialog through
                        // hideGPSProgress.
                        showGPSProgress();
                        finish();
                    }
                }
        );
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void showGPSProgress() {
        // Any visible dialog is dismissed before a new one is created, so the field always refers
        // to the latest dialog and hideGPSProgress can close it.
        if (progressDialogGPS != null && progressDialogGPS.isShowing()) {
            progressDialogGPS.dismiss();
        }
        // An indeterminate dialog with an empty title; it has no cancel button, so it closes only
        // through hideGPSProgress.
        progressDialogGPS = ProgressDialog.show(this, "", "Waiting for GPS activation...", true);
    }

    public void hideGPSProgress() {
        if (progressDialogGPS != null && progressDialogGPS.isShowing()) {
            progressDialogGPS.dismiss();
        }
    }

    private void setTime() {
        String formattedTime = getFormattedTime(hr, min, sec);
        tvTime.setText(formattedTime);
    }

    /**
     * Pads each part to two digits. For example, 1, 5 and 42 give "01:05:42". Hours of 100 or more
     * print all their digits.
     */
    private String getFormattedTime(int hr, int min, int sec) {
        String formattedTime = "";
        if (hr < 10)
            formattedTime = "0" + hr;
        else
            formattedTime = "" + hr;
        if (min < 10)
            formattedTime = formattedTime + ":0" + min;
        else
            formattedTime = formattedTime + ":" + min;
        if (sec < 10)
            formattedTime = formattedTime + ":0" + sec;
        else
            formattedTime = formattedTime + ":" + sec;
        return formattedTime;
    }

    @SuppressLint("DefaultLocale")
    private void setAvgSpeed() {
        if (avgSpeed > 0) {
            // Divides the speed sum by the elapsed seconds. For example, 30 ticks at 36 km/h give
            // 1080 / 30 = 36.0. The zero branch also covers a fresh reset, when the seconds are
            // zero too.
            String avg = String.format("%.1f", avgSpeed / (hr * 3600 + min * 60 + sec));
            tvAvg.setText(avg);
        } else {
            tvAvg.setText(" 0.0 ");
        }
    }

    @SuppressLint("DefaultLocale")
    private void setMaxSpeedAchieved() {
        // Shown to one decimal with a space on each side, and formatted with the default locale's
        // decimal separator.
        String max = String.format("%.1f", maxSpeedAchieved);
        tvMax.setText(" " + max + " ");
    }

    @SuppressLint("DefaultLocale")
    private void setDistance() {
        if (avgSpeed > 0) {
            // The distance reduces to sum / 3600 km, because (sum / seconds) × (seconds / 3600)
            // cancels the time. For example, 30 seconds at 36 km/h give 1080 / 3600 = 0.3 km.
            float speed = avgSpeed / (hr * 3600 + min * 60 + sec);
            float time = (hr * 3600 + min * 60 + sec) / 3600f;
            float dist = speed * time;
            String distance = String.format("%.1f", dist);
            tvDist.setText(distance);
        } else {
            tvDist.setText(" 0.0 ");
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the screen stops the GPS listener, the recording timer and the waiting dialog.
        if (gpsListener != null) locationManager.removeUpdates(gpsListener);
        if (newtimer != null) newtimer.cancel();
        hideGPSProgress();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume so the stored limit is current.
        maxSpeed = PreferenceManager.getMaxSpeedLimit(this);

    }

    /**
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
