/*
 * Tests ProDetailActivity, which gets a ScanResult as Gson JSON in the "scan_result_json" extra,
 * together with the ResultActivity path that fills a stored row from the local lookup server. The
 * checks cover attribute rows built from productAttributeJson, hiding an empty price and an unset
 * store, the store link, and back press clearing the interstitial. A round trip through the
 * database then checks that a product with no price or store reaches the detail screen with those
 * fields empty rather than as the text "null".
 */
package com.devs.productcountryfinder

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.devs.productcountryfinder.activity.ProDetailActivity
import com.devs.productcountryfinder.activity.ResultActivity
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dto.ScanResult
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.ResultParser
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProDetailTest {
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Serialises the given ScanResult into the intent extra and runs the activity through setup().
     */
    private fun detail(r: ScanResult) = Robolectric.buildActivity(ProDetailActivity::class.java,
        Intent().putExtra("scan_result_json", Gson().toJson(r))).setup().get()

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * productPrice is an empty string and the store is never set, and both views must end up GONE.
     */
    @Test fun showsProductAndAttributesHidingMissingPriceAndStore() {
        val a = detail(ScanResult().apply {
            productName = "Hazelnut Spread"; productDesc = "Smooth"; productCategory = "Spreads"; productPrice = ""
            // The attributes use the first/second object form that Gson gives a Kotlin Pair. Each
            // pair becomes one child row of ll_attributes, kept in the same order.
            productAttributeJson = """[{"first":"Weight","second":"200 g"},{"first":"Brand","second":"Brennholt"}]"""
        })
        val root = a.window.decorView
        assertEquals("Hazelnut Spread", text(root, R.id.tv_product_name))
        assertEquals("Smooth", text(root, R.id.tv_desc))
        assertEquals("Spreads", text(root, R.id.tv_category))
        val rows = a.findViewById<LinearLayout>(R.id.ll_attributes)
        assertEquals(listOf("Weight=200 g", "Brand=Brennholt"), (0 until rows.childCount).map {
            text(rows.getChildAt(it), R.id.tv_level) + "=" + text(rows.getChildAt(it), R.id.tv_value) })
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_price).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.tv_store_name).visibility)
    }

    /**
     * Tapping the store name must start ACTION_VIEW on productStoreLink.
     */
    @Test fun storeNameOpensLinkAndBackFinishesThroughAd() {
        val a = detail(ScanResult().apply {
            productName = "Soap"; productStoreName = "Shop"; productStoreLink = "https://shop.example/soap"
        })
        val store = a.findViewById<TextView>(R.id.tv_store_name)
        assertEquals("Shop", store.text.toString())
        store.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://shop.example/soap", started.dataString)
        // interstitialAd is private, so it is read by reflection. It is set after setup and must
        // be null once back has finished the activity.
        val ad = ProDetailActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }
        assertNotNull(ad.get(a))
        a.onBackPressed()
        assertNull(ad.get(a))
        assertTrue(a.isFinishing)
    }

    @Test fun productWithoutPriceOrStoreIsNotSavedAsNullText() {
        // The local lookup server is stopped in finally with no delay, even when an assertion
        // fails.
        val server = TestSupport.startLookup()
        try {
            val ctx = RuntimeEnvironment.getApplication()
            val scan = ScanResult().apply {
                resultType = "scanned"; type = "PRODUCT"; format = "EAN_13"; meta = "DE"; time = 1000L
                resultJson = Gson().toJson(ResultParser.parseResult(Result("4006381333931", null, null, BarcodeFormat.EAN_13)))
            }
            // The id returned by addResult is put on the scan so that the extra refers to the
            // stored row.
            scan.id = DBHelper.getInstance(ctx)!!.addResult(scan)
            val first = Robolectric.buildActivity(ResultActivity::class.java, Intent()
                .putExtra("scan_result_json", Gson().toJson(scan)).putExtra("source_class", "ScanFrag")).setup().get()
            // rl_content becomes visible once the lookup has filled the screen, and by then the
            // row must hold the product name.
            TestSupport.waitUntil { first.findViewById<View>(R.id.rl_content).visibility == View.VISIBLE }
            val row = DBHelper.getInstance(ctx)!!.getAllHistoryResults("scanned").single()
            assertEquals("Brennholt Roasted Hazelnut Spread 400 g", row.productName)
            // The stored row is re-serialised the way the History list sends it, then reopened
            // with source "HistoryFrag".
            val json = Gson().toJson(row)
            val again = Robolectric.buildActivity(ResultActivity::class.java, Intent()
                .putExtra("scan_result_json", json).putExtra("source_class", "HistoryFrag")).setup().get()
            assertEquals("Brennholt Roasted Hazelnut Spread 400 g", text(again.window.decorView, R.id.tv_product_name))
            // An empty string here, not "null", shows that the missing price survived the save and
            // reload as empty.
            assertEquals("", text(again.window.decorView, R.id.tv_price))
            val d = detail(Gson().fromJson(json, ScanResult::class.java))
            assertEquals(View.GONE, d.findViewById<View>(R.id.tv_price).visibility)
            assertEquals(View.GONE, d.findViewById<View>(R.id.tv_store_name).visibility)
        } finally {
            server.stop(0)
        }
    }
}
