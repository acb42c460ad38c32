package app.regram.core.util

import app.launch.util.MobileAdsInitListener
import xyz.dravanix.regram.SharedApplication

/**
 * The application's listener for the ads SDK start: logs under SharedApplication's name and calls
 * nothing more.
 */
object AdsInitListener : MobileAdsInitListener({}, SharedApplication::class.java.name)
