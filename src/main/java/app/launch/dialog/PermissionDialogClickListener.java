/*
 * Dialog button listener that ignores which button was pressed and hands the stored activity to
 * PermissionSettings.open; StoragePermissionAction makes the same call as a Function0.
 */
package app.launch.dialog;

import android.content.DialogInterface;

import xyz.dravanix.regram.repost.RegramActivity;

public final class PermissionDialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final RegramActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        app.launch.util.PermissionSettings.open(this.activity);
    }

    public PermissionDialogClickListener(RegramActivity regramActivity) {
        this.activity = regramActivity;
    }
}
