/*
 * Binding for one post row, styled from four LiveData values on the view model: profile picture
 * URL, post (for the user name), text color and watermark position. Each LiveData has its own
 * local field and dirty bit (0x1, 0x2, 0x4, 0x8); a new view model sets 0x10 and invalidateAll
 * sets 0x20. executeBindings re-reads and re-registers only the sources whose mask is hit. It then
 * updates only the views those sources feed.
 */
package app.databinding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.RequestBuilder;

import app.launch.DownloadHelper;
import app.glide.GlideRequest;
import app.launch.dialog.PostViewModel;

import androidx.databinding.DataBindingComponent;

import xyz.dravanix.regram.BR;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.Post;

public class PostItemBinding extends BasePostItemBinding  {
  /**
   * Bits 0x1 to 0x8 follow local fields 0 to 3, 0x10 the view model and 0x20 a full refresh. The
   * masks 0x31, 0x32, 0x34 and 0x38 each pair one source bit with 0x10 and 0x20.
   */
  public long dirtyFlags = -1L;

  public PostItemBinding(DataBindingComponent _bindingComponent, View _root) {
    // Four slots, 0 to 3, with no view-ID map; slot 0 is the row's ConstraintLayout.
    this(_bindingComponent, _root, ViewDataBinding.mapBindings(_bindingComponent, _root, 4, null, null));
  }

