package app.launch.dialog;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * No-argument action that opens the permission settings for the activity through
 * PermissionSettings.open.
 */
public final class StoragePermissionAction extends o.u.c.k_2 implements o.u.b.a {
    public final RegramActivity activity;
    @Override
    public Object b() {
        app.launch.util.PermissionSettings.open(this.activity);
        return o.n_2.a;
    }
    public StoragePermissionAction(RegramActivity regramActivity) {
        super(0);
        this.activity = regramActivity;
    }
}
