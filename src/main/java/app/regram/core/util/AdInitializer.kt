package app.regram.core.util

import android.content.Context
import app.launch.util.MobileAdsInitListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

/**
 * Starts the ads SDK and shows its ads: one object for every screen that uses ads.
 */
object AdInitializer {
    /**
     * Java's call with the callback left out (`null`, mask 4): the listener then calls nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun initialize(self: AdInitializer, context: Context, tag: String, callback: (() -> Unit)?, mask: Int) {
        MobileAds.initialize(context, MobileAdsInitListener(callback ?: {}, tag))
    }

    @JvmStatic
    fun initWithDefaults(self: AdInitializer, context: Context, tag: String, callback: (() -> Unit)?, mask: Int) =
        initialize(self, context, tag, callback, mask)

    @Suppress("UNUSED_PARAMETER")
    fun show(context: Context, ad: InterstitialAd) {
        ad.show()
    }

    fun loadBanner(adView: AdView) {
        adView.loadAd(AdRequest.Builder().build())
    }
}
