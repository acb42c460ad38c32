/*
 * Sends the user to the Instagram app, either its launch screen or a given link.
 */
package app.regram.core.util

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the Instagram app, or a link in it.
 */
object ShareHelper {
    private const val INSTAGRAM_PACKAGE = "com.instagram.android"

    fun openInstagram(activity: Activity) {
        // Without the app installed there is no launch intent, so nothing happens.
        activity.packageManager.getLaunchIntentForPackage(INSTAGRAM_PACKAGE)?.let { activity.startActivity(it) }
    }

    fun openLink(activity: Activity, link: String) {
        // Restricted to the package, so ActivityNotFoundException follows if the app is missing.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(INSTAGRAM_PACKAGE))
    }
}
