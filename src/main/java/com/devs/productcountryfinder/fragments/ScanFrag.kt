/*
 * Offers a scan button that checks the camera permission, starts MyScannerActivity and acts on its
 * answer, and shows a banner ad when the network is available. A scan result flagged isProduct has
 * its JSON forwarded to ResultActivity, and any other OK result shows a "Result not found" dialog.
 * Without the permission, the tap requests it and the permission callback starts the scanner once
 * it is granted. The banner waits until GoogleMobileAdsConsentManager allows ad requests, and
 * initializeMobileAdsSdk is guarded by isMobileAdsInitializeCalled so repeat calls return early.
 */
package com.devs.productcountryfinder.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.activity.MyScannerActivity
import com.devs.productcountryfinder.activity.ResultActivity
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.databinding.FragScanBinding
import com.devs.productcountryfinder.utils.Utilities
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.GoogleMobileAdsConsentManager

class ScanFrag : Fragment(), View.OnClickListener {
    companion object {
        const val TAG : String = "ScanFrag"
        private const val REQUEST_SCAN : Int = 1
    }
    private lateinit var binding: FragScanBinding

    private var utilities : Utilities? = null
    private var dbHelper : DBHelper? = null

    private val productID = ""
    private var jsonData : String? = null

    private var mInterstitialAd: InterstitialAd? = null
    private lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * Set on the first initializeMobileAdsSdk call; later calls see true and return without
     * initializing or loading again.
     */
    private var isMobileAdsInitializeCalled = AtomicBoolean(false)

    /**
     * Registered as a property initializer, since AndroidX requires registration before the
     * fragment is created. Cancelled results and results without data are ignored.
     */
    private val scannerActivityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK && result.data != null) {
            // When the scanner leaves out isProduct it counts as false, so the not-found dialog is
            // shown.
            if(result.data != null && result.data!!.getBooleanExtra("isProduct", false)){
                jsonData = result.data?.getStringExtra("scan_result_json")
                val intent = Intent(activity, ResultActivity::class.java)
                intent.putExtra("scan_result_json", jsonData)//you can send data with intent
                intent.putExtra("source_class", TAG)
                startActivity(intent)
            }else{
                utilities?.dialogOK(
                    activity,
                    "Result not found",
                    "Sorry, Scanned code does not have country information."
                )
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragScanBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        utilities = Utilities.getInstance(activity)
        dbHelper = DBHelper.getInstance(requireActivity())

        binding.ivScaner.setOnClickListener(this)
        // Without a network the banner is hidden, and consent gathering and SDK setup are never
        // started for this view.
        if(utilities!=null && utilities!!.isNetworkAvailable) {
            binding.adView.visibility = View.VISIBLE
            initAdWithConsent()
        }else{
            binding.adView.visibility = View.GONE
        }
    }

    override fun onClick(view: View) {
        // When the camera is not granted, isPermit launches the permission request and returns
        // false, so this tap starts nothing further and the scanner opens from the permission
        // callback instead.
        if(view.id == R.id.iv_scaner && isPermit()) {
            val intent = Intent(activity, MyScannerActivity::class.java)
            scannerActivityLauncher.launch(intent)
        }
    }

    private fun isPermit() : Boolean{
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) !=
            PackageManager.PERMISSION_GRANTED){
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            return  false
        }
            return true
    }

    /**
     * Opens the same scanner the button would; a denial does nothing.
     */
    val requestPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val intent = Intent(activity, MyScannerActivity::class.java)
            scannerActivityLauncher.launch(intent)
        }
    }

    /**
     * Gathers consent and starts the ads SDK if requests are allowed, checking canRequestAds both
     * in the consent callback and once directly after gatherConsent returns.
     */
    private fun initAdWithConsent() {
        googleMobileAdsConsentManager =
            GoogleMobileAdsConsentManager(requireActivity())
        googleMobileAdsConsentManager.gatherConsent { error ->
            if (error != null) {
                // Consent not obtained in current session.
                Log.d(
                    TAG,
                    "Consent error:  " + error.errorCode + ": " + error.message
                )
            }

            // Attempt to initialize the Mobile Ads SDK.
            if (googleMobileAdsConsentManager.canRequestAds) {
                initializeMobileAdsSdk()
            }

            googleMobileAdsConsentManager.isPrivacyOptionsRequired
        }

        Log.i(TAG, "===can " + googleMobileAdsConsentManager.canRequestAds);
        // Also called right away when consent from an earlier session already lets ads be
        // requested. The AtomicBoolean guard makes whichever of the two calls comes second a no-op.
        if (googleMobileAdsConsentManager.canRequestAds) {
            initializeMobileAdsSdk()
        }

    }

    /**
     * The guard is set before the SDK is initialized, so a second call returns early; then an
     * AdRequest is built and loaded into the banner.
     */
    private fun initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.get()) {
            return
        }
        isMobileAdsInitializeCalled.set(true)

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(requireContext())

        // Setup a Banner Ad
        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
    }
}
