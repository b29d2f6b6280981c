package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces;

import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Wrapper class for methods only available on API 17+.
 */
abstract class API17Wrapper  {

  /**
   * See {@link Display#getRealMetrics(DisplayMetrics)}.
   * @param display The given display for which the metric is fetched
   * @param displayMetrics The out DisplayMetrics object.
   */
  static void getRealMetrics(Display display, DisplayMetrics displayMetrics) {
    // getRealMetrics includes system decoration areas, unlike getMetrics; it exists only from API
    // 17.
    display.getRealMetrics(displayMetrics);
  }
}
