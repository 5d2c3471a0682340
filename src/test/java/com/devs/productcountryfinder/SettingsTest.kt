/*
 * Tests the Settings tab (index 2) of MainActivity. Each option row flips its checkbox, its
 * summary text and the matching AppSession flag together. The remove-history row asks for
 * confirmation and then deletes every stored row and the files in the app directory, toasting the
 * number of results removed.
 */
package com.devs.productcountryfinder

import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.devs.productcountryfinder.activity.MainActivity
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dto.ScanResult
import com.devs.productcountryfinder.utils.AppSession
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read through AppSession on each access so the assertions see the current flag values.
     */
    private val session get() = AppSession.getInstance(app)

    @Before fun setUp() = TestSupport.resetDatabase()

    private fun openSettings() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        it.selectTabAt(2)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each row is clicked twice, expecting false and then true. So each option starts enabled in a
     * fresh test, and the first click turns it off.
     */
    @Test fun rowsFlipCheckboxSummaryAndSession() {
        val a = openSettings()
        val rows = listOf(
            Triple(R.id.layout_sound, R.id.cb_sound, R.id.tv_sound_sumary) to { session.isSoundEnable },
            Triple(R.id.layout_vibration, R.id.cb_vibration, R.id.tv_vibration_sumary) to { session.isVibrationEnable },
            Triple(R.id.layout_confirm, R.id.cb_confirm, R.id.tv_confirm_sumary) to { session.isConfirmExit })
        for ((ids, saved) in rows) {
            for (expected in listOf(false, true)) {
                a.findViewById<View>(ids.first).performClick()
                assertEquals(expected, a.findViewById<CheckBox>(ids.second).isChecked)
                assertEquals(if (expected) "Enable" else "Disable", a.findViewById<TextView>(ids.third).text.toString())
                assertEquals(expected, saved())
            }
        }
    }

    @Test fun removeHistoryAsksThenDeletesRowsAndImages() {
        val dir = app.getDir("com.devs.productcountryfinder", Context.MODE_PRIVATE)
        val db = DBHelper.getInstance(app)!!
        // Two rows with times 1 and 2, each pointing at its own file in the app directory.
        for (t in 1L..2L) db.addResult(ScanResult().apply {
            resultType = "scanned"; resultJson = "{\"code\":\"$t\"}"; time = t
            image = File(dir, "$t.png").apply { writeText("x") }.path
        })
        val a = openSettings()
        // The rows are still there while the confirmation is open.
        a.findViewById<View>(R.id.layout_remove).performClick()
        assertEquals(2, db.getAllHistoryResults("scanned").size)
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, db.getAllHistoryResults("scanned").size)
        // A null listFiles() is counted as zero files. The toast must report the 2 deleted rows.
        assertEquals(0, dir.listFiles()?.size ?: 0)
        assertEquals("2 Results deleted", ShadowToast.getTextOfLatestToast())
    }
}
