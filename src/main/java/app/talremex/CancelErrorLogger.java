/*
 * RxJava error consumer that logs a failure of the cancel-button click stream at debug level under
 * the delete dialog's tag.
 */
package app.talremex;

import android.util.Log;

public final class CancelErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {
    public static final CancelErrorLogger INSTANCE = new CancelErrorLogger<>();

    @Override
    public void accept(Object value)
    {
        // The value is cast unchecked, so anything other than a Throwable fails with
        // ClassCastException.
        Throwable t = (Throwable) value;
        Log.d(DeleteDialogFragment.TAG, "cancel button failed" , t);
    }
}
