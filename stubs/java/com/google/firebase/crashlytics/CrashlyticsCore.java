// Part of the Firebase Crashlytics stand-in (see FirebaseCrashlytics).
package com.google.firebase.crashlytics;

/**
 * The crash reporter's state: here only the collection switch.
 */
public final class CrashlyticsCore {
    public final CollectionArbiter arbiter;

    CrashlyticsCore(CollectionArbiter arbiter) {
        this.arbiter = arbiter;
    }
}
