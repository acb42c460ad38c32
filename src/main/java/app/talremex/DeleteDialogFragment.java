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

import o.n_2;

import xyz.dravanix.regram.R;

/**
 * Confirmation dialog with a delete and a cancel button. Each button's clicks go through a 300 ms
 * window to a DeleteClickHandler: action 0 for delete, action 1 for cancel.
 */
public final class DeleteDialogFragment extends BaseDialogFragment {
    public final TalreMexViewModel viewModel;
    /**
     * Collects both click observers so Y can pass them to h() together when the view is torn down.
     */
    public final m.b.a.c.a compositeDisposable = new m.b.a.c.a();
    public final m.b.a.e.b_2<Throwable> errorHandler = SubmitErrorLogger.INSTANCE;

    public static final String TAG = DeleteDialogFragment.class.getName();
    public static final DeleteDialogFragment Companion = null;

    public DeleteDialogFragment(TalreMexViewModel viewModel)
    {
        this.viewModel = viewModel;
    }

    @Override
    public View W (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.dialog_fragment_delete, container, false);

        // Both j0 and its window can be null, so the window is only styled when both exist.
        Dialog dialog = this.j0;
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
        final m.b.a.b.d<n_2> deleteClicks = new l.i.a.a.a(deleteButton);

        // Action 0 makes the handler save the post date, reload profiles and then dismiss.
        final m.b.a.f.d.d deleteObserver = new m.b.a.f.d.d<>(new DeleteClickHandler<>(0, this),
                new m.b.a.e.b_2() {
                    @Override
                    public void a(Object value) {
                        // The error handler is only read here, never invoked
                        m.b.a.e.b_2<Throwable> handler = DeleteDialogFragment.this.errorHandler;
                    }
                }, m.b.a.f.b.a.b, m.b.a.f.b.a.c);
        // Both buttons use the same 300 ms window, so changing one without the other makes them
        // behave differently.
        deleteClicks.g(300L, TimeUnit.MILLISECONDS)
                .d(deleteObserver);
        // Registered here so the subscription ends with the view in Y instead of outliving it.
        compositeDisposable.c(deleteObserver);

        Button cancelButton = view.findViewById(R.id.cancelButton);
        final m.b.a.b.d<n_2> cancelClicks = new l.i.a.a.a(cancelButton);

        // Action 1 only dismisses. Errors on this stream go to CancelErrorLogger.
        final m.b.a.f.d.d cancelObserver = new m.b.a.f.d.d<>(new DeleteClickHandler<>(1, this),
                CancelErrorLogger.INSTANCE, m.b.a.f.b.a.b, m.b.a.f.b.a.c);
        cancelClicks.g(300L, TimeUnit.MILLISECONDS)
                .d(cancelObserver);
        compositeDisposable.c(cancelObserver);

        return view;
    }

    @Override
    public void Y()
    {
        // The superclass teardown runs first, then the click subscriptions are released.
        super.Y();

        compositeDisposable.h();
    }

    @Override
    public void onPrepare()
    {
    }
}
