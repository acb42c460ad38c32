package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.launch.dialog.PostViewModel;

import androidx.databinding.DataBindingComponent;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;

/**
 * Layout with no bound values. executeBindings() only clears the flags, and the view model is discarded.
 */
public class InstagramGuideBinding extends AbstractInstagramGuideBinding {

    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.captionTitleTextView, 1);
        VIEW_IDS.put(R.id.multiPostGuideImageView, 2);
        VIEW_IDS.put(R.id.bottomGuideLine, 3);
        VIEW_IDS.put(R.id.dismissButton, 4);
        VIEW_IDS.put(R.id.buttonGuide, 5);
        VIEW_IDS.put(R.id.openInstagramButton, 6);
    }
    public final FrameLayout rootLayout;

    public InstagramGuideBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root at 0 and the six listed views at 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }

    // the views are mapped once and then handed to the superclass constructor
    private InstagramGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange() has nothing to observe and always returns false.
        super(bindingComponent, root, 0
                , (View) bindings[3], (View) bindings[5], (TextView) bindings[1], (Button) bindings[4], (ImageView) bindings[2], (Button) bindings[6]
        );
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings() true until the first executeBindings() clears it.
            dirtyFlags = 2L;
        }
        requestRebind();
    }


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
     * The argument is neither stored nor marked dirty, so passing a view model changes nothing.
     */
    @Override
    public void setViewModel(PostViewModel postViewModelParam) {}

    // bit 1: first binding
    public long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((PostViewModel) variable);
        return true;
    }
}
