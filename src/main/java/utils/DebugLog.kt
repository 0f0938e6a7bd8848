/*
 * Forwards to android.util.Log: log and debug both write at debug level, and info writes at info
 * level.
 */
package utils

import android.util.Log

/** The app's one logger. */
object DebugLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
