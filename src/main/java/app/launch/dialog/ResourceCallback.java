/*
 * Adapts Glide's target callbacks to a Kotlin function, so callers get the decoded bitmap without
 * subclassing CustomTarget themselves.
 */
package app.launch.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Glide target that hands the loaded bitmap to a callback.
 */
public final class ResourceCallback extends CustomTarget<Bitmap> {
    private final Function1<? super Bitmap, Unit> onResourceReady;

    public ResourceCallback(Function1<? super Bitmap, Unit> onResourceReady) {
        this.onResourceReady = onResourceReady;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        onResourceReady.invoke(resource);
    }

    /**
     * This target keeps no reference to the bitmap, so a clear needs no cleanup here.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
