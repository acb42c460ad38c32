package app.regram.core.util

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Logs when the ads SDK, started once per process by SharedApplication, has finished starting.
 */
object AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("AdsInitListener", "Ads SDK initialised")
    }
}
