package app.talremex;

import android.util.Log;

/**
 * Error callback for the cancel button's click stream. value must be a Throwable; it is logged at
 * debug level.
 */
public final class CancelErrorLogger<T> implements m.b.a.e.b_2 {
    public static final CancelErrorLogger INSTANCE = new CancelErrorLogger<>();

    @Override
    public void a(Object value)
    {
        Throwable t = (Throwable) value;
        String TAG = DeleteDialogFragment.TAG;
        Log.d(DeleteDialogFragment.TAG, "cancel button failed" , t);
    }
}
