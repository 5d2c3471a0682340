/*
 * Shows one saved barcode scan. The scan arrives as a ScanResult JSON extra, and init parses it
 * and fills in the code image, type, format, time, one or two country flags and the parsed product
 * ID. If the scan has no product name yet and the network is up, GetProductTask looks the product
 * up off the main thread, merges the details into scanResult, re-serializes jsonData, updates the
 * database row and shows the details; otherwise the stored details are shown as they are. Leaving
 * the screen goes through doBackAction, which first shows an interstitial if loadAd has stored
 * one, and DoBackActionAdCallback then clears it and finishes. Delete removes the database row
 * keyed by scan time plus the image file, and returns RESULT_OK.
 */
package com.devs.productcountryfinder.activity

import android.app.ActivityOptions
import android.app.SearchManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.devs.productcountryfinder.MyApplication
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dao.ProductDao
import com.devs.productcountryfinder.databinding.ActivityResultBinding
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.utils.Utilities
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.zxing.client.result.ProductParsedResult

import java.io.File
import java.util.Locale

/**
 * One onClick handles the content card and the result, product, web and share views by switching
 * on the view id.
 */
class ResultActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityResultBinding
    /**
     * Parsed once in init; GetProductTask later overwrites its product fields, and its time is the
     * key the delete dialog passes to the database.
     */
    private var scanResult: ScanResult? = null
    private var utilities: Utilities? = null
    /**
     * The raw extra, replaced after a successful lookup so the detail screen opened from
     * rl_content receives the merged product data.
     */
    private var jsonData: String? = null
    private var dbHelper: DBHelper? = null
    /**
     * Only "HistoryFrag" and "ScanFrag" change what the Up button does; any other value leaves Up
     * to the superclass alone.
     */
    private var sourceClass: String? = ""
    /**
     * Stays "" unless resultJson parses, and the search, web and share actions use whatever value
     * it holds.
     */
    private var productID = ""
    /**
     * Not private so the ad callback can null it; a non-null value makes the next back action show
     * the ad before finishing.
     */
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // init has to run first, because it sets utilities, which the network check below reads.
        init()

        // Offline, the banner is hidden and no interstitial is ever loaded, so interstitialAd
        // stays null and back finishes at once.
        if (utilities != null && utilities!!.isNetworkAvailable) {
            binding.adView.visibility = View.VISIBLE
            MobileAds.initialize(this)
            val adRequest = AdRequest.Builder().build()
            binding.adView.loadAd(adRequest)
            initializeMobileAdsSdk()
        } else {
            binding.adView.visibility = View.GONE
        }
    }

    fun init() {
        val bundle = intent.extras
        utilities = Utilities.getInstance(this)
        dbHelper = DBHelper.getInstance(this)

        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        actionBar?.title = "Result"
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Loading text and product card both start hidden; later branches reveal exactly one of
        // them, or neither when resultJson is "".
        binding.tvLoading.visibility = View.INVISIBLE
        binding.rlContent.visibility = View.INVISIBLE
        binding.rlContent.setOnClickListener(this)
        // The second flag stays hidden unless meta holds a second country code.
        binding.tvFlag2.visibility = View.GONE
        binding.tvResult.setOnClickListener(this)
        binding.tvProduct.setOnClickListener(this)
        binding.tvWeb.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)

        sourceClass = bundle?.getString("source_class")
        jsonData = bundle?.getString("scan_result_json")
        // Everything below depends on a parsed scanResult, so nothing is filled in when the extra
        // is "".
        if (jsonData != "") {
            val scanResultType = object : TypeToken<ScanResult>() {}.type
            scanResult = Gson().fromJson(jsonData, scanResultType)
            binding.ivCode.setImageBitmap(utilities?.createBitmap(scanResult?.image))
            binding.tvType.text = "Type: " + scanResult?.type
            binding.tvFormat.text = "Format: " + scanResult?.format
            // The scan time is shown with the pattern "yyyy-MMM-dd hh:mm a", for example
            // "2020-Jan-05 03:07 PM".
            binding.tvTime.text = scanResult?.let {
                utilities?.getFormattedDateTime(
                    it.time, "yyyy-MMM-dd hh:mm a"
                )
            }
            // meta holds one or two country codes separated by "/"
            val countries = scanResult?.meta!!.split("/".toRegex()).toTypedArray()
            // For meta "US/CN" the split gives ["US", "CN"], so both flags show; "US" alone gives
            // one element and tvFlag2 stays GONE.
            if (countries.size > 0) {
                binding.tvFlag1.visibility = View.VISIBLE
                // The drawable is set above the text only when a flag resource ID comes back.
                utilities?.getFlagMasterResID(countries[0])
                    ?.let { binding.tvFlag1.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
                // The name comes from Locale's display country in the device language and is
                // uppercased with Locale.ROOT so the case mapping doesn't depend on locale; in
                // English "DE" shows as "GERMANY".
                binding.tvFlag1.text =
                    Locale("", countries[0]).displayCountry.uppercase(Locale.ROOT)
            }
            if (countries.size > 1) {
                binding.tvFlag2.visibility = View.VISIBLE
                utilities?.getFlagMasterResID(countries[1])
                    ?.let { binding.tvFlag2.setCompoundDrawablesWithIntrinsicBounds(0, it, 0, 0) }
                binding.tvFlag2.text =
                    Locale("", countries[1]).displayCountry.uppercase(Locale.ROOT)
            }

            if (scanResult?.resultJson != "") {
                val parsedResultType = object : TypeToken<ProductParsedResult>() {}.type
                val parsedResult: ProductParsedResult =
                    Gson().fromJson(scanResult?.resultJson, parsedResultType)
                // The copy icon on the right shows that tapping the result copies this text to the
                // clipboard.
                binding.tvResult.text = parsedResult.getDisplayResult()
                productID = parsedResult.getProductID()
                binding.tvResult.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_copy_black, 0
                )

                // The network lookup runs only when no product name is stored, so a scan that
                // already has details shows them even offline.
                if (scanResult?.productName == null || scanResult?.productName == "") {
                    if (utilities != null && utilities!!.isNetworkAvailable) {
                        // productID is passed as the task's single parameter and read back as
                        // params[0].
                        GetProductTask().execute(productID)
                    } else {
                        binding.tvLoading.visibility = View.VISIBLE
                        binding.tvLoading.text = getString(R.string.no_internet)
                        binding.rlContent.visibility = View.INVISIBLE
                    }
                } else {
                    showProductDetail(scanResult)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_result, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // For the history source, Up takes the same ad-then-finish path as back; for the
                // scan source it does the plain back action without the ad.
                if (sourceClass == "HistoryFrag") {
                    doBackAction()
                } else if (sourceClass == "ScanFrag") {
                    super.onBackPressed()
                }
            }
            R.id.action_delete -> {
                // The title is empty, so the dialog shows only the "Delete ?" message.
                dialogConfirm("", "Delete ?")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun dialogConfirm(title: String, msg: String) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(title)
        alertDialogBuilder.setMessage(msg)
        alertDialogBuilder.setCancelable(false)
        alertDialogBuilder.setPositiveButton(
            "DELETE"
        ) { dialog, id ->
            if (dbHelper != null && dbHelper!!.deleteScannedResult(scanResult?.time)) {
                val imgFile = File(scanResult!!.image)
                if (imgFile.exists()) {
                    imgFile.delete()
                }
                Toast.makeText(this, "Deleted", Toast.LENGTH_SHORT).show()
                // RESULT_OK tells the calling screen that stored scans have changed.
                setResult(RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, "Unable to deleted", Toast.LENGTH_SHORT).show()
            }
        }
        alertDialogBuilder.setNegativeButton(
            "CANCEL"
        ) { dialog, which -> dialog.dismiss() }
        val dialog = alertDialogBuilder.create()
        dialog.show()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Instance state is intentionally not saved.
    }

    /**
     * Hardware back always goes through doBackAction, whatever source_class was.
     */
    override fun onBackPressed() {
        doBackAction()
    }

    private fun doBackAction() {
        // A loaded interstitial is shown first, and DoBackActionAdCallback finishes once it closes.
        if (interstitialAd != null) {
            // The callback is attached before show, so both dismissal and a failure to show end in
            // finish.
            interstitialAd!!.fullScreenContentCallback = DoBackActionAdCallback(this)
            interstitialAd!!.show(this)
        } else {
            finish()
        }
    }

    private fun initializeMobileAdsSdk() {
        // The interstitial load starts only from the initialization completion callback.
        MobileAds.initialize(this) { loadAd() }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        InterstitialAd.load(
            this,
            this.resources.getString(R.string.interstitial_full_screen),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d(TAG, "==onAdFailedToLoad: " + loadAdError.message)
                    // Clearing the field on failure makes back finish directly.
                    interstitialAd = null
                    val error =
                        "domain: " + loadAdError.domain + ", code: " + loadAdError.code + ", message: " + loadAdError.message
                    Log.d(
                        TAG, "===onAdFailedToLoad() with error $error"
                    )
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(TAG, "===onAdLoaded")
                    // The loaded ad is kept until a back action shows it, and the callback then
                    // nulls it.
                    interstitialAd = ad
                }
            }
        )
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.rl_content -> {
                val intent = Intent(this@ResultActivity, ProDetailActivity::class.java)
                // jsonData includes any details fetched by GetProductTask, so the detail screen
                // matches what is shown here.
                intent.putExtra("scan_result_json", jsonData)
                startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        this@ResultActivity,
                        view,
                        getString(R.string.transit_product)
                    ).toBundle()
                )
            }
            R.id.tv_result -> {
                // The copied text is the display result that was set in init.
                copyToClipboard(binding.tvResult.text.toString())
            }
            R.id.tv_product -> try {
                // A product search URL is built from productID; if starting the activity throws,
                // for example because nothing handles the intent, the catch shows
                // app_not_found_msg.
                val utlink = "http://www.google.com/m/products?q=$productID&source=zxing"
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(utlink))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this@ResultActivity, getString(R.string.app_not_found_msg), Toast.LENGTH_SHORT
                ).show()
            }
            R.id.tv_web -> try {
                val intent = Intent(Intent.ACTION_WEB_SEARCH)
                // The web search intent carries productID as the query, and its failures are
                // handled the same way as the product search.
                intent.putExtra(SearchManager.QUERY, productID)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(
                    this@ResultActivity, getString(R.string.app_not_found_msg), Toast.LENGTH_SHORT
                ).show()
            }
            R.id.tv_share -> {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                // The shared text is the product search URL without the source parameter, offered
                // through a chooser.
                val shareBody = "http://www.google.com/m/products?q=$productID"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                val shareIntent = Intent.createChooser(sharingIntent, "Share via")
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(shareIntent)
            }
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Copied Text", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * A null argument shows the no-result message with a sad-face icon instead of the card; this
     * is the path taken when the lookup returns nothing.
     */
    private fun showProductDetail(prodDetail: ScanResult?) {
        if (prodDetail != null) {
            binding.tvLoading.visibility = View.INVISIBLE
            binding.rlContent.visibility = View.VISIBLE
            // Glide loads the product image into ivProduct asynchronously.
            Glide.with(this).load(prodDetail.productImage).into(binding.ivProduct)
            binding.tvProductName.text = prodDetail.productName
            // A null price or category is shown as empty text rather than "null".
            binding.tvPrice.text = (prodDetail.productPrice ?: "")
            binding.tvCategory.text = (prodDetail.productCategory ?: "")
            binding.tvPrice.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_forward_black_24dp, 0
            )
            if (prodDetail.productDesc == null || prodDetail.productDesc == "") {
                // INVISIBLE rather than GONE keeps the description's space in the layout.
                binding.tvDesc.visibility = View.INVISIBLE
            } else {
                binding.tvDesc.visibility = View.VISIBLE
                binding.tvDesc.text = prodDetail.productDesc
            }
        } else {
            binding.tvLoading.visibility = View.VISIBLE
            binding.tvLoading.text = getString(R.string.no_result)
            binding.tvLoading.setCompoundDrawablesWithIntrinsicBounds(
                0, R.drawable.ic_sentiment_dissatisfied_black_24dp, 0, 0
            )
            binding.rlContent.visibility = View.INVISIBLE
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread around doInBackground, which does the
     * network lookup on a worker thread.
     */
    private inner class GetProductTask : AsyncTask<String?, ScanResult?, ScanResult?>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.tvLoading.visibility = View.VISIBLE
            binding.tvLoading.text = getString(R.string.please_wait)
            binding.rlContent.visibility = View.INVISIBLE
        }

        override fun doInBackground(params: Array<String?>): ScanResult? {
            // params[0] is the productID passed to execute in init.
            return ProductDao().getProductInfo(params[0]!!)
        }

        override fun onPostExecute(prodDetail: ScanResult?) {
            super.onPostExecute(prodDetail)
            if (prodDetail != null) {
                // Only product fields are copied over, so the scan's own id, time, image, meta and
                // resultJson stay unchanged.
                scanResult?.productName = prodDetail.productName
                scanResult?.productDesc = prodDetail.productDesc
                scanResult?.productPrice = prodDetail.productPrice
                scanResult?.productImage = prodDetail.productImage
                scanResult?.productStoreName = prodDetail.productStoreName
                scanResult?.productStoreLink = prodDetail.productStoreLink
                scanResult?.productCategory = prodDetail.productCategory
                scanResult?.productAttributeJson = prodDetail.productAttributeJson
                // jsonData is rebuilt from the merged object so later taps on the card send the
                // new details.
                jsonData = Gson().toJson(scanResult)
                // The fetched object takes the existing row id so updateResult writes into that
                // row instead of a new one.
                prodDetail.id = scanResult!!.id
                MyApplication.log("ResultActivity", "===jsonData:  $jsonData")
                val dbHelper = DBHelper.getInstance(this@ResultActivity)
                dbHelper?.updateResult(prodDetail)
                // RESULT_OK tells the caller the stored scan changed even though the user didn't
                // delete anything.
                setResult(RESULT_OK)
            }

            // The screen may be gone by now (back or rotation): the details are saved above, but
            // no view or image load is started on a destroyed activity.
            if (!isDestroyed) {
                showProductDetail(prodDetail)
            }
        }
    }

    companion object {
        /**
         * TAG is the log tag used by the ad load callbacks.
         */
        private const val TAG = "ResultActivity"
    }
}
