/*
 * Lets the user pick a country in a spinner, loads that country's STD code list from a bundled
 * JSON asset and shows the code for a typed city name with a leading zero. A spinner selection
 * calls onItemSelected, which reads the asset through getAssetJsonData, parses it with Gson into
 * the shared data list and gives that list to the auto-complete input as suggestions. The search
 * button walks the same data list, so a country must be selected before any search. Ads are
 * requested in onCreate only when consent allows it, and attachBaseContext routes the activity's
 * view inflation through ViewPump.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallavik.gps.map.route.navigation.places.finder.R
import com.jallavik.gps.map.route.navigation.places.finder.adapters.AutoCompleteStdAdapter
import com.jallavik.gps.map.route.navigation.places.finder.models.StdCode
import com.jallavik.gps.map.route.navigation.places.finder.utilities.AdsUtility
import com.jallavik.gps.map.route.navigation.places.finder.utilities.GoogleMobileAdsConsentManager

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

/**
 * Acts as its own spinner listener, so onItemSelected and onNothingSelected below receive the
 * country choices.
 */
class StdCodeActivity : AppCompatActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var adscontainer: LinearLayout
    var interCount = 0
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Gson needs a TypeToken to keep the List element type, which erasure would otherwise
        // lose.
        val type: Type = object : TypeToken<List<StdCode?>?>() {}.type

        // Replaced on every country change, so later searches only match cities of the country now
        // selected.
        data = try {
            Gson().fromJson(getAssetJsonData(position), type)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        // A new adapter is built for each selection, so the suggestions switch along with the
        // country.
        val adapter = AutoCompleteStdAdapter(this, data!!)
        findViewById<AutoCompleteTextView>(R.id.input_txt).setAdapter(adapter)
        // The input is enabled only after a country's list has been attached.
        findViewById<AutoCompleteTextView>(R.id.input_txt).setEnabled(true)
    }

    /**
     * Written by onItemSelected and read by the search button handler.
     */
    var data: List<StdCode>? = null
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stdcode)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(
            ContextCompat.getColor(
                this,
                android.R.color.white
            )
        )
        setSupportActionBar(findViewById(R.id.toolbar))
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which closes the
        // screen.
        getSupportActionBar()!!.setDisplayHomeAsUpEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).setTitle(resources.getString(R.string.std_code))
        setSupportActionBar(findViewById(R.id.toolbar))
        val googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        adscontainer = findViewById(R.id.adscontainer)
        // Both the interstitial and the banner are skipped when the consent manager forbids ad
        // requests.
        if (googleMobileAdsConsentManager.canRequestAds()) {
            AdsUtility.showInterstitialAds(this)
            // Posting defers the banner setup until the container's message queue runs, after the
            // current setup pass.
            adscontainer.post(Runnable { AdsUtility.manageAdpBannerAds(this, adscontainer) })
        }
        val spinner = findViewById<Spinner>(R.id.spinner)
        spinner.onItemSelectedListener = this
        // The order of this array must match the position mapping in getAssetJsonData: 0 Pakistan,
        // 1 UK, 2 USA, 3 India.
        val adapter = ArrayAdapter.createFromResource(this, R.array.planets_array, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        findViewById<AutoCompleteTextView>(R.id.input_txt).onItemClickListener =
            OnItemClickListener { adapterView, view, i, l -> hideKeyboard(this@StdCodeActivity) }
        // The focus flag is ignored, so gaining or losing focus both hide the last shown result.
        findViewById<View>(R.id.input_txt).onFocusChangeListener = OnFocusChangeListener { view, b ->
            findViewById<View>(R.id.c_code_title_txt).visibility = View.GONE
            findViewById<View>(R.id.c_code_txt).visibility = View.GONE
        }
        findViewById<View>(R.id.input_txt).setOnClickListener {
            findViewById<View>(R.id.c_code_title_txt).visibility = View.GONE
            findViewById<View>(R.id.c_code_txt).visibility = View.GONE
        }
        findViewById<View>(R.id.search_btn).setOnClickListener {
            interCount++
            val cityName =
                findViewById<AutoCompleteTextView>(R.id.input_txt).text.toString().trim()
            // Input is trimmed first, so whitespace alone counts as empty and only shows the
            // toast.
            if (cityName.isEmpty()) {
                Toast.makeText(
                    this@StdCodeActivity,
                    "Please enter the country name first!",
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            // The match is exact and case-sensitive and the first hit wins; with no match the
            // result stays hidden. For example, an entry whose code is 21 is shown as "021".
            for (stdcode in data!!) {
                if (cityName == stdcode.cityName) {
                    findViewById<View>(R.id.c_code_title_txt).visibility =
                        View.VISIBLE
                    findViewById<View>(R.id.c_code_txt).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.c_code_txt).text =
                        "0" + stdcode.code.toString()
                    Log.d("##########", "onClick: " + "0" + stdcode.code.toString())
                    break
                }
            }
        }
    }

    /**
     * Only the home item is handled here, and it finishes the activity; other items fall through
     * to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                this.finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Keeps the list loaded by the last selection.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {}

    // Reads the STD code list of the country chosen in the spinner from the assets
    private fun getAssetJsonData(position: Int): String? {
        var json: String? = null
        try {
            var inputStream: InputStream? = null
            // Maps the spinner position to an asset file; position 2, for example, opens
            // usa_code.json.
            if (position == 0) {
                inputStream = assets.open("pakistan_code.json")
            } else if (position == 1) {
                inputStream = assets.open("uk_code.json")
            } else if (position == 2) {
                inputStream = assets.open("usa_code.json")
            } else if (position == 3) {
                inputStream = assets.open("india_code.json")
            }
            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8.
            val size = inputStream!!.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, StandardCharsets.UTF_8)
            Log.e("data", json)
        } catch (ex: IOException) {
            ex.printStackTrace()
            // On a read error the caller gets null instead of JSON text.
            return null
        }
        return json
    }

    /**
     * Called when a suggestion is picked, so the keyboard stops covering the search button and the
     * result.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Wrapping the base context lets ViewPump interceptors act on every view this activity
     * inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
