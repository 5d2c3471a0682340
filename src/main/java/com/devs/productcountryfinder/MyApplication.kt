package com.devs.productcountryfinder

import android.app.Application
import android.util.Log

/**
 * The Application class named in the manifest. It only offers a shared debug log helper.
 */
class MyApplication : Application() {

    companion object {
        /**
         * Writes msg to the Android log at debug level under tag.
         */
        @JvmStatic
        fun log(tag: String, msg: String) {
            Log.d(tag, msg)
        }
    }
}
