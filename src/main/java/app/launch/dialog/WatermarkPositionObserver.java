package app.launch.dialog;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Observer;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Moves the watermark overlay to the chosen corner of the contents container; the binding gives it
 * the matching background.
 */
public final class WatermarkPositionObserver implements Observer<Integer> {
    public final RegramActivity activity;

    public WatermarkPositionObserver(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Integer gravity) {
        Log.d(RegramActivity.TAG, "watermark gravity : " + gravity);
        View overlay = activity.watermarkBinding.getRoot();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) overlay.getLayoutParams();
        params.gravity = gravity;
        overlay.setLayoutParams(params);
    }
}
