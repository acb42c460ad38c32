package app.launch.dialog;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Wraps the progress dialog's dismiss() call so it can be posted as a Runnable.
 */
public final class ProgressDismissRunnable implements Runnable {
    public final RegramActivity activity;

    @Override
    public final void run() {
        RegramActivity.getProgressDialog(activity).dismiss();
    }

    public ProgressDismissRunnable(RegramActivity regramActivity) {
        this.activity = regramActivity;
    }
}
