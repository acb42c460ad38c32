/*
 * Shared error consumer for the save button. It casts its argument to Throwable and logs it at
 * debug level under RegramActivity.TAG. A non-Throwable argument fails with a ClassCastException.
 */
package app.launch.dialog;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;
import xyz.dravanix.regram.repost.RegramActivity;

public final class SaveErrorHandler<T> implements Consumer<Object> {
    public static final SaveErrorHandler INSTANCE = new SaveErrorHandler<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        Log.d(RegramActivity.TAG, "saveButton failed : ", th);
    }
}
