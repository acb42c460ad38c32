// Stand-in for Firebase Crashlytics: nothing is sent anywhere; recorded exceptions are only
// written to the local log while collection is enabled.
package com.google.firebase.crashlytics;

import android.content.Context;
import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    /** Holds the collection switch that the app reads and sets. */
    public final CrashlyticsCore core;

    private FirebaseCrashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    /**
     * Sets the reporter up for the application; getInstance needs it first. Called again for the
     * same application it keeps the reporter it has.
     */
    public static synchronized void initialize(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.core.arbiter.app.applicationContext != applicationContext) {
            CrashlyticsApp app = new CrashlyticsApp(applicationContext);
            instance = new FirebaseCrashlytics(new CrashlyticsCore(new CollectionArbiter(app)));
        }
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseCrashlytics is not initialized in this process");
        }
        return instance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        core.arbiter.setCollectionEnabled(enabled);
    }

    public void recordException(Throwable throwable) {
        if (core.arbiter.isCollectionEnabled()) {
            Log.e(TAG, "Recorded exception", throwable);
        }
    }
}
