/*
 * Stand-in for the views that the old Kotlin Android Extensions plugin generated for
 * activity_countrycode; that plugin does not run with a current Kotlin. Each property looks up the
 * view of the same id.
 */
package kotlinx.android.synthetic.main.activity_countrycode

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jallavik.gps.map.route.navigation.places.finder.R
import com.jallavik.gps.map.route.navigation.places.finder.utilities.CustomAutoCompleteTextView

val Activity.input_txt: CustomAutoCompleteTextView get() = findViewById(R.id.input_txt)
val Activity.c_code_title_txt: TextView get() = findViewById(R.id.c_code_title_txt)
val Activity.c_code_txt: TextView get() = findViewById(R.id.c_code_txt)
val Activity.search_btn: View get() = findViewById(R.id.search_btn)
