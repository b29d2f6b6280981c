package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.location.Location;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jallavik.gps.map.route.navigation.places.finder.R;
import com.jallavik.gps.map.route.navigation.places.finder.utilities.CurrentLocation;

/**
 * A screen that shows Google Maps URLs in its WebView, as the route finders do, below a toolbar
 * with the given title.
 */
abstract class MapWebActivity extends AppCompatActivity {
    WebView webView;
    /**
     * The user's position, null until the first fix arrives.
     */
    Location location;

    void setUpMap(int layout, int title) {
        setContentView(layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView = findViewById(R.id.viewWeb);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links load inside this WebView rather than in another app.
        webView.setWebViewClient(new WebViewClient());
    }

    /**
     * Asks CurrentLocation for one fix and hands it to onLocated on the main thread. The fallback
     * fix can be null, when no provider knows a position; then nothing loads.
     */
    void locateUser() {
        new CurrentLocation(this).getLocation(fix -> runOnUiThread(() -> {
            if (fix != null) {
                location = fix;
                onLocated();
            }
        }));
    }

    void onLocated() {
    }

    /**
     * Loads the map centred on the user's position, with the given extra parameter.
     */
    void loadMapAroundUser(String parameter) {
        webView.loadUrl("https://www.google.com/maps/@?api=1&map_action=map&center=" + location.getLatitude() + ","
                + location.getLongitude() + "&zoom=15&" + parameter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
