/*
 * Dialog fragment that shows the single-regram layout bound to a PostViewModel taken from its host
 * activity. onCreate obtains the view model before onCreateView, which runs later in the fragment
 * lifecycle, passes it to the binding. onCreateView wires the dismiss button, through
 * SingleClickHandler, to run onNegativeClick and then close the dialog, and the open-Instagram
 * button to run onPositiveClick. Touches outside the dialog do not cancel it.
 */
package app.launch.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.databinding.AbstractCaptionCopyBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import xyz.dravanix.regram.R;

public final class SingleDialogFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
            // Only outside touches are blocked; this call leaves back-key cancellation as it is.
            dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no attached activity, viewModel stays null and the binding gets a null view model.
        FragmentActivity fragmentActivity = getActivity();

        PostViewModel obtain;
        if (fragmentActivity != null) {
            obtain = PostViewModel.obtain(fragmentActivity);
        } else {
            obtain = null;
        }
        viewModel = obtain;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractCaptionCopyBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_single_regram, container, false);
        binding.setViewModel(viewModel);

        binding.dismissButton.setOnClickListener(new SingleClickHandler(0, this));
        binding.openInstagramButton.setOnClickListener(new SingleClickHandler(1, this));
        return binding.getRoot();
    }

    public PostViewModel viewModel;

    /**
     * Runs on the open-Instagram button without closing the dialog; null makes that button do
     * nothing.
     */
    public Function0<Unit> onPositiveClick;
    /**
     * Runs on the dismiss button just before the dialog closes; null means the button only closes
     * it.
     */
    public Function0<Unit> onNegativeClick;
}
