// Part of the Firebase Crashlytics stand-in (see FirebaseCrashlytics).
package com.google.firebase.crashlytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Decides whether crash data is collected. The choice is stored in SharedPreferences under
 * "firebase_crashlytics_collection_enabled"; without a stored choice the manifest meta-data of the
 * same name decides, and without either collection is on. enabledTask completes while collection
 * is on.
 */
public final class CollectionArbiter {
    static final String KEY = "firebase_crashlytics_collection_enabled";

    public final SharedPreferences prefs;
    public final CrashlyticsApp app;
    public final Object taskLock = new Object();
    public TaskCompletionSource<Void> enabledTask = new TaskCompletionSource<>();
    public boolean taskResolved;
    /** True while the current value was read from the manifest. */
    public boolean fromManifest;
    /** The choice in force; null when neither a stored choice nor the manifest gives one. */
    public Boolean collectionEnabled;

    CollectionArbiter(CrashlyticsApp app) {
        this.app = app;
        app.checkInitialized();
        this.prefs = app.applicationContext.getSharedPreferences("com.google.firebase.crashlytics", Context.MODE_PRIVATE);
        if (prefs.contains(KEY)) {
            collectionEnabled = prefs.getBoolean(KEY, true);
        } else {
            collectionEnabled = readManifestFlag(app.applicationContext);
            fromManifest = collectionEnabled != null;
        }
        if (isCollectionEnabled()) {
            enabledTask.trySetResult(null);
            taskResolved = true;
        }
    }

    /**
     * The manifest meta-data value, or null when the manifest does not set it.
     */
    public Boolean readManifestFlag(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.containsKey(KEY)) {
                return metaData.getBoolean(KEY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return null;
    }

    public synchronized boolean isCollectionEnabled() {
        return collectionEnabled == null || collectionEnabled;
    }

    /**
     * Sets and stores the choice, and completes or renews enabledTask to match it.
     */
    public synchronized void setCollectionEnabled(boolean enabled) {
        fromManifest = false;
        collectionEnabled = enabled;
        prefs.edit().putBoolean(KEY, enabled).commit();
        synchronized (taskLock) {
            if (enabled) {
                if (!taskResolved) {
                    enabledTask.trySetResult(null);
                    taskResolved = true;
                }
            } else if (taskResolved) {
                enabledTask = new TaskCompletionSource<>();
                taskResolved = false;
            }
        }
    }
}
