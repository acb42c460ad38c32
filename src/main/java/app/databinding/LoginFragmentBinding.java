/*
 * Data binding for login_fragment, which has no variables; it only finds the WebView and tags the
 * root. setVariable refuses every id, and executeBindings just clears the dirty flag, so a rebind
 * changes nothing on screen.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import xyz.dravanix.regram.R;

/**
 * The login page binding (login_fragment): its WebView; no bound values.
 */
public class LoginFragmentBinding extends ViewDataBinding {
  /**
   * Maps the WebView's id to slot 1 of the binding array so mapBindings can find it by id. Slot 0
   * holds the root.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  static {
    VIEW_IDS.put(R.id.loginWebView, 1);
  }
  public final WebView loginWebView;
  private long dirtyFlags = -1L;

  public LoginFragmentBinding(DataBindingComponent _bindingComponent, View _root) {
    // Two slots: the root FrameLayout and the WebView.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 2, null, VIEW_IDS));
  }

  private LoginFragmentBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    super(_bindingComponent, _root, 0);
    ((FrameLayout) _bindings[0]).setTag(null);
    this.loginWebView = (WebView) _bindings[1];
    _root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Marks a pending pass, so hasPendingBindings reports true until executeBindings runs.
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
