package xyz.dravanix.regram.error;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

/**
 * Logs every value it receives and changes nothing. Both logs use the "offset : " label.
 */
public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    @Override
    public void onSlide(View view, float f) {
        Intrinsics.checkNotNullParameter(view, "bottomSheet");
        Log.d("onSlide", "offset : " + f);
    }

    @Override
    public void onStateChanged(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "bottomSheet");
        Log.d("onStateChanged", "offset : " + i);
    }
}
