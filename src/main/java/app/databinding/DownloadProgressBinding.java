/*
 * Keeps the download progress dialog's message text in step with a DownloadProgressViewModel. The
 * text is the model's progress and step values joined by a slash. progress and step are observed
 * as local fields 0 and 1. A change to either, or a call to setViewModel, sets its dirtyFlags bit
 * and requests a rebind, after which executeBindings re-reads both values and rewrites the text.
 * The remaining mapped views, including the gallery button at slot 8, go to the base constructor
 * untouched.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import app.launch.dialog.DownloadProgressViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;

public class DownloadProgressBinding extends AbstractDownloadProgressBinding {

    /**
     * View ids here fill slots 2 to 8. The root card (slot 0) and the message text (slot 1) are
     * found by mapBindings from their binding tags, which the constructor then clears.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.progressBar, 2);
        VIEW_IDS.put(R.id.lottie, 3);
        VIEW_IDS.put(R.id.titleTextView, 4);
        VIEW_IDS.put(R.id.downloadMessageTextView, 5);
        VIEW_IDS.put(R.id.bannerAdView, 6);
        VIEW_IDS.put(R.id.cancelButton, 7);
        VIEW_IDS.put(R.id.galleryButton, 8);
    }
    public final CardView rootCard;

    public DownloadProgressBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, VIEW_IDS));
    }

    // the views are mapped once and then handed to the superclass constructor
    private DownloadProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: progress is id 0 and step is id 1, matching the ids used in executeBindings() and
        // onFieldChange().
        super(bindingComponent, root, 2
                , (AdView) bindings[6], (Button) bindings[7], (TextView) bindings[5], (TextView) bindings[1], (Button) bindings[8], (LottieAnimationView) bindings[3], (ProgressBar) bindings[2], (TextView) bindings[4]
        );
        this.messageTextView.setTag(null);
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Replaces the all-ones initializer with only bit 3 (first binding). Mask 15 in executeBindings()
            // covers bits 0 to 3.
            dirtyFlags = 8L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and zeroing the flags in one locked step keeps any bit set during the update for
        // the following pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DownloadProgressViewModel viewModel = this.viewModel;
        String messageText = null;

        // Every one of bits 0 to 3 triggers the same rebuild, because the text needs both values.
        if ((dirtyFlags & 15) != 0) {
                    LiveData<Integer> viewModelProgress;
                    LiveData<Integer> viewModelStep;
                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.progress;
                        // read viewModel.step
                        viewModelStep = viewModel.step;
                    } else {
                        viewModelProgress = null;
                        viewModelStep = null;
                    }

                    // Done on every pass so the observers follow the current model; a replaced
                    // model's LiveData stops marking this binding. A null model passes null for
                    // both ids.
                    updateLiveDataRegistration(0, viewModelProgress);
                    updateLiveDataRegistration(1, viewModelStep);

                    Integer viewModelProgressValue = (viewModelProgress != null) ? viewModelProgress.getValue() : null;
                    Integer viewModelStepValue = (viewModelStep != null) ? viewModelStep.getValue() : null;

                    // Null values become "null" in the string join that follows. For example,
                    // progress 40 and step 100 give "40/100", and a model whose step has no value
                    // gives "40/null".
                    String viewModelProgressString = (viewModelProgressValue != null) ? viewModelProgressValue.toString() : null;
                    String viewModelStepString = (viewModelStepValue != null) ? viewModelStepValue.toString() : null;

                    // "progress/step"
                    messageText = viewModelProgressString + "/" + viewModelStepString;
        }
        if ((dirtyFlags & 15) != 0) {
            TextViewBindingAdapter.setText(this.messageTextView, messageText);
        }
    }

    /**
     * Maps local field 0 (progress) to bit 0 and local field 1 (step) to bit 1. A fieldId other
     * than 0, or any other local id, returns false and marks nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            if (fieldId == 0) {
                synchronized (this) {
                    dirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void setViewModel(DownloadProgressViewModel viewModel) {
        // The model is stored before bit 2 is set, so the next executeBindings() reads both LiveData from the
        // new model.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    // bit 0: viewModel.progress, bit 1: viewModel.step, bit 2: viewModel, bit 3: first binding
    public long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Only bit 3 stays set, and it lies within mask 15, so the next pass re-reads progress and
     * step and rewrites the text.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    /**
     * Handles only BR.viewModel and returns false otherwise. A non-null argument that is not a
     * DownloadProgressViewModel throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((DownloadProgressViewModel) variable);
        return true;
    }
}
