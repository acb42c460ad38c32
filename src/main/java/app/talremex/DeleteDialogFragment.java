package app.talremex;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

import app.launch.dialog.BaseDialogFragment;

import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;

import xyz.dravanix.regram.R;

/**
 * Confirmation dialog with a delete and a cancel button. Each button's clicks go through a 300 ms
 * window to a DeleteClickHandler: action 0 for delete, action 1 for cancel.
 */
public final class DeleteDialogFragment extends BaseDialogFragment {
    public final TalreMexViewModel viewModel;
    /**
     * Collects both click observers so onDestroyView can clear them together when the view is torn down.
     */
    public final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public final Consumer<Throwable> errorHandler = SubmitErrorLogger.INSTANCE;

    public static final String TAG = DeleteDialogFragment.class.getName();
    public static final DeleteDialogFragment Companion = null;

    public DeleteDialogFragment(TalreMexViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.dialog_fragment_delete, container, false);

        // Both getDialog() and its window can be null, so the window is only styled when both exist.
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // Set transparent background and no title
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                Window window2 = dialog.getWindow();
                if (window2 != null) {
                    window2.requestFeature(Window.FEATURE_NO_TITLE);
                }
            }
        }

        Button deleteButton = view.findViewById(R.id.deleteButton);
        final Observable<Unit> deleteClicks = RxView.clicks(deleteButton);

        // Action 0 makes the handler save the post date, reload profiles and then dismiss.
        final Disposable deleteObserver = deleteClicks.throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new DeleteClickHandler<>(0, this),
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable value) throws Throwable {
                        // Errors of the delete stream go to the error handler
                        Consumer<Throwable> handler = DeleteDialogFragment.this.errorHandler;
                        handler.accept(value);
                    }
                });
        // Both buttons use the same 300 ms window, so changing one without the other makes them
        // behave differently.
        // Registered here so the subscription ends with the view in onDestroyView instead of outliving it.
        compositeDisposable.add(deleteObserver);

        Button cancelButton = view.findViewById(R.id.cancelButton);
        final Observable<Unit> cancelClicks = RxView.clicks(cancelButton);

        // Action 1 only dismisses. Errors on this stream go to CancelErrorLogger.
        final Disposable cancelObserver = cancelClicks.throttleFirst(300L, TimeUnit.MILLISECONDS).subscribe(new DeleteClickHandler<>(1, this),
                CancelErrorLogger.INSTANCE);
        compositeDisposable.add(cancelObserver);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // The superclass teardown runs first, then the click subscriptions are released.
        super.onDestroyView();

        compositeDisposable.clear();
    }

    @Override
    public void onPrepare()
    {
    }
}
