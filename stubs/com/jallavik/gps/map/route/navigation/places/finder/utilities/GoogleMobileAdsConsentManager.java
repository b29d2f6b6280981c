/*
 * Stand-in for the ad network's consent manager, which is not rebuilt here: no consent can be
 * gathered, so no ads are ever requested.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.content.Context;

public class GoogleMobileAdsConsentManager {
    private static GoogleMobileAdsConsentManager instance;

    private GoogleMobileAdsConsentManager() {
    }

    public static synchronized GoogleMobileAdsConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleMobileAdsConsentManager();
        }
        return instance;
    }

    public boolean canRequestAds() {
        return false;
    }
}
