package com.devs.productcountryfinder

import android.os.Looper
import com.devs.productcountryfinder.dao.DBHelper
import com.sun.net.httpserver.HttpServer
import lookup.LookupServer
import org.robolectric.Shadows.shadowOf

/** Shared steps of the Robolectric tests. */
object TestSupport {
    /** DBHelper keeps its first context in a static: each test gets a helper on its own app. */
    fun resetDatabase() {
        DBHelper::class.java.getDeclaredField("dbHelper").apply { isAccessible = true }.set(null, null)
    }

    /** Starts the lookup stand-in server on a free port and points ProductDao at it. */
    fun startLookup(): HttpServer {
        val server = LookupServer.start(0)
        System.setProperty("product.lookup.base", "http://127.0.0.1:" + server.address.port)
        return server
    }

    /** Runs the main looper until the condition holds (background work such as AsyncTask), at most 10 s. */
    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in 10 s" }
            Thread.sleep(20)
        }
    }
}
