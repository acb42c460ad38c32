/*
 * Abstract base for the post detail binding. It receives twenty-five views from its subclass but
 * keeps only the content container, the caption text and the media image. It also holds the view
 * model the subclass binds from.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.iambedant.text.OutlineTextView;

import me.relex.circleindicator.CircleIndicator2;

import app.launch.dialog.PostViewModel;

public abstract class PostDetailBinding extends ViewDataBinding {

  /**
   * Set by the subclass's setViewModel and read at the start of each executeBindings; when null,
   * the post fields bind as empty.
   */
  public PostViewModel viewModel;

  public final FrameLayout container;

  /**
   * Receives the formatted repost caption, or null when the post has none.
   */
  public final TextView captionTextView;

  /**
   * Loaded from the post media's display URL through ImageLoaderKt.loadImage.
   */
  public final ImageView mediaImageView;

  public PostDetailBinding(
          Object _bindingComponent,
          View _root,
          int _localFieldCount,
          AppBarLayout appbar,
          AdView bannerAdView,
          RadioButton bottomLeftButton,
          RadioButton bottomRightButton,
          ImageView captionCopyButton,
          TextView captionTitleTextView,
          CircleIndicator2 circleIndicator,
          ScrollView contentScrollView,
          FrameLayout container,
          ConstraintLayout multiContentContainer,
          RecyclerView multiContentRecyclerView,
          OutlineTextView nameShadow,
          OutlineTextView nameTextView,
          RadioButton noWatermarkButton,
          TextView captionTextView,
          ImageView mediaImageView,
          Button regramButton,
          Button saveButton,
          RadioButton textBlackButton,
          RadioGroup textColorRadioGroup,
          RadioButton textWhiteButton,
          Toolbar toolbar,
          RadioButton topLeftButton,
          RadioButton topRightButton,
          RadioGroup watermarkRadioGroup) {
    // The detail subclass passes 1, reserving the slot its post LiveData observer uses.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.captionTextView = captionTextView;
    this.mediaImageView = mediaImageView;
  }

  /**
   * The detail implementation stores the model, marks bit 0x2 and requests a rebind.
   */
  public abstract void setViewModel(PostViewModel viewModel);
}
