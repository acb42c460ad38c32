/*
 * Builds the settings list from an XML resource and attaches behaviour to individual rows. The
 * copy-listener switch starts or stops a foreground service, but only below Android Q. Three rows
 * are routed to PreferenceClickHandler by action code, and the logout row clears every WebView
 * cookie and then shows a toast. Each row is looked up by key and skipped when absent, so a row
 * missing from the XML gets no behaviour and causes no crash.
 */
package app.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.preference.Preference;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import xyz.dravanix.regram.ForegroundService;
import xyz.dravanix.regram.R;

/**
 * Displays the app's settings to the user.
 *
 */
public final class SettingsFragment extends PreferenceFragmentCompat {

    /**
     * Passed to the start and stop helpers, whose shown bodies never read it.
     */
    public static final int requestCode = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.root_preferences, rootKey);

        // Start or stop the foreground service when the copy listener switch changes
        Preference sw = this.findPreference(this.getString(R.string.key_copy_listener));
        // findPreference returns null when no row in the XML has this key, so the listener is
        // attached only if the row exists.
        if(sw != null) {
            Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
                @Override
                public final boolean onPreferenceChange(Preference preference, Object newValue) {
                    // newValue is the new state of the preference
                    if(newValue instanceof Boolean) {
                        // The value is also written by hand, even though returning true below lets
                        // the Preference save it too. Non-Boolean values are not written.
                        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                                .putBoolean(preference.getKey(), (Boolean) newValue)
                                .apply();
                    }

                    // areEqual is null-safe: only Boolean.TRUE starts the service, and false, null
                    // or any other value stops it.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(newValue, Boolean.TRUE)) {
                        startCopyListenerService(requestCode);
                    } else {
                        stopCopyListenerService(requestCode);
                    }
                    // Returning true accepts the change, so the switch shows the new state.
                    return true;
                }
            };
            sw.setOnPreferenceChangeListener(changeListener);
        }

        // Each of these three rows gets its own PreferenceClickHandler. The action number must
        // match the branch in that class: 0 mail, 1 policy, 2 more apps.
        final Preference mailPreference = this.findPreference("developer_mail");
        if (mailPreference != null) {
            mailPreference.setOnPreferenceClickListener(new PreferenceClickHandler(0, this));
        }

        final Preference policyPreference = this.findPreference("privacy_policy");
        if (policyPreference != null) {
            policyPreference.setOnPreferenceClickListener(new PreferenceClickHandler(1, this));
        }

        final Preference moreAppsPreference = this.findPreference("more_apps");
        if (moreAppsPreference != null) {
            moreAppsPreference.setOnPreferenceClickListener(new PreferenceClickHandler(2, this));
        }


        final Preference logoutPreference = this.findPreference("logout");
        if (logoutPreference != null) {
            Preference.OnPreferenceClickListener logoutListener = new Preference.OnPreferenceClickListener() {
                @Override
                public final boolean onPreferenceClick(Preference clicked) {

                    CookieManager cookieManager = CookieManager.getInstance();
                    // removeAllCookies runs asynchronously and calls back when done. The
                    // callback's value says whether any cookies were removed, and the toast is
                    // shown either way.
                    cookieManager.removeAllCookies(
                            new ValueCallback() {
                                @Override
                                public void onReceiveValue(Object value) {
                                    // requireContext throws IllegalStateException if the fragment
                                    // has been detached by the time the callback arrives.
                                    Toast.makeText(requireContext(), getString(R.string.logout_instagram_toast), Toast.LENGTH_SHORT).show();
                                }
                            }
                            );

                    return true;
                }
            };
            logoutPreference.setOnPreferenceClickListener(logoutListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void startCopyListenerService(final int requestCode) {
        // On Android Q and later, both this and the stop helper do nothing, so the switch only
        // stores its value there.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            final Context context = this.getContext();
            // With no context from getContext(), nothing is started.
            if (context != null) {
                int notification = R.string.foreground_info;
                final Intent serviceIntent = new Intent(context, ForegroundService.class);
                serviceIntent.putExtra("inputExtra", getString(notification));
                // From Android O on, a background start must use startForegroundService, and the
                // service must then call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                } else {
                    context.startService(serviceIntent);
                }
            }
        }
    }

    /**
     * Uses the same Q bound as startCopyListenerService, so any service started there can be stopped here.
     */
    private void stopCopyListenerService(final int requestCode) {
        // Stopping a service that is not running has no effect, so turning the switch off twice is
        // harmless.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
            final Context context = this.getContext();
            if (context != null) {
                final Intent serviceIntent = new Intent(context, ForegroundService.class);
                context.stopService(serviceIntent);
            }
        }
    }
}
