package app.ui.bottomsheet

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

/** Sets the sheet's peek height to the fragment's peekRatio of the screen height once it shows. */
class ShowListener(private val fragment: BottomSheetFragment<*>) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as BottomSheetDialog).behavior.peekHeight =
            (fragment.resources.displayMetrics.heightPixels * fragment.peekRatio).toInt()
    }
}

/** A tap on the handle expands a collapsed sheet and collapses an expanded one. */
class HandleClickListener(private val fragment: BottomSheetFragment<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        val behavior = (fragment.dialog as BottomSheetDialog).behavior
        behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED)
            BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
    }
}

/** The close button dismisses the sheet. */
class CloseClickListener(private val fragment: BottomSheetFragment<*>) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.dismiss()
    }
}

/** Notes whether the user dragged the sheet and the collapsed and expanded states it settled in. */
class StateCallback(
    @Suppress("UNUSED_PARAMETER") fragment: BottomSheetFragment<*>,
    private val userInteraction: Ref.BooleanRef,
    private val collapsed: Ref.IntRef,
    private val expanded: Ref.IntRef
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING -> userInteraction.element = true
            BottomSheetBehavior.STATE_COLLAPSED -> collapsed.element = newState
            BottomSheetBehavior.STATE_EXPANDED -> expanded.element = newState
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
