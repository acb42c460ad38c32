/*
 * Handles clicks on three preference rows of the settings screen, chosen by an action code given
 * at construction. Code 0 opens a mail chooser with fixed recipient, subject and body. Code 1
 * opens the policy screen, and code 2 opens the publisher's app listing. Each branch returns true,
 * so the click counts as handled.
 */
package app.ui.settings;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.preference.Preference;

import xyz.dravanix.regram.PolicyActivity;
import xyz.dravanix.regram.R;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final Object target;
    /**
     * Must be 0, 1 or 2. Any other value makes the click handler throw. `target` must be a
     * SettingsFragment, because every branch casts it unchecked.
     */
    public final int action;

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // 0: mail the developer, 1: privacy policy, 2: more apps
        int i = this.action;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    throw null;
                }
                // The market: URI needs an installed store app. Without one, startActivity throws
                // ActivityNotFoundException and the web URL opens in a browser instead. If that
                // also finds no handler, the exception escapes the handler.
                try {
                    ((SettingsFragment) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:Example+Studio")));
                } catch (ActivityNotFoundException e) {
                    ((SettingsFragment) this.target).startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
                }

                return true;
            }

            // When getActivity() returns null, the click is still reported as handled but nothing opens.
            Intent intent2 = new Intent(((SettingsFragment) this.target).getContext(), PolicyActivity.class);
            Activity activity = ((SettingsFragment) this.target).getActivity();
            if (activity != null) {
                activity.startActivity(intent2);
            }

            return true;
        }

        // The EMAIL extra expects a String array, even for a single recipient.
        String[] recipients = new String[]{"help@studio.example"};

        // A SENDTO intent with bare mailto: data resolves only to apps that handle mailto. Used as
        // the selector, it sets which apps are offered, while the SEND intent below carries the
        // recipients, subject and body.
        Intent sendIntent = new Intent("android.intent.action.SENDTO");
        sendIntent.setData(Uri.parse("mailto:"));

        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.EMAIL", recipients);
        intent.putExtra("android.intent.extra.SUBJECT", "Repost - help me!");
        intent.putExtra("android.intent.extra.TEXT", "I need help with ... ");

        // Restrict the chooser to mail apps
        intent.setSelector(sendIntent);
        ((SettingsFragment) this.target).startActivity(Intent.createChooser(intent, ((SettingsFragment) this.target).getString(R.string.send_mail_ko)));

        return true;
    }

    public PreferenceClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
