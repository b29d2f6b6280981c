/*
 * Lets the user pick a country from an autocomplete field and shows its dialing code. onCreate
 * loads ads only when consent allows. It then parses the bundled country_code.json asset through
 * Gson into a list of CountryCodeData and hands that list to AutoCompleteCountryAdapter. The
 * search button looks up the typed name in the same list and reveals the matching dialCode.
 * Focusing or tapping the input hides the result again, so an old code never sits beside edited
 * text.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallavik.gps.map.route.navigation.places.finder.R
import com.jallavik.gps.map.route.navigation.places.finder.adapters.AutoCompleteCountryAdapter
import com.jallavik.gps.map.route.navigation.places.finder.models.CountryCodeData
import com.jallavik.gps.map.route.navigation.places.finder.utilities.AdsUtility
import com.jallavik.gps.map.route.navigation.places.finder.utilities.GoogleMobileAdsConsentManager
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import kotlinx.android.synthetic.main.activity_countrycode.*
import java.io.IOException
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets

class CountryCodeActivity : AppCompatActivity() {
    private var  adscontainer: LinearLayout? = null
    var data: List<CountryCodeData>? = null
    var interCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_countrycode)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.setTitle(resources.getString(R.string.isd_code))
        setSupportActionBar(toolbar)
        val consentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        adscontainer = findViewById(R.id.adscontainer)
        // Both the interstitial and the banner are skipped entirely when the consent manager does
        // not allow ad requests.
        if (consentManager.canRequestAds()) {
        AdsUtility.showInterstitialAds(this)


                // post queues the banner setup on the UI thread, so it runs after the current
                // onCreate pass rather than inside it.
                adscontainer!!.post(Runnable { AdsUtility.manageAdpBannerAds(this@CountryCodeActivity, adscontainer!!) })

        }
        // The anonymous TypeToken subclass keeps the full generic type List<CountryCodeData>,
        // which Gson needs to build typed elements instead of generic maps.
        val listType = object : TypeToken<List<CountryCodeData>>() {}.type
        val list = Gson().fromJson<List<CountryCodeData>>(assetJsonData, listType)
        val adapter = AutoCompleteCountryAdapter(this, list)
        input_txt.setAdapter(adapter)
        input_txt.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id -> hideKeyboard(this@CountryCodeActivity) })
        input_txt.setOnFocusChangeListener(View.OnFocusChangeListener { v, hasFocus ->
            c_code_title_txt.visibility = View.GONE
            c_code_txt.visibility = View.GONE
        })
        input_txt.setOnClickListener(View.OnClickListener {
            c_code_title_txt.visibility = View.GONE
            c_code_txt.visibility = View.GONE
        })
        search_btn.setOnClickListener(View.OnClickListener {
            interCount++
            val countryName = input_txt.text.toString().trim()
            // Input of only spaces trims to length 0 and gets the same toast as an empty field.
            if (countryName.length == 0) {
                Toast.makeText(this@CountryCodeActivity, "Please enter the country name first!", Toast.LENGTH_SHORT).show()
            } else {
                for (model in list) {
                    // The match is exact and case-sensitive, and break keeps the first matching
                    // entry. If nothing matches, the labels keep whatever visibility they had.
                    if (countryName == model.name) {
                        c_code_title_txt.visibility = View.VISIBLE
                        c_code_txt.visibility = View.VISIBLE
                        c_code_txt.text = model.dialCode
                        break
                    }
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private val assetJsonData: String?
        private get() {
            // The whole asset is read into one buffer sized from available(). Any IOException is
            // printed and the getter yields null.
            val json = try {
                val inputStream = assets.open("country_code.json")
                val size = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                // The bytes are decoded as UTF-8 regardless of the device's default charset.
                String(buffer, StandardCharsets.UTF_8)
            } catch (ex: IOException) {
                ex.printStackTrace()
                return null
            }
            return json
        }

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        @JvmStatic
        fun fromJson(json: String, clas: Type?): Any {
            val gson = Gson()
            return gson.fromJson(json, clas)
        }
    }

    /**
     * Wrapping the base context lets ViewPump's interceptors act on every view this screen
     * inflates.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }
}
