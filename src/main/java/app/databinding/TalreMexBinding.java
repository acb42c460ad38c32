package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import xyz.dravanix.regram.model.PostProfile;

/**
 * Base of the binding of one circle of the recent-posts strip (item_post_circle).
 */
public abstract class TalreMexBinding extends ViewDataBinding {
  protected PostProfile mPost;
  protected boolean mCompact;

  protected TalreMexBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPost(PostProfile post);

  public abstract void setCompact(boolean compact);
}
