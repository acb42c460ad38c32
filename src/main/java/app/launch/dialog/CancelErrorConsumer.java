/*
 * Rx error consumer that logs a failure of the loading dialog's cancel button under
 * LoadingDialogFragment.TAG; the shared instance holds no state.
 */
package app.launch.dialog;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

public final class CancelErrorConsumer<T> implements Consumer<Object> {
    public static final CancelErrorConsumer instance = new CancelErrorConsumer();

    public final void accept(Object t) {
        Throwable th = (Throwable) t;
        Log.d(LoadingDialogFragment.TAG, "cancel button failed", th);
    }
}
