/*
 * RxJava error callback that logs any Throwable at debug level under the SplashActivity class
 * name.
 */
package xyz.dravanix.regram;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger<T> implements Consumer<Throwable> {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public final void accept(Throwable it) {
        Log.d(SplashActivity.class.getName(), "regram activity start failed", it);
    }
}
