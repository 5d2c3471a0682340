/*
 * Tests ResultActivity against a local lookup server that is started before each test and stopped
 * after it. open() stores a scan row and launches the activity with source "ScanFrag". The
 * background lookup then updates the screen, so tests wait for it with TestSupport.waitUntil. The
 * checks cover country labels from meta, lookup data written back to the row, a lookup that ends
 * after the screen is destroyed, an unknown product, the interstitial on back, the offline case
 * and deletion.
 */
package com.devs.productcountryfinder

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.devs.productcountryfinder.activity.ResultActivity
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dto.ScanResult
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPausedAsyncTask
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResultTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: HttpServer
    /**
     * Set by open() so a test can move the same activity through pause, stop and destroy.
     */
    private lateinit var controller: ActivityController<ResultActivity>
    private val db get() = DBHelper.getInstance(app)!!

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        server = TestSupport.startLookup()
    }

    @After
    fun tearDown() = server.stop(0)

    /** Stores a scan as MyScannerActivity does and opens the Result screen as ScanFrag does. */
    private fun open(code: String, meta: String): ResultActivity {
        // A one-byte image per code lets the delete test check that the file is removed.
        val image = File(app.filesDir, "$code.png").apply { writeBytes(byteArrayOf(1)) }
        val scan = ScanResult().apply {
            resultType = "scanned"; type = "PRODUCT"; format = "EAN_13"; this.meta = meta
            resultJson = Gson().toJson(ResultParser.parseResult(Result(code, null, null, BarcodeFormat.EAN_13)))
            this.image = image.absolutePath; time = 1_700_000_000_000
        }
        // The id from addResult goes into the extra so the activity refers to the stored row.
        scan.id = db.addResult(scan)
        val intent = Intent(app, ResultActivity::class.java)
            .putExtra("scan_result_json", Gson().toJson(scan)).putExtra("source_class", "ScanFrag")
        controller = Robolectric.buildActivity(ResultActivity::class.java, intent)
        return controller.setup().get()
    }

    private fun ResultActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ResultActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun showsScanAndLooksUpProduct() {
        val a = open("4006381333931", "DE")
        assertEquals("Type: PRODUCT", a.text(R.id.tv_type))
        assertEquals("Format: EAN_13", a.text(R.id.tv_format))
        assertEquals("GERMANY", a.text(R.id.tv_flag1))
        assertFalse(a.shown(R.id.tv_flag2))
        TestSupport.waitUntil { a.shown(R.id.rl_content) }
        assertEquals("Brennholt Roasted Hazelnut Spread 400 g", a.text(R.id.tv_product_name))
        assertEquals("Food, Beverages & Tobacco > Food Items > Spreads", a.text(R.id.tv_category))
        assertTrue(a.text(R.id.tv_desc).startsWith("A smooth spread of roasted hazelnuts"))
        TestSupport.waitUntil { a.findViewById<ImageView>(R.id.iv_product).drawable != null }
        val row = db.getAllHistoryResults("scanned").single()
        assertEquals("Brennholt Roasted Hazelnut Spread 400 g", row.productName)
        assertEquals("Food, Beverages & Tobacco > Food Items > Spreads", row.productCategory)
    }

    @Test
    fun lookupEndingAfterScreenIsClosedStillSavesDetails() {
        // The overridden executor only collects the lookup tasks. They run after the activity has
        // been paused, stopped and destroyed, and the database is polled until productName
        // appears, so saving must not depend on the screen still existing.
        val lookups = mutableListOf<Runnable>()
        ShadowPausedAsyncTask.overrideExecutor { lookups.add(it) }
        open("4006381333931", "DE")
        controller.pause().stop().destroy()
        lookups.forEach { it.run() }
        TestSupport.waitUntil { db.getAllHistoryResults("scanned").single().productName != null }
    }

    @Test
    fun twoCountriesAndUnknownProduct() {
        // "DE/FR" gives two labels in order. The unknown code ends with the no_result text, hidden
        // content and a row whose productName stays null.
        val a = open("4000000000006", "DE/FR")
        assertEquals("GERMANY", a.text(R.id.tv_flag1))
        assertTrue(a.shown(R.id.tv_flag2))
        assertEquals("FRANCE", a.text(R.id.tv_flag2))
        TestSupport.waitUntil { a.text(R.id.tv_loading) == a.getString(R.string.no_result) }
        assertFalse(a.shown(R.id.rl_content))
        assertNull(db.getAllHistoryResults("scanned").single().productName)
    }

    @Test
    fun backShowsInterstitialThenFinishes() {
        val activity = open("4006381333931", "DE")
        TestSupport.waitUntil { activity.shown(R.id.rl_content) }
        assertNotNull(activity.interstitialAd)
        activity.onBackPressed()
        assertNull(activity.interstitialAd)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun noNetworkShowsMessageAndBackFinishesAtOnce() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        val activity = open("4006381333931", "DE")
        assertEquals(activity.getString(R.string.no_internet), activity.text(R.id.tv_loading))
        assertNull(activity.interstitialAd)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteRemovesRowAndImage() {
        val activity = open("4006381333931", "DE")
        TestSupport.waitUntil { activity.shown(R.id.rl_content) }
        val image = File(db.getAllHistoryResults("scanned").single().image!!)
        assertTrue(image.exists())
        // Selecting the delete item only opens a dialog. The row, its image file and the activity
        // all stay until the positive button is clicked and the looper idled.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_delete))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(activity.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(db.getAllHistoryResults("scanned").isEmpty())
        assertFalse(image.exists())
        assertTrue(activity.isFinishing)
    }
}
