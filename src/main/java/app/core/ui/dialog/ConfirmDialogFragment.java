/*
 * Builds the save dialog from dialog_fragment_download through data binding. It binds the layout
 * to the DownloadProgressViewModel held by the host activity, so the dialog shows that activity's
 * progress. The gallery and cancel buttons are watched as RxBinding click streams, and each stream
 * is handed to an ImageOpenAction with its own index and this fragment.
 */
package app.core.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;

import app.databinding.AbstractDownloadProgressBinding;
import app.launch.dialog.BaseDialogFragment;
import app.launch.dialog.DownloadProgressViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.ImageOpenAction;
import xyz.dravanix.regram.R;

/**
 * The save dialog: shows the activity's save progress, then offers to open the gallery
 * (positiveCallback) or to close (negativeCallback).
 */
public final class ConfirmDialogFragment extends BaseDialogFragment {
    public Function0<Unit> positiveCallback;
    public Function0<Unit> negativeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractDownloadProgressBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_download, container, false);
        // Lets LiveData in the view model update the layout while the dialog's lifecycle is
        // active.
        binding.setLifecycleOwner(this);
        // The view model is scoped to requireActivity, so the dialog reads the same instance the
        // activity writes.
        binding.setViewModel(new ViewModelProvider(requireActivity()).get(DownloadProgressViewModel.class));
        // Index 0 marks the gallery button, and the cancel button below uses index 1.
        RxView.clicks(binding.getRoot().findViewById(R.id.galleryButton)).subscribe(new ImageOpenAction<>(0, this));
        RxView.clicks(binding.getRoot().findViewById(R.id.cancelButton)).subscribe(new ImageOpenAction<>(1, this));
        return binding.getRoot();
    }
}
