/*
 * Dialog fragment that shows the multi-regram layout bound to a PostViewModel taken from its host
 * activity. onCreate obtains the view model, and onCreateView, which runs later in the fragment
 * lifecycle, passes it to the binding. onCreateView then wires the dismiss button to close the
 * dialog and the open-Instagram button to the caller-set onPositiveClick through
 * MultiClickHandler. Touches outside the dialog do not cancel it.
 */
package app.launch.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import app.databinding.AbstractInstagramGuideBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import xyz.dravanix.regram.R;

public final class MultiDialogFragment extends BaseDialogFragment {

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
        AbstractInstagramGuideBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_multi_regram, container, false);
        binding.setViewModel(viewModel);

        // Index 0 selects the dismissing branch of MultiClickHandler and index 1 the callback
        // branch.
        binding.dismissButton.setOnClickListener(new MultiClickHandler(0, this));
        binding.openInstagramButton.setOnClickListener(new MultiClickHandler(1, this));

        return binding.getRoot();
    }

    public PostViewModel viewModel;

    /**
     * Set by the caller before the open-Instagram button is tapped; it runs without dismissing the
     * dialog, and null makes the button do nothing.
     */
    public Function0<Unit> onPositiveClick;
}
