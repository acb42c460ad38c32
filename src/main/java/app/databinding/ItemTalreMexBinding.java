/*
 * Binds a PostProfile and a compact flag to one circle of the recent-posts strip. Each setter
 * stores its value, sets its own dirty bit and requests a rebind. executeBindings then redoes only
 * the work tied to the set bits: the circle-cropped Glide image and the name for the post, or the
 * name's visibility for the compact flag. A first pass after invalidateAll does both.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.glide.GlideRequest;
import app.launch.DownloadHelper;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.PostProfile;

/**
 * Shows a post as a circle-cropped image with its user name; a compact circle has no name.
 */
public class ItemTalreMexBinding extends TalreMexBinding {
  private final LinearLayout rootLayout;
  private final ImageView imageView;
  private final TextView userNameTextView;
  // bit 0: post, bit 1: compact, bit 2: first binding
  private long dirtyFlags = -1L;

  public ItemTalreMexBinding(DataBindingComponent _bindingComponent, View _root) {
    // Three slots: the root layout, the image and the name.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 3, null, null));
  }

  private ItemTalreMexBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = (LinearLayout) _bindings[0];
    this.rootLayout.setTag(null);
    this.imageView = (ImageView) _bindings[1];
    this.imageView.setTag(null);
    this.userNameTextView = (TextView) _bindings[2];
    this.userNameTextView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the first-binding bit, and both masks in executeBindings include it.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.post) {
      setPost((PostProfile) variable);
    } else if (variableId == BR.compact) {
      // The Boolean is unboxed here, so a value given for compact must not be null.
      setCompact((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setPost(PostProfile post) {
    this.mPost = post;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.post);
    requestRebind();
  }

  @Override
  public void setCompact(boolean compact) {
    this.mCompact = compact;
    synchronized (this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.compact);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PostProfile post = mPost;
    // 0x5 means the post bit or the first-binding bit. setCompact alone gives 0x2, and 0x2 & 0x5 =
    // 0, so the image is not loaded again.
    if ((dirtyFlags & 0x5L) != 0) {
      // The request is made from the image view, so Glide ties it to the lifecycle of that view's
      // screen.
      GlideRequest request = (GlideRequest) DownloadHelper.with(imageView).asDrawable();
      request.load(post != null ? post.getImageUrl() : null);
      ((GlideRequest) request.circleCrop()).into(imageView);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(userNameTextView, post != null ? post.getUserName() : null);
    }
    // 0x6 means the compact bit or the first-binding bit. setCompact(true) gives 0x2 & 0x6 = 0x2,
    // so the name is set to GONE and takes no space.
    if ((dirtyFlags & 0x6L) != 0) {
      userNameTextView.setVisibility(mCompact ? View.GONE : View.VISIBLE);
    }
  }
}
