/*
 * Binding for the main layout that holds view references but binds no data. The presenter is
 * accepted and ignored, and executeBindings only clears the dirty state. The constructor maps the
 * layout's views into a seven-slot array, hands six of them to MainLayoutBinding and keeps slot 0
 * as the root layout. It then schedules a first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.iambedant.text.OutlineTextView;

import app.talremex.TalreMexViewModel;

import androidx.databinding.DataBindingComponent;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;

public class MainActivityBinding extends MainLayoutBinding  {
  /**
   * Maps each view ID to its slot in the array from mapBindings; slot 0 has no entry here and is
   * read as the root layout.
   */
  public static final SparseIntArray viewIdMap = new SparseIntArray();
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;

  static {
    viewIdMap.put(R.id.appbar, 1);
    viewIdMap.put(R.id.toolbar, 2);
    viewIdMap.put(R.id.nameShadow, 3);
    viewIdMap.put(R.id.nameTextView, 4);
    viewIdMap.put(R.id.container, 5);
    viewIdMap.put(R.id.bottomNavigation, 6);
  }

  public MainActivityBinding(DataBindingComponent _bindingComponent, View _root) {
    // Seven slots: index 0 plus the six mapped IDs.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 7, null, viewIdMap));
  }

  private MainActivityBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // A local field count of 0 registers no observables, which matches onFieldChange always
    // returning false.
    super(_bindingComponent, _root, 0, (AppBarLayout) _bindings[1], (BottomNavigationView) _bindings[6], (FrameLayout) _bindings[5], (OutlineTextView) _bindings[3], (OutlineTextView) _bindings[4], (Toolbar) _bindings[2]);
    this.rootLayout = ((ConstraintLayout) _bindings[0]);
    this.rootLayout.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Makes hasPendingBindings() report pending work until the first executeBindings() clears it.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
    synchronized(this) {
      dirtyFlags = 0L;
    }
  }

  @Override
  public void setPresenter(TalreMexViewModel presenter) {
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the presenter variable is accepted; any other ID returns false, so the caller knows it
    // was not set.
    if (variableId != BR.presenter) {
      return false;
    }
    setPresenter((TalreMexViewModel) variable);
    return true;
  }
}
