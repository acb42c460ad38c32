/*
 * Hosts a settings screen: the activity puts a SettingsFragment into the settings container and
 * shows an up arrow that finishes the activity. The fragment inflates root_preferences and
 * attaches two listeners. One, on the copy-listener preference, stores the new Boolean and starts
 * or stops ForegroundService. The other, on the developer-mail preference, opens a mail chooser.
 */
package xyz.dravanix.regram;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsActivity extends AppCompatActivity {

  public static final int defaultValue = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);
    // replace keeps one fragment in the container. After recreation, onCreate runs again and
    // replaces the fragment the manager restored with a new one.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.settings, new SettingsFragment());
    transaction.commit();
    ActionBar actionBar = getSupportActionBar();
    // getSupportActionBar is null when the theme provides no action bar; the up arrow is then
    // simply not shown.
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.checkNotNullParameter(item, "item");
    // android.R.id.home is the up arrow enabled in onCreate; all other items go only to the
    // superclass.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  public static final class SettingsFragment extends PreferenceFragmentCompat {

    public static final int defaultValue = 0;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
      setPreferencesFromResource(R.xml.root_preferences, rootKey);
      // findPreference returns null for a key missing from the XML, so each listener is attached
      // only when its preference exists.
      Preference copyListener = findPreference(getString(R.string.key_copy_listener));
      if (copyListener != null) {
        // A Boolean value is written under the preference key. A value of true then starts
        // ForegroundService, and any other value stops it. Both run only below API 29; from API 29
        // the choice is just stored. Returning true accepts the change.
        Preference.OnPreferenceChangeListener changeListener = new Preference.OnPreferenceChangeListener() {
          @Override
          public final boolean onPreferenceChange(Preference preference, Object newValue) {
            if (newValue instanceof Boolean) {
              SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(SettingsFragment.this.getContext());
              Intrinsics.checkNotNullExpressionValue(preference, "preference");
              sp.edit().putBoolean(preference.getKey(), (Boolean) newValue).apply();
            }
            if (Intrinsics.areEqual(newValue, true)) {
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                final Context context = SettingsFragment.this.getContext();
                if (context != null) {
                  Intent serviceIntent = new Intent(context, ForegroundService.class);
                  // The service receives the foreground_info text under the key inputExtra.
                  serviceIntent.putExtra("inputExtra", getString(R.string.foreground_info));
                  // From API 26 the service is started with startForegroundService, which obliges
                  // it to call startForeground soon after; lower levels use plain startService.
                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
                  } else {
                    context.startService(serviceIntent);
                  }
                }
              }
            } else {
              if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                final Context context = SettingsFragment.this.getContext();
                if (context != null) {
                  Intent serviceIntent = new Intent(context, ForegroundService.class);
                  context.stopService(serviceIntent);
                }
              }
            }
            return true;
          }
        };
        copyListener.setOnPreferenceChangeListener(changeListener);
      }
      Preference developerMail = findPreference("developer_mail");
      if (developerMail != null) {
        Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {
          @Override
          public final boolean onPreferenceClick(Preference preference) {
            // SENDTO with a mailto URI limits the chooser to apps that handle mail; the chooser
            // title comes from send_mail_ko.
            Uri uri = Uri.parse("mailto:developer@mail.example");
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            SettingsFragment.this.startActivity(Intent.createChooser(intent, SettingsFragment.this.getString(R.string.send_mail_ko)));
            return true;
          }
        };
        developerMail.setOnPreferenceClickListener(clickListener);
      }
    }

    @Override
    public void onDestroyView() {
      super.onDestroyView();
    }
  }
}
