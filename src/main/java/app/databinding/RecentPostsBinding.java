/*
 * Builds the binding for the recent-posts screen. mapBindings fills sixteen slots: fifteen go to
 * the base constructor as views and slot 0 becomes rootLayout. Nothing is observed and no model is
 * stored, so the dirty bit only tracks whether the first pass has run. setVariable still
 * type-checks the viewModel variable by casting it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.talremex.TalreMexViewModel;

import androidx.databinding.DataBindingComponent;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;

/**
 * Layout with no bound values. The views are only looked up, and executeBindings() only clears the flags.
 */
public class RecentPostsBinding extends AbstractRecentPostsBinding {

    /**
     * View ids listed here go to slots 1 to 15. Slot 0, the root layout, is absent because it
     * comes from its binding tag, which the constructor then clears.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.recentPostsTextView, 1);
        VIEW_IDS.put(R.id.deleteAllButton, 2);
        VIEW_IDS.put(R.id.recentPostRecyclerView, 3);
        VIEW_IDS.put(R.id.noItemTextView, 4);
        VIEW_IDS.put(R.id.appbarGuideline, 5);
        VIEW_IDS.put(R.id.singleTutorialButton, 6);
        VIEW_IDS.put(R.id.singleContentTitle, 7);
        VIEW_IDS.put(R.id.singleTutorialImage, 8);
        VIEW_IDS.put(R.id.multiTutorialButton, 9);
        VIEW_IDS.put(R.id.multiContentTitle, 10);
        VIEW_IDS.put(R.id.multiTutorialImage, 11);
        VIEW_IDS.put(R.id.buttonRegram, 12);
        VIEW_IDS.put(R.id.openInstagramButton, 13);
        VIEW_IDS.put(R.id.openInstagramButtonIcon, 14);
        VIEW_IDS.put(R.id.openInstagramText, 15);
    }
    public final ConstraintLayout rootLayout;

    public RecentPostsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, VIEW_IDS));
    }

    // the views are mapped once and then handed to the superclass constructor
    private RecentPostsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange() always returns false.
        super(bindingComponent, root, 0
                , (Guideline) bindings[5], (Button) bindings[12], (ImageView) bindings[2], (TextView) bindings[10], (ConstraintLayout) bindings[9], (ImageView) bindings[11], (TextView) bindings[4], (CardView) bindings[13], (ImageView) bindings[14], (ShimmerFrameLayout) bindings[15], (RecyclerView) bindings[3], (TextView) bindings[1], (TextView) bindings[7], (ConstraintLayout) bindings[6], (ImageView) bindings[8]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tagging the root with this binding under R.id.dataBinding lets it be fetched from the
        // view later.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() true until the first executeBindings() clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }


    /**
     * Clearing the flags is the whole pass, so hasPendingBindings turns false after it and
     * requestRebind only schedules this reset.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The argument is dropped, so passing a new model changes nothing and requests no rebind.
     */
    @Override
    public void setViewModel(TalreMexViewModel talreMexViewModelParam) {}

    // bit 1: first binding
    public long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Sets bit 1 again, which only makes hasPendingBindings true until the next executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Returns true for BR.viewModel even though the model is discarded; other ids give false. A
     * non-null value that is not a TalreMexViewModel throws ClassCastException at the cast, while
     * null passes.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((TalreMexViewModel) variable);
        return true;
    }
}
