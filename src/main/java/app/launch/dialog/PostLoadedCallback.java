/*
 * Callback run when a post has loaded. It logs the post, passes it to the optional onLoaded
 * function, then publishes it in the view model's postLiveData. A non-Post argument fails with a
 * ClassCastException.
 */
package app.launch.dialog;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xyz.dravanix.regram.model.Post;

public final class PostLoadedCallback extends Lambda implements Function1 {
    public final PostViewModel viewModel;
    public final Function1 onLoaded;

    public PostLoadedCallback(PostViewModel viewModel, Function1 onLoaded) {
        super(1);
        this.viewModel = viewModel;
        this.onLoaded = onLoaded;
    }

    @Override
    public Object invoke(Object obj) {
        Post post = (Post) obj;
        String tag = PostViewModel.class.getName();
        Log.d(tag, "post : " + post);
        Function1 function1 = onLoaded;
        if (function1 != null) {
            Intrinsics.checkNotNullExpressionValue(post, "post");
            function1.invoke(post);
        }
        // onLoaded runs before the LiveData update, so observers of postLiveData see the post only
        // after that function has returned.
        viewModel.postLiveData.setValue(post);
        return Unit.INSTANCE;
    }
}
