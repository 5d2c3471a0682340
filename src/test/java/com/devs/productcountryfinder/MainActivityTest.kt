/*
 * Tests that MainActivity is the launcher entry, that its three tabs swap the fragment in
 * R.id.container, and how back press follows AppSession's confirm-exit setting. Each test resets
 * the database and builds a new activity. The main looper is drained so fragment transactions
 * commit before the container is inspected.
 */
package com.devs.productcountryfinder

import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import com.devs.productcountryfinder.activity.MainActivity
import com.devs.productcountryfinder.fragments.HistoryFrag
import com.devs.productcountryfinder.fragments.ScanFrag
import com.devs.productcountryfinder.fragments.SettingsFrag
import com.devs.productcountryfinder.utils.AppSession
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Builds the activity through setup() and idles the main looper so the first tab's fragment is
     * attached on return.
     */
    private fun start(): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Returns whatever fragment currently occupies the container.
     */
    private fun MainActivity.shown() = supportFragmentManager.findFragmentById(R.id.container)

    @Test fun launcherShowsTabsAndSwitchesFragments() {
        // Checks that the package's launch intent resolves to MainActivity.
        assertEquals(MainActivity::class.java.name, app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className)
        val a = start()
        val tabs = a.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("Scan", "History", "Settings"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, tabs.selectedTabPosition)
        assertTrue(a.shown() is ScanFrag)
        // Visits History, Settings and then Scan again, so returning to the first tab is checked
        // as well as leaving it.
        for ((i, type) in listOf(1 to HistoryFrag::class.java, 2 to SettingsFrag::class.java, 0 to ScanFrag::class.java)) {
            a.selectTabAt(i)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(i, tabs.selectedTabPosition)
            assertEquals(type, a.shown()!!.javaClass)
        }
    }

    @Test fun backLeavesAtOnceWithoutConfirmExit() {
        // The setting is written before the activity is built, so it is already in place when back
        // is pressed.
        AppSession.getInstance(app).setConfirmExit(false)
        val a = start()
        a.onBackPressed()
        assertTrue(a.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * The activity must not be finishing while the dialog shows; only the positive button,
     * followed by an idle, finishes it.
     */
    @Test fun backAsksFirstWithConfirmExit() {
        AppSession.getInstance(app).setConfirmExit(true)
        val a = start()
        a.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertFalse(a.isFinishing)
        dialog.getButton(BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(a.isFinishing)
    }
}
