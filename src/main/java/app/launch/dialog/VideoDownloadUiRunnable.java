package app.launch.dialog;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * VideoDownloadObserver.onNext posts this through runOnUiThread; the field named subscriber holds that
 * observer.
 */
public final class VideoDownloadUiRunnable implements java.lang.Runnable {
    public final VideoDownloadObserver subscriber;
    @Override
    public final void run() {
        RegramActivity.getProgressDialog(this.subscriber.activity).dismiss();
    }
    public VideoDownloadUiRunnable(VideoDownloadObserver videoDownloadObserver) {
        this.subscriber = videoDownloadObserver;
    }
}
