/*
 * Checks under Robolectric that ApplicationsAdapter's filter matches labels by case-insensitive
 * substring, working on the very list it was given.
 */
package com.devs.productcountryfinder

import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import com.devs.productcountryfinder.adapters.ApplicationsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @Test fun appsFilterMatchesLabelSubstringIgnoringCase() {
        val app = RuntimeEnvironment.getApplication()
        val apps = listOf("Maps", "Camera", "Google Maps").map { label ->
            ResolveInfo().apply {
                nonLocalizedLabel = label
                // Each entry's label doubles as its activity name, with the test app's package and
                // application info.
                activityInfo = ActivityInfo().apply { packageName = app.packageName; name = label; applicationInfo = app.applicationInfo }
            }
        }.toMutableList()
        val adapter = ApplicationsAdapter(apps, app.packageManager)
        adapter.filter("MAP")
        // The caller's list itself shrinks to the two matches, kept in their first order.
        assertEquals(listOf("Maps", "Google Maps"), apps.map { it.nonLocalizedLabel })
        assertEquals(2, adapter.itemCount)
        adapter.filter("xyz")
        assertEquals(0, adapter.itemCount)
        // An empty query brings back all three entries in their original order.
        adapter.filter("")
        assertEquals(listOf("Maps", "Camera", "Google Maps"), apps.map { it.nonLocalizedLabel })
        // Inserting at 0 puts the new entry first in the same shared list.
        adapter.addItem(ResolveInfo().apply { nonLocalizedLabel = "Notes" }, 0)
        assertEquals(listOf("Notes", "Maps", "Camera", "Google Maps"), apps.map { it.nonLocalizedLabel })
    }
}
