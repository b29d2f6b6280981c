/*
 * Runs the app's home screen: a three-column grid of dashboard tiles, a compass needle, and a
 * header with temperature, weather icon and street address for the latest location fix. Tile
 * clicks reach the activity as ItemClickEvent posts on the EventBus, which it listens to only
 * between onStart and onStop. onEventLaunch maps each tile position to another screen or an
 * external app, first checking location permission and GPS for the location-based ones. Fused
 * location updates start in onCreate when permission is already held, and each fix stores the
 * coordinates, fetches weather, then on success reverse-geocodes on an IO thread. Compass readings
 * from SensorListener turn the needle only while isCompassRun is true, which each launch clears
 * and onResume sets again.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.location.SettingsClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.adapters.BaseAdapterRecyclerWonder;
import com.jallavik.gps.map.route.navigation.places.finder.adapters.MainItemHolder;
import com.jallavik.gps.map.route.navigation.places.finder.models.ItemClickEvent;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.AdsUtility;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.CommonUtils;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.Constants;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.CurrentLocation;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.GoogleMobileAdsConsentManager;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.ItemSpacesDecoration;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.MapUtils;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.SensorListener;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.UrlUtils;
import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.WeatherManager;
import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.WeatherUtility;
import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.model.WeatherData;
import com.squareup.picasso.Picasso;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives compass callbacks as a SensorListener.OnValueChangedListener; initCompassSensor
 * registers it, and onStart and onStop start and stop the readings.
 */
public class HomeActivity extends AppCompatActivity implements SensorListener.OnValueChangedListener {

