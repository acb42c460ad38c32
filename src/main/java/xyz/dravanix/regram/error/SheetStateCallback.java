/*
 * Logs bottom sheet movement: onSlide writes each slide offset and onStateChanged writes the new
 * state code, both labelled "offset", and neither changes the sheet.
 */
package xyz.dravanix.regram.error;

import android.util.Log;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        Log.d("onSlide", "offset : " + slideOffset);
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        Intrinsics.checkNotNullParameter(bottomSheet, "bottomSheet");
        Log.d("onStateChanged", "offset : " + newState);
    }
}
