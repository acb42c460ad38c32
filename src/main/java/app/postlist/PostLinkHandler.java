/*
 * Handles a clicked post link by storing it as the selected post id. If the popup ad is loaded, it
 * shows the ad, and AdCloseListener later opens RegramActivity using that stored id. Otherwise it
 * opens RegramActivity directly.
 */
package app.postlist;

import android.content.Context;
import android.view.View;

import app.regram.core.util.AdInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xyz.dravanix.regram.repost.RegramActivity;

public final class PostLinkHandler extends Lambda<Unit> implements Function1<String, Unit> {
    public final View view;
    public final PostListFragment fragment;
    public final View rootView;

    public PostLinkHandler(View view, PostListFragment postListFragment, View rootView) {
        // The argument 1 gives the arity of this one-argument Kotlin function.
        super(1);
        this.view = view;
        this.fragment = postListFragment;
        this.rootView = rootView;
    }

    @Override
    public Unit invoke(String link) {
        Intrinsics.checkNotNullParameter(link, "link");
        // The id must be stored before the ad is shown, because AdCloseListener reads it from the
        // view model once the ad is closed.
        PostListFragment.getViewModel(this.fragment).selectedPostId = link;
        if (PostListFragment.getAdViewModel(this.fragment).getPopupAd().isLoaded()) {
            Context context = this.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // The activity is not started on this path. Navigation waits for the ad's close
            // callback.
            AdInitializer.INSTANCE.show(context, PostListFragment.getAdViewModel(this.fragment).getPopupAd());
        } else {
            Context context = this.view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            String postId = PostListFragment.getViewModel(this.fragment).selectedPostId;
            if (postId == null) {
                postId = "";
            }
            this.fragment.startActivity(RegramActivity.newIntent(context, postId));
        }
        return Unit.INSTANCE;
    }
}
