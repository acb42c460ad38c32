/*
 * Dialog button listener that dismisses whichever dialog it is attached to, for any button,
 * ignoring a null dialog; the shared instance holds no state.
 */
package app.launch.dialog;

import android.content.DialogInterface;

public final class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (dialogInterface != null)
            dialogInterface.dismiss();
    }

    public DismissDialogListener() {
    }

}
