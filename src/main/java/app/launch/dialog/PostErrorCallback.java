package app.launch.dialog;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Error callback. The argument itself is not used: onError receives the error captured at
 * construction, mutableLoadError gets the unit value, and the error is logged.
 */
public final class PostErrorCallback extends Lambda implements Function1 {
    public final PostViewModel viewModel;
    public final Function1 onError;
    public final Throwable error;

    public PostErrorCallback(PostViewModel viewModel, Function1 onError, Throwable error) {
        super(1);
        this.viewModel = viewModel;
        this.onError = onError;
        this.error = error;
    }

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Throwable) obj, "it");
        Function1 function1 = onError;
        if (function1 != null) {
            function1.invoke(error);
        }
        MutableLiveData<Unit> errorEvent = viewModel.mutableLoadError;
        Unit result = Unit.INSTANCE;
        errorEvent.setValue(result);
        Log.e(viewModel.tag, "getPost backup error ", error);
        return result;
    }
}
