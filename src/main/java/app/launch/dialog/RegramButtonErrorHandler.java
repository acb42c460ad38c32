package app.launch.dialog;

import android.util.Log;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Stateless, so one shared instance serves all uses. Errors are only logged, never rethrown.
 */
public final class RegramButtonErrorHandler<T> implements m.b.a.e.b_2 {

    public static final RegramButtonErrorHandler INSTANCE = new RegramButtonErrorHandler<>();

    @Override
    public void a(Object obj) {
        Throwable th = (Throwable) obj;
        String tag = RegramActivity.TAG;
        Log.d(tag, "regramButton failed : ", th);
    }
}
