/*
 * Binding for the post detail screen that shows the post's media and a repost caption from the
 * view model. setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings
 * then reads the view model's post LiveData, registers as its observer, and writes the caption
 * text and image URL. When that LiveData changes, onFieldChange marks bit 0x1 so the next pass
 * runs again. Each method touches the dirty flags only inside a lock on this binding.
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

import androidx.databinding.DataBindingComponent;

import me.relex.circleindicator.CircleIndicator2;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;

public class PostDetailActivityBinding extends PostDetailBinding  {
  /**
   * Maps view IDs to slots 3 to 25 of the binding array. Slots 0 to 2 have no entry and are read
   * as the root layout, the media image and the caption text.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  /**
   * Dirty bits: 0x1 post data, 0x2 view model, 0x4 initial; 0x8 and 0x10 are set during executeBindings() for a
   * null or present caption.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  static {
    viewIdMap.put(R.id.saveButton, 3);
    viewIdMap.put(R.id.regramButton, 4);
    viewIdMap.put(R.id.contentScrollView, 5);
    viewIdMap.put(R.id.contentsContainer, 6);
    viewIdMap.put(R.id.multiContentContainer, 7);
    viewIdMap.put(R.id.multiContentRecyclerView, 8);
    viewIdMap.put(R.id.circleIndicator, 9);
    viewIdMap.put(R.id.watermarkRadioGroup, 10);
    viewIdMap.put(R.id.bottomLeftButton, 11);
    viewIdMap.put(R.id.bottomRightButton, 12);
    viewIdMap.put(R.id.topLeftButton, 13);
    viewIdMap.put(R.id.topRightButton, 14);
    viewIdMap.put(R.id.noWatermarkButton, 15);
    viewIdMap.put(R.id.textColorRadioGroup, 16);
    viewIdMap.put(R.id.textWhiteButton, 17);
    viewIdMap.put(R.id.textBlackButton, 18);
    viewIdMap.put(R.id.captionTitleTextView, 19);
    viewIdMap.put(R.id.captionCopyButton, 20);
    viewIdMap.put(R.id.appbar, 21);
    viewIdMap.put(R.id.toolbar, 22);
    viewIdMap.put(R.id.nameShadow, 23);
    viewIdMap.put(R.id.nameTextView, 24);
    viewIdMap.put(R.id.bannerAdView, 25);
  }

  public PostDetailActivityBinding(DataBindingComponent _bindingComponent, View _root) {
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 26, null, viewIdMap));
  }

  private PostDetailActivityBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // A local field count of 1 reserves slot 0 for the post LiveData registered in
    // executeBindings.
    super(_bindingComponent, _root, 1, (AppBarLayout) _bindings[21], (AdView) _bindings[25], (RadioButton) _bindings[11], (RadioButton) _bindings[12], (ImageView) _bindings[20], (TextView) _bindings[19], (CircleIndicator2) _bindings[9], (ScrollView) _bindings[5], (FrameLayout) _bindings[6], (ConstraintLayout) _bindings[7], (RecyclerView) _bindings[8], (OutlineTextView) _bindings[23], (OutlineTextView) _bindings[24], (RadioButton) _bindings[15], (TextView) _bindings[2], (ImageView) _bindings[1], (Button) _bindings[4], (Button) _bindings[3], (RadioButton) _bindings[18], (RadioGroup) _bindings[16], (RadioButton) _bindings[17], (Toolbar) _bindings[22], (RadioButton) _bindings[13], (RadioButton) _bindings[14], (RadioGroup) _bindings[10]);
    this.rootLayout = ((ConstraintLayout) _bindings[0]);
    this.rootLayout.setTag(null);
    this.captionTextView.setTag(null);
    this.mediaImageView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Initial bit 0x4 lies inside the 0x7 mask, so the first pass runs even before a view model
      // is set. With no post it clears the caption and passes a null URL to the image.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0: {
        // Field 0 is the only one handled: the post LiveData reports value changes here with
        // fieldId 0, which marks 0x1 and returns true so a rebind is requested.
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      }
    }
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change arriving during this pass sets fresh bits
      // and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PostViewModel viewModel = this.viewModel;
    String captionText = null;
    Post viewModelPostLiveDataValue;
    String viewModelPostLiveDataValueCaption;
    String mediaImageViewMediaDisplayUrl;
    boolean viewModelPostLiveDataValueCaptionNotNull;
    // The local copy shadows the field, so bits 0x8 and 0x10 added below steer only this pass and
    // are never stored.
    if ((dirtyFlags & 0x7L) != 0) {
      LiveData viewModelPostLiveData = null;
      if (viewModel != null) {
        viewModelPostLiveData = viewModel.postLiveData;
      }
      // Moves the observer to the current post LiveData; with a null view model this drops any
      // earlier registration.
      updateLiveDataRegistration(0, viewModelPostLiveData);
      viewModelPostLiveDataValue = null;
      if (viewModelPostLiveData != null) {
        viewModelPostLiveDataValue = (Post) viewModelPostLiveData.getValue();
      }
      InstagramGraphQL.GraphQL.ShortCodeMedia viewModelPostLiveDataValueMedia = null;
      viewModelPostLiveDataValueCaption = null;
      if (viewModelPostLiveDataValue != null) {
        viewModelPostLiveDataValueMedia = viewModelPostLiveDataValue.getMedia();
        viewModelPostLiveDataValueCaption = viewModelPostLiveDataValue.getCaption();
      }
      // No post, or a post without media, yields a null URL, which still reaches loadImage.
      mediaImageViewMediaDisplayUrl = viewModelPostLiveDataValueMedia != null ? viewModelPostLiveDataValueMedia.getDisplayUrl() : null;
      viewModelPostLiveDataValueCaptionNotNull = viewModelPostLiveDataValueCaption != null;

      if ((dirtyFlags & 0x7L) != 0) {
        if(viewModelPostLiveDataValueCaptionNotNull) {
          dirtyFlags |= 0x10L;
        }
        else {
          dirtyFlags |= 0x8L;
        }
      }
    } else {
      // These defaults are never applied, because every view write below is gated by the same 0x7
      // mask.
      viewModelPostLiveDataValue = null;
      mediaImageViewMediaDisplayUrl = null;
      viewModelPostLiveDataValueCaption = null;
      viewModelPostLiveDataValueCaptionNotNull = false;
    }
    String formattedCaption = null;
    if ((dirtyFlags & 0x10L) != 0) {
      String userName = viewModelPostLiveDataValue != null ? viewModelPostLiveDataValue.getUserName() : null;
      // Example: user name "bob" and caption "hi" become the two format arguments of
      // format_caption_repost. The caption is non-null here because only that case sets 0x10.
      formattedCaption = this.captionTextView.getResources().getString(R.string.format_caption_repost, userName, viewModelPostLiveDataValueCaption);
    }
    // The caption is only shown when the post has one.
    if ((dirtyFlags & 0x7L) != 0 && viewModelPostLiveDataValueCaptionNotNull) {
      captionText = formattedCaption;
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Both views are written on every pass that touches the post, so a null caption clears
      // earlier text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.captionTextView, captionText);
      ImageLoaderKt.loadImage(this.mediaImageView, mediaImageViewMediaDisplayUrl);
    }
  }

  @Override
  public void setViewModel(PostViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
      // Bit 0x2 makes the next pass re-read postLiveData from the new view model and move the
      // registration to it.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces rather than adds bits; 0x4 alone is enough to rerun the whole pass.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable is accepted; other IDs return false and leave state unchanged.
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((PostViewModel) variable);
    return true;
  }
}
