/*
 * Binds the repost screen to a PostViewModel. From the post LiveData it takes the caption, the
 * user name and the media display URL, then sets a formatted caption and loads the image; a null
 * caption sets no text. setViewModel and changes to the post LiveData set dirtyFlags bits and
 * request a rebind. executeBindings snapshots those bits, re-registers on the current LiveData,
 * and picks the caption branch by adding bit 3 or 4 to its local copy. The constructor maps
 * twenty-six view slots, hands slots 1 to 25 to the base class and schedules the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.launch.dialog.ImageLoaderKt;
import app.launch.dialog.PostViewModel;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.iambedant.text.OutlineTextView;

import me.relex.circleindicator.CircleIndicator2;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;

public class RegramPostBinding extends PostDetailBinding {

    /**
     * Slots 3 to 25 come from view ids. Slots 0 to 2 (root layout, caption text, media image) are
     * tagged bound views that mapBindings finds, and the constructor clears those tags.
     */
    public static final SparseIntArray VIEW_IDS;
    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.saveButton, 3);
        VIEW_IDS.put(R.id.regramButton, 4);
        VIEW_IDS.put(R.id.contentScrollView, 5);
        VIEW_IDS.put(R.id.contentsContainer, 6);
        VIEW_IDS.put(R.id.multiContentContainer, 7);
        VIEW_IDS.put(R.id.multiContentRecyclerView, 8);
        VIEW_IDS.put(R.id.circleIndicator, 9);
        VIEW_IDS.put(R.id.watermarkRadioGroup, 10);
        VIEW_IDS.put(R.id.bottomLeftButton, 11);
        VIEW_IDS.put(R.id.bottomRightButton, 12);
        VIEW_IDS.put(R.id.topLeftButton, 13);
        VIEW_IDS.put(R.id.topRightButton, 14);
        VIEW_IDS.put(R.id.noWatermarkButton, 15);
        VIEW_IDS.put(R.id.textColorRadioGroup, 16);
        VIEW_IDS.put(R.id.textWhiteButton, 17);
        VIEW_IDS.put(R.id.textBlackButton, 18);
        VIEW_IDS.put(R.id.captionTitleTextView, 19);
        VIEW_IDS.put(R.id.captionCopyButton, 20);
        VIEW_IDS.put(R.id.appbar, 21);
        VIEW_IDS.put(R.id.toolbar, 22);
        VIEW_IDS.put(R.id.nameShadow, 23);
        VIEW_IDS.put(R.id.nameTextView, 24);
        VIEW_IDS.put(R.id.bannerAdView, 25);
    }
    public final ConstraintLayout rootLayout;

    public RegramPostBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, null, VIEW_IDS));
    }

    // the views are mapped once and then handed to the superclass constructor
    private RegramPostBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the post LiveData under id 0.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[21], (AdView) bindings[25], (RadioButton) bindings[11], (RadioButton) bindings[12]
                , (ImageView) bindings[20], (TextView) bindings[19], (CircleIndicator2) bindings[9], (ScrollView) bindings[5]
                , (FrameLayout) bindings[6], (ConstraintLayout) bindings[7], (RecyclerView) bindings[8], (OutlineTextView) bindings[23]
                , (OutlineTextView) bindings[24], (RadioButton) bindings[15], (TextView) bindings[2], (ImageView) bindings[1]
                , (Button) bindings[4], (Button) bindings[3], (RadioButton) bindings[18], (RadioGroup) bindings[16]
                , (RadioButton) bindings[17], (Toolbar) bindings[22], (RadioButton) bindings[13], (RadioButton) bindings[14]
                , (RadioGroup) bindings[10]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.captionTextView.setTag(null);
        this.mediaImageView.setTag(null);
        // Storing this binding on the root under R.id.dataBinding lets it be retrieved from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // The all-ones field initializer runs before this body, so 4 replaces it. Only bit 2
        // (first binding) is pending, which is enough to pass the mask 7 in executeBindings().
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshots and clears the flags under the lock. A bit set by onFieldChange() or setViewModel during
        // the update stays for the next pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String captionWithUserName = null;
        PostViewModel vm = viewModel;
        Post vmPost = null;
        String vmMediaDisplayUrl = null;
        String vmCaption = null;
        boolean hasCaption = false;

        if ((dirtyFlags & 7) != 0) {
                // read vm.post
                LiveData vmPostLiveData = (vm != null) ? vm.postLiveData : null;
                // Re-registered on every pass so the observer follows the current model's
                // LiveData. After a model swap the old post stops triggering rebinds, and a null
                // model passes null.
                updateLiveDataRegistration(0, vmPostLiveData);
                vmPost = (vmPostLiveData != null) ? ((Post) vmPostLiveData.getValue()) : null;
                // read vm.post.media
                InstagramGraphQL.GraphQL.ShortCodeMedia media = (vmPost != null) ? vmPost.getMedia() : null;
                // read vm.post.caption
                vmCaption = (vmPost != null) ? vmPost.getCaption() : null;
                // read vm.post.media.displayUrl
                vmMediaDisplayUrl = (media != null) ? media.getDisplayUrl() : null;
                // Bits 3 and 4 go only into the local snapshot, never the field, so they steer
                // this pass alone. A caption "hi" sets bit 4 and the text is formatted; a null
                // caption sets bit 3 and skips the user-name read.
                hasCaption = vmCaption != null;
                if (hasCaption) {
                        dirtyFlags |= 16;
                }
                else {
                        dirtyFlags |= 8;
                }
        }
        // Reached only when the caption is non-null, which means the post is non-null here too.
        if ((dirtyFlags & 16) != 0) {
                // read vm.post.userName
                String vmUserName = (vmPost != null) ? vmPost.getUserName() : null;
                captionWithUserName = this.captionTextView.getResources().getString(R.string.format_caption_repost, vmUserName, vmCaption);
        }
        if ((dirtyFlags & 7) != 0) {
            // A null caption passes null text instead of formatting the resource with a null
            // argument.
            TextViewBindingAdapter.setText(this.captionTextView, hasCaption ? captionWithUserName : null);
            // The image load runs on every pass, even with a null URL when there is no post or no
            // media.
            ImageLoaderKt.loadImage(this.mediaImageView, vmMediaDisplayUrl);
        }
    }

    /**
     * Only local field 0 is watched. fieldId 0 sets bit 0 and returns true; any other local or
     * field id returns false without marking anything.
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

    // bit 0: vm.postLiveData, bit 1: viewModel, bit 2: first binding, bit 3: no caption, bit 4: caption present
    public long dirtyFlags = 0xffffffffffffffffL;

    /**
     * Any other pending bit is discarded. The next pass still re-reads the post, re-registers its
     * observer and rewrites both views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    /**
     * Only BR.viewModel is handled, and other ids return false. A non-null value of another type
     * throws ClassCastException at the cast.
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
