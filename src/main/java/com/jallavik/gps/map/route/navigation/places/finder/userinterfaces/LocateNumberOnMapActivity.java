/*
 * onCreate reads the country list from the country_code.json asset before wiring the button, so
 * findCountry always has countries to scan. Each tap passes the typed text to locate. locate
 * rejects blank input, asks findCountry for the best dialling-code match, writes the country and
 * its code into the label, and loads a Google Maps search for the country's name in the WebView
 * that MapWebActivity set up.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.models.CountryCodeData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * "Number Locator": finds the country of a phone number's international dialling code and shows
 * it on the map.
 */
public class LocateNumberOnMapActivity extends MapWebActivity {
    private List<CountryCodeData> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpMap(R.layout.activity_locate_number, R.string.number_locator);
        // try-with-resources closes the asset reader. A missing asset stops the screen with
        // IllegalStateException before the button gets a listener.
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("country_code.json"), StandardCharsets.UTF_8)) {
            countries = new Gson().fromJson(reader, new TypeToken<List<CountryCodeData>>() {}.getType());
        } catch (IOException e) {
            throw new IllegalStateException("country_code.json is missing from the assets", e);
        }
        EditText numberInput = findViewById(R.id.number_input);
        findViewById(R.id.locate_btn).setOnClickListener(v -> locate(numberInput.getText().toString()));
    }

    private void locate(String number) {
        // Whitespace-only input counts as empty here, so findCountry is only called with some
        // visible text.
        if (number.trim().isEmpty()) {
            Toast.makeText(this, "Please enter the phone number first!", Toast.LENGTH_SHORT).show();
            return;
        }
        CountryCodeData country = findCountry(number);
        if (country == null) {
            Toast.makeText(this, "No country has this dialling code.", Toast.LENGTH_SHORT).show();
            return;
        }
        ((TextView) findViewById(R.id.country_txt)).setText(country.getName() + " (" + country.getDialCode() + ")");
        // Uri.encode keeps a name with spaces or commas as a single query value.
        webView.loadUrl("https://www.google.com/maps/search/?api=1&query=" + Uri.encode(country.getName()));
    }

    /**
     * The country whose dialling code is the longest prefix of the number, written with "+" or
     * "00" before it; spaces, dashes and brackets are ignored. Null when none matches.
     */
    CountryCodeData findCountry(String number) {
        // Example: "(0044) 20-7946" loses its brackets, spaces and dash to give "0044207946", and
        // the next step turns it into "+44207946".
        String digits = number.replaceAll("[\\s()-]", "");
        if (digits.startsWith("00")) {
            digits = "+" + digits.substring(2);
        }
        CountryCodeData best = null;
        for (CountryCodeData country : countries) {
            // The strict length comparison keeps the longest matching code. "+1264…" picks a
            // listed "+1264" over "+1", and on equal lengths the earlier list entry stays.
            if (digits.startsWith(country.getDialCode()) && (best == null || country.getDialCode().length() > best.getDialCode().length())) {
                best = country;
            }
        }
        return best;
    }
}
