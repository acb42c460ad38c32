package xyz.dravanix.regram;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.preference.Preference;

import k.b.c.j_2;
import k.o.b.k0;

import o.u.c.Intrinsics;

public final class SettingsActivity extends j_2 {

  public static final int defaultValue = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_activity);
    // A new SettingsFragment is created on every onCreate, including recreation with a saved
    // state.
    k0 transaction = new k.o.b.a(o());
    transaction.g(R.id.settings, new SettingsFragment());
    transaction.d();
    k.b.c.a actionBar = t();
    if (actionBar != null) {
      actionBar.m(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    Intrinsics.e(item, "item");
    // android.R.id.home is the action bar's Up button, which is handled like the close item.
    if (item.getItemId() == android.R.id.home) {
      MenuActions.onCloseSelected();
    }
    return super.onOptionsItemSelected(item);
  }

  public static final class SettingsFragment extends k.w.f {

    public static final int defaultValue = 0;

    @Override
    public void J0(Bundle savedInstanceState, String rootKey) {
      L0(R.xml.root_preferences, rootKey);
      Preference copyListener = d(E(R.string.key_copy_listener));
      if (copyListener != null) {
        // A Boolean value is written under preference.p. A value of true then starts
        // ForegroundService, and any other value stops it. Both run only below API 29; from API 29
        // the choice is just stored. Returning true accepts the change.
        copyListener.i = new Preference.d() {
          @Override
          public final boolean a(Preference preference, Object newValue) {
            if (newValue instanceof Boolean) {
              SharedPreferences sp = k.w.j_2.a(SettingsFragment.this.k());
              Intrinsics.d(preference, "preference");
              sp.edit().putBoolean(preference.p, (Boolean) newValue).apply();
            }
            if (Intrinsics.a(newValue, true)) {
              int classInit = SettingsFragment.defaultValue;
              if (Build.VERSION.SDK_INT < 29) {
                final Context context = SettingsFragment.this.k();
                // A null context skips the service call without notice.
                if (context != null) {
                  Intent serviceIntent = new Intent(context, ForegroundService.class);
                  serviceIntent.putExtra("inputExtra", E(R.string.foreground_info));
                  Object lock = k.i.c.a.a;
                  // startForegroundService exists from API 26. Older releases use startService.
                  if (Build.VERSION.SDK_INT >= 26) {
                    context.startForegroundService(serviceIntent);
                  } else {
                    context.startService(serviceIntent);
                  }
                }
              }
            } else {
              int classInit = SettingsFragment.defaultValue;
              if (Build.VERSION.SDK_INT < 29) {
                final Context context = SettingsFragment.this.k();
                if (context != null) {
                  Intent serviceIntent = new Intent(context, ForegroundService.class);
                  context.stopService(serviceIntent);
                }
              }
            }
            return true;
          }
        };
      }
      // Opens a mailto chooser titled with R.string.send_mail_ko. Returning true marks the click
      // as handled.
      Preference developerMail = d("developer_mail");
      if (developerMail != null) {
        developerMail.j = new Preference.e() {
          @Override
          public final boolean a(Preference preference) {
            int i = SettingsActivity.defaultValue;
            Uri uri = Uri.parse("mailto:developer@mail.example");
            Intent intent = new Intent("android.intent.action.SENDTO", uri);
            SettingsFragment.this.H0(Intent.createChooser(intent, SettingsFragment.this.E(R.string.send_mail_ko)));
            return true;
          }
        };
      }
    }

    @Override
    public void Y() {
      super.Y();
    }
  }
}
