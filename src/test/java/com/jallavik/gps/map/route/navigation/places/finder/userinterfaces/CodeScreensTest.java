/*
 * Drives the country-code and area-code screens through their search field under Robolectric. type
 * feeds text to the autocomplete field and waits for its filter, which runs on its own thread.
 * search fills the same field, clicks the search button and reads the code view. Both helpers find
 * views by id, so each screen must host input_txt, search_btn and c_code_txt. The tests check the
 * offered names and their order, the code shown, and the toast and hidden code for a blank search.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jallavik.gps.map.route.navigation.places.finder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CodeScreensTest {

    /** Types into the field and returns what it offers once the filter, on its own thread, is done. */
    static List<String> type(Activity activity, String text, int expected) throws InterruptedException {
        AutoCompleteTextView input = activity.findViewById(R.id.input_txt);
        input.setText(text);
        ListAdapter offers = input.getAdapter();
        // Waits up to 250 rounds of 20 ms, running the main looper each time so filter results
        // posted back are applied. On timeout it returns without failing, and the caller's
        // comparison then shows the short list.
        HomeActivityTest.idleUntil(() -> offers.getCount() == expected);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < offers.getCount(); i++) {
            // Entries are compared through toString, so the adapter's items must print as plain
            // names.
            names.add(offers.getItem(i).toString());
        }
        return names;
    }

    static String search(Activity activity, String text) {
        ((TextView) activity.findViewById(R.id.input_txt)).setText(text);
        activity.findViewById(R.id.search_btn).performClick();
        TextView code = activity.findViewById(R.id.c_code_txt);
        // Null stands for a hidden code view, which is how the blank-search test tells that no
        // code was shown.
        return code.getVisibility() == View.VISIBLE ? code.getText().toString() : null;
    }

    @Test
    public void isdCodeOffersCountriesAndShowsTheDialCode() throws Exception {
        Activity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();

        // Three offers for "unit", in this order. expected is 3, so the wait ends as soon as the
        // filter has published all of them.
        assertEquals(List.of("United Arab Emirates", "United Kingdom", "United States"), type(activity, "unit", 3));
        assertEquals("+92", search(activity, "Pakistan"));
    }

    @Test
    public void stdCodeLoadsTheChosenCountrysCitiesAndShowsTheCode() throws Exception {
        Activity activity = Robolectric.buildActivity(StdCodeActivity.class).setup().get();
        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
        // The spinner selection is delivered through the main looper. Without idling, the second
        // country's city list would not be loaded before typing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("London", "Liverpool", "Leeds", "Leicester"), type(activity, "l", 4));
        assertEquals("020", search(activity, "London"));
    }

    @Test
    public void anEmptySearchAsksForANameAndShowsNoCode() {
        Activity activity = Robolectric.buildActivity(CountryCodeActivity.class).setup().get();

        // Two spaces count as empty, so the code view stays hidden and search returns null.
        assertEquals(null, search(activity, "  "));
        assertEquals("Please enter the country name first!", ShadowToast.getTextOfLatestToast());
    }
}
