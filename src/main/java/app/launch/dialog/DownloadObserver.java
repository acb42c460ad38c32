/*
 * Observer of the download stream for RegramActivity. Each emitted File is stored on the
 * activity's view model. When the stream ends, by completion or by error, the activity's progress
 * dialog is closed. The error path also shows a failure toast and logs the throwable.
 */
package app.launch.dialog;

import android.util.Log;
import android.widget.Toast;

import java.io.File;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;

public final class DownloadObserver implements Observer<Object> {

    /**
     * The Disposable is only logged, not kept.
     */
    @Override
    public void onSubscribe(Disposable d) {
        Log.d(RegramActivity.TAG, "onSubscribe");
    }

    @Override
    public void onError(Throwable e) {
        // Failure closes the progress, shows a toast and logs.
        RegramActivity.getProgressDialog(activity).dismiss();
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.video_download_failed), Toast.LENGTH_SHORT).show();
        Log.d(RegramActivity.TAG, "onError : ", e);
    }

    @Override
    public void onComplete() {
        Log.d(RegramActivity.TAG, "onComplete");
        RegramActivity.getProgressDialog(activity).dismiss();
    }

    @Override
    public void onNext(Object t) {
        File file = (File) t;
        // Each emission overwrites outputFile, so the last one wins; an item that is not a File
        // throws ClassCastException here.
        RegramActivity.getViewModel(activity).outputFile = file;
        Log.d(RegramActivity.TAG, "onNext");
    }

    public DownloadObserver(RegramActivity activity) {
        this.activity = activity;
    }

    public final RegramActivity activity;

}
