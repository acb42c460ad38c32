package app.launch.dialog;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * VideoDownloadSubscriber.onNext posts this through runOnUiThread to call dismiss() on the progress dialog.
 */
public final class SubscriberUiRunnable implements Runnable {
    public final VideoDownloadSubscriber subscriber;
    @Override
    public final void run() {
        RegramActivity.getProgressDialog(subscriber.activity).dismiss();
    }
    public SubscriberUiRunnable(VideoDownloadSubscriber videoDownloadSubscriber) {
        this.subscriber = videoDownloadSubscriber;
    }
}
