/*
 * Hosts a given fragment inside a Material bottom sheet dialog, with an optional drag handle,
 * title and close button chosen through a Config. The dialog is built in onCreateDialog, and the
 * layout inflated in onCreateView has the content fragment added to its container. Each onResume
 * looks up the dialog's bottom sheet frame and its behavior, then inflates any requested view
 * stubs and sets hideability. It also registers state callbacks, first removing the one registered
 * on the previous resume. When the content fragment's view asks for MATCH_PARENT height, the
 * container is sized to the screen height minus system bars and the toolbar.
 */
package app.ui.bottomsheet

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.jvm.internal.Ref
import xyz.dravanix.regram.R

/**
 * The constructor is private, so instances are built through the Config constructor below.
 */
class BottomSheetFragment<T : Fragment> private constructor(
    val hideable: Boolean,
    val peekRatio: Double,
    val contentFragment: T,
    val showHandle: Boolean,
    val showCloseButton: Boolean,
    val title: String?,
    val callback: BottomSheetBehavior.BottomSheetCallback?
) : BottomSheetDialogFragment() {

    /**
     * Copies each Config field into the matching primary constructor parameter.
     */
    constructor(config: Config<T>) : this(
        config.hideable,
        config.peekRatio,
        config.contentFragment,
        config.showHandle,
        config.showCloseButton,
        config.title,
        config.callback
    )


    /**
     * Found again on every resume as the dialog's design_bottom_sheet frame, and used to obtain
     * behavior.
     */
    private var bottomSheetView: FrameLayout? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null
    /**
     * Set to true in onResume and to false in onPause.
     */
    private var isStarted = false
    /** The state callback the last resume registered, removed before the next one is added. */
    private var stateCallback: StateCallback? = null

    /**
     * Holds the options as mutable properties that the caller sets before passing the Config to
     * the constructor; the defaults give a hideable sheet with no handle, close button, title or
     * extra callback.
     */
    class Config<T : Fragment>(val contentFragment: T) {
        var showHandle = false
        var showCloseButton = false
        var title: String? = null
        var hideable = true
        var peekRatio = 0.3
        var callback: BottomSheetBehavior.BottomSheetCallback? = null
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialog(requireContext(), theme)

        // The listener gets this fragment, and the content fragment is also told of the show if it
        // implements OnShowListener.
        dialog.setOnShowListener(ShowListener(this))

        (contentFragment as? DialogInterface.OnShowListener)?.onShow(dialog)
        return dialog
    }


    /**
     * Takes the real display height, then subtracts the status bar and, when one is reported, the
     * navigation bar; for example 2400 - 63 - 126 = 2211 px. With no owner activity the display
     * height starts at 0.
     */
    private fun getAvailableHeight(): Int {
        // Get the real display size
        val windowManager = dialog?.ownerActivity?.windowManager
        val realDisplayHeight = windowManager?.defaultDisplay?.let {
            val size = android.graphics.Point()
            it.getRealSize(size)
            size.y
        } ?: 0

        // Calculate status bar height
        val statusBarResId = resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (statusBarResId > 0) {
            resources.getDimensionPixelSize(statusBarResId)
        } else {
            // With no status_bar_height resource, 24 dp (API 23+) or 25 dp is used, rounded up: at
            // density 2.75, ceil(24 * 2.75) = 66 px.
            Math.ceil(((if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 24 else 25) * resources.displayMetrics.density).toDouble()).toInt()
        }

        // Available height without status bar
        val availableHeight = realDisplayHeight - statusBarHeight

        // Check if the navigation bar exists and get its height
        val hasNavBarId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // The system config_showNavigationBar flag is used when present; otherwise an on-screen
        // bar is assumed when the device lacks a hardware back or home key.
        val hasNavBar = if (hasNavBarId > 0) {
            resources.getBoolean(hasNavBarId)
        } else {
            val hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
            val hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME)
            !hasBackKey || !hasHomeKey
        }

        val navBarHeight = if (hasNavBar) {
            val navBarHeightResId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            if (navBarHeightResId > 0) {
                resources.getDimensionPixelSize(navBarHeightResId)
            } else 0
        } else 0

        // Return the height available for the bottom sheet
        return availableHeight - navBarHeight
    }

    private fun getContentHeight(): Int {
        val availableHeight = getAvailableHeight()

        // Get our toolbar height
        val toolbarHeight = view?.findViewById<ConstraintLayout>(R.id.toolbar)?.layoutParams?.height ?: 0

        // Calculate initial content height
        return availableHeight - toolbarHeight
    }


    private fun adjustContainerHeight() {
        view?.let { v ->
            v.findViewById<FrameLayout>(R.id.fragmentContainer)?.let { container ->
                // Adjust layout parameters
                val params = container.layoutParams
                // dpToPx of 0 dp yields 0, so the container height equals getContentHeight().
                val elevationPadding = dpToPx(v.context, 0F)
                params.height = getContentHeight() - elevationPadding
                container.layoutParams = params
            }
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = inflater.inflate(R.layout.bottom_sheet_layout, container, false)

        // Add the Fragment to the container
        childFragmentManager.beginTransaction().apply {
            // The commit is asynchronous, so the content fragment's view may not exist yet when
            // this method returns.
            add(R.id.fragmentContainer, contentFragment, null)
            commit()
        }

        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isStarted = false
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    override fun onResume() {
        super.onResume()
        isStarted = true
        bottomSheetView =
            dialog?.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        bottomSheetView?.let {
            behavior = BottomSheetBehavior.from(it)
        }

        view?.let { contentView ->


            if (showHandle) {
                // inflate the handle
                contentView.findViewById<ViewStub>(R.id.expandHandleStub)
                    ?.inflate()?.setOnClickListener(
                        HandleClickListener(
                            this
                        )
                    )
            }


            // Resizing only happens when the content fragment's root view asked for MATCH_PARENT;
            // other heights are left as declared.
            contentFragment.view?.layoutParams?.let { layoutParams ->
                if (layoutParams.height == FrameLayout.LayoutParams.MATCH_PARENT) {
                    adjustContainerHeight()
                }
            }



            contentView.findViewById<ConstraintLayout>(R.id.toolbar).let { toolbar ->
                toolbar.isVisible = true
                // The title stub is inflated only for a non-empty title.
                if (!title.isNullOrEmpty()) {
                    (view?.findViewById<ConstraintLayout>(R.id.toolbar)
                        ?.findViewById<ViewStub>(R.id.titleStub)?.inflate() as TextView?)?.text = title
                }

                behavior?.isHideable = hideable
                // A ViewStub is removed from the hierarchy once inflated, so this lookup returns
                // null on later resumes and the close button is inflated only once. The handle
                // stub's null-safe inflate above behaves the same way.
                if (showCloseButton && view?.findViewById<ViewStub>(R.id.iconCloseButtonStub) != null) {
                    val closeButton =
                        view?.findViewById<ViewStub>(R.id.iconCloseButtonStub)?.inflate() as? ImageView
                    closeButton?.setOnClickListener(
                        CloseClickListener(this)
                    )
                    // The inflated button is left with its drawable cleared.
                    closeButton?.setImageDrawable(null)
                }

                // The refs are shared mutable holders handed to StateCallback; collapsed and
                // expanded both start as the sheet's current state, and userInteraction starts
                // false.
                behavior?.let { it1 ->
                    val collapsed = Ref.IntRef()
                    collapsed.element = it1.state

                    val expanded = Ref.IntRef()
                    expanded.element = collapsed.element
                    val userInteraction = Ref.BooleanRef()
                    userInteraction.element = false
                    // Removing the previous resume's callback keeps repeated pause and resume
                    // cycles from stacking state callbacks on the same behavior.
                    this.stateCallback?.let { old -> it1.removeBottomSheetCallback(old) }
                    val stateCallback = StateCallback(this, userInteraction, collapsed, expanded)
                    this.stateCallback = stateCallback
                    // Register each callback only once
                    it1.addBottomSheetCallback(stateCallback)


                    callback?.let { it2 ->
                        it1.addBottomSheetCallback(it2)
                    }
                }
            }
        }

    }


    /**
     * Logs the values of several theme style resources, but always returns BottomSheetDialogTheme,
     * which onCreateDialog passes to the dialog.
     */
    override fun getTheme(): Int {
        Log.d("BottomSheet", "getTheme: false, 2131886655")
        Log.d(
            "BottomSheet",
            "value: ${R.style.BottomSheetDialogTheme}, ${R.style.TransparentBottomSheetDialogTheme}"
        )
        Log.d(
            "BottomSheet",
            "value: ${R.style.BottomSheetDialogTheme}, ${R.style.BottomSheetDialogTheme}"
        )
        Log.d(
            "BottomSheet",
            "value: ${R.style.BottomSheetDialogTheme}, ${R.style.OuterViewBottomSheetDialogTheme}"
        )
        Log.d(
            "BottomSheet",
            "value: ${R.style.BottomSheetDialogTheme}, ${R.style.NoDimBottomSheetDialogTheme}"
        )
        return R.style.BottomSheetDialogTheme
    }
}
