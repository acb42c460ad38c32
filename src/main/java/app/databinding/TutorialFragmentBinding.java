/*
 * Data binding for tutorial_fragment with no variables. It maps the root plus the image, title and
 * text views so TutorialPage can set them directly. Because nothing is bound through expressions,
 * setVariable refuses every id and executeBindings only clears the pending flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.dravanix.regram.R;

/**
 * One tutorial page's binding (tutorial_fragment): its image, title and text views; no bound
 * values.
 */
public class TutorialFragmentBinding extends ViewDataBinding {
  public final ImageView imageView;
  public final TextView titleTextView;
  public final TextView textTextView;
  private long dirtyFlags = -1L;

  public TutorialFragmentBinding(DataBindingComponent _bindingComponent, View _root) {
    // Four slots: the root at 0, then the image, title and text views in the order the private
    // constructor reads them.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, null));
  }

  private TutorialFragmentBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0);
    ((View) _bindings[0]).setTag(null);
    this.imageView = (ImageView) _bindings[1];
    this.imageView.setTag(null);
    this.titleTextView = (TextView) _bindings[2];
    this.titleTextView.setTag(null);
    this.textTextView = (TextView) _bindings[3];
    this.textTextView.setTag(null);
    // The root is tagged with this binding under R.id.dataBinding so a later lookup from the root
    // finds it.
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets a pending flag, so hasPendingBindings returns true until the next executeBindings
      // clears it.
      dirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
