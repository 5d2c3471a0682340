/*
 * Keeps scan history in one SQLite table through a single shared helper: getInstance creates it on
 * the first call, and SQLiteOpenHelper runs onCreate or onUpgrade on the first database access.
 * addResult writes a scan and returns its row id, which in effect is keyed by the scan's result
 * JSON. updateResult later fills that row's product columns by id, so it needs the id that
 * addResult gave back. getAllHistoryResults reads the rows of one result type, newest first, and
 * the two delete methods remove rows by timestamp or all at once. Each method catches its own
 * exceptions, prints them and carries on, returning a fallback value where it has a result.
 */
package com.devs.productcountryfinder.dao

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.devs.productcountryfinder.dto.ScanResult
import java.util.ArrayList

/**
 * The constructor is private, so instances come only from getInstance, which keeps one helper and
 * therefore one connection pool for the whole process.
 */
class DBHelper private constructor(
    context: Context?) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    /**
     * Called when the database is created for the FIRST time. If a database
     * already exists on disk with the same DATABASE_NAME, this method will NOT
     * be called.
     */
    override fun onCreate(db: SQLiteDatabase) {
        Log.i(TAG, "===onCreate")
        // Builds the table at the current schema, already holding the category and attribute
        // columns, so a fresh install never passes through onUpgrade.
        db.execSQL(DATABASE_CREATE)
    }

    /**
     * Adds the category and attribute columns to an existing table.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Log.i(TAG, "===onUpgrade")
        // Both statements run whatever oldVersion is, and rows already present get empty strings
        // in the two new columns.
        db.execSQL(
            "ALTER TABLE " + TABLE_SCANE + " ADD "
                    + COLUMN_PROD_CATEGORY + " TEXT NOT NULL DEFAULT ''"
        )
        db.execSQL(
            "ALTER TABLE " + TABLE_SCANE + " ADD "
                    + COLUMN_PROD_ATTRIBUTE_JSON + " TEXT NOT NULL DEFAULT ''"
        )
    }

    /**
     * Returns the id of the row that holds res.resultJson after the write, or -1 if any step
     * throws. Example: if row 5 already holds the same result JSON, the statement replaces it and
     * the new values are stored as row 5, so 5 is returned. With no match, the new autoincrement
     * id is returned.
     */
    fun addResult(res: ScanResult): Int {

        // Reuses the id of an existing row with the same result so the row is replaced
        val insert_stetment =
            "insert or replace into " + TABLE_SCANE + " ("+ COLUMN_ID +", " +COLUMN_TYPE + ", " + COLUMN_RESULT_TYPE + ", " + COLUMN_FORMAT + ", "+ COLUMN_RESULT_JSON + ", " + COLUMN_META + ", " +COLUMN_IMAGE + ", " + COLUMN_TIME+") values ( " + "(select "+ COLUMN_ID + " from " + TABLE_SCANE + " where " +COLUMN_RESULT_JSON + " = ? )" +", ?, ?, ?, ?, ?, ?, ?)"
        val database = writableDatabase
        var cursor: Cursor? = null
        try {
            // The first argument fills the subselect placeholder and the rest follow the column
            // list. When no row matches, the subselect yields NULL and a new id is assigned. On a
            // match, REPLACE deletes the old row, so its product columns come back as NULL. A null
            // field is stored as NULL.
            database.execSQL(
                insert_stetment,
                arrayOf<Any?>(
                    res.resultJson, res.type, res.resultType,
                    res.format, res.resultJson, res.meta,
                    res.image, res.time
                )
            )
            // Reads the id back by result JSON because execSQL returns nothing. A matching result
            // always reuses the old id, so rows written here keep distinct result JSON values and
            // the first row found is the one just written.
            cursor =
                database.rawQuery("select $COLUMN_ID from $TABLE_SCANE where $COLUMN_RESULT_JSON = ?",
                    arrayOf(res.resultJson))
            cursor.moveToFirst()
            val id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID))
            return id

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        // Reached only after an exception, since the try block returns on success.
        return -1
    }

    /**
     * Overwrites all eight product columns of the row whose id is res.id and stores null fields as
     * NULL. An id with no row changes nothing, and errors are only printed, so the caller gets no
     * sign of either case.
     */
    fun updateResult(res: ScanResult) {
        val update_stetment = "update $TABLE_SCANE set $COLUMN_PROD_NAME = ?" +
                " ,$COLUMN_PROD_DESC = ?" +
                " ,$COLUMN_PROD_PRICE = ?" +
                " ,$COLUMN_PROD_IMAGE = ?" +
                " ,$COLUMN_PROD_STORE_NAME = ?" +
                " ,$COLUMN_PROD_CATEGORY = ?" +
                " ,$COLUMN_PROD_ATTRIBUTE_JSON = ?" +
                " ,$COLUMN_PROD_STORE_LINK = ?" +
                " where $COLUMN_ID = ?"

        val database = writableDatabase
        try {
            database.execSQL(
                update_stetment,
                arrayOf<Any?>(
                    res.productName, res.productDesc, res.productPrice,
                    res.productImage, res.productStoreName,
                    res.productCategory, res.productAttributeJson,
                    res.productStoreLink, res.id
                )
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns the rows whose result_type equals type, newest time first. The list is empty when
     * nothing matches or the query fails, and it holds the rows read so far if a later row throws.
     */
    fun getAllHistoryResults(type: String): ArrayList<ScanResult> {
        val data = ArrayList<ScanResult>()
        var cursor: Cursor? = null
        try {
            val query_stetment = "select * " + " from " + " " + TABLE_SCANE + " where " +
                    COLUMN_RESULT_TYPE + " = ?" +
                    " order by " + COLUMN_TIME + " desc"
            val database = readableDatabase
            cursor = database.rawQuery(query_stetment, arrayOf(type))
            while (cursor.moveToNext()) {
                val scanResult = ScanResult()
                scanResult.id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID))
                scanResult.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE))
                scanResult.format = cursor.getString(cursor.getColumnIndex(COLUMN_FORMAT))
                scanResult.resultJson = cursor.getString(cursor.getColumnIndex(COLUMN_RESULT_JSON))
                scanResult.resultType = cursor.getString(cursor.getColumnIndex(COLUMN_RESULT_TYPE))
                scanResult.meta = cursor.getString(cursor.getColumnIndex(COLUMN_META))
                scanResult.image = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE))
                scanResult.time = cursor.getLong(cursor.getColumnIndex(COLUMN_TIME))

                // Product columns come back as null for a row that addResult stored but
                // updateResult has not filled yet, because getString returns null for NULL.
                scanResult.productName = cursor.getString(cursor.getColumnIndex(COLUMN_PROD_NAME))
                scanResult.productDesc = cursor.getString(cursor.getColumnIndex(COLUMN_PROD_DESC))
                scanResult.productPrice = cursor.getString(cursor.getColumnIndex(COLUMN_PROD_PRICE))
                scanResult.productImage = cursor.getString(cursor.getColumnIndex(COLUMN_PROD_IMAGE))
                scanResult.productStoreName =
                    cursor.getString(cursor.getColumnIndex(COLUMN_PROD_STORE_NAME))
                scanResult.productStoreLink =
                    cursor.getString(cursor.getColumnIndex(COLUMN_PROD_STORE_LINK))
                scanResult.productCategory =
                    cursor.getString(cursor.getColumnIndex(COLUMN_PROD_CATEGORY))
                scanResult.productAttributeJson =
                    cursor.getString(cursor.getColumnIndex(COLUMN_PROD_ATTRIBUTE_JSON))

                data.add(scanResult)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        return data
    }



    /**
     * Removes every row whose time equals the given value and returns true only if at least one
     * row went.
     */
    fun deleteScannedResult(time: Long?): Boolean {
        val database = writableDatabase
        var isSuccess = false

        try {
            // The time is bound as text. The column's declared type long gives it numeric
            // affinity, so SQLite converts the text before comparing: time 42 is bound as "42" and
            // matches a stored 42. A null time becomes the text "null", which matches no row, so
            // the method returns false.
            val i = database.delete(
                TABLE_SCANE, "$COLUMN_TIME = ?",
                arrayOf((time?.toString()).toString())
            )
            if (i > 0) {
                isSuccess = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isSuccess
    }

    fun deleteAllHistory(): Int {
        val database = writableDatabase
        var result = 0

        try {
            // The where clause "1" matches every row, so delete returns the number of rows
            // removed. The method returns 0 when the table was already empty or the delete threw.
            result = database.delete(
                TABLE_SCANE, "1",
                null
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }



    companion object {
        private val TAG = "DBHelper"
        private const val DATABASE_NAME = "qrscanerdb"
        /**
         * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing
         * database is opened.
         */
        private const val DATABASE_VERSION = 2
        private const val TABLE_SCANE = "scanresult"

        private const val COLUMN_ID = "id"
        private const val COLUMN_TYPE = "type"
        private const val COLUMN_RESULT_JSON = "result_json"
        private const val COLUMN_RESULT_TYPE = "result_type"
        private const val COLUMN_META = "meta"
        private const val COLUMN_IMAGE = "image"
        private const val COLUMN_TIME = "time"
        private const val COLUMN_FORMAT = "format"

        private const val COLUMN_PROD_NAME = "prod_name"
        private const val COLUMN_PROD_DESC = "prod_desc"
        private const val COLUMN_PROD_PRICE = "prod_price"
        private const val COLUMN_PROD_IMAGE = "prod_image"
        private const val COLUMN_PROD_STORE_NAME = "prod_store_name"
        private const val COLUMN_PROD_STORE_LINK = "prod_store_link"
        private const val COLUMN_PROD_CATEGORY = "prod_category"
        private const val COLUMN_PROD_ATTRIBUTE_JSON = "prod_attribute_json"




        // Database creation SQL statement
        private val DATABASE_CREATE = "create table "
                .plus("$TABLE_SCANE")
                .plus("( ")
                .plus("$COLUMN_ID integer primary key autoincrement, ")
                .plus("$COLUMN_TYPE text, ")
                .plus("$COLUMN_RESULT_TYPE text, ")
                .plus("$COLUMN_FORMAT text, ")
                .plus("$COLUMN_RESULT_JSON text, ")
                .plus("$COLUMN_META text, ")
                .plus("$COLUMN_IMAGE text, ")
                .plus("$COLUMN_PROD_NAME text, ")
                .plus("$COLUMN_PROD_DESC text, ")
                .plus("$COLUMN_PROD_PRICE text, ")
                .plus("$COLUMN_PROD_IMAGE text, ")
                .plus("$COLUMN_PROD_STORE_NAME text, ")
                .plus("$COLUMN_PROD_STORE_LINK text, ")
                .plus("$COLUMN_TIME long, ")
                .plus("$COLUMN_PROD_CATEGORY text, ")
                .plus("$COLUMN_PROD_ATTRIBUTE_JSON text ")
                .plus(") ")

        /**
         * Holds the one shared instance. The first getInstance call sets it, and nothing here
         * clears it.
         */
        private var dbHelper: DBHelper? = null

        @JvmStatic
        fun getInstance(context: Context): DBHelper? {
            /*creat standard single class*/
            if (dbHelper == null) {
                // Only the first caller's context is kept. Later calls return this same helper and
                // ignore their context.
                dbHelper = DBHelper(context)
            }
            return dbHelper
        }

    }
}
