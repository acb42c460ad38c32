/*
 * Binds a PostProfile to one post row. setItem stores the item and marks it dirty. The next
 * executeBindings, run when data binding services the requested rebind, loads the image URL
 * through loadImage and writes the user name and body. The dirty bits record what changed since
 * the last pass, so nothing is redrawn without cause.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.launch.dialog.ImageLoaderKt;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.PostProfile;

/**
 * Shows a saved post in a row: its image, the user name and the body.
 */
public class ItemPostBindingImpl extends ItemPostBinding {
  private final LinearLayout rootLayout;
  private final ImageView imageView;
  private final TextView userNameTextView;
  private final TextView bodyTextView;
  // bit 0: item, bit 1: first binding
  private long dirtyFlags = -1L;

  public ItemPostBindingImpl(DataBindingComponent _bindingComponent, View _root) {
    // mapBindings collects the four views of item_post into slots 0 to 3, root first, which the
    // private constructor then reads by index.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, null));
  }

  private ItemPostBindingImpl(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0);
    this.rootLayout = (LinearLayout) _bindings[0];
    // Each view's layout tag is cleared, and the root is then tagged with this binding under
    // R.id.dataBinding so later lookups of the root return it.
    this.rootLayout.setTag(null);
    this.imageView = (ImageView) _bindings[1];
    this.imageView.setTag(null);
    this.userNameTextView = (TextView) _bindings[2];
    this.userNameTextView.setTag(null);
    this.bodyTextView = (TextView) _bindings[3];
    this.bodyTextView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all bits with the first-binding bit, so the next pass redraws every view even if
      // no item has been set yet.
      dirtyFlags = 0x2L;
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
    // Any other variable id is refused with false, telling the generic caller that this layout has
    // no such variable.
    if (variableId != BR.item) {
      return false;
    }
    setItem((PostProfile) variable);
    return true;
  }

  @Override
  public void setItem(PostProfile item) {
    this.mItem = item;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
      // Flags are read and cleared under the lock, so a setItem racing with this pass sets a fresh
      // bit for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PostProfile item = mItem;
    // The mask 0x3 covers the item bit and the first-binding bit. For example, setItem gives 0x1,
    // and 0x1 & 0x3 = 0x1, so all three views update. A null item passes null to each view.
    if ((dirtyFlags & 0x3L) != 0) {
      ImageLoaderKt.loadImage(imageView, item != null ? item.getImageUrl() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(userNameTextView, item != null ? item.getUserName() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(bodyTextView, item != null ? item.getBody() : null);
    }
  }
}
