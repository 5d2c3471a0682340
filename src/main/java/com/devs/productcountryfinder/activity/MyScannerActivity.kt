/*
 * Runs a continuous barcode scan and returns the first accepted code to the calling activity as a
 * result Intent. onCreate wires the DecoratedBarcodeView to the callback, sets beep and vibrate
 * from AppSession and shows an ad only when Utilities reports a network. The callback parses each
 * decode with ZXing's ResultParser and reads the country guess from the metadata. A product code
 * with a country is stored through DBHelper and sent back as JSON, while any other code finishes
 * with isProduct false. Flash and camera choice live in isFlashON and isFrontCAM, which survive
 * recreation, and the options menu applies them to a shared CameraSettings object.
 */
package com.devs.productcountryfinder.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.Camera
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.devs.productcountryfinder.MyApplication
import com.devs.productcountryfinder.R
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.databinding.ActivityMyScannerBinding
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.utils.AppSession
import com.devs.productcountryfinder.utils.Utilities
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.google.zxing.client.result.ParsedResult
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ProductParsedResult
import com.google.zxing.client.result.ResultParser
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.camera.CameraSettings

class MyScannerActivity : AppCompatActivity(), DecoratedBarcodeView.TorchListener {
    private var binding: ActivityMyScannerBinding? = null

    /**
     * Text of the last decoded code, compared in the callback so a code seen in many frames is
     * handled once; onResume resets it to an empty string.
     */
    private var lastText: String? = null

    private var menuFlash: MenuItem? = null
    private var menuCamera: MenuItem? = null
    /**
     * Both flags are written to the saved state under "flash" and "camera" and read back in
     * onCreate.
     */
    var isFlashON = false
    var isFrontCAM = false
    private var utilities: Utilities? = null
    private var beepManager: BeepManager? = null
    private var appSession: AppSession? = null
    private var dbHelper: DBHelper? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMyScannerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        setSupportActionBar(binding!!.toolbar)
        val actionBar = supportActionBar
        actionBar?.title = getString(R.string.app_name)
        actionBar?.setDisplayHomeAsUpEnabled(true)

        appSession = AppSession.getInstance(this)
        utilities = Utilities.getInstance(this)
        dbHelper = DBHelper.getInstance(this)

        val adView = findViewById<AdView>(R.id.adView)
        // Without a network the ad view is GONE, so it takes no layout space and no ad is
        // requested.
        if (utilities != null && utilities!!.isNetworkAvailable()) {
            adView.visibility = View.VISIBLE

            MobileAds.initialize(this)
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
        } else {
            adView.visibility = View.GONE
        }

        binding!!.zxingBarcodeScanner.setTorchListener(this)

        // Decoding keeps running frame after frame, calling the callback for each result until the
        // activity finishes.
        binding!!.zxingBarcodeScanner.decodeContinuous(callback)

        beepManager = BeepManager(this)
        // Beep and vibration follow the user's AppSession settings and are both off when
        // appSession is null.
        beepManager!!.setBeepEnabled(appSession != null && appSession!!.isSoundEnable())
        if (beepManager != null) {
            beepManager!!.setVibrateEnabled(appSession != null && appSession!!.isVibrationEnable())
        }

