/*
 * Data binding for post_list_fragment with one variable, the TalreMexViewModel. The binding stores
 * the view model but binds it into no view. Only the root is mapped, and executeBindings just
 * clears the dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.talremex.TalreMexViewModel;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;

/**
 * The Posts tab binding: it keeps the view model and binds no value.
 */
public class PostListFragmentBinding extends FragmentPostListBinding {
  private long dirtyFlags = -1L;

  public PostListFragmentBinding(DataBindingComponent _bindingComponent, View _root) {
    // One slot, holding the root view only.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 1, null, null));
  }

  private PostListFragmentBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0);
    ((View) _bindings[0]).setTag(null);
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Accepts only viewModel, so setting any other variable through the generic path reports
    // failure.
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((TalreMexViewModel) variable);
    return true;
  }

  @Override
  public void setViewModel(TalreMexViewModel viewModel) {
    // Only stores the model. No dirty bit or rebind request follows, and executeBindings does not
    // read it.
    this.mViewModel = viewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is the whole pass, because there are no bound expressions to evaluate.
    synchronized (this) {
      dirtyFlags = 0;
    }
  }
}
