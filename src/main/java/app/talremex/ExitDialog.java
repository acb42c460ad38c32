package app.talremex;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import xyz.dravanix.regram.R;

/**
 * The quit dialog of the main screen: OK closes the activity. nativeAd is the last loaded native
 * ad, or null while none has loaded.
 */
public final class ExitDialog extends DialogFragment {
    public final UnifiedNativeAd nativeAd;

    public ExitDialog(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    /** For the system, which recreates the shown dialog (after a rotation) with no ad. */
    public ExitDialog() {
        this(null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.quit_message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> requireActivity().finish())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
