/*
 * Checks two effects of SharedApplication start-up. The version string cycles through VERSIONS as
 * the counter advances and wraps back to the first entry. Crash-report collection is enabled, with
 * the choice stored in preferences.
 */
package xyz.dravanix.regram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.crashlytics.CollectionArbiter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedApplicationTest {

    @Test
    public void versionRotationFollowsTheCounterAndWraps() {
        SharedApplication app = (SharedApplication) RuntimeEnvironment.getApplication();
        assertEquals("182.0.0.29.124", app.getCurrentVersion());
        app.incrementVersionCounter();
        assertEquals("181.0.0.33.117", app.getCurrentVersion());
        // Starting from index 1, this loop adds size minus 2 more steps, landing on the last entry
        // after size minus 1 steps in all.
        for (int i = 1; i < SharedApplication.VERSIONS.size() - 1; i++) {
            app.incrementVersionCounter();
        }
        assertEquals("151.0.0.23.120", app.getCurrentVersion());
        // One more step wraps the counter back to the first version.
        app.incrementVersionCounter();
        assertEquals("182.0.0.29.124", app.getCurrentVersion());
    }

    @Test
    public void startEnablesCrashReportingAndStoresTheChoice() {
        // Getting the application ensures its start-up has run before the crash reporter's arbiter
        // is read.
        RuntimeEnvironment.getApplication();
        CollectionArbiter arbiter = FirebaseCrashlytics.getInstance().core.arbiter;
        assertTrue(arbiter.isCollectionEnabled());
        assertTrue(arbiter.enabledTask.isComplete());
        assertTrue(arbiter.prefs.getBoolean("firebase_crashlytics_collection_enabled", false));
    }
}
