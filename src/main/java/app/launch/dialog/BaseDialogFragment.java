package app.launch.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Dialogs built on this get a bounded width in onResume() and an onPrepare() hook that runs after onDestroyView().
 */
public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public void onResume() {
        super.onResume();
        // If showsDialog is unset, or the activity, metrics or window is missing, the layout is left
        // unchanged.
        if (getShowsDialog()) {
            Activity activity = getActivity();
            if (activity != null) {
                Intrinsics.checkNotNullExpressionValue(activity, "activity");
                Resources res = activity.getResources();
                if (res != null) {
                    DisplayMetrics metrics = res.getDisplayMetrics();
                    if (metrics != null) {
                        // Screen width minus a margin, but never wider than the screen height
                        int width = Math.min(metrics.widthPixels - 80, metrics.heightPixels);
                        Dialog dialog = getDialog();
                        if (dialog != null) {
                            Window window = dialog.getWindow();
                            if (window != null) {
                                // For 1080x1920 the width is 1000; for 1920x1080 it is capped at
                                // 1080.
                                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
                            }
                        }
                    }
                }
            }
        }
    }

    public void onPrepare() {
    }

    @Override
    public void onDestroyView() {
        // A subclass's onPrepare() runs only after the superclass onDestroyView() has finished.
        super.onDestroyView();
        onPrepare();
    }
}
