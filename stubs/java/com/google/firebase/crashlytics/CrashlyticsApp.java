// Part of the Firebase Crashlytics stand-in (see FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.content.Context;

/**
 * The application the crash reporter was set up for.
 */
public final class CrashlyticsApp {
    public final Context applicationContext;

    CrashlyticsApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Throws when the reporter was set up without an application context.
     */
    public void checkInitialized() {
        if (applicationContext == null) {
            throw new IllegalStateException("CrashlyticsApp has no application context");
        }
    }
}
