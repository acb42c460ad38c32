/*
 * Shared error consumer for the regram button. It logs the Throwable at debug level under
 * RegramActivity.TAG and does not rethrow it.
 */
package app.launch.dialog;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;
import xyz.dravanix.regram.repost.RegramActivity;

public final class RegramButtonErrorHandler<T> implements Consumer<Throwable> {

    public static final RegramButtonErrorHandler INSTANCE = new RegramButtonErrorHandler<>();

    @Override
    public void accept(Throwable obj) {
        Log.d(RegramActivity.TAG, "regramButton failed : ", obj);
    }
}
