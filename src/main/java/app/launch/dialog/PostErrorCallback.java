package app.launch.dialog;

import android.util.Log;

/**
 * Error callback. The argument itself is not used: onLoaded receives the error captured at
 * construction, mutablePost gets the unit value, and the error is logged.
 */
public final class PostErrorCallback extends o.u.c.k_2 implements o.u.b.l_2 {
    public final PostViewModel viewModel;
    public final o.u.b.l_2 onLoaded;
    public final Throwable error;

    public PostErrorCallback(PostViewModel viewModel1, o.u.b.l_2 function1, Throwable error1) {
        super(1);
        viewModel = viewModel1;
        onLoaded = function1;
        error = error1;
    }

    @Override
    public Object e(Object obj) {
        o.u.c.j_2.e((Throwable) obj, "it");
        o.u.b.l_2 function1 = onLoaded;
        if (function1 != null) {
            o.n_2 unit = (o.n_2) function1.e(error);
        }
        k.r.s_2<o.n_2> errorEvent = viewModel.mutablePost;
        o.n_2 result = o.n_2.a;
        errorEvent.j(result);
        Log.e(viewModel.tag, "getPost backup error ", error);
        return result;
    }
}
