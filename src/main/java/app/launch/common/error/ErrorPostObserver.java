package app.launch.common.error;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.Observer;

import kotlin.Unit;

/**
 * Observes the post load's error event on an error screen. The retry's own callback already shows
 * the failure, so the event is only logged.
 */
public final class ErrorPostObserver<T> implements Observer<Unit> {
    public final Activity activity;

    public ErrorPostObserver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Unit unit) {
        Log.d(activity.getClass().getName(), "post load failed");
    }
}
