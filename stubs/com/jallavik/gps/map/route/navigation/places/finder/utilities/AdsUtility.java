/*
 * Stand-in for the ad network's interstitial and banner calls, which are not rebuilt here: each
 * shows nothing.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdsUtility {
    public static void loadInterstitial(Activity activity) {
    }

    public static void showInterstitialAds(Activity activity) {
    }

    public static void manageAdpBannerAds(Activity activity, LinearLayout container) {
    }
}
