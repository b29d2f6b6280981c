/*
 * Builds a Google Maps directions URL from two addresses and a travel mode, and loads it into an
 * embedded WebView. onCreate binds the views, sets the companion webView and configures it through
 * setWebView, then selects driving by default. Clicks on the three mode layouts set type and
 * recolour the icons. The voice buttons start speech recognition with request codes 101 and 102,
 * and onActivityResult uses those codes to fill the source or destination field. The find button
 * validates both fields, hides the top bars and keyboard, and calls the companion showOnMap, which
 * reaches the view through the shared static webView. onDestroy releases it.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.jallavik.gps.map.route.navigation.places.finder.R
import com.jallavik.gps.map.route.navigation.places.finder.utilities.AdsUtility
import com.jallavik.gps.map.route.navigation.places.finder.utilities.GoogleMobileAdsConsentManager

open class DriverRouteFinderActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Travel mode sent as the travelmode URL parameter. The clicks set "driving", "bicycling" or
     * "transit".
     */
    var type = "driving"

    private var adscontainer: LinearLayout? = null

    /**
     * All of these are bound in onCreate. Touching one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressBar: ProgressBar
    lateinit var source: EditText
    lateinit var destination:EditText
    lateinit  var iv_starting_voice:
    ImageView
    lateinit var iv_destination_voice:ImageView
    lateinit var toolbar: Toolbar
    lateinit var car_layout: LinearLayout
    lateinit var bike_layout:LinearLayout
    lateinit var bus_layout:LinearLayout
    lateinit var topbar: LinearLayout
     lateinit  var iv_find:ImageView
    private  lateinit var top_bar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driverroutefinder)

        top_bar = findViewById(R.id.top_bar)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.title = "Driver Route Finder"
        setSupportActionBar(toolbar)

        // Writes the companion property, so the most recently created instance owns the shared
        // WebView.
        webView = findViewById(R.id.viewWeb)
        progressBar = findViewById(R.id.progressBar)
        car_layout = findViewById(R.id.car_layout)
        bike_layout = findViewById(R.id.bike_layout)
        bus_layout = findViewById(R.id.bus_layout)
        topbar = findViewById(R.id.topbar)

        val consentManager = GoogleMobileAdsConsentManager.getInstance(applicationContext)
        adscontainer = findViewById(R.id.adscontainer)

        if (consentManager.canRequestAds()) {
        AdsUtility.showInterstitialAds(this)

                adscontainer!!.post(Runnable { AdsUtility.manageAdpBannerAds(this@DriverRouteFinderActivity, adscontainer!!) })
        }



        iv_find = findViewById(R.id.iv_find)
        source = findViewById(R.id.et_starting_address)
        destination = findViewById(R.id.et_destination_address)
        iv_starting_voice = findViewById(R.id.iv_starting_voice)
        iv_destination_voice = findViewById(R.id.iv_destination_voice)
        // JavaScript is enabled before setWebView, so any start URL it loads runs with scripts on.
        webView!!.settings.javaScriptEnabled = true
        setWebView()

        car_layout.setOnClickListener(this)
        bike_layout.setOnClickListener(this)
        bus_layout.setOnClickListener(this)

        iv_starting_voice.setOnClickListener(this)
        iv_destination_voice.setOnClickListener(this)
        iv_find.setOnClickListener(this)


        // set default
        type = "driving"
        // Mirrors the car branch of onClick, so the UI and type agree from the first frame.
        selectView(findViewById(R.id.iv_car))
        deselectView(findViewById(R.id.iv_walk))
        deselectView(findViewById(R.id.iv_bus))
        deselectView(findViewById(R.id.iv_bike))
    }


    /**
     * Tints an ImageView or recolours a TextView's text green. Any other view type is left
     * unchanged.
     */
    fun selectView(view: View) {
        if (view is ImageView) {
            view.setColorFilter(resources.getColor(R.color.btn_green))
        } else if (view is TextView) {
            view.setTextColor(resources.getColor(R.color.btn_green))
        }
    }

    fun deselectView(view: View) {
        if (view is ImageView) {
            view.setColorFilter(resources.getColor(R.color.black))
        } else if (view is TextView) {
            view.setTextColor(resources.getColor(R.color.black))
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The view is destroyed only if the shared property still points at this screen's own
        // view. An instance whose webView was replaced by a newer screen leaves the newer view
        // alone.
        if (webView === findViewById<WebView>(R.id.viewWeb)) {
            webView!!.destroy()
            webView = null
        }
    }

    /**
     * Each mode branch sets type, tints its own icon and resets the other three icons to black.
     */
    public override fun onClick(v: View) {
        when (v.id) {
            R.id.car_layout -> {
                type = "driving"
                selectView(findViewById(R.id.iv_car))
                deselectView(findViewById(R.id.iv_walk))
                deselectView(findViewById(R.id.iv_bus))
                deselectView(findViewById(R.id.iv_bike))
            }
            R.id.bike_layout -> {
                type = "bicycling"
                selectView(findViewById(R.id.iv_bike))
                deselectView(findViewById(R.id.iv_walk))
                deselectView(findViewById(R.id.iv_car))
                deselectView(findViewById(R.id.iv_bus))
            }
            R.id.bus_layout -> {
                type = "transit"
                selectView(findViewById(R.id.iv_bus))
                deselectView(findViewById(R.id.iv_walk))
                deselectView(findViewById(R.id.iv_car))
                deselectView(findViewById(R.id.iv_bike))
            }
            R.id.iv_starting_voice -> {
                val sttIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                sttIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                try {
                    // Request code 101 marks the source field and 102 the destination, matching
                    // the checks in onActivityResult.
                    startActivityForResult(sttIntent, 101)
                } catch (tex: ActivityNotFoundException) {
                    Toast.makeText(this, "Oops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.iv_destination_voice -> {
                val stIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                stIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                stIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                try {
                    startActivityForResult(stIntent, 102)
                } catch (tex: ActivityNotFoundException) {
                    Toast.makeText(this, "Oops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show()
                }
            }
            // The trim predicate strips every character up to and including space, so control
            // characters count as blank too. If either field is blank, the toast is shown and no
            // URL is built.
            R.id.iv_find -> if (TextUtils.isEmpty(source.text.toString().trim { it <= ' ' }) || TextUtils.isEmpty(destination.text.toString().trim { it <= ' ' })) {
                Toast.makeText(this, "Fill the field first.", Toast.LENGTH_SHORT).show()
            } else {
                // The untrimmed texts are passed on, and uriEncoder escapes any spaces inside
                // them.
                val sourceText = source.text.toString()
                val destinationText = destination.text.toString()
                topbar.visibility = View.GONE
                top_bar.visibility = View.GONE
                hideKeyboardView(this, destination)
                showOnMap(this, sourceText, destinationText, type)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed recognition is ignored. Only the top result is used, and
        // setSelection moves the cursor to the end of the inserted text.
        if (data != null && resultCode == RESULT_OK) {
            val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (result != null && result.size > 0) {
                if (requestCode == 101) {
                    source.setText(result[0])
                    source.setSelection(source.length())
                } else if (requestCode == 102) {
                    destination.setText(result[0])
                    destination.setSelection(destination.length())
                }
            }
        }
    }

    private fun setWebView() {
        // The extra is looked up under a key equal to a URL prefix. Only an https value is loaded;
        // otherwise the view stays blank until Find is pressed.
        val startUrl = intent.getStringExtra("https://maps.google.com/maps?")
        if (startUrl != null && "https".equals(Uri.parse(startUrl).scheme, ignoreCase = true)) {
            webView!!.loadUrl(startUrl)
        }
        webView!!.webViewClient = object : WebViewClient() {
            // Returning true after loadUrl keeps every followed link inside this WebView instead
            // of handing it to another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                if (url != null) view.loadUrl(url)
                return true
            }
        }
        webView!!.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The bar is hidden once loading reaches 100 and is shown with the current
                // percentage for every lower value.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
            }

            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                // The third argument, false, means the decision is not remembered, so each prompt
                // is decided again through isMapsOrigin.
                callback.invoke(origin, isMapsOrigin(origin), false)
            }
        })
    }

    private fun isMapsOrigin(origin: String?): Boolean {
        if (origin == null) return false
        val uri = Uri.parse(origin)
        val host = uri.host ?: return false
        return "https".equals(uri.scheme, ignoreCase = true) &&
                (host.equals("www.google.com", ignoreCase = true) || host.equals("maps.google.com", ignoreCase = true))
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

    /**
     * After the default back handling, the views are hidden and finish is called again.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        topbar.visibility = View.GONE
        webView!!.visibility = View.GONE
        progressBar.visibility = View.GONE
        finish()
    }

    companion object {
        /**
         * The companion holds the WebView so the static showOnMap can reach it. All instances
         * share it, each onCreate overwrites it and its screen clears it in onDestroy. While it
         * is null, accessing it throws NullPointerException, which showOnMap's catch swallows.
         */
        var webView: WebView? = null

        @JvmStatic
        fun showOnMap(activity: Activity, sourceAddress: String, destinationAddress: String, transportType: String) {
            try {
                val googleMapUrl = ("https://www.google.com/maps/dir/?api=1&origin="
                        + uriEncoder(sourceAddress)
                        + "&destination=" + uriEncoder(destinationAddress)
                        + "&travelmode=" + transportType.lowercase())
                webView!!.loadUrl(googleMapUrl)
            } catch (e: Exception) {
            }
        }

        @JvmStatic
        fun isGoogleMapsEnabled(activity: Activity): Boolean {
            try {
                val applicationInfo = activity.packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
                return applicationInfo.enabled
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }

        }


        @JvmStatic
        fun uriEncoder(str: String): String? {
            var str: String? = str
            try {
                str = Uri.encode(str)
            } catch (e: Exception) {
            }

            return str
        }

        @JvmStatic
        fun hideKeyboardView(activity: Activity, view: EditText) {
            try {
                val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager?
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
            } catch (e: Exception) {
            }

        }
    }
}
