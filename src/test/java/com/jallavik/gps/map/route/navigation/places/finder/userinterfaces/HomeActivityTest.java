/*
 * Exercises HomeActivity under Robolectric, with a local MockWebServer receiving its weather and
 * icon requests. Setup starts the server and points the weather client at it through a system
 * property; teardown clears the property and shuts the server down. Shadows of the location,
 * package and sensor services set the device state. The dashboard is laid out by hand so its cells
 * can be clicked by label. Started intents, dialogs and toasts are then read back through
 * Robolectric. Static helpers such as idleUntil and fix are also used by the other screen tests in
 * this package.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.WeatherManager;
import com.jallavik.gps.map.route.navigation.places.finder.weatherapi.model.WeatherData;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so each test gets its own server and port.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointWeatherAtThisMachine() throws Exception {
        server.start();
        // The weather test's expected request path begins with this /data/2.5/ prefix, which shows
        // the weather client builds its URLs from this property.
        System.setProperty("weather.api.url", server.url("/data/2.5/").toString());
    }

    @After
    public void stopServer() throws Exception {
        // Cleared so the property does not carry over to later tests in the same JVM.
        System.clearProperty("weather.api.url");
        server.shutdown();
    }

    /** Lays the dashboard out tall enough for every cell and returns the cells. */
    static List<View> dashboardCells(HomeActivity activity) {
        RecyclerView dashboard = activity.findViewById(R.id.main_item_view);
        // An exact size of 1080 × 4000 is tall enough for the RecyclerView to lay out all fourteen
        // items. It only creates children for rows that fit, so a shorter height would hide later
        // cells from click and from the order test.
        dashboard.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        dashboard.layout(0, 0, 1080, 4000);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < dashboard.getChildCount(); i++) {
            cells.add(dashboard.getChildAt(i));
        }
        return cells;
    }

    private static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.item_name)).getText().toString();
    }

    private static void click(HomeActivity activity, String itemName) {
        for (View cell : dashboardCells(activity)) {
            // Only the first cell whose label matches is clicked. A label not on the dashboard
            // fails the test instead of passing silently.
            if (name(cell).equals(itemName)) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no dashboard item " + itemName);
    }

    private void location(boolean gpsOn) {
        // Both providers are switched together, so gpsOn false leaves neither GPS nor network
        // enabled.
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, gpsOn);
    }

    private void grantLocation() {
        // Granted on the application shadow, so permission checks made during and after start()
        // see them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private static HomeActivity start() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Each call takes the next intent from the app's queue of started activities. Consecutive
        // calls therefore step through them and return null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Dialog buttons hand their clicks on through the main looper. */
    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Robolectric runs the main looper in paused mode, so the handler the dialog posts for the
        // click only runs once the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work finishes. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds. The method returns quietly on timeout,
        // and the caller's next assertion reports the failure.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String message(AlertDialog dialog) {
        // Reads the dialog's built-in message view, which exists only once the dialog is shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dashboardShowsEveryItemInOrder() {
        List<String> names = new ArrayList<>();
        for (View cell : dashboardCells(start())) {
            names.add(name(cell));
        }
        // Fourteen labels, in the exact order the adapter must bind them.
        assertEquals(Arrays.asList("Driver Route", "Speedometer", "Nearby Places", "Number Locator", "Route Finder",
                "Wonder Places", "Share Location", "Live Map", "Earth Map", "Street View", "Map View", "Traffic Alert",
                "STD Code", "ISD Code"), names);
    }

    @Test
    public void itemClicksOpenTheirScreensByIdWithPermissionAndGps() {
        grantLocation();
        location(true);
        HomeActivity activity = start();
        // Pairs of dashboard label and expected screen class. They are clicked one after another
        // on the same activity, so each click must start its screen independently of the previous
        // ones.
        String[][] screens = {{"STD Code", "StdCodeActivity"}, {"ISD Code", "CountryCodeActivity"},
                {"Traffic Alert", "TrafficViewActivity"}, {"Nearby Places", "NearByPlaceActivity"},
                {"Route Finder", "RouteFinderActivity"}, {"Map View", "LiveEarthMap"},
                {"Speedometer", "SpeedoMeterActivity"}, {"Wonder Places", "WonderPlacesActivity"},
                {"Number Locator", "LocateNumberOnMapActivity"}, {"Driver Route", "DriverRouteFinderActivity"}};
        for (String[] screen : screens) {
            click(activity, screen[0]);
            // The label is the assertion message, so a failure names the item. The class is
            // qualified with this test's package, which the screens share.
            assertEquals(screen[0], getClass().getPackage().getName() + "." + screen[1], nextStarted().getComponent().getClassName());
            // After each launch the test expects the compass flag to be false.
            assertFalse(activity.isCompassRun);
        }
    }

    @Test
    public void withoutPermissionAnItemAsksForItAndOpensNothing() {
        location(true);
        HomeActivity activity = start();
        click(activity, "Traffic Alert");

        // Robolectric records the permission request both as the last requested permission and as
        // a started activity with the REQUEST_PERMISSIONS action. The null that follows shows that
        // no screen was started besides it.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        assertNull(nextStarted());
    }

    @Test
    public void withGpsOffAnItemOffersTheLocationSettings() {
        grantLocation();
        // Permission is granted but no provider is on, so the click must show a dialog instead of
        // opening the screen.
        location(false);
        HomeActivity activity = start();
        click(activity, "Speedometer");

        assertNull(nextStarted());
        // The dialog's positive button must open the system location settings.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void mapItemsOpenTheirAppOrElseItsStorePage() {
        Intent launch = new Intent(Intent.ACTION_MAIN).setPackage("com.google.android.apps.maps");
        // Only Live Map's package gets a launcher entry. That item is expected to launch the app
        // directly, while Earth Map, with no entry, falls back to a chooser around its store page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch.addCategory(Intent.CATEGORY_LAUNCHER),
                resolveInfo("com.google.android.apps.maps"));
        HomeActivity activity = start();

        click(activity, "Live Map");
        assertEquals("com.google.android.apps.maps", nextStarted().getPackage());

        click(activity, "Earth Map");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Earth Map", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual VIEW intent, whose data is the store link.
        Intent store = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.earth", store.getDataString());
    }

    private static android.content.pm.ResolveInfo resolveInfo(String packageName) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    static Location fix(double latitude, double longitude) {
        // Provider, coordinates and the current time are set; accuracy, altitude and bearing are
        // left unset.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Geocoder with one known address, wherever it is asked; notes a lookup on the main thread. */
    @Implements(Geocoder.class)
    public static class LondonGeocoder {
        /**
         * Written from whatever thread calls the geocoder and read by the test thread, hence
         * volatile.
         */
        static volatile boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // OR-ed in, so one main-thread lookup stays recorded even if later lookups run
            // elsewhere.
            askedOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.UK);
            // A single address line, which the header is expected to show followed by a newline.
            address.setAddressLine(0, "Westminster, London");
            address.setLocality("London");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = LondonGeocoder.class)
    public void aFixFillsTheHeaderWithWeatherIconAndAddressAndShareSendsIt() throws Exception {
        // Any path under /data/2.5/weather gets a JSON reply with coordinates, one icon code and a
        // temperature. Every other path, the icon image included, gets a short fixed byte body.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().startsWith("/data/2.5/weather")) {
                    return new MockResponse().setBody("{\"coord\":{\"lat\":51.5,\"lon\":-0.12},"
                            + "\"weather\":[{\"icon\":\"10d\"}],\"main\":{\"temp\":294.75}}");
                }
                return new MockResponse().setBody(new Buffer().write(new byte[]{(byte) 0x89, 'P', 'N', 'G'}));
            }
        });
        HttpUrl local = server.url("/");
        // Rewrites each request's scheme, host and port to the local server while keeping the
        // path, so image requests built for an external host reach the dispatcher.
        OkHttpClient toThisMachine = new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build())).build();
        // Must be installed before the activity first loads an image. setSingletonInstance throws
        // once a singleton already exists.
        Picasso.setSingletonInstance(new Picasso.Builder(app).downloader(new OkHttp3Downloader(toThisMachine)).build());
        grantLocation();
        location(true);
        HomeActivity activity = start();
        // Cleared after start(), so only lookups caused by the simulated fix below are judged.
        LondonGeocoder.askedOnMainThread = false;

        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(51.4, -0.2));
        // Delivers the simulated fix, which must trigger the weather request taken next.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest weather = server.takeRequest(5, TimeUnit.SECONDS);
        // The query carries the fix's coordinates exactly as given, 51.4 and -0.2.
        assertEquals("/data/2.5/weather?&lat=51.4&lon=-0.2&appid=YOUR_OPENWEATHERMAP_API_KEY", weather.getPath());
        // The address comes from a lookup off the main thread, so the test waits for it rather
        // than idling once.
        idleUntil(() -> activity.mAddressTxt.getText().length() > 0);
        // 294.75 − 273.15 = 21.6, which the header is expected to show rounded as 22°C.
        assertEquals("22°C", activity.mWeatherTxt.getText().toString());
        assertEquals("Westminster, London\n", activity.mAddressTxt.getText().toString());
        // The geocoder must not have been called on the main thread.
        assertFalse(LondonGeocoder.askedOnMainThread);
        // The icon code 10d from the reply becomes this image path, which the interceptor sent to
        // the local server.
        assertEquals("/img/wn/10d@4x.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());

        click(activity, "Share Location");
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link uses the coordinates from the weather reply, 51.5 and -0.12, not the
        // fix's 51.4 and -0.2.
        assertEquals("http://maps.google.com/maps?q=51.5,-0.12(Current Location)&iwloc=A&hl=es", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareBeforeAnyFixSendsNothing() {
        grantLocation();
        HomeActivity activity = start();
        // Permission is granted but no fix has arrived, so sharing may only show a toast.
        click(activity, "Share Location");

        assertNull(nextStarted());
        assertEquals("Waiting for your location", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherResultsReachTheListenerOnTheMainThread() throws Exception {
        // A 500 reply drives the failure callback. The test checks only the thread the callback
        // ran on.
        server.enqueue(new MockResponse().setResponseCode(500));
        // A copy-on-write list, because the callback may add from another thread while idleUntil
        // reads it.
        List<Boolean> onMainThread = new CopyOnWriteArrayList<>();
        new WeatherManager(new WeatherManager.WeatherListener() {
            @Override
            public void onWeatherSuccess(WeatherData weatherData) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onWeatherFailed(String errorMessage) {
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
            }
        }).getWeatherData(fix(51.4, -0.2), "key");
        idleUntil(() -> !onMainThread.isEmpty());

        // Exactly one callback, and it ran on the main thread.
        assertEquals(List.of(true), onMainThread);
    }

    @Test
    public void aClosedDashboardAsksForNoMoreWeather() throws Exception {
        grantLocation();
        location(true);
        // Runs the whole lifecycle to destroy before any fix arrives.
        Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();

        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix(51.4, -0.2));
        shadowOf(Looper.getMainLooper()).idle();
        // No weather request may reach the server within one second of the fix, so the destroyed
        // activity must no longer react to location updates.
        assertNull(server.takeRequest(1, TimeUnit.SECONDS));
    }

    @Test
    public void theCompassTurnsAgainstTheHeading() {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Both sensors are registered before start, so the activity finds them and shows no
        // missing-sensor dialog, which the last assertion checks.
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(sensors).addSensor(magnetometer);
        HomeActivity activity = start();

        // Lying flat with magnetic north to the left: the top of the device points east.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(magnetometer, new float[]{-30f, 0f, -40f}).build());

        // The azimuth may be off by at most 0.5 degrees.
        assertEquals(90f, activity.currentazimuth, 0.5f);
        // The compass image must have been given a rotation animation.
        assertTrue(activity.findViewById(R.id.compass_img).getAnimation() instanceof android.view.animation.RotateAnimation);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withoutMagneticSensorTheDialogShowsOnce() {
        // No sensors are added here, so setup shows the missing-sensor dialog.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = latestDialog();
        assertEquals("You device did not have magnet sensor.", message(dialog));
        press(dialog, DialogInterface.BUTTON_POSITIVE);

        // A pass through the lifecycle must not show a second dialog: the latest dialog is still
        // the first one.
        controller.pause().stop().start().resume();
        assertEquals(dialog, latestDialog());
    }

    private void chooseFromMenu(HomeActivity activity, int position) {
        // The popup's list sits somewhere inside the popup window's content, hence the recursive
        // search.
        activity.findViewById(R.id.popup_menu).performClick();
        ListView list = findList(shadowOf(app).getLatestPopupWindow().getContentView());
        // The item view is passed as null; the list's click listener gets only the position and
        // id.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    private static ListView findList(View view) {
        // Depth-first: returns the first ListView found, or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void menuRatesAndSharesTheApp() {
        HomeActivity activity = start();
        String storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        // Position 0 opens the store page, and position 1 shares a message ending with the same
        // link.
        chooseFromMenu(activity, 0);
        assertEquals(storePage, nextStarted().getDataString());

        chooseFromMenu(activity, 1);
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Try GPS Places Navigation " + storePage, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeClosing() {
        HomeActivity activity = start();
        String storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();

        activity.getOnBackPressedDispatcher().onBackPressed();
        // Positive keeps the activity open, neutral opens the store page and negative finishes it.
        // Back reopens the dialog before each button.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(storePage, nextStarted().getDataString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
