/*
 * RxJava error consumer that logs a failure of the submit-button stream at debug level under the
 * delete dialog's tag.
 */
package app.talremex;

import android.util.Log;

public final class SubmitErrorLogger<T> implements io.reactivex.rxjava3.functions.Consumer {
    public static final SubmitErrorLogger INSTANCE = new SubmitErrorLogger<>();

    @Override
    public void accept(Object value)
    {
        Throwable t = (Throwable) value;
        Log.d(DeleteDialogFragment.TAG, "submit button failed" , t);
    }
}
