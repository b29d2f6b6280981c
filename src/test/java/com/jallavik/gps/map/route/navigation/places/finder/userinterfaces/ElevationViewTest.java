/*
 * Renders ElevationView onto an offscreen bitmap and reads back the text it drew, through
 * Robolectric's canvas shadow, in drawing order. It checks that the lowest and highest samples are
 * labelled in metres or feet, as the static AreaMeasurementActivity.metric flag says.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ElevationViewTest {

    @After
    public void backToMetres() {
        // metric is static and outlives a test, so it is put back to metres after each one.
        AreaMeasurementActivity.metric = true;
    }

    /** Draws the samples and returns the labels, minimum first. */
    private static List<String> labels(float... samples) {
        ElevationView view = new ElevationView(RuntimeEnvironment.getApplication(), null);
        // The view needs a size before drawing. 400 by 200 matches the bitmap it draws into.
        view.layout(0, 0, 400, 200);
        view.setElevationData(samples);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            labels.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return labels;
    }

    @Test
    public void labelsTheLowestAndHighestSampleInMetresOrFeet() {
        // The minimum 95.5 shows as 95 and the maximum 150.9 as 150, so the labels drop the
        // fraction rather than round it.
        assertEquals(List.of("95", "150"), labels(120f, 95.5f, 150.9f, 130f));

        AreaMeasurementActivity.metric = false;
        // In feet, 95.5 × 3.28084 ≈ 313.3 and 150.9 × 3.28084 ≈ 495.1, labelled 313 and 495.
        assertEquals(List.of("313", "495"), labels(120f, 95.5f, 150.9f, 130f));
    }
}
