/*
 * Shows a long toast asking the user to set permissions in settings, using the activity held by
 * the WatermarkSaveCallback that posts it after a failed save.
 */
package app.launch.dialog;

import android.widget.Toast;

import xyz.dravanix.regram.R;

public final class PermissionToastRunnable implements Runnable {
    public final WatermarkSaveCallback task;
    @Override
    public final void run() {
        Toast.makeText(task.activity, R.string.set_permissions_in_settings, Toast.LENGTH_LONG).show();
    }
    public PermissionToastRunnable(WatermarkSaveCallback watermarkSaveCallback) {
        this.task = watermarkSaveCallback;
    }
}
