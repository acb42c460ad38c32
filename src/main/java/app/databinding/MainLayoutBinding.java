/*
 * Abstract base for the main layout binding. Of the views its constructor receives, it keeps only
 * the content container, and subclasses must supply setPresenter.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.iambedant.text.OutlineTextView;

import app.talremex.TalreMexViewModel;

public abstract class MainLayoutBinding extends ViewDataBinding {

  public final FrameLayout container;

  public MainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, BottomNavigationView bottomNavigation, FrameLayout container, OutlineTextView nameShadow, OutlineTextView nameTextView, Toolbar toolbar) {
    // Reserves that many observable slots in ViewDataBinding for the subclass to register.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  public abstract void setPresenter(TalreMexViewModel presenter);
}
