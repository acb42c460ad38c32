/*
 * Takes Play's update check result and acts only when an update is available and may be installed
 * immediately. In that case it starts the blocking update flow in the given activity.
 */
package app.regram.core.util

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener

/**
 * Starts the immediate in-app update flow (request code 486) when Play reports an update.
 */
class AppUpdateListener(private val appUpdateManager: AppUpdateManager, private val activity: Activity) :
    OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
            appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
        ) {
            // The flow's outcome returns to this activity's onActivityResult under request code
            // 486.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 486)
        }
    }
}
