package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import xyz.dravanix.regram.model.PostProfile;

/**
 * Base of the binding of one row of the post list (item_post).
 */
public abstract class ItemPostBinding extends ViewDataBinding {
  protected PostProfile mItem;

  protected ItemPostBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(PostProfile item);
}
