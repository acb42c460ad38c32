package xyz.dravanix.regram;

import android.util.Log;

import m.b.a.e.b_2;

/**
 * Logs at debug level under SplashActivity's class name and does not rethrow.
 */
public final class ErrorLogger<T> implements b_2<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void a(Throwable it) {
        Log.d(SplashActivity.class.getName(), "regram activity start failed", it);
    }
}
