/*
 * Drives MyScannerActivity with real zxing-decoded results instead of a camera. decode() encodes
 * text into a bit matrix, copies it into an NV21 frame, decodes that frame and wraps the result as
 * a BarcodeResult. scan() passes that result to the activity's private callback. The tests check
 * which codes are saved and returned, and follow ScanFrag's scan button through the scanner reply
 * to either ResultActivity or a "Result not found" dialog.
 */
package com.devs.productcountryfinder

import android.Manifest
import android.app.Activity
import android.graphics.ImageFormat
import android.graphics.Rect
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.devs.productcountryfinder.activity.MainActivity
import com.devs.productcountryfinder.activity.MyScannerActivity
import com.devs.productcountryfinder.activity.ResultActivity
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dto.ScanResult
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.SourceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.resetDatabase()
        // The host's media player plays any sound, so the scan's beep runs as on a device.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
    }

    /** Draws the code, decodes it with zxing from NV21 luminance and wraps it as the camera would. */
    private fun decode(text: String, format: BarcodeFormat): BarcodeResult {
        val w = 320
        // QR codes get a square 320×320 frame; linear formats get 320×120.
        val h = if (format == BarcodeFormat.QR_CODE) 320 else 120
        val matrix = MultiFormatWriter().encode(text, format, w, h)
        // NV21 holds w*h luminance bytes followed by half as many chroma bytes. For example,
        // 320×120 gives 38400 + 19200 = 57600 bytes. Every byte starts at 128 and only the
        // luminance plane is then overwritten.
        val nv21 = ByteArray(w * h * 3 / 2) { 128.toByte() }
        // A set module becomes 0 (dark) and an unset one 255, so the luminance plane mirrors the
        // encoded matrix.
        for (y in 0 until h) for (x in 0 until w) nv21[y * w + x] = if (matrix[x, y]) 0 else 255.toByte()
        val source = PlanarYUVLuminanceSource(nv21, w, h, 0, 0, w, h, false)
        val result = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)))
        // SourceData covers the full frame with rotation 0, so the BarcodeResult carries the same
        // pixels that were decoded.
        val data = SourceData(nv21, w, h, ImageFormat.NV21, 0).apply { cropRect = Rect(0, 0, w, h) }
        return BarcodeResult(result, data)
    }

    private fun scan(scanner: MyScannerActivity, result: BarcodeResult) {
        // callback is a private field, so reflection is needed to feed results to the activity as
        // the camera view would.
        val field = MyScannerActivity::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (field.get(scanner) as BarcodeCallback).barcodeResult(result)
    }

    @Test
    fun productCodeWithCountryIsSavedAndReturned() {
        val scanner = Robolectric.buildActivity(MyScannerActivity::class.java).setup().get()
        // For this first code, the scanner stays open and nothing is stored.
        scan(scanner, decode("2000000000008", BarcodeFormat.EAN_13))
        assertFalse(scanner.isFinishing)
        assertTrue(DBHelper.getInstance(app)!!.getAllHistoryResults("scanned").isEmpty())

        // For the second code, one row is saved with meta "DE", the format and an existing image.
        // The scanner then finishes with RESULT_OK, isProduct true and JSON carrying that row's
        // id.
        scan(scanner, decode("4006381333931", BarcodeFormat.EAN_13))
        val row = DBHelper.getInstance(app)!!.getAllHistoryResults("scanned").single()
        assertEquals("DE", row.meta)
        assertEquals("EAN_13", row.format)
        assertTrue(File(row.image!!).exists())
        assertTrue(scanner.isFinishing)
        val shadow = shadowOf(scanner)
        assertEquals(Activity.RESULT_OK, shadow.resultCode)
        assertTrue(shadow.resultIntent.getBooleanExtra("isProduct", false))
        val json = Gson().fromJson(shadow.resultIntent.getStringExtra("scan_result_json"), ScanResult::class.java)
        assertEquals(row.id, json.id)
        assertEquals("DE", json.meta)
    }

    /** Taps scan in the Scan tab and hands back what the real scanner returns for [code]. */
    private fun scanThroughScanFrag(code: BarcodeResult): MainActivity {
        // The camera permission is granted before the activity starts, so the tap runs with the
        // permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<android.view.View>(R.id.iv_scaner).performClick()
        // The request intent is kept so the scanner can be built from it and its reply delivered
        // back against it.
        val started = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(MyScannerActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        val scanner = Robolectric.buildActivity(MyScannerActivity::class.java, started).setup().get()
        scan(scanner, code)
        // receiveResult delivers the scanner's result code and intent to MainActivity as the reply
        // to that request. Idling then lets ScanFrag act on it.
        shadowOf(main).receiveResult(started, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    @Test
    fun scanFragOpensResultForProduct() {
        // A product reply must open ResultActivity from "ScanFrag" for the one saved row.
        val main = scanThroughScanFrag(decode("4006381333931", BarcodeFormat.EAN_13))
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, next.component!!.className)
        assertEquals("ScanFrag", next.getStringExtra("source_class"))
        val json = Gson().fromJson(next.getStringExtra("scan_result_json"), ScanResult::class.java)
        assertEquals(DBHelper.getInstance(app)!!.getAllHistoryResults("scanned").single().id, json.id)
    }

    @Test
    fun scanFragShowsNotFoundForNonProduct() {
        // A plain-text QR code must show the "Result not found" dialog, start no activity and
        // store nothing.
        val main = scanThroughScanFrag(decode("just some text", BarcodeFormat.QR_CODE))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Result not found", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        assertTrue(DBHelper.getInstance(app)!!.getAllHistoryResults("scanned").isEmpty())
    }
}
