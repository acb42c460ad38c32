package xyz.dravanix.regram.error;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import o.u.c.j_2;

/**
 * Logs every value it receives and changes nothing. Both logs use the "offset : " label.
 */
public final class SheetStateCallback extends BottomSheetBehavior.d {
    @Override
    public void a(View view, float f) {
        j_2.e(view, "bottomSheet");
        Log.d("onSlide", "offset : " + f);
    }

    @Override
    public void b(View view, int i) {
        j_2.e(view, "bottomSheet");
        Log.d("onStateChanged", "offset : " + i);
    }
}
