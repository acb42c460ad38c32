// Part of the Firebase Crashlytics stand-in (see FirebaseCrashlytics).
package com.google.firebase.crashlytics;

/**
 * A result that is set at most once.
 */
public final class TaskCompletionSource<T> {
    private boolean complete;
    private T result;

    /**
     * Sets the result unless one was set before; returns whether this call set it.
     */
    public synchronized boolean trySetResult(T value) {
        if (complete) {
            return false;
        }
        result = value;
        complete = true;
        return true;
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("No result yet");
        }
        return result;
    }
}
