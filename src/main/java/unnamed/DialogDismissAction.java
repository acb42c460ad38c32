package unnamed;

import app.core.ui.dialog.ConfirmDialogFragment;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 runs the confirm callback, if one is set, and then calls dismiss(). Mode 1 only calls dismiss(). The
 * emitted value is unused.
 */
public final class DialogDismissAction<T> implements Consumer {
    private final Object target;
    private final int mode;

    public DialogDismissAction(int mode, Object target1) {
        this.mode = mode;
        this.target = target1;
    }

    @Override
    public final void accept(Object it) {
        switch (this.mode) {
            case 0:
                ConfirmDialogFragment target = (ConfirmDialogFragment) this.target;
                Function0<Unit> onConfirm = target.positiveCallback;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }

                // Runs even when no callback is set.
                target.dismiss();
                return;
            case 1:
                ConfirmDialogFragment target1 = (ConfirmDialogFragment) this.target;
                target1.dismiss();
                return;
            default:
                throw null;
        }
    }
}
