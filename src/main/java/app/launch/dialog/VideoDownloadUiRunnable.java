/*
 * Dismisses the progress dialog of the observer's activity, reading that activity through the
 * observer's final field each time it runs.
 */
package app.launch.dialog;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * VideoDownloadObserver.onNext posts this through runOnUiThread.
 */
public final class VideoDownloadUiRunnable implements java.lang.Runnable {
    public final VideoDownloadObserver observer;
    @Override
    public final void run() {
        RegramActivity.getProgressDialog(this.observer.activity).dismiss();
    }
    public VideoDownloadUiRunnable(VideoDownloadObserver videoDownloadObserver) {
        this.observer = videoDownloadObserver;
    }
}
