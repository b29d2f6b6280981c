/*
 * Checks the map screens by building each one under Robolectric with location permission and the
 * GPS provider on. Screens that need a position get a fix in Paris. Each screen is judged by the
 * last URL its viewWeb WebView loaded, or by the intent it started from a list row.
 * HomeActivityTest.fix supplies the positions, and toasts are read back for invalid input.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import static com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivityTest.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.gps.map.route.navigation.places.finder.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    @Before
    public void gpsOnWithPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Runs before every test, so screens that check permission and GPS on start go on to load
        // their map.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Starts the screen and gives it the user's position in Paris. */
    private <T extends Activity> T startInParis(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Simulated after setup, so the listener registered while starting receives it. The idle
        // delivers it and lets the screen load its URL.
        shadowOf(locationManager).simulateLocation(fix(48.8566, 2.3522));
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String loaded(Activity activity) {
        // Returns null if the WebView never loaded anything, which the unknown-number test relies
        // on.
        return shadowOf((WebView) activity.findViewById(R.id.viewWeb)).getLastLoadedUrl();
    }

    @Test
    public void trafficShowsTheUsersPositionWithTheTrafficLayer() {
        TrafficViewActivity activity = startInParis(TrafficViewActivity.class);

        // The fix's coordinates appear unchanged as the center, with zoom 15 and the traffic
        // layer.
        assertEquals("https://www.google.com/maps/@?api=1&map_action=map&center=48.8566,2.3522&zoom=15&layer=traffic", loaded(activity));
    }

    @Test
    public void mapViewReloadsInTheChosenType() {
        LiveEarthMap activity = startInParis(LiveEarthMap.class);
        // Roadmap is the basemap before any type is chosen.
        assertEquals("https://www.google.com/maps/@?api=1&map_action=map&center=48.8566,2.3522&zoom=15&basemap=roadmap", loaded(activity));

        // Choosing satellite must reload at the same center and zoom, with only the basemap
        // changed.
        activity.findViewById(R.id.map_type_satellite).performClick();
        assertEquals("https://www.google.com/maps/@?api=1&map_action=map&center=48.8566,2.3522&zoom=15&basemap=satellite", loaded(activity));
    }

    private static void locate(Activity activity, String number) {
        ((EditText) activity.findViewById(R.id.number_input)).setText(number);
        activity.findViewById(R.id.locate_btn).performClick();
    }

    @Test
    public void numberLocatorShowsTheCountryOfTheDiallingCode() {
        Activity activity = Robolectric.buildActivity(LocateNumberOnMapActivity.class).setup().get();
        // The test expects spaces, brackets and dashes to be ignored and a leading 00 to be read
        // like +, giving +92.
        locate(activity, "00 92 (300) 123-4567");

        assertEquals("Pakistan (+92)", ((TextView) activity.findViewById(R.id.country_txt)).getText().toString());
        assertEquals("https://www.google.com/maps/search/?api=1&query=Pakistan", loaded(activity));

        // +971 is the United Arab Emirates, though +97 alone would be no country and +9 neither.
        locate(activity, "+971 4 123 4567");
        assertEquals("United Arab Emirates (+971)", ((TextView) activity.findViewById(R.id.country_txt)).getText().toString());
    }

    @Test
    public void anEmptyOrUnknownNumberOnlyGivesAToast() {
        Activity activity = Robolectric.buildActivity(LocateNumberOnMapActivity.class).setup().get();
        locate(activity, " ");
        assertEquals("Please enter the phone number first!", ShadowToast.getTextOfLatestToast());

        // A single leading 0 is no international prefix, so no country is found and no map loads.
        locate(activity, "0300 1234567");
        assertEquals("No country has this dialling code.", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(activity));
    }

    private Intent chooseRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.place_list);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // position must be on screen after setup.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void wonderPlacesOpenTheirStreetView() {
        WonderPlacesActivity activity = Robolectric.buildActivity(WonderPlacesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.place_list);
        // Row 0's label as the list bound it during setup.
        assertEquals("Statue of Liberty", ((TextView) list.getChildAt(0).findViewById(R.id.item_name)).getText().toString());

        Intent opened = chooseRow(activity, 1);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Row 1 opens a VIEW intent on a panorama URL with that row's coordinates.
        assertEquals("https://www.google.com/maps/@?api=1&map_action=pano&viewpoint=40.4319077,116.5703749", opened.getDataString());
    }

    @Test
    public void nearbyPlacesSearchAroundTheUser() {
        NearByPlaceActivity activity = startInParis(NearByPlaceActivity.class);
        RecyclerView list = activity.findViewById(R.id.place_list);
        // Row 1 is the ATM category.
        assertEquals("ATMs", ((TextView) list.getChildAt(1).findViewById(R.id.item_name)).getText().toString());

        Intent opened = chooseRow(activity, 1);
        // The query "ATMs near 48.8566,2.3522" is percent-encoded, with space as %20 and comma as
        // %2C, and carries the fix's coordinates.
        assertEquals("https://www.google.com/maps/search/?api=1&query=ATMs%20near%2048.8566%2C2.3522", opened.getDataString());
    }
}