        // The restored flags are applied in onCreateOptionsMenu, which runs after onResume has
        // opened the camera, so the front camera id is also set here, before onResume. isFlashON
        // only picks the flash icon.
        if (savedInstanceState != null) {
            isFlashON = savedInstanceState.getBoolean("flash")
            isFrontCAM = savedInstanceState.getBoolean("camera")
            if (isFrontCAM) {
                binding!!.zxingBarcodeScanner.barcodeView.cameraSettings.requestedCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
            }
        }
    }


    public override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("flash", isFlashON)
        outState.putBoolean("camera", isFrontCAM)
        super.onSaveInstanceState(outState)
    }


    private val callback: BarcodeCallback = object : BarcodeCallback {
        override fun barcodeResult(result: BarcodeResult) {
            // Null or empty decodes are ignored, so scanning simply continues.
            if (result.text != null && result.text != "") {

                // Prevent duplicate scans
                if (result.text != lastText) {
                    // Set before any early return, so a product code rejected below is not parsed
                    // again on every following frame.
                    lastText = result.text

                    // ResultParser sorts the raw decode by content and format; product codes such
                    // as EAN-13 come back as PRODUCT with a ProductParsedResult.
                    val parsedResult: ParsedResult = ResultParser.parseResult(result.result)
                    val type = parsedResult.type

                    val timeStamp = result.timestamp
                    // Frame image with the detected points drawn in yellow, later saved for
                    // product results.
                    val bitmap = result.getBitmapWithResultPoints(Color.YELLOW)
                    val barCodeType = result.barcodeFormat.name

                    val metadata = result.resultMetadata
                    var country = ""
                    if (metadata != null) {
                        // ZXing's EAN and UPC readers store a country guess from the number prefix
                        // under POSSIBLE_COUNTRY; other formats leave country empty.
                        for ((key, value) in metadata) {
                            MyApplication.log(TAG, "meta== $key - $value")
                            if (key === ResultMetadataType.POSSIBLE_COUNTRY) {
                                country = value.toString()
                            }
                        }
                    }

                    val intent = Intent()
                    // Default extra, so every non-product code reaches the caller with isProduct
                    // false.
                    intent.putExtra("isProduct", false)

                    if (type == ParsedResultType.PRODUCT) {
                        // A product with no country guess ends neither the scan nor the activity.
                        // Because lastText already holds it, the same code stays ignored until a
                        // different code is read or the activity resumes.
                        if (country == "") {
                            return
                        }
                        // Sound and vibration happen only once a product is accepted, not for
                        // rejected or non-product codes.
                        beepManager!!.playBeepSoundAndVibrate()

                        val product = parsedResult as ProductParsedResult
                        val gson = Gson()
                        // The whole ProductParsedResult is stored as JSON in resultJson.
                        val jsonText = gson.toJson(product)
                        val scanResult = ScanResult()
                        scanResult.resultType = "scanned"
                        scanResult.type = type.name
                        scanResult.format = barCodeType
                        scanResult.resultJson = jsonText
                        // The image field holds whatever saveBitmap returns for this bitmap and
                        // timestamp, or null when utilities is null.
                        scanResult.image = if (utilities != null) utilities!!.saveBitmap(bitmap, timeStamp) else null
                        scanResult.meta = country
                        scanResult.time = timeStamp
                        
                        // The id is copied only when dbHelper exists and returns one; otherwise
                        // scanResult keeps its default id.
                        val id = dbHelper?.addResult(scanResult)
                        if (id != null) {
                            scanResult.id = id
                        }
                        
                        intent.putExtra("isProduct", true)
                        // Serialized after the id is set, so the caller receives the stored row's
                        // id.
                        intent.putExtra("scan_result_json", Gson().toJson(scanResult))
                    }

                    // Product and non-product codes both finish with RESULT_OK; the caller tells
                    // them apart by isProduct.
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }
        }

        override fun possibleResultPoints(resultPoints: List<ResultPoint>) {}
    }


    override fun onResume() {
        super.onResume()
        binding!!.zxingBarcodeScanner.resume()

        // Clearing lastText lets a code scanned before a pause be accepted again.
        lastText = ""
    }

    override fun onPause() {
        super.onPause()
        binding!!.zxingBarcodeScanner.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The scanner view gets the key first; the activity's default handling runs only when the
        // view does not consume it.
        return binding!!.zxingBarcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    @Suppress("DEPRECATION")
    private fun hasFlash(): Boolean {
        return applicationContext.packageManager
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * Torch callbacks keep the flash icon in step with the real torch state; menuFlash is null
     * until the menu has been built.
     */
    override fun onTorchOn() {
        if (menuFlash != null) {
            menuFlash!!.setIcon(R.drawable.ic_flash_on_24dp)
        }
    }

    override fun onTorchOff() {
        if (menuFlash != null) {
            menuFlash!!.setIcon(R.drawable.ic_flash_off_24dp)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scanner, menu)

        menuFlash = menu.findItem(R.id.action_flash)
        menuCamera = menu.findItem(R.id.action_camera)

        // The flash item is hidden on devices without a camera flash.
        if (!hasFlash()) {
            if (menuFlash != null) {
                menuFlash!!.isVisible = false
            }
        }

        // With a single camera there is nothing to switch to, so the camera item is hidden.
        @Suppress("DEPRECATION")
        if (Camera.getNumberOfCameras() == 1) {
            if (menuCamera != null) {
                menuCamera!!.isVisible = false
            }
        }

        if (isFlashON) {
            if (menuFlash != null) {
                menuFlash!!.setIcon(R.drawable.ic_flash_on_24dp)
            }
        } else {
            if (menuFlash != null) {
                menuFlash!!.setIcon(R.drawable.ic_flash_off_24dp)
            }
        }


        // The scanner's CameraSettings is kept in a field so the camera toggle can change it. Each
        // time the menu is built, requestedCameraId is set from isFrontCAM.
        settings = binding!!.zxingBarcodeScanner.barcodeView.cameraSettings
        if (isFrontCAM) {
            if (menuCamera != null) {
                menuCamera!!.setIcon(R.drawable.ic_camera_front_24dp)
            }
            settings?.requestedCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
        } else {
            if (menuCamera != null) {
                menuCamera!!.setIcon(R.drawable.ic_camera_rear_24dp)
            }
            settings?.requestedCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
        }
        binding!!.zxingBarcodeScanner.barcodeView.cameraSettings = settings
        return true
    }

    /**
     * Null until onCreateOptionsMenu runs; shared with the camera toggle below.
     */
    private var settings: CameraSettings? = null
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Finishing here sets no result, so the caller gets the default RESULT_CANCELED.
            android.R.id.home -> finish()
            R.id.action_flash -> {
                // The flag flips together with the torch, and the TorchListener callbacks update
                // the icon.
                if (!isFlashON) {
                    binding!!.zxingBarcodeScanner.setTorchOn()
                    isFlashON = true
                } else {
                    binding!!.zxingBarcodeScanner.setTorchOff()
                    isFlashON = false
                }
            }

            R.id.action_camera -> {
                // Pausing closes the camera and the resume below reopens it, so the new
                // requestedCameraId is read when the camera opens again.
                if (binding!!.zxingBarcodeScanner.barcodeView.isPreviewActive) {
                    binding!!.zxingBarcodeScanner.pause()
                }

                // When settings is null the else branch runs: isFrontCAM becomes false and the
                // rear icon is shown, but no camera id changes.
                if (settings != null && settings!!.requestedCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    settings!!.requestedCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
                    isFrontCAM = true

                    if (menuCamera != null) {
                        menuCamera!!.setIcon(R.drawable.ic_camera_front_24dp)
                    }
                } else {
                    if (settings != null) {
                        settings!!.requestedCameraId = Camera.CameraInfo.CAMERA_FACING_BACK
                    }
                    isFrontCAM = false

                    if (menuCamera != null) {
                        menuCamera!!.setIcon(R.drawable.ic_camera_rear_24dp)
                    }
                }

                // The changed settings are written back to the view before resuming, so the
                // reopened camera uses the chosen id.
                binding!!.zxingBarcodeScanner.barcodeView.cameraSettings = settings
                binding!!.zxingBarcodeScanner.resume()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Class name used as the log tag for the metadata dump in the callback.
         */
        private val TAG = MyScannerActivity::class.java.name
    }
}
