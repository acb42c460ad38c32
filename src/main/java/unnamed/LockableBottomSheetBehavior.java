package unnamed;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import o.u.c.Intrinsics;

/**
 * Bottom sheet behavior that ignores touches and nested scrolling, so the sheet cannot be dragged.
 */
public final class LockableBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {
    /**
     * Always false, so this hook never claims a touch event and the sheet cannot start a drag from
     * it.
     */
    @Override
    public boolean A(CoordinatorLayout parent, V child, MotionEvent event) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(child, "child");
        Intrinsics.e(event, "event");
        return false;
    }

    /**
     * Also always false, so touch events pass through without being handled by this behavior.
     */
    @Override
    public boolean j(CoordinatorLayout parent, V child, MotionEvent event) {
        Intrinsics.e(parent, "parent");
        Intrinsics.e(child, "child");
        Intrinsics.e(event, "event");
        return false;
    }

    /**
     * Declines every fling by returning false.
     */
    @Override
    public boolean n(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        Intrinsics.e(coordinatorLayout, "coordinatorLayout");
        Intrinsics.e(child, "child");
        Intrinsics.e(target, "target");
        return false;
    }

    /**
     * Consumes nothing: consumed is left as passed and the superclass is not called, so none of
     * the scroll distance moves the sheet.
     */
    @Override
    public void p(CoordinatorLayout coordinatorLayout, V child, View target, int dx, int dy, int[] consumed, int type) {
        Intrinsics.e(coordinatorLayout, "coordinatorLayout");
        Intrinsics.e(child, "child");
        Intrinsics.e(target, "target");
        Intrinsics.e(consumed, "consumed");
    }

    /**
     * Returning false refuses every nested scroll at its start.
     */
    @Override
    public boolean x(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        Intrinsics.e(coordinatorLayout, "coordinatorLayout");
        Intrinsics.e(child, "child");
        Intrinsics.e(directTargetChild, "directTargetChild");
        Intrinsics.e(target, "target");
        return false;
    }

    /**
     * Empty and with no super call, so the superclass gets no notice when nested scrolling stops.
     */
    @Override
    public void z(CoordinatorLayout coordinatorLayout, V child, View target, int type) {
        Intrinsics.e(coordinatorLayout, "coordinatorLayout");
        Intrinsics.e(child, "child");
        Intrinsics.e(target, "target");
    }
}
