/*
 * Tests the two route-finder screens, which share layout ids. A travel mode is picked by clicking
 * its layout and the start and destination fields are filled. The find button must then hide both
 * top bars and load a directions URL into viewWeb. Further tests check three things. Destroying a
 * screen must clear the WebView held in its companion and call its destroy. A voice result must
 * fill only the field that asked for it. A blank field must give a toast and load nothing.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.speech.RecognizerIntent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jallavik.gps.map.route.navigation.places.finder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RouteFinderTest {

    private static void fill(Activity activity, String from, String to) {
        ((EditText) activity.findViewById(R.id.et_starting_address)).setText(from);
        ((EditText) activity.findViewById(R.id.et_destination_address)).setText(to);
    }

    private static PorterDuffColorFilter tint(Activity activity, int color) {
        // Builds the filter a tinted icon is expected to carry, with the resolved color and
        // SRC_ATOP, to compare with an ImageView's filter.
        return new PorterDuffColorFilter(ContextCompat.getColor(activity, color), PorterDuff.Mode.SRC_ATOP);
    }

    /** Picks a mode, fills both fields and finds the route; returns the URL the map loads. */
    private static String findRoute(Activity activity, int modeLayout, int modeIcon) {
        activity.findViewById(modeLayout).performClick();
        // The chosen mode's icon turns green and the car icon goes black, so choosing another mode
        // also recolours the car.
        assertEquals(tint(activity, R.color.btn_green), ((ImageView) activity.findViewById(modeIcon)).getColorFilter());
        assertEquals(tint(activity, R.color.black), ((ImageView) activity.findViewById(R.id.iv_car)).getColorFilter());
        fill(activity, "Hyde Park, London", "Tate & Modern");
        activity.findViewById(R.id.iv_find).performClick();

        // Once a route is found, both bars must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.top_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.topbar).getVisibility());
        return shadowOf((WebView) activity.findViewById(R.id.viewWeb)).getLastLoadedUrl();
    }

    @Test
    public void routeFinderLoadsDirectionsForTheChosenMode() {
        Activity activity = Robolectric.buildActivity(RouteFinderActivity.class).setup().get();

        // Spaces become %20, the comma %2C and the ampersand %26. An unescaped & would start a new
        // query parameter and cut the destination to "Tate ". Walking comes from the walk layout.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=Hyde%20Park%2C%20London&destination=Tate%20%26%20Modern&travelmode=walking",
                findRoute(activity, R.id.walk_layout, R.id.iv_walk));
    }

    @Test
    public void driverRouteFinderLoadsDirectionsForTheChosenMode() {
        Activity activity = Robolectric.buildActivity(DriverRouteFinderActivity.class).setup().get();

        // The bus layout is expected to give travelmode=transit.
        assertEquals("https://www.google.com/maps/dir/?api=1&origin=Hyde%20Park%2C%20London&destination=Tate%20%26%20Modern&travelmode=transit",
                findRoute(activity, R.id.bus_layout, R.id.iv_bus));
    }

    @Test
    public void closingARouteFinderReleasesItsWebView() {
        // Each screen is destroyed right after setup, and a reference to its WebView is kept for
        // the checks below.
        WebView route = Robolectric.buildActivity(RouteFinderActivity.class).setup().destroy().get().findViewById(R.id.viewWeb);
        WebView driver = Robolectric.buildActivity(DriverRouteFinderActivity.class).setup().destroy().get().findViewById(R.id.viewWeb);

        // The companion's static reference must be cleared on destroy.
        assertNull(RouteFinderActivity.Companion.getWebView());
        assertNull(DriverRouteFinderActivity.Companion.getWebView());
        assertTrue(shadowOf(route).wasDestroyCalled());
        assertTrue(shadowOf(driver).wasDestroyCalled());
    }

    @Test
    public void aVoiceResultFillsTheFieldItWasAskedFor() {
        Activity activity = Robolectric.buildActivity(RouteFinderActivity.class).setup().get();
        // Clicking the destination microphone must start a speech-recognition request.
        activity.findViewById(R.id.iv_destination_voice).performClick();
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        ArrayList<String> heard = new ArrayList<>(List.of("Big Ben", "Big Bend"));
        // The result carries two candidates; only the first is expected to be used.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));

        assertEquals("Big Ben", ((EditText) activity.findViewById(R.id.et_destination_address)).getText().toString());
        // The starting field stays empty, so the result goes to the field whose button asked for
        // it.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_starting_address)).getText().toString());
    }

    @Test
    public void aBlankFieldLoadsNothing() {
        Activity activity = Robolectric.buildActivity(DriverRouteFinderActivity.class).setup().get();
        // Three spaces count as blank, the same as an empty field.
        fill(activity, "Hyde Park", "   ");
        activity.findViewById(R.id.iv_find).performClick();

        assertEquals("Fill the field first.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) activity.findViewById(R.id.viewWeb)).getLastLoadedUrl());
        // The top bar stays visible because no route was loaded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topbar).getVisibility());
    }
}
