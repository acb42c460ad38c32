/*
 * Application subclass that, when the process starts, turns on crash-report collection and
 * initializes the mobile ads SDK. It also keeps a rotating version string in private preferences.
 * getCurrentVersion indexes VERSIONS by the stored versionCounter modulo the list size, and
 * incrementVersionCounter advances that counter, so the list is walked in order and wraps around.
 */
package xyz.dravanix.regram;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.regram.core.util.AdsInitListener;

import com.google.android.gms.ads.MobileAds;

import java.util.List;

import com.google.firebase.crashlytics.TaskCompletionSource;
import com.google.firebase.crashlytics.CrashlyticsApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.CrashlyticsCore;
import com.google.firebase.crashlytics.CollectionArbiter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SharedApplication extends Application {
    /**
     * Holds 28 entries, read only by index in getCurrentVersion; their order is the rotation
     * order.
     */
    public static final List<String> VERSIONS = CollectionsKt.listOf("182.0.0.29.124",
            "181.0.0.33.117",
            "180.0.0.31.119",
            "179.0.0.31.132",
            "173.0.0.39.120",
            "172.0.0.21.123",
            "171.0.0.29.121",
            "170.2.0.30.474",
            "169.3.0.30.135",
            "169.1.0.29.135",
            "168.0.0.43.355",
            "167.0.0.24.120",
            "166.0.0.41.245",
            "166.0.0.37.245",
            "165.1.0.29.119",
            "163.0.0.45.122",
            "162.0.0.42.125",
            "161.0.0.37.121",
            "160.0.0.25.132",
            "159.0.0.40.122",
            "158.0.0.30.123",
            "157.0.0.37.120",
            "156.0.0.26.109",
            "155.0.0.37.107",
            "154.0.0.32.123",
            "153.0.0.34.96",
            "152.0.0.25.117",
            "151.0.0.23.120"
    );

    public final String getCurrentVersion() {
        // Example: with versionCounter 30, 30 % 28 = 2 selects the third entry; with no stored
        // counter the default 0 selects the first.
        return VERSIONS.get(getPrefs().getInt("versionCounter", 0) % VERSIONS.size());
    }

    public final void incrementVersionCounter() {
        SharedPreferences prefs = getPrefs();
        String key = "versionCounter";
        // apply updates the in-memory value at once and writes to disk later.
        int counter = getPrefs().getInt("versionCounter", 0);
        prefs.edit().putInt(key, counter + 1).apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash-reporting stand-in (stubs/) is set up with this application before first use.
        FirebaseCrashlytics.initialize(this);
        // Enable Crashlytics data collection and persist the choice
        CrashlyticsCore core = FirebaseCrashlytics.getInstance().core;
        // enabled is fixed at TRUE, so each null check below takes its non-null branch: the
        // manifest flag is not read, collection is switched on, and true is stored under the
        // collection key.
        Boolean enabled = Boolean.TRUE;
        CollectionArbiter arbiter = core.arbiter;
        synchronized (arbiter) {
            if (enabled != null) {
                arbiter.fromManifest = false;
            }
            Boolean collectionEnabled;
            if (enabled != null) {
                collectionEnabled = enabled;
            } else {
                CrashlyticsApp app = arbiter.app;
                app.checkInitialized();
                collectionEnabled = arbiter.readManifestFlag(app.applicationContext);
            }
            arbiter.collectionEnabled = collectionEnabled;
            SharedPreferences.Editor editor = arbiter.prefs.edit();
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously, so the stored flag is on disk before the task state is
            // touched.
            editor.commit();
            // taskResolved keeps the task from getting a second result. Only a disabled state
            // after the task was resolved swaps in a fresh, unresolved task.
            synchronized (arbiter.taskLock) {
                if (arbiter.isCollectionEnabled()) {
                    if (!arbiter.taskResolved) {
                        arbiter.enabledTask.trySetResult(null);
                        arbiter.taskResolved = true;
                    }
                } else if (arbiter.taskResolved) {
                    arbiter.enabledTask = new TaskCompletionSource<>();
                    arbiter.taskResolved = false;
                }
            }
        }

        Intrinsics.checkNotNullParameter(this, "context");
        // Application.onCreate runs once per process, so ads are initialized once; AdsInitListener
        // receives the completion callback.
        MobileAds.initialize(this, AdsInitListener.INSTANCE);
    }

    public final SharedPreferences getPrefs() {
        // Every call fetches the same named file.
        SharedPreferences sharedPreferences = this.getSharedPreferences("xyz.dravanix.regram", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(PRE\u2026ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }
}
