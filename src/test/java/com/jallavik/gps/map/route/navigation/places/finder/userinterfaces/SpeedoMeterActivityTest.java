/*
 * Robolectric tests for SpeedoMeterActivity: each test builds the activity with start(), feeds it
 * GPS fixes through the shadowed LocationManager with drive(), then reads its TextViews, dialogs,
 * toasts and started services. Every fix from drive() lands at one London point with a speed given
 * in km/h, and the geocoder is the shadow from HomeActivityTest, so the city text is predictable.
 * Work posted to the main looper runs only when a test idles it, and the timer tests move the
 * clock with idleFor. Speed-limit warnings are checked as SpeechService start intents, and one
 * test then runs that service against the TextToSpeech shadow.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import static com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivityTest.fix;
import static com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivityTest.idleUntil;
import static com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivityTest.latestDialog;
import static com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivityTest.message;
import static com.jallavik.gps.map.route.navigation.places.finder.userinterfaces.HomeActivityTest.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.services.SpeechService;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeActivityTest.LondonGeocoder.class)
public class SpeedoMeterActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);

    /**
     * Runs before each test so the activity starts with fine location granted and GPS on; tests
     * that need another state override these afterwards.
     */
    @Before
    public void gpsOnWithPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * setup() drives create, start and resume; idling afterwards lets anything the activity posted
     * during those steps finish before a test reads its views.
     */
    private static ActivityController<SpeedoMeterActivity> start() {
        ActivityController<SpeedoMeterActivity> controller = Robolectric.buildActivity(SpeedoMeterActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A GPS fix at the given speed, in km/h, seen by 7 satellites. */
    private void drive(float kmh) {
        Bundle extras = new Bundle();
        extras.putInt("satellites", 7);
        drive(kmh, extras);
    }

    /**
     * The extras may be null, which one test uses to send a fix that carries no satellite count.
     */
    private void drive(float kmh, Bundle extras) {
        Location location = fix(51.5, -0.12);
        // Location speed is in metres per second, so km/h is scaled by 1000/3600: 72 km/h becomes
        // 20 m/s and 108 km/h becomes 30 m/s.
        location.setSpeed(kmh * 1000 / 3600);
        location.setExtras(extras);
        shadowOf(locationManager).simulateLocation(location);
        // simulateLocation hands the fix to the registered listeners; idling then delivers the
        // callbacks queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SpeedoMeterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gpsFixesShowCitySatellitesAndSpeed() throws Exception {
        SpeedoMeterActivity activity = start().get();
        // The flag is static and shared with other tests, so it is cleared before the fix that
        // triggers the lookup.
        HomeActivityTest.LondonGeocoder.askedOnMainThread = false;
        drive(72);
        // The city name appears only after the geocoder lookup completes, so the test waits for
        // the text instead of asserting straight away.
        idleUntil(() -> text(activity, R.id.tvLocation).length() > 0);

        assertEquals(" London", text(activity, R.id.tvLocation));
        assertEquals(" 7", text(activity, R.id.tvSatelite));
        assertEquals(72f, activity.speed, 0.01f);
        assertFalse(HomeActivityTest.LondonGeocoder.askedOnMainThread);

        // A fix without extras must still update the speed while leaving the last satellite count
        // on screen.
        drive(90, null);
        assertEquals(90f, activity.speed, 0.01f);
        assertEquals(" 7", text(activity, R.id.tvSatelite));
    }

    @Test
    public void afterLocationIsTurnedOnFromTheSystemDialogFixesArrive() {
        // With both providers off, the activity starts without any source of fixes.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        SpeedoMeterActivity activity = start().get();

        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Simulates the return from the system location dialog after GPS has been switched back
        // on.
        activity.onActivityResult(100, Activity.RESULT_OK, null);
        drive(72);
        assertEquals(72f, activity.speed, 0.01f);
    }

    @Test
    public void closingTheScreenStopsGpsAndTheTimer() {
        ActivityController<SpeedoMeterActivity> controller = start();
        controller.get().findViewById(R.id.ivRecord).performClick();
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one GPS listener must exist after the provider switch, so the registration is
        // not duplicated while recording.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String recorded = text(controller.get(), R.id.tvTime);
        // The time shown at this point becomes the reference; any later change would mean the
        // timer outlived the activity.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three more seconds pass after destroy, and the time text must not move.
        assertEquals(recorded, text(controller.get(), R.id.tvTime));
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void withGpsOffTheDisabledDialogShows() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        start();

        assertEquals("GPS is disabled in your device. Would you like to enable it?", message(latestDialog()));
    }

    @Test
    public void refusingThePermissionClosesTheScreen() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SpeedoMeterActivity activity = start().get();
        // Request code 11 with a denial stands in for the user refusing the permission prompt.
        activity.onRequestPermissionsResult(11, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(app.getString(R.string.location_permission_required), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recordingKeepsTimeAverageMaxAndDistanceUntilReset() {
        SpeedoMeterActivity activity = start().get();
        drive(72);
        activity.findViewById(R.id.ivRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drive(108);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.ivRecord).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The fixes come at 72 and then 108 km/h with the clock moved 2, 2 and 5 seconds; these
        // strings are the values the activity must show for that sequence.
        assertEquals("00:00:05", text(activity, R.id.tvTime));
        assertEquals("86.4", text(activity, R.id.tvAvg));
        // The screen shows the maximum with one decimal and padding spaces, while the info dialog
        // shows the same maximum as "108 km/h".
        assertEquals(" 108.0 ", text(activity, R.id.tvMax));
        assertEquals("0.1", text(activity, R.id.tvDist));

        activity.findViewById(R.id.ivInfo).performClick();
        AlertDialog info = latestDialog();
        assertEquals("00:00:05", ((TextView) info.findViewById(R.id.ttime)).getText().toString());
        assertEquals("86.4 km/h", ((TextView) info.findViewById(R.id.aspeed)).getText().toString());
        assertEquals("108 km/h", ((TextView) info.findViewById(R.id.cspeed)).getText().toString());
        press(info, DialogInterface.BUTTON_POSITIVE);

        activity.findViewById(R.id.ivReset).performClick();
        assertEquals("00:00:00", text(activity, R.id.tvTime));
        // Reset must zero the time, the average and the maximum.
        assertEquals(" 0.0 ", text(activity, R.id.tvAvg));
        assertEquals(" 0.0 ", text(activity, R.id.tvMax));
    }

    /**
     * Opens the limit dialog from the menu icon, types the text and confirms it.
     */
    private static void enterLimit(SpeedoMeterActivity activity, String limit) {
        activity.findViewById(R.id.ivMenu).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.userInputDialog)).setText(limit);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void anEmptyLimitIsRefused() {
        SpeedoMeterActivity activity = start().get();
        enterLimit(activity, "");

        assertEquals("Please Enter some value.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSpeedJustOverTheStoredLimitWarnsOnce() {
        // The limit is stored before the activity starts, so it must be read from preferences at
        // launch.
        PreferenceManager.setMaxSpeedLimit(app, 50);
        start();
        drive(51.5f);
        drive(51.5f);

        assertEquals("slow down", shadowOf(app).getNextStartedService().getStringExtra("SPEECH"));
        // The second fix is just as far over the limit, yet no second SpeechService start may
        // follow.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aLimitLoweredWhileDrivingWarnsAtTheNextFixOverIt() {
        SpeedoMeterActivity activity = start().get();
        // 54 km/h is below the limit of 60 set next; only the 80 km/h fix goes over it.
        drive(54);
        enterLimit(activity, "60");
        drive(80);

        assertEquals("slow down", shadowOf(app).getNextStartedService().getStringExtra("SPEECH"));
    }

    @Test
    public void overTheSavedLimitTheServiceSpeaksAWarning() {
        enterLimit(start().get(), "50");
        // 45 km/h stays under the limit of 50, so no warning service may start yet.
        drive(45);
        assertNull(shadowOf(app).getNextStartedService());

        drive(72);
        Intent warning = shadowOf(app).getNextStartedService();
        assertEquals(SpeechService.class.getName(), warning.getComponent().getClassName());
        assertEquals("slow down", warning.getStringExtra("SPEECH"));

        // The service is started with the exact intent the activity sent, with flags 0 and start
        // id 1.
        ServiceController<SpeechService> service = Robolectric.buildService(SpeechService.class, warning).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow does not call onInit by itself, so the test reports a successful engine start
        // by hand.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("slow down", shadowOf(speech).getLastSpokenText());

        shadowOf(Looper.getMainLooper()).idle();
        // After speaking, the service must stop itself, and destroying it must shut the
        // TextToSpeech engine down.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        assertTrue(shadowOf(speech).isShutdown());
    }
}
