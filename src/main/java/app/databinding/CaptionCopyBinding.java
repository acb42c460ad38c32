/*
 * Binds the caption-copy layout to a PostViewModel. The model's post LiveData supplies a user
 * name, a caption and a media display URL, which become the formatted caption text and the loaded
 * image. setViewModel and LiveData changes set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, re-registers the observer on the current LiveData
 * and writes both views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.launch.dialog.ImageLoaderKt;
import app.launch.dialog.PostViewModel;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;

public class CaptionCopyBinding extends AbstractCaptionCopyBinding {

    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 to 2 (root, caption text,
     * image) are absent because mapBindings finds them through their binding tags, which the
     * constructor later clears.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.captionTitleTextView, 3);
        VIEW_IDS.put(R.id.textScrollView, 4);
        VIEW_IDS.put(R.id.captionCopiedGuideTextView, 5);
        VIEW_IDS.put(R.id.captionPasteGuideTextView, 6);
        VIEW_IDS.put(R.id.borderLine, 7);
        VIEW_IDS.put(R.id.pasteGuideTextView, 8);
        VIEW_IDS.put(R.id.cursorView, 9);
        VIEW_IDS.put(R.id.bottomGuideLine, 10);
        VIEW_IDS.put(R.id.dismissButton, 11);
        VIEW_IDS.put(R.id.buttonGuide, 12);
        VIEW_IDS.put(R.id.openInstagramButton, 13);
    }
    public final FrameLayout rootLayout;

    public CaptionCopyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_IDS));
    }

    // the views are mapped once and then handed to the superclass constructor
    private CaptionCopyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is declared: the post LiveData, registered as id 0 in executeBindings.
        super(bindingComponent, root, 1
                , (View) bindings[7], (View) bindings[10], (View) bindings[12], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[3], (View) bindings[9], (Button) bindings[11], (Button) bindings[13], (TextView) bindings[8], (ImageView) bindings[2], (ScrollView) bindings[4]
        );
        this.captionTextView.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.captionImageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only bit 2 (first binding) remains pending, which is enough to pass the mask 7 in
            // executeBindings().
            dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together under the lock keeps any bit that onFieldChange
        // or setViewModel sets while the views are updated, so it is handled on the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String captionWithUserName = null;
        PostViewModel vm = viewModel;
        String vmMediaDisplayUrl = null;

        // Bits 0 to 2 all lead to the same full update, since the text and the image both come
        // from the one post.
        if ((dirtyFlags & 7) != 0) {
                // read vm.post
                LiveData vmPostLiveData = (vm != null) ? vm.postLiveData : null;
                // Registering on every pass moves the observer to the current model's LiveData, so
                // a replaced model's post no longer marks this binding dirty. A null model passes
                // null here.
                updateLiveDataRegistration(0, vmPostLiveData);
                Post vmPost = (vmPostLiveData != null) ? ((Post) vmPostLiveData.getValue()) : null;
                InstagramGraphQL.GraphQL.ShortCodeMedia media;
                String vmUserName;
                String vmCaption;
                if (vmPost != null) {
                    media = vmPost.getMedia();
                    vmUserName = vmPost.getUserName();
                    vmCaption = vmPost.getCaption();
                } else {
                    media = null;
                    vmUserName = null;
                    vmCaption = null;
                }
                // read vm.post.media.displayUrl
                vmMediaDisplayUrl = (media != null) ? media.getDisplayUrl() : null;
                // With no post both format arguments are null, yet the caption is still formatted
                // from the resource and set, not cleared.
                captionWithUserName = this.captionTextView.getResources().getString(R.string.format_caption_repost, vmUserName, vmCaption);
        }
        if ((dirtyFlags & 7) != 0) {
            TextViewBindingAdapter.setText(this.captionTextView, captionWithUserName);
            ImageLoaderKt.loadImage(this.captionImageView, vmMediaDisplayUrl);
        }
    }

    /**
     * Only local field 0, the post LiveData, is observed. A change with fieldId 0 sets bit 0 and
     * returns true; any other ids return false without marking anything.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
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
    public void setViewModel(PostViewModel viewModel) {
        // The model is stored before bit 1 is set, so the next executeBindings() reads the new model's post.
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    // bit 0: vm.postLiveData, bit 1: viewModel, bit 2: first binding
    public long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Drops any other pending bits and leaves just bit 2, so the next pass re-reads the post and
     * rewrites both views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel is accepted; for any other id it returns false without touching state. A
     * non-null value of another type makes the cast throw ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != BR.viewModel) {
            return false;
        }
        setViewModel((PostViewModel) variable);
        return true;
    }
}
