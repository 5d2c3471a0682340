/*
 * Shows one scanned product that arrives as JSON in the launching Intent's extras, and runs two ad
 * flows alongside it. onCreate inflates the binding, shows a banner only when Utilities reports a
 * network, decodes the ScanResult with Gson and fills the views through showProductDetail, which
 * adds one inflated row per attribute pair. It then starts the Mobile Ads SDK, whose completion
 * callback loads an interstitial into the interstitialAd field. Both the toolbar Up button and the
 * back key go through doBackAction, which shows that interstitial if one is loaded and finishes
 * once it is dismissed or fails, or finishes straight away otherwise.
 */
package com.devs.productcountryfinder.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.devs.productcountryfinder.MyApplication
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.databinding.ActivityProductDetailBinding
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.utils.Utilities
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.Pair
import androidx.appcompat.app.AppCompatActivity

class ProDetailActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityProductDetailBinding

    /**
     * Decoded once in onCreate and read again by onClick to get the store link.
     */
    private var scanResult: ScanResult? = null

    private var utilities: Utilities? = null

    /**
     * Null until the asynchronous load succeeds, and set back to null after a failed load or after
     * the ad is dismissed or fails to show; doBackAction shows an ad only while this is non-null.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityProductDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        val bundle = intent.extras

        utilities = Utilities.getInstance(this)

        // The banner is loaded only when a network is reported; otherwise it is hidden with GONE
        // so it takes no space in the layout.
        if (utilities != null && utilities!!.isNetworkAvailable()) {

            binding.adView.visibility = View.VISIBLE

            MobileAds.initialize(this@ProDetailActivity)

            val adRequest = AdRequest.Builder().build()

            binding.adView.loadAd(adRequest)


        } else {

            binding.adView.visibility = View.GONE

        }

        setSupportActionBar(binding.toolbar)

        val actionBar = supportActionBar

        actionBar?.title = "Product Detail"

        actionBar?.setDisplayHomeAsUpEnabled(true)

        binding.tvStoreName.setOnClickListener(this)

        val profDetailJson = bundle?.getString("scan_result_json")

        if (profDetailJson != "") {

            val type = object : TypeToken<ScanResult?>() {}.type

            scanResult = Gson().fromJson(profDetailJson, type)

            showProductDetail(scanResult)
        }

        // The interstitial loads in the background, so a back press before it arrives simply
        // finishes the activity.
        initializeMobileAdsSdk()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is inflated here, so the toolbar shows only the Up arrow set in onCreate.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        val id = item.itemId

        // Up takes the same path as the back key; super is still called and its result returned.
        if (id == android.R.id.home) {

            doBackAction()

        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {

        doBackAction()

    }

    /**
     * finish is deferred to the ad callbacks when an ad is shown, so the activity stays underneath
     * until the ad is dismissed or fails; the callbacks clear the field so the same ad is never
     * shown twice.
     */
    fun doBackAction() {

        if (utilities != null && utilities!!.isNetworkAvailable() && interstitialAd != null) {

            // The callback is attached before show so that dismissal and show failures are both
            // caught.
            interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                override fun onAdDismissedFullScreenContent() {

                    MyApplication.log("ProDetailActivity", "Ad was dismissed.")

                    interstitialAd = null

                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {

                    MyApplication.log("ProDetailActivity", "Ad failed to show.")

                    interstitialAd = null

                    finish()
                }

                override fun onAdShowedFullScreenContent() {

                    MyApplication.log("ProDetailActivity", "Ad showed fullscreen content.")

                }
            }

            if (interstitialAd != null) {

                interstitialAd!!.show(this@ProDetailActivity)
            }
        } else {
            finish()
        }
    }

    override fun onClick(view: View) {

        val id = view.id

        if (id == R.id.tv_store_name) {

            val link = scanResult?.productStoreLink

            // Only a non-null, non-empty link starts an ACTION_VIEW intent; otherwise the tap does
            // nothing.
            if (link != null && link != "") {

                val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))

                startActivity(openUrlIntent)

            }
        }
    }

    /**
     * A null prodDetail leaves the views untouched but still reaches the attribute parsing below.
     * Description and category fall back to blank text, while an empty price or store name hides
     * its view entirely.
     */
    private fun showProductDetail(prodDetail: ScanResult?) {

        if (prodDetail != null) {

            Glide.with(this).load(prodDetail.productImage).into(binding.ivProduct)

            binding.tvProductName.text = prodDetail.productName

            binding.tvDesc.text = if (prodDetail.productDesc != null) prodDetail.productDesc else ""

            binding.tvCategory.text = if (prodDetail.productCategory != null) prodDetail.productCategory else ""

            if (prodDetail.productPrice != null && prodDetail.productPrice != "") {

                binding.tvPrice.text = prodDetail.productPrice

            } else {

                binding.tvPrice.visibility = View.GONE

            }

            if (prodDetail.productStoreName != null && prodDetail.productStoreName != "") {

                binding.tvStoreName.text = prodDetail.productStoreName

                // The trailing open-in-browser icon marks the store name as the tappable view
                // handled in onClick.
                binding.tvStoreName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_open_in_browser_black_24dp, 0)

            } else {

                binding.tvStoreName.visibility = View.GONE

            }
        }

        // Gson fills each kotlin.Pair's first and second fields by reflection; for example
        // [{"first":"Color","second":"Red"}] gives one row labelled Color with value Red.
        val typeMatrix: Type = object : TypeToken<List<Pair<String?, String?>?>?>() {}.type

        val attArray: List<Pair<String, String>>? = Gson().fromJson(prodDetail?.productAttributeJson, typeMatrix)

        if (attArray != null) {

            showProductAttributes(attArray)
        }

    }

    /**
     * Rows are appended to llAttributes in list order, one per pair, after the views already in
     * that layout.
     */
    private fun showProductAttributes(attributes: List<Pair<String, String>>) {

        for (i in attributes.indices) {

            val att = attributes[i]

            val inflater = LayoutInflater.from(this@ProDetailActivity)

            // Inflating with a null parent means the row's own root layout parameters are not
            // applied; the row gets whatever defaults llAttributes assigns in addView.
            val rowAttribute: View = inflater.inflate(R.layout.row_attribute, null)

            val tvLevel = rowAttribute.findViewById<TextView>(R.id.tv_level)
            val tvValue = rowAttribute.findViewById<TextView>(R.id.tv_value)

            tvLevel.text = att.first
            tvValue.text = att.second

            binding.llAttributes.addView(rowAttribute)

        }
    }


    /**
     * The completion listener makes loadAd run only after the SDK has finished initializing.
     */
    private fun initializeMobileAdsSdk() {
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this@ProDetailActivity) { loadAd() }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        // The interstitial ad unit ID comes from a string resource.
        val adUnitId = this.resources.getString(R.string.interstitial_full_screen)
        InterstitialAd.load(this@ProDetailActivity, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            // A failed load leaves interstitialAd null, so a later back press just finishes the
            // activity.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("ProDetailActivity", "==onAdFailedToLoad: " + loadAdError.message)
                interstitialAd = null
                val error = "domain: " + loadAdError.domain + ", code: " + loadAdError.code + ", message: " + loadAdError.message
                Log.d("ProDetailActivity", "===onAdFailedToLoad() with error $error")
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                Log.d("ProDetailActivity", "===onAdLoaded")
                interstitialAd = ad
            }
        })
    }


}
