/*
 * Function0 form of the call PermissionDialogClickListener makes on a click: hands the stored
 * activity to PermissionSettings.open, then returns Unit.
 */
package app.launch.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import xyz.dravanix.regram.repost.RegramActivity;

public final class StoragePermissionAction extends Lambda implements Function0 {
    public final RegramActivity activity;
    @Override
    public Object invoke() {
        app.launch.util.PermissionSettings.open(this.activity);
        return Unit.INSTANCE;
    }
    public StoragePermissionAction(RegramActivity regramActivity) {
        super(0);
        this.activity = regramActivity;
    }
}
