/*
 * Opens SettingsActivity and clicks the rows of its preference list. The first row is the
 * copy-listener switch, and the second opens a mail chooser. The tests check the stored preference
 * value, the Up button and, under an older API level, the starting and stopping of
 * ForegroundService.
 */
package xyz.dravanix.regram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import androidx.appcompat.app.ActionBar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchStoresItsValueAndUpCloses() {
        Application app = RuntimeEnvironment.getApplication();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
        RecyclerView list = fragment.getListView();
        String key = app.getString(R.string.key_copy_listener);

        // The switch starts on. A click must store false; the fallback of true means an unwritten
        // key would fail the assert.
        list.getChildAt(0).performClick();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean(key, true));

        list.getChildAt(1).performClick();
        // The second row starts a chooser that wraps a mailto intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("mailto:developer@mail.example", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString());

        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The home item must finish the activity, since Up is enabled on the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchStartsAndStopsTheServiceBelowAndroid10() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        RecyclerView list = ((PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings)).getListView();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to API 28 so the code path for releases below Android 10 runs. The
        // finally block restores the real value for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            // The switch starts on, so the first click stops the service and the second click
            // starts it again.
            list.getChildAt(0).performClick();
            assertEquals(ForegroundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
            list.getChildAt(0).performClick();
            assertEquals(ForegroundService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
