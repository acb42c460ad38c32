/*
 * Declares the views of the watermark layout that a concrete binding fills in, and the
 * PostViewModel it binds them to. The constructor only stores the view references the subclass
 * passes in. How a new view model marks views for rebinding is left to the subclass's
 * setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.launch.dialog.PostViewModel;

/**
 * Base of the watermark binding (watermark_regram): the profile picture, the regram icon and the
 * user name on the watermark view.
 */
public abstract class BasePostItemBinding extends ViewDataBinding {
  public final ImageView profilePicImageView;
  public final ImageView regramImageView;
  public final TextView userNameTextView;
  public final ConstraintLayout watermarkView;
  protected PostViewModel mViewModel;

  /**
   * Takes views the subclass has already found in the inflated root, so this class never looks
   * anything up itself.
   */
  protected BasePostItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView profilePicImageView, ImageView regramImageView, TextView userNameTextView, ConstraintLayout watermarkView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.profilePicImageView = profilePicImageView;
    this.regramImageView = regramImageView;
    this.userNameTextView = userNameTextView;
    this.watermarkView = watermarkView;
  }

  public abstract void setViewModel(PostViewModel viewModel);
}
