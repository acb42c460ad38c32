/*
 * Base for the caption-copy binding. It keeps the views callers need, such as the caption text,
 * the image, the cursor and the two buttons, and leaves setViewModel to the subclass.
 * CaptionCopyBinding passes its mapped views into this constructor and assigns viewModel in
 * setViewModel. It then reads viewModel in executeBindings to fill the caption text and the image.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.launch.dialog.PostViewModel;

public abstract class AbstractCaptionCopyBinding extends ViewDataBinding {
    public final View borderLine;
    public final View bottomGuideLine;
    public final View buttonGuide;
    public final TextView captionTextView;
    public final View cursorView;
    public final Button dismissButton;
    public final Button openInstagramButton;
    public final ImageView captionImageView;
    /**
     * Null until setViewModel runs. executeBindings treats a null model as having no post, so the
     * image URL it passes on is null.
     */
    public PostViewModel viewModel;

    public AbstractCaptionCopyBinding(Object _bindingComponent, View _root, int _localFieldCount, View borderLine, View bottomGuideLine, View buttonGuide, TextView captionCopiedGuideTextView, TextView captionPasteGuideTextView, TextView captionTextView, TextView captionTitleTextView, View cursorView, Button dismissButton, Button openInstagramButton, TextView pasteGuideTextView, ImageView captionImageView, ScrollView textScrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.borderLine = borderLine;
        this.bottomGuideLine = bottomGuideLine;
        this.buttonGuide = buttonGuide;
        this.captionTextView = captionTextView;
        this.cursorView = cursorView;
        this.dismissButton = dismissButton;
        this.openInstagramButton = openInstagramButton;
        this.captionImageView = captionImageView;
    }
    
    public abstract void setViewModel(PostViewModel postViewModelParam);

}
