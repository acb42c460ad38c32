package app.launch.dialog;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Error callback of RegramActivity's post load: logs the error; the error event that follows opens
 * the error screen.
 */
public final class LoadPostErrorLogger implements Function1<Throwable, Unit> {
    public final RegramActivity activity;

    public LoadPostErrorLogger(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Throwable error) {
        Log.d(RegramActivity.TAG, "loadPost failed : ", error);
        return Unit.INSTANCE;
    }
}
