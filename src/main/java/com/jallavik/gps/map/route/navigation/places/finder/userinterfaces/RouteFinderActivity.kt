/*
 * Lets the user type or dictate a start and a destination, choose one of four travel modes, and
 * see the directions page inside an embedded WebView. onCreate binds the views and requests ads
 * only when the consent manager allows it. It then configures the WebView and registers the
 * activity as the click listener for the mode rows, both microphone icons and the find button.
 * onClick stores the chosen mode in type and highlights its icon, and dictated text comes back
 * through onActivityResult into the matching field. The find action passes both texts and type to
 * showOnMap, which builds a directions URL and loads it into the companion-held WebView.
 */
package com.jallavik.gps.map.route.navigation.places.finder.userinterfaces

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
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

class RouteFinderActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Sent as the travelmode query value. onClick sets it to "driving", "walking", "bicycling" or
     * "transit", and onCreate resets it to "driving".
     */
    var type = "driving"
    lateinit var iv_find: ImageView
    lateinit var source: EditText
    lateinit var destination: EditText
    lateinit var iv_starting_voice: ImageView
    lateinit var iv_destination_voice: ImageView
    lateinit var bike_layout: LinearLayout
    lateinit var walk_layout: LinearLayout
    lateinit var car_layout: LinearLayout
    lateinit var bus_layout: LinearLayout
    lateinit var progressBar: ProgressBar

    /**
     * Marks a view green: an ImageView gets a color filter and a TextView gets a text color. Any
     * other view type is left as it is. Paired with deselectView, so after each mode click exactly
     * one of the four mode icons is green.
     */
    fun selectView(v: View) {
        if (v is ImageView) {
            v.setColorFilter(resources.getColor(R.color.btn_green))
        } else if (v is TextView) {
            v.setTextColor(resources.getColor(R.color.btn_green))
        }
    }

    /**
     * Turns a view back to black, using the same type checks as selectView.
     */
    fun deselectView(v: View) {
        if (v is ImageView) {
            v.setColorFilter(resources.getColor(R.color.black))
        } else if (v is TextView) {
            v.setTextColor(resources.getColor(R.color.black))
        }
    }

    /**
     * Handles speech recognition results. The request code says which microphone started the
     * request: 101 fills the start field and 102 fills the destination field. Only the first,
     * top-ranked candidate is used. A non-OK result, null data or an empty list leaves both fields
     * untouched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null && resultCode == RESULT_OK) {
            val arrayList = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (arrayList != null && arrayList.isNotEmpty()) {
                when (requestCode) {
                    101 -> {
                        source.setText(arrayList[0])
                        // Moves the cursor to the end of the dictated text.
                        source.setSelection(source.length())
                    }
                    102 -> {
                        destination.setText(arrayList[0])
                        destination.setSelection(destination.length())
                    }
                }
            }
        }
    }

    private lateinit var top_bar: View
    /**
     * The order matters here. The lateinit views must be bound before setWebView, the listeners
     * and selectView read them, because reading them earlier throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_routefinder)
        top_bar = findViewById(R.id.top_bar)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Shows the up arrow, whose press reaches onOptionsItemSelected as android.R.id.home.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar.title = "Route Finder"
        setSupportActionBar(toolbar)
        // Assigning the companion field makes this activity's WebView the one that showOnMap loads
        // into.
        webView = findViewById(R.id.viewWeb)
        progressBar = findViewById(R.id.progressBar)
        car_layout=findViewById(R.id.car_layout)
        walk_layout=findViewById(R.id.walk_layout)
        bike_layout=findViewById(R.id.bike_layout)
        bus_layout=findViewById(R.id.bus_layout)
        topbar=findViewById(R.id.topbar)
        val consentManager =
            GoogleMobileAdsConsentManager.getInstance(applicationContext)
        adscontainer=findViewById(R.id.adscontainer)
        // Both interstitial and banner ads are requested only after consent allows it. The banner
        // call is posted to the container's queue instead of running inside onCreate.
        if(consentManager.canRequestAds()){
            AdsUtility.showInterstitialAds(this)
            adscontainer.post { AdsUtility.manageAdpBannerAds(this,adscontainer) }
        }
        iv_find = findViewById(R.id.iv_find)
        source = findViewById<EditText>(R.id.et_starting_address)
        destination = findViewById<EditText>(R.id.et_destination_address)
        iv_starting_voice = findViewById(R.id.iv_starting_voice)
        iv_destination_voice = findViewById(R.id.iv_destination_voice)
        // JavaScript is enabled before setWebView, so the first page it loads already runs
        // scripts.
        webView!!.getSettings().javaScriptEnabled = true
        setWebView()
        car_layout.setOnClickListener(this)
        walk_layout.setOnClickListener(this)
        bike_layout.setOnClickListener(this)
        bus_layout.setOnClickListener(this)
        iv_starting_voice.setOnClickListener(this)
        iv_destination_voice.setOnClickListener(this)
        iv_find.setOnClickListener(this)
        // The screen starts in driving mode with the car icon green, the same state a tap on the
        // car row produces.
        type = "driving"
        selectView(findViewById(R.id.iv_car))
        deselectView(findViewById(R.id.iv_walk))
        deselectView(findViewById(R.id.iv_bus))
        deselectView(findViewById(R.id.iv_bike))
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean {
        // The toolbar up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        } else return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the top bar, the map and the progress bar, then closes the screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        topbar.visibility=View.GONE
        webView!!.visibility=View.GONE
        progressBar.visibility=View.GONE
        finish()
    }

    /**
     * Dispatches every registered click by view id. Each mode row sets type, turns its own icon
     * green and turns the other three black. For example, tapping walk_layout sets type to
     * "walking", turns iv_walk green, and turns iv_car, iv_bus and iv_bike black.
     */
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.car_layout -> {
                type = "driving"
                selectView(findViewById(R.id.iv_car))
                deselectView(findViewById(R.id.iv_walk))
                deselectView(findViewById(R.id.iv_bus))
                deselectView(findViewById(R.id.iv_bike))
            }
            R.id.walk_layout -> {
                type = "walking"
                selectView(findViewById(R.id.iv_walk))
                deselectView(findViewById(R.id.iv_car))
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
                // Requests free-form English recognition. Request code 101 links the result to the
                // start field in onActivityResult.
                val intent_starting = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent_starting.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                intent_starting.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                try {
                    startActivityForResult(intent_starting, 101)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        "Oops! Your device doesn't support Speech to Text",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            R.id.iv_destination_voice -> {
                val intent_destination = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                intent_destination.putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
                intent_destination.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
                try {
                    // Request code 102 sends the recognized text to the destination field.
                    startActivityForResult(intent_destination, 102)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(
                        this,
                        "Oops! Your device doesn't support Speech to Text",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Both fields must contain some non-whitespace text. Trimming is used only for this
            // check, so the untrimmed text is sent: "  Paris " is encoded as "%20%20Paris%20".
            R.id.iv_find -> if (!TextUtils.isEmpty(source.getText().toString().trim())
                && !TextUtils.isEmpty(destination.getText().toString().trim())
            ) {
                val start = source.getText().toString()
                val end = destination.getText().toString()
                // Both top bars are hidden so the map fills the screen, and the keyboard is closed
                // before the page loads.
                topbar.visibility=View.GONE
                top_bar.visibility=View.GONE

                hideKeyboardView(this,destination)
                showOnMap(this, start, end, type)
            } else {
                Toast.makeText(this, "Fill the field first.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Loads an optional initial page. It also installs clients that keep all navigation inside the
     * WebView and drive the progress bar.
     */
    private  fun setWebView() {
        // The initial page is taken from the launching intent's extra stored under this key
        val initialUrl = intent.getStringExtra("https://maps.google.com/maps?")
        // The extra is loaded only if it is an https URL on google.com or one of its subdomains.
        // Otherwise the WebView stays blank until showOnMap runs.
        if (isMapsUrl(initialUrl)) {
            webView!!.loadUrl(initialUrl!!)
        }
        webView!!.webViewClient = object : WebViewClient() {
            // The URL is loaded in the same view and true is returned, so links open here and not
            // in an external browser. A null url loads nothing but is still reported as handled.
            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                url?.let { view.loadUrl(it) }
                return true
            }
        }
        webView!!.webChromeClient = object : WebChromeClient() {
             override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar hides. Any lower value shows the bar and copies the percentage,
                // so 40 sets progress to 40.
                if (newProgress == 100) {
                    progressBar.visibility = View.GONE
                } else {
                    progressBar.visibility = View.VISIBLE
                    progressBar.progress = newProgress
                }
            }

             override fun onGeolocationPermissionsShowPrompt(
                origin: String?,
                callback: GeolocationPermissions.Callback?
            ) {
                // Geolocation is granted only to origins that pass isMapsUrl. The false flag means
                // the decision is not remembered for later requests.
                callback?.invoke(origin, isMapsUrl(origin), false)
            }
        }
    }

    private fun isMapsUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val uri = Uri.parse(url)
        val host = uri.host?.lowercase() ?: return false
        return "https".equals(uri.scheme, ignoreCase = true) &&
            (host == "google.com" || host.endsWith(".google.com"))
    }
    private lateinit var toolbar : Toolbar
    /**
     * Hidden together with top_bar when a route is shown.
     */
    lateinit var topbar:LinearLayout

    companion object {
        /**
         * This is shared by all instances, so showOnMap loads into the WebView assigned by the
         * most recent onCreate. Its screen clears it in onDestroy.
         */
        var webView: WebView? = null

        /**
         * Builds a directions URL from the encoded origin and destination plus the lowercased
         * mode. For example, from "A B", to "C" and type "driving" give
         * "...&origin=A%20B&destination=C&travelmode=driving". A null webView or any failure while
         * loading is caught, and nothing is shown.
         */
        @JvmStatic
        fun showOnMap(activity: Activity, from: String, to: String, type: String) {
            try {
                val uri = Uri.parse("https://www.google.com/maps/dir/?api=1" + "&origin=" + uriEncoder(from) + "&destination=" + uriEncoder(to) + "&travelmode=" + type.lowercase())
                webView!!.loadUrl(uri.toString())
            } catch (ex: Exception) {
            }
        }

        @JvmStatic
        fun isMapsAppEnabled(activity: Activity): Boolean {
            return try {
                val info = activity.packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
                info.enabled
            } catch (ex: PackageManager.NameNotFoundException) {
                false
            }
        }

        @JvmStatic
        fun uriEncoder(code: String): String {
            var code = code
            try {
                code = Uri.encode(code)
            } catch (ex: java.lang.Exception) {
            }
            return code
        }

        @JvmStatic
        fun hideKeyboardView(context: Activity?, editText: EditText) {
            try {
                val inputMethodManager = context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(editText.windowToken, 0)
            } catch (ex: Exception) {
            }
        }
    }

    private lateinit var adscontainer : LinearLayout
    /**
     * The identity check compares the shared field with this activity's own WebView. If a newer
     * instance's onCreate has already replaced the field, this screen does not destroy or clear
     * it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (webView === findViewById<WebView>(R.id.viewWeb)) {
            webView!!.destroy()
            webView = null
        }
    }

}
