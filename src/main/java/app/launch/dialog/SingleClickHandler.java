/*
 * Click listener shared by the two buttons of SingleDialogFragment, choosing its action by the
 * index fixed at construction.
 */
package app.launch.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SingleClickHandler implements View.OnClickListener {

    public SingleClickHandler(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    // 0: negative button (also closes the dialog), 1: positive button
    public final void onClick(View v) {
        int i = index;
        if (i == 0) {
            // The negative callback runs before dismiss, and a null callback skips straight to
            // dismissing.
            Function0<Unit> onNegativeClicks = ((SingleDialogFragment) fragment).onNegativeClick;
            if (onNegativeClicks != null) {
                onNegativeClicks.invoke();
            }
            ((SingleDialogFragment) fragment).dismiss();
        } else if (i == 1) {
            // Unlike the negative branch, this leaves the dialog open; any index other than 0 or 1
            // throws a NullPointerException when clicked.
            Function0<Unit> onPositiveClicks = ((SingleDialogFragment) fragment).onPositiveClick;
            if (onPositiveClicks != null) {
                onPositiveClicks.invoke();
            }
        } else throw null;
    }

    public final int index;
    public final Object fragment;
}
