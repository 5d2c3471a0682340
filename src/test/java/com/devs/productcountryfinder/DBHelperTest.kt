/*
 * Robolectric tests of DBHelper storing ScanResult rows. Each test starts from
 * TestSupport.resetDatabase, builds rows with the scan helper and reads them back through
 * getAllHistoryResults for the "scanned" bucket, covering re-adding a known result, null columns,
 * deletes by time and opening a version 1 database.
 */
package com.devs.productcountryfinder

import android.database.sqlite.SQLiteDatabase
import com.devs.productcountryfinder.dao.DBHelper
import com.devs.productcountryfinder.dto.ScanResult
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DBHelperTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Before fun setUp() = TestSupport.resetDatabase()

    /**
     * Only resultJson and time vary; the other columns get fixed values, so rows differ just in
     * what each test checks.
     */
    private fun scan(json: String, t: Long) = ScanResult().apply {
        resultType = "scanned"; type = "PRODUCT"; format = "EAN_13"; meta = "DE"; resultJson = json; time = t
    }

    private fun db() = DBHelper.getInstance(ctx)!!

    /**
     * Re-adding "a" must return its first id and move it to 3000, and the list is expected newest
     * first, so 3000 precedes 2000 with no third row.
     */
    @Test fun repeatedResultJsonKeepsItsId() {
        val id = db().addResult(scan("a", 1000L))
        db().addResult(scan("b", 2000L))
        assertEquals(id, db().addResult(scan("a", 3000L)))
        assertEquals(listOf(3000L, 2000L), db().getAllHistoryResults("scanned").map { it.time })
    }

    @Test fun nullFieldsStayNull() {
        // Null meta and image must read back as null, unlike the category of an upgraded row,
        // which reads as an empty string.
        db().addResult(scan("a", 1000L).apply { meta = null; image = null })
        val row = db().getAllHistoryResults("scanned").single()
        assertNull(row.meta)
        assertNull(row.image)
    }

    @Test fun deleteIsKeyedByTime() {
        // Two rows share time 1000, so one delete removes both and returns true; the repeat finds
        // nothing and returns false.
        listOf("a" to 1000L, "b" to 1000L, "c" to 2000L).forEach { db().addResult(scan(it.first, it.second)) }
        assertTrue(db().deleteScannedResult(1000L))
        assertEquals(listOf("c"), db().getAllHistoryResults("scanned").map { it.resultJson })
        assertFalse(db().deleteScannedResult(1000L))
    }

    @Test fun upgradeFromVersion1AddsCategoryAndAttributes() {
        // Writes an old database file by hand with no category or attribute columns and version 1,
        // so opening it through DBHelper must upgrade it before those fields can be saved.
        val file = ctx.getDatabasePath("qrscanerdb").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("create table scanresult( id integer primary key autoincrement, type text, result_type text, " +
                "format text, result_json text, meta text, image text, prod_name text, prod_desc text, " +
                "prod_price text, prod_image text, prod_store_name text, prod_store_link text, time long )")
            execSQL("insert into scanresult (result_type, result_json, time) values ('scanned', 'old', 500)")
            version = 1
            close()
        }
        val old = db().getAllHistoryResults("scanned").single()
        assertEquals("", old.productCategory)
        db().updateResult(old.apply { productCategory = "Spreads"; productAttributeJson = "[]" })
        val row = db().getAllHistoryResults("scanned").single()
        assertEquals("Spreads" to "[]", row.productCategory to row.productAttributeJson)
    }
}
