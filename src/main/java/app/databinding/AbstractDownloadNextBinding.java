/*
 * Base for the download "next" dialog binding. Of the views handed in, only the message text is
 * kept. DownloadNextBinding fills it with the progress and step values read from the
 * DownloadProgressViewModel that its setViewModel stores in viewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;

import app.launch.dialog.DownloadProgressViewModel;

public abstract class AbstractDownloadNextBinding extends ViewDataBinding {
    public final TextView messageTextView;
    public DownloadProgressViewModel viewModel;

    public AbstractDownloadNextBinding(Object _bindingComponent, View _root, int _localFieldCount, AdView bannerAdView, Button cancelButton, TextView downloadMessageTextView, TextView messageTextView, LottieAnimationView lottie, Button nextButton, ProgressBar progressBar, TextView titleTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageTextView = messageTextView;
    }
    
    public abstract void setViewModel(DownloadProgressViewModel downloadProgressViewModelParam);

    /**
     * Slot 0 of the mapped bindings array, from which the subclass takes its root card.
     */
    public static final int ROOT_INDEX = 0;

}
