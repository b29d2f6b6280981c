/*
 * Wraps a plain-text ACTION_SEND intent in a chooser titled "Share via" and starts it from the
 * given activity. Callers reach it through the companion object.
 */
package com.jallavik.gps.map.route.navigation.places.finder.utilities

import android.app.Activity
import android.content.Intent

class CommonUtils {
    companion object {
        /**
         * Shares plain text through the system chooser.
         */
        fun ShareText(activity: Activity, text: String) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(intent, "Share via"))
        }
    }
}
