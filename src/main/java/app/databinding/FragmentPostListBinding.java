package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.talremex.TalreMexViewModel;

/**
 * Base of the Posts tab binding (post_list_fragment); the fragment finds its views by id.
 */
public abstract class FragmentPostListBinding extends ViewDataBinding {
  protected TalreMexViewModel mViewModel;

  protected FragmentPostListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(TalreMexViewModel viewModel);
}
