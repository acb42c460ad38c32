package app.launch.dialog;

import android.util.Log;

import xyz.dravanix.regram.model.Post;

/**
 * Success callback for a post load; the post is logged before it is handed on.
 */
public final class PostLoadedCallback extends o.u.c.k_2 implements o.u.b.l_2 {
    public final PostViewModel viewModel;
    public final o.u.b.l_2 onLoaded;

    public PostLoadedCallback(PostViewModel viewModel1, o.u.b.l_2 function1) {
        super(1);
        viewModel = viewModel1;
        onLoaded = function1;
    }

    @Override
    public Object e(Object obj) {
        Post post = (Post) obj;
        String tag = PostViewModel.class.getName();
        Log.d(tag, "post : " + post);
        // onLoaded, when given, sees the post before postLiveData is updated with it.
        o.u.b.l_2 function1 = onLoaded;
        if (function1 != null) {
            o.u.c.j_2.d(post, "post");
            o.n_2 unit = (o.n_2) function1.e(post);
        }
        viewModel.postLiveData.j(post);
        return o.n_2.a;
    }
}
