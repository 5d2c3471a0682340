/*
 * Tests the History tab of MainActivity under Robolectric, starting each time from a freshly reset
 * database. Rows are written straight through DBHelper, each with a small image file. The tab is
 * then opened and the main looper drained before the RecyclerView rows, dialogs and started
 * intents are checked. The tests cover list order and opening a result, confirmed deletion of a
 * row and its image, the empty state, and where rows of view type 2 appear depending on
 * connectivity.
 */
package com.devs.productcountryfinder

import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.devs.productcountryfinder.activity.MainActivity
import com.devs.productcountryfinder.activity.ResultActivity
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.fragments.ScanFrag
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
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Fetched from DBHelper on each access rather than kept in a field.
     */
    private val db get() = DBHelper.getInstance(app)!!

    /**
     * Resets before every test so rows left by another test cannot change the counts and orders
     * asserted here.
     */
    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Builds the resultJson the rows store by parsing the code as an EAN-13 zxing Result and
     * serialising the ParsedResult with Gson. Tests compare this exact string with what the
     * activity sends on.
     */
    private fun json(code: String) = Gson().toJson(ResultParser.parseResult(Result(code, null, null, BarcodeFormat.EAN_13)))

    /**
     * Writes a one-line file named after the time into the app's private directory, then stores a
     * scanned PRODUCT row pointing at it. The file is returned so a test can tell whether deleting
     * a row also removed its own image.
     */
    private fun addRow(code: String, time: Long): File {
        val img = File(app.getDir("com.devs.productcountryfinder", Context.MODE_PRIVATE), "$time.png").apply { writeText("x") }
        db.addResult(ScanResult().apply {
            // meta "DE" is what the list later renders as "Made by GERMANY".
            resultType = "scanned"; type = "PRODUCT"; format = "EAN_13"; meta = "DE"; image = img.path; this.time = time
            resultJson = json(code)
        })
        return img
    }

    /**
     * Tab index 1 is History. Idling the main looper lets the fragment switch and list load finish
     * before any row is read.
     */
    private fun openHistory(): MainActivity {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        a.selectTabAt(1)
        shadowOf(Looper.getMainLooper()).idle()
        return a
    }

    private fun MainActivity.rv() = findViewById<RecyclerView>(R.id.rv_reminders)
    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the !!
     * makes such a test fail at once.
     */
    private fun MainActivity.row(i: Int) = rv().findViewHolderForAdapterPosition(i)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Rows with times 1000 and 2000 are stored. Only the first row returned by
     * getAllHistoryResults is renamed, and it must appear at position 0, while tapping position 1
     * sends time 1000. So both the query and the list put the newer row first.
     */
    @Test fun historyListsNewestFirstAndOpensResult() {
        addRow("4006381333931", 1000)
        addRow("5000112637922", 2000)
        db.updateResult(db.getAllHistoryResults("scanned")[0].apply { productName = "Cola" })
        val a = openHistory()
        assertEquals(2, a.rv().adapter!!.itemCount)
        assertEquals("Cola", a.row(0).text(R.id.tv_name))
        // A row without a productName shows its type as the title.
        assertEquals("PRODUCT", a.row(1).text(R.id.tv_name))
        assertEquals("Made by GERMANY", a.row(1).text(R.id.tv_madeby).trim())
        a.row(1).findViewById<View>(R.id.layout_content).performClick()
        val intent = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(ResultActivity::class.java.name, intent.component!!.className)
        assertEquals("HistoryFrag", intent.getStringExtra("source_class"))
        val sent = Gson().fromJson(intent.getStringExtra("scan_result_json"), ScanResult::class.java)
        assertEquals(1000L, sent.time)
        assertEquals(json("4006381333931"), sent.resultJson)
    }

    /**
     * Deletes row 0, which holds time 2000. The row count is still 2 while the dialog is open.
     * After the positive button, only time 1000 is left, only the newer image is gone, and the
     * adapter shrinks to one item.
     */
    @Test fun deleteAsksThenRemovesRowAndImage() {
        val old = addRow("4006381333931", 1000)
        val new = addRow("5000112637922", 2000)
        val a = openHistory()
        a.row(0).findViewById<View>(R.id.iv_delete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(2, db.getAllHistoryResults("scanned").size)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(1000L), db.getAllHistoryResults("scanned").map { it.time })
        assertFalse(new.exists())
        assertTrue(old.exists())
        assertEquals(1, a.rv().adapter!!.itemCount)
    }

    /**
     * With no rows, the error layout replaces the list, and its scan button switches the container
     * to ScanFrag.
     */
    @Test fun emptyHistoryShowsErrorAndScanButtonOpensScanTab() {
        val a = openHistory()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_error).visibility)
        assertEquals(View.GONE, a.rv().visibility)
        a.findViewById<View>(R.id.btn_scan).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is ScanFrag)
    }

    /**
     * placeholders() clears the table, stores the given number of rows, opens a new activity and
     * returns the positions whose view type is 2. It also checks that the item count is the row
     * count plus those positions. With 11 rows, entries fill positions 0–4 and 6–10 and
     * placeholders sit at 5 and 11, while 4 rows give none.
     */
    @Test fun adPlaceholdersFollowEntriesOnlyWhenOnline() {
        fun placeholders(rows: Int): List<Int> {
            db.deleteAllHistory()
            for (i in 1..rows) addRow("40000000000$i", i * 1000L)
            val ad = openHistory().rv().adapter!!
            return (0 until ad.itemCount).filter { ad.getItemViewType(it) == 2 }.also { assertEquals(rows + it.size, ad.itemCount) }
        }
        assertEquals(listOf(5, 11), placeholders(11))
        assertEquals(listOf(5), placeholders(5))
        assertEquals(emptyList<Int>(), placeholders(4))
        // With no active network, the next activity built by placeholders() shows no placeholders
        // even for 11 rows.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(emptyList<Int>(), placeholders(11))
    }
}
