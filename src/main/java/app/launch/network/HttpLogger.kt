package app.launch.network

import android.util.Log
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Writes HttpLoggingInterceptor's lines to the debug log.
 */
object HttpLogger : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        Log.d("HttpLogger", message)
    }
}