    public TextView mAddressTxt;
    /**
     * Gate for onRotationChanged: cleared whenever a tile hands off to another screen or app, and
     * set again in onResume, so the needle does not animate while the user is elsewhere.
     */
    public boolean isCompassRun = true;
    public TextView mWeatherTxt;
    float azimuth = 0f;
    float[] mgravity = new float[3];
    /**
     * Last azimuth the needle was turned to, in degrees; it becomes the start angle of the next
     * rotation animation.
     */
    float currentazimuth = 0;
    static final int RC_REQUEST = 10001;
    private static final int PERMISSION_REQUEST = 123;
    /**
     * Location permissions checked before each location-based tile; EasyPermissions.hasPermissions
     * is true only when all of them are granted.
     */
    String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Holds the exit dialog built on the most recent back press; each press builds a new one.
     */
    AlertDialog alertDialog;
    private String value;
    private final String WEATHER_API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
    private ImageView mWeatherIconImg, mCompassImg, mPopupMenu;
    private ClickType clickType = ClickType.MAIN;
    private RecyclerView recyclerView;
    private SensorListener mSensorListener;
    /**
     * Keeps the missing-sensor dialog to at most one showing per activity instance, even though
     * onStart runs each time the screen comes back.
     */
    private boolean isDialogShowAgain = true;
    private TextView mSpeedTxt;
    private CollapsingToolbarLayout mCollapseToolbarLayout;
    private AppBarLayout appBarLayout;
    private RelativeLayout mLoadingPb;
    private SensorManager sensorManager;
    /**
     * Boxed so that null means no fix yet, which shareLocation checks. onLocationChanged fills
     * them, and a weather response later replaces them with its own coordinates.
     */
    private Double latitude, longitude;
    private LinearLayout adscontainer;
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    /**
     * Field initializers run after the ComponentActivity constructor, so the dispatcher already
     * exists when it is fetched here.
     */
    private final OnBackPressedDispatcher onBackPressedDispatcher = getOnBackPressedDispatcher();
    /**
     * Enabled from the start, so a back press opens the exit dialog instead of closing the screen;
     * onCreate ties it to this activity's lifecycle.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // A fresh dialog is built on each press and kept in the alertDialog field before it is
            // shown.
            alertDialog = showExitDialog();
            alertDialog.show();
        }

    };
    private Button btMore, btShare, btRateUs;
    CurrentLocation currentLocation;
    private LocationCallback locationCallback;

    /**
     * Maps a tile position to an action. Location tiles (2, 3, 4, 8, 11, 12, 13, 14) need all
     * perms and enabled GPS: without permission it asks through EasyPermissions and launches
     * nothing, and with GPS off it shows the location-settings dialog instead, so the user taps
     * the tile again afterwards. Position 7 and any unlisted number do nothing. Each launch clears
     * isCompassRun and records a clickType.
     */
    private void onEventLaunch(int position) {
        if (position == 1) {
            // Opens an external maps app by package name through MapUtils; no permission or GPS
            // check is made.
            MapUtils.openMapsActivity(HomeActivity.this, "com.google.android.apps.maps", getResources().getString(R.string.live_map_txt));
            isCompassRun = false;
            clickType = ClickType.LIVE_MAP;
        } else if (position == 2) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, TrafficViewActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.TRAFFIC;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }

            } else {
                // The answer comes back through onRequestPermissionsResult; nothing in this branch
                // retries the launch once permission is granted.
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 3) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, NearByPlaceActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.NEARBY;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }

            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 4) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, RouteFinderActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.AREA_CAL;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }

            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 5) {
            // Earth and street view tiles pass an app package name to
            // MapUtils.openMapsPlayStoreActivity without any location check.
            MapUtils.openMapsPlayStoreActivity(HomeActivity.this, "com.google.earth", getResources().getString(R.string.earth_map_txt));
            isCompassRun = false;
            clickType = ClickType.EARTH_MAP;
        } else if (position == 6) {
            MapUtils.openMapsPlayStoreActivity(HomeActivity.this, "com.google.android.street", getResources().getString(R.string.street_view_txt));
            isCompassRun = false;
            clickType = ClickType.STREET_VIEW;
        } else if (position == 8) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, LiveEarthMap.class));
                    isCompassRun = false;
                    clickType = ClickType.MAP_AREA;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }

            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 9) {
            // The STD and ISD code screens open with no permission or GPS check.
            startActivity(new Intent(HomeActivity.this, StdCodeActivity.class));
            isCompassRun = false;
            clickType = ClickType.STD_CODE;
        } else if (position == 10) {
            startActivity(new Intent(HomeActivity.this, CountryCodeActivity.class));
            isCompassRun = false;
            clickType = ClickType.ISD_CODE;
        } else if (position == 11) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, SpeedoMeterActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.SPEEDO_METER;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }

            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 12) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, WonderPlacesActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.WONDER_PLACES;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }

            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 13) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, LocateNumberOnMapActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.WONDER_PLACES;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }
            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 14) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                if (MapUtils.isGpsEnabled(HomeActivity.this)) {
                    startActivity(new Intent(HomeActivity.this, DriverRouteFinderActivity.class));
                    isCompassRun = false;
                    clickType = ClickType.AREA_CAL;
                } else {
                    MapUtils.showLocationSettingDialog(HomeActivity.this, 0);
                }
            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        } else if (position == 15) {
            if (EasyPermissions.hasPermissions(this, perms)) {
                // Sharing checks permission but not GPS state, and uses the last stored
                // coordinates.
                shareLocation(latitude, longitude);
                isCompassRun = false;
            } else {
                EasyPermissions.requestPermissions(this, "Our App Requires a permission to access your Location", PERMISSION_REQUEST, perms);
            }
        }

    }

    /**
     * Builds a maps query link with a "(Current Location)" label and lets the user choose the app
     * that receives it. Before the first fix there is nothing to share.
     */
    private void shareLocation(Double latitude, Double longitude) {
        if (latitude == null || longitude == null) {
            Toast.makeText(this, "Waiting for your location", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // Doubles are joined through their string form, so a fix of 12.5, 77.6 gives
        // q=12.5,77.6(Current Location)&iwloc=A&hl=es.
        sendIntent.putExtra(Intent.EXTRA_TEXT, "http://maps.google.com/maps?q=" + latitude + "," + longitude + "(Current Location)&iwloc=A&hl=es");
        startActivity(Intent.createChooser(sendIntent, "Current Location"));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Tied to this activity as lifecycle owner, so the callback only handles back presses
        // while the activity is at least started.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback);
        // The consent manager must exist before onCreateStart, which asks it whether ads may be
        // requested.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());
        // Set-up is split out so onCreate only does the content view, back handling and consent
        // lookup.
        onCreateStart();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls methods annotated with
        // @AfterPermissionGranted for the matching request code once every requested permission is
        // granted.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }



    /**
     * Returns true when both location permissions are held; otherwise it requests them with
     * request code 101 and the app name as rationale, and returns false.
     */
    @AfterPermissionGranted(255)
    private boolean methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            return true;
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.app_name), 101, perms);
            return false;
        }
    }


    /**
     * Order matters here: initView must run before initCompassSensor and before mLoadingPb and
     * recyclerView are used below, or they would be null. startLocationUpdates can come first
     * because its callbacks are delivered later on this thread's looper, after onCreate returns.
     */
    private void onCreateStart() {
        adscontainer = findViewById(R.id.adscontainer);
        if (googleMobileAdsConsentManager.canRequestAds()) {
            // Load the interstitial and banner ads once consent allows it.
            AdsUtility.loadInterstitial(this);
            // post delays banner set-up until the container is attached and the current
            // main-thread work has finished.
            adscontainer.post(() -> AdsUtility.manageAdpBannerAds(this, adscontainer));
        }
        mPopupMenu = findViewById(R.id.popup_menu);
        mPopupMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPopupMenu(v);
            }
        });
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Requests updates only if permission was granted before this screen opened.
        startLocationUpdates();
        initView();
        mCollapseToolbarLayout = findViewById(R.id.collapse_toolbar_layout);
        mCollapseToolbarLayout.setTitle(getResources().getString(R.string.app_name));
        mCollapseToolbarLayout.setCollapsedTitleTextAppearance(R.style.CollapsedAppBar);
        mCollapseToolbarLayout.setExpandedTitleTextAppearance(R.style.ExpandedAppBar);
        initCompassSensor();
        // Swallow clicks so the loading overlay blocks the views beneath it.
        mLoadingPb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        BaseAdapterRecyclerWonder adapterRecyclerWonder = new BaseAdapterRecyclerWonder<>(MainItemHolder.class);
        // Three tiles per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterRecyclerWonder);
        // Sets the pool size for view type 12 to zero, so holders of that type are never kept for
        // reuse.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(12, 0);
        recyclerView.addItemDecoration(new ItemSpacesDecoration(0));
        // Data is set last, after the layout manager, adapter and spacing decoration are in place.
        adapterRecyclerWonder.setData(Constants.arrayDashboardList);
    }

    /**
     * Looks up the views that later callbacks write to; it must run before any of them is touched.
     */
    private void initView() {
        recyclerView = findViewById(R.id.main_item_view);
        mCompassImg = findViewById(R.id.compass_img);
        mWeatherTxt = findViewById(R.id.weather_txt);
        mWeatherIconImg = findViewById(R.id.weather_icon_img);
        mAddressTxt = findViewById(R.id.address_txt);
        mLoadingPb = findViewById(R.id.main_loading_pb);
    }

    /**
     * Creates the sensor wrapper with this activity as its callback; readings do not begin until
     * onStart calls start.
     */
    public void initCompassSensor() {
        mSensorListener = new SensorListener(this);
        mSensorListener.setOnValueChangedListener(this);
    }


    /**
     * Both menu actions return false, leaving the click unconsumed. Rate Us opens the store page
     * for this package name, and Share sends a text containing the same link.
     */
    private void createPopupMenu(View v) {
        final PopupMenu popup = new PopupMenu(HomeActivity.this, v);
        popup.inflate(R.menu.main_menu_popup);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.id_rate_us:
                        UrlUtils.openUrl(HomeActivity.this, "https://play.google.com/store/apps/details?id=" + getPackageName());
                        return false;
                    case R.id.id_share:
                        CommonUtils.Companion.ShareText(HomeActivity.this, "Try GPS Places Navigation https://play.google.com/store/apps/details?id=" + getPackageName());
                        return false;
                }
                return false;
            }
        });
        popup.show();
    }

    /**
     * Delivered on the main thread because onEventLaunch starts activities and shows dialogs;
     * events only arrive while registered, between onStart and onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ItemClickEvent event) {
        int position = event.getPosition();
        onEventLaunch(position);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber registers
        // twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        if (mSensorListener != null) {
            try {
                // start returns false when the device lacks the needed sensor; the dialog then
                // shows once and isDialogShowAgain stops it on later onStart calls. Any exception
                // from start is caught and logged so the screen still opens.
                if (!mSensorListener.start() && isDialogShowAgain) {
                    new AlertDialog.Builder(this)
                            .setTitle("Sensor not found")
                            .setMessage("You device did not have magnet sensor.")
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            })
                            .setCancelable(false)
                            .show();
                    isDialogShowAgain = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistered while hidden, so tile events are not handled when the screen is not
        // visible.
        EventBus.getDefault().unregister(this);
        if (mSensorListener != null) {
            // Stops sensor callbacks while hidden, so the needle stays still whatever isCompassRun
            // holds.
            mSensorListener.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the gate that onEventLaunch clears, so the needle moves again when the user comes
        // back.
        isCompassRun = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationCallback stays null when startLocationUpdates returned early for lack of
        // permission, and nothing is removed then.
        if (locationCallback != null) {
            LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback);
        }
    }

    /**
     * Builds the dialog without showing it; the caller shows it. It cannot be cancelled, so a
     * button must be chosen: No only dismisses, Yes finishes the activity, and Rate Us opens the
     * store page for this package name.
     */
    public AlertDialog showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = "Are you sure want to CLOSE app ?";
        builder.setMessage(title);
        builder.setTitle("Exit Dialog");
        builder.setCancelable(false);
        builder.setPositiveButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = getApplicationContext().getPackageName();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        });
        AlertDialog alertDialog = builder.create();
        // Requested on the created dialog before it is shown, which is when window features can
        // still be set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return alertDialog;
    }

    /**
     * High-accuracy request with a 60-second interval that still accepts fixes as often as every 2
     * seconds; a 100 ms maximum delay, below the interval, means fixes are not batched.
     */
    public void startLocationUpdates() {
        LocationRequest locRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 60000)
                .setWaitForAccurateLocation(false)
                .setMinUpdateIntervalMillis(2000)
                .setMaxUpdateDelayMillis(100)
                .build();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locRequest);
        SettingsClient settingsClient = LocationServices.getSettingsClient(this);
        settingsClient.checkLocationSettings(builder.build());
        // Continues when at least one of fine or coarse location is granted; otherwise it returns
        // before locationCallback is assigned.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removed again in onDestroy.
        LocationServices.getFusedLocationProviderClient(this).requestLocationUpdates(locRequest, locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Only the latest location of each result is passed on.
                HomeActivity.this.onLocationChanged(locationResult.getLastLocation());
            }
        }, Looper.myLooper());
    }

    /**
     * Each non-null fix stores the coordinates and starts a new weather request, so with fixes up
     * to every 2 seconds there can be one request per fix.
     */
    public void onLocationChanged(Location location) {
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();

        if (location != null) {
            WeatherManager.WeatherListener weatherListener = new WeatherManager.WeatherListener() {
                @Override
                public void onWeatherFailed(String s) {
                    Log.e("failer", s);
                }

                @Override
                public void onWeatherSuccess(WeatherData weatherData) {
                    Log.d("#######", "onWeatherSuccess: " + weatherData);
                    // The weather response arrives on the main thread, where runOnUiThread runs the
                    // view updates at once.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showWeatherSuccess(weatherData);
                        }
                    });

                }

                public void showWeatherSuccess(WeatherData weatherData) {
                    String weatherIcon = weatherData.getWeather().get(0).getIcon();
                    String iconURl = "https://openweathermap.org/img/wn/" + weatherIcon + "@4x.png";
                    // The stored coordinates are replaced by those in the weather response, so
                    // shareLocation and the address lookup use them instead of the raw fix.
                    latitude = weatherData.getCoord().getLat();
                    longitude = weatherData.getCoord().getLon();
                    // set api data
                    mWeatherTxt.setText(WeatherUtility.formatTemperatureCelsius(WeatherUtility.toKelvinToCelsius(weatherData.getMain().getTemp())));
                    Log.d("######", "URL: " + iconURl);
                    // Picasso loads the image in the background and sets it on the icon view when
                    // it arrives.
                    Picasso.get().load(iconURl).into(mWeatherIconImg);
                    // The address lookup may go to the network, so it runs off the main thread.
                    double addressLatitude = latitude, addressLongitude = longitude;
                    // The locals captured above stay fixed even if a later fix overwrites the
                    // fields before this task runs; the result is posted back because views can
                    // only be changed on the UI thread.
                    Schedulers.io().scheduleDirect(() -> {
                        String address = getCompleteAddressString(addressLatitude, addressLongitude);
                        runOnUiThread(() -> mAddressTxt.setText(address));
                    });
                }
            };
            // A new manager and listener are created for each fix.
            WeatherManager weatherManager = new WeatherManager(weatherListener);
            weatherManager.getWeatherData(location, WEATHER_API_KEY);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onMagneticFieldChanged(float v) {

    }

    @Override
    public void onRotationChanged(float azimuth, float pitch, float roll) {
        if (isCompassRun) {
            // Angles are negated so the dial turns against the device heading and north stays put,
            // pivoting on the image center. Example: moving from 30 to 45 degrees animates the
            // image from -30 to -45.
            RotateAnimation ra = new RotateAnimation(-currentazimuth, -azimuth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            currentazimuth = azimuth;
            ra.setDuration(500);
            ra.setRepeatCount(0);
            // Keeps the end angle after the 500 ms animation, so the next one starts from where
            // this one stopped.
            ra.setFillAfter(true);
            mCompassImg.startAnimation(ra);
        }
    }

    /**
     * Records which action a tile launched; onEventLaunch assigns it on each launch.
     */
    public enum ClickType {
        COUNTRY_INFO, MAP_AREA, LEVEL, WONDER_PLACES, FAMOUS_PLACES, COMAPSS, SPEEDO_METER, STD_CODE, ISD_CODE, LIVE_MAP, TRAFFIC, MY_LOCATION, NEARBY, AREA_CAL, BACK, MAIN, EARTH_MAP, STREET_VIEW, NONE
    }

    /**
     * Reverse-geocodes to one result and joins every address line, each followed by a newline. An
     * address with no lines makes getMaxAddressLineIndex return -1, so the loop is skipped. No
     * result, or a geocoder exception such as a network failure, returns an empty string, which
     * then blanks the address view.
     */
    public String getCompleteAddressString(double latitude, double longitude) {
        String strAdd = "";
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                StringBuilder strReturnedAddress = new StringBuilder();
                for (int i = 0; i <= returnedAddress.getMaxAddressLineIndex(); i++) {
                    strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
                }
                strAdd = strReturnedAddress.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strAdd;
    }
}
