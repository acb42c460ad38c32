/*
 * Inflates the repost dialog's data-bound layout and hands it the progress view model so the
 * layout follows the download. It then wires the Next and Cancel buttons through RxView click
 * streams.
 */
package app.launch.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.jakewharton.rxbinding4.view.RxView;

import app.databinding.AbstractDownloadNextBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import xyz.dravanix.regram.R;

/**
 * The repost dialog: shows the activity's download progress; Next runs the action (sharing the
 * prepared file) and closes, Cancel only closes.
 */
public final class LoadingDialogFragment extends BaseDialogFragment {
    public static final String TAG = LoadingDialogFragment.class.getName();

    private final Function0<Unit> action;

    public LoadingDialogFragment(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractDownloadNextBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_download_regram, container, false);
        // With a lifecycle owner set, the layout's LiveData bindings refresh on their own while
        // this fragment is active.
        binding.setLifecycleOwner(this);
        // The view model is scoped to requireActivity(), so the dialog reads the same
        // DownloadProgressViewModel instance that the activity updates.
        binding.setViewModel(new ViewModelProvider(requireActivity()).get(DownloadProgressViewModel.class));
        // Each Next click runs the action first and then dismisses the dialog.
        RxView.clicks(binding.getRoot().findViewById(R.id.nextButton)).subscribe(unit -> {
            action.invoke();
            dismiss();
        });
        RxView.clicks(binding.getRoot().findViewById(R.id.cancelButton)).subscribe(unit -> dismiss(), CancelErrorConsumer.instance);
        return binding.getRoot();
    }
}
