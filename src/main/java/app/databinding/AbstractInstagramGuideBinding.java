/*
 * Base for the Instagram guide binding. It keeps the guide line views and the dismiss and
 * open-Instagram buttons for callers to wire up, and declares setViewModel. InstagramGuideBinding
 * supplies these views from its mapped array and accepts a PostViewModel without binding any value
 * from it.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.launch.dialog.PostViewModel;

public abstract class AbstractInstagramGuideBinding extends ViewDataBinding {
    public final View bottomGuideLine;
    public final View buttonGuide;
    public final Button dismissButton;
    public final Button openInstagramButton;

    public AbstractInstagramGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, View bottomGuideLine, View buttonGuide, TextView captionTitleTextView, Button dismissButton, ImageView multiPostGuideImageView, Button openInstagramButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGuideLine = bottomGuideLine;
        this.buttonGuide = buttonGuide;
        this.dismissButton = dismissButton;
        this.openInstagramButton = openInstagramButton;
    }
    
    public abstract void setViewModel(PostViewModel postViewModelParam);

}
