package app.launch.dialog;

import android.util.Log;

import androidx.lifecycle.Observer;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Logs each change of the watermark gravity; the bound overlay moves by itself.
 */
public final class PostObserver implements Observer<Integer> {
    public final RegramActivity activity;

    public PostObserver(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer gravity) {
        Log.d(RegramActivity.TAG, "watermark gravity : " + gravity);
    }
}
