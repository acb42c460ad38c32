/*
 * Click listener shared by the two buttons of MultiDialogFragment, choosing its action by the
 * index fixed at construction.
 */
package app.launch.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiClickHandler implements View.OnClickListener {

    public MultiClickHandler(int index, Object fragment) {
        this.index = index;
        this.fragment = fragment;
    }

    // 0: closes the dialog, 1: positive button
    public final void onClick(View v) {
        // The positive branch leaves the dialog open, and a null callback makes that click do
        // nothing; any other index throws a NullPointerException when clicked.
        int i = index;
        if (i == 0) {
            ((MultiDialogFragment) fragment).dismiss();
        } else if (i == 1) {
            Function0<Unit> onPositiveClicks = ((MultiDialogFragment) fragment).onPositiveClick;
            if (onPositiveClicks != null) {
                onPositiveClicks.invoke();
            }
        } else throw null;
    }

    public final int index;
    public final Object fragment;
}
