package unnamed;

import android.content.Intent;

import app.core.ui.dialog.ConfirmDialogFragment;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ImageOpenAction<T> implements Consumer {
    private final Object fragment;
    private final int mode;

    public ImageOpenAction(int mode, Object fragment1) {
        this.mode = mode;
        this.fragment = fragment1;
    }

    @Override
    public final void accept(Object it) {
        switch (this.mode) {
            case 0:
            ConfirmDialogFragment target = (ConfirmDialogFragment) this.fragment;
            // Opens the image viewer / gallery in a new task
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setType("image/*");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // startActivity gets the intent before the callback runs and before dismiss() is called.
            target.startActivity(intent);
            Function0<Unit> onOpenGallery = ((ConfirmDialogFragment) this.fragment).positiveCallback;
            if (onOpenGallery != null) {
                onOpenGallery.invoke();
            }

            ((ConfirmDialogFragment) this.fragment).dismiss();
            break;
            case 1:
            // Cancel opens nothing. It only runs the callback, if one is set, and then calls dismiss().
            Function0<Unit> onCancel = ((ConfirmDialogFragment) this.fragment).negativeCallback;
            if (onCancel != null) {
                onCancel.invoke();
            }

            ((ConfirmDialogFragment) this.fragment).dismiss();
            break;
            default:
                throw null;
        }

    }
}