  private PostItemBinding(DataBindingComponent _bindingComponent, View _root, Object[] _bindings) {
    // Passes 4 local fields, one for each LiveData the pass observes.
    super(_bindingComponent, _root, 4, (ImageView) _bindings[2], (ImageView) _bindings[1], (TextView) _bindings[3], (ConstraintLayout) _bindings[0]);
    this.profilePicImageView.setTag(null);
    this.regramImageView.setTag(null);
    this.userNameTextView.setTag(null);
    this.watermarkView.setTag(null);
    _root.setTag(R.id.dataBinding, this);
    synchronized(this) {
      // Replaces the -1 initializer, so the first pass sees only 0x20, which every mask in executeBindings()
      // includes.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field sets its own bit. Only fieldId 0, a LiveData value change, is handled; any
    // other ID returns false with no rebind.
    switch (localFieldId) {
      case 0: {
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      }
      case 1: {
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
      }
      case 2: {
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x4L;
          }
          return true;
        }
        return false;
      }
      case 3: {
        if (fieldId == 0) {
          synchronized(this) {
            dirtyFlags |= 0x8L;
          }
          return true;
        }
        return false;
      }
    }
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
    long dirtyFlags;
    synchronized(this) {
      // Taking and zeroing the flags together means changes made during the pass schedule a new
      // one.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PostViewModel viewModel = mViewModel;
    int watermarkGravity;
    String postLiveDataUserName;
    int watermarkTintColor;
    int userNameTextColor;
    String profilePicUrlValue;
    Drawable regramDrawable;

    // 0x3f covers every input bit. When none is set all values take the defaults below, which no
    // view write uses, since those writes share the same masks.
    if ((dirtyFlags & 0x3fL) != 0) {

      if ((dirtyFlags & 0x31L) != 0) {
        LiveData<String> profilePicUrl = null;
        if (viewModel != null) {
          profilePicUrl = viewModel.profilePicUrl;
        }
        updateLiveDataRegistration(0, profilePicUrl);
        // A null view model or URL leaves this null, and null is still handed to the Glide request
        // below.
        profilePicUrlValue = null;
        if (profilePicUrl != null) {
          profilePicUrlValue = profilePicUrl.getValue();
        }
      } else {
        profilePicUrlValue = null;
      }

      if ((dirtyFlags & 0x32L) != 0) {
        LiveData postLiveData = null;
        if (viewModel != null) {
          postLiveData = viewModel.postLiveData;
        }
        updateLiveDataRegistration(1, postLiveData);
        Post postLiveDataValue = null;
        if (postLiveData != null) {
          postLiveDataValue = (Post) postLiveData.getValue();
        }
        postLiveDataUserName = null;
        if (postLiveDataValue != null) {
          postLiveDataUserName = postLiveDataValue.getUserName();
        }
      } else {
        postLiveDataUserName = null;
      }

      long textColorFlags = dirtyFlags & 0x34L;
      if (textColorFlags != 0) {
        LiveData textColor = null;
        if (viewModel != null) {
          textColor = viewModel.getTextColor();
        }
        updateLiveDataRegistration(2, textColor);
        // A null color counts as 0, so it takes the black branch: black text,
        // white tint, black icon.
        Integer textColorValue = null;
        if (textColor != null) {
          textColorValue = (Integer) textColor.getValue();
        }
        // Only an exact match with Color.WHITE (0xFFFFFFFF) picks the white branch; Color.BLACK or
        // any other color, such as red, picks the black one.
        boolean isWhiteText = (textColorValue == null ? 0 : textColorValue) == Color.WHITE;
        if (textColorFlags != 0) {
          if (isWhiteText) {
            dirtyFlags |= 0x80L | 0x200L;
            dirtyFlags |= 0x800L;
          } else {
            dirtyFlags |= 0x40L | 0x100L;
            dirtyFlags |= 0x400L;
          }
        }
        // Example: white text gives a white user name, a white regram icon and a black watermark
        // tint.
        userNameTextColor = isWhiteText ? Color.WHITE : Color.BLACK;
        regramDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(regramImageView.getContext(),
                isWhiteText ? R.drawable.ic_new_regram_white : R.drawable.ic_new_regram_black);
        watermarkTintColor = isWhiteText ? Color.BLACK : Color.WHITE;
      } else {
        regramDrawable = null;
        watermarkTintColor = 0;
        userNameTextColor = 0;
      }

      if ((dirtyFlags & 0x38L) != 0) {
        LiveData gravity = null;
        if (viewModel != null) {
          gravity = viewModel.getWatermarkPosition();
        }
        updateLiveDataRegistration(3, gravity);
        Integer gravityValue = null;
        if (gravity != null) {
          gravityValue = (Integer) gravity.getValue();
        }
        if (gravityValue != null) {
          watermarkGravity = gravityValue;
        } else {
          // A null gravity becomes 0, which matches no case below and keeps the default drawable.
          watermarkGravity = 0;
        }
      } else {
        watermarkGravity = 0;
      }
    } else {
      watermarkGravity = 0;
      regramDrawable = null;
      postLiveDataUserName = null;
      userNameTextColor = 0;
      profilePicUrlValue = null;
      watermarkTintColor = 0;
    }

    if ((dirtyFlags & 0x31L) != 0) {
      ImageView imageView = profilePicImageView;
      // The URL, null included, goes into a circle-cropped Glide request that targets the image
      // view.
      RequestBuilder request = DownloadHelper.with(imageView).asDrawable();
      request.load(profilePicUrlValue);
      ((GlideRequest) request.circleCrop()).into(imageView);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      regramImageView.setImageDrawable(regramDrawable);
      userNameTextView.setTextColor(userNameTextColor);
      // The background tint is set only on API 21 and above; below that the tint is left
      // unchanged.
      if (ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.LOLLIPOP) {
        this.watermarkView.setBackgroundTintList(ColorStateList.valueOf(watermarkTintColor));
      }
    }
    if ((dirtyFlags & 0x32L) != 0) {
      // A missing post clears the user name, because null reaches setText.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(userNameTextView, postLiveDataUserName);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      View watermarkView = this.watermarkView;
      // The background drawable depends on the watermark's gravity.
      int background = R.drawable.bg_watermark_top_right;
      if (watermarkGravity != (Gravity.TOP | Gravity.START)) {
        if (watermarkGravity != (Gravity.TOP | Gravity.END)) {
          if (watermarkGravity == (Gravity.BOTTOM | Gravity.END)) {
            background = R.drawable.bg_watermark_top_left;
          }
        } else {
          background = R.drawable.bg_watermark_bottom_left;
        }
      } else {
        background = R.drawable.bg_watermark_bottom_right;
      }
      Context context = watermarkView.getContext();
      watermarkView.setBackground(context.getDrawable(background));
    }
  }

  @Override
  public void setViewModel(PostViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x10 lies in all four masks, so a new view model re-reads and re-registers every
      // source and refreshes every view.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets 0x20 alone, which, like 0x10, falls in every mask and forces a full pass.
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the viewModel variable is accepted; other IDs return false.
    if (variableId != BR.viewModel) {
      return false;
    }
    setViewModel((PostViewModel) variable);
    return true;
  }
}
