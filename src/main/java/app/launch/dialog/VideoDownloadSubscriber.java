/*
 * Same handling as VideoDownloadObserver, but it posts SubscriberUiRunnable as the dismiss step.
 * String items close the progress dialog on the UI thread. An error closes it at once, shows a
 * short download-failed toast and logs the throwable.
 */
package app.launch.dialog;

import android.util.Log;
import android.widget.Toast;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;

public final class VideoDownloadSubscriber implements Observer<Object> {

    public final RegramActivity activity;
    @Override
    public void onSubscribe(Disposable subscription) {
        Intrinsics.checkNotNullParameter(subscription, "d");

        Log.d(RegramActivity.TAG, "onSubscribe");
    }
    @Override
    public void onError(Throwable error) {
        Intrinsics.checkNotNullParameter(error, "e");
        // onError calls dismiss on the calling thread, whereas onNext routes it through
        // runOnUiThread.
        RegramActivity.getProgressDialog(this.activity).dismiss();
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.video_download_failed), Toast.LENGTH_SHORT).show();
        Log.d(RegramActivity.TAG, "onError : ", error);
    }

    @Override
    public void onComplete() {
        Log.d(RegramActivity.TAG, "onComplete");
    }

    @Override
    public void onNext(Object t) {
        // The cast makes any item that is not a String throw ClassCastException, so neither the
        // log nor the dismiss runs for it.
        Intrinsics.checkNotNullParameter((String) t, "t");
        Log.d(RegramActivity.TAG, "onNext");
        this.activity.runOnUiThread(new SubscriberUiRunnable(this));
    }
    public VideoDownloadSubscriber(RegramActivity regramActivity) {
        this.activity = regramActivity;
    }
}
