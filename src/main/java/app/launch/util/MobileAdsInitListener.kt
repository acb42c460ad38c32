package app.launch.util

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Logs under [tag] when the ads SDK has finished starting, then calls [onComplete].
 */
open class MobileAdsInitListener(private val onComplete: () -> Unit, private val tag: String) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d(tag, "Ads SDK initialised")
        onComplete()
    }
}
