/*
 * Acts as a one-argument Kotlin function that takes a link String from a click in
 * PostListFragment. The view is used only for its Context, and the fragment supplies both view
 * models. The link is written to selectedPostId before the ad check, so it stays on the view model
 * even on the ad path, which starts no activity here. Every call returns Unit.INSTANCE, and any
 * mode other than 0 or 1 throws a NullPointerException.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import app.postlist.PostListFragment;
import app.regram.core.util.AdInitializer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Both modes do the same thing. They store the link on the view model, then either show the ad if
 * it is loaded or pass a RegramActivity intent to startActivity.
 */
public final class LinkClickLambda extends Lambda implements Function1 {
    private final Object view;
    private final Object fragment;
    private final int mode;

    public LinkClickLambda(int mode, Object view1, Object fragment1) {
        // super(1) declares an arity of one to the Kotlin Lambda base class.
        super(1);
        this.mode = mode;
        this.view = view1;
        this.fragment = fragment1;
    }

    @Override
    public final Object invoke(Object it) {
        switch (this.mode) {
            case 0:
                String clickedLink = (String)it;
                // A null link throws here, before the view model is touched.
                Intrinsics.checkNotNullParameter(clickedLink, "link");
                PostListFragment.getViewModel((PostListFragment) this.fragment).selectedPostId = clickedLink;
                // Shows the loaded ad first; otherwise opens the repost screen directly
                if (PostListFragment.getAdViewModel((PostListFragment) this.fragment).getPopupAd().isLoaded()) {
                    Context context = ((View) this.view).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    AdInitializer.INSTANCE.show(context, PostListFragment.getAdViewModel((PostListFragment) this.fragment).getPopupAd());
                } else {
                    PostListFragment postListFragment = (PostListFragment) this.fragment;
                    Context context = ((View) this.view).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    // The link is read back from selectedPostId. A null value falls back to an
                    // empty string, so newIntent is never given null.
                    String savedLink = PostListFragment.getViewModel((PostListFragment) this.fragment).selectedPostId;
                    if (savedLink == null) {
                        savedLink = "";
                    }
                    postListFragment.startActivity(RegramActivity.newIntent(context, savedLink));
                }
                return Unit.INSTANCE;
            // Mode 1 repeats mode 0 step for step. A change to one branch must be copied to the
            // other to keep the two the same.
            case 1: String link = (String)it;
                Intrinsics.checkNotNullParameter(link, "link");
                PostListFragment.getViewModel((PostListFragment) this.fragment).selectedPostId = link;
                if (PostListFragment.getAdViewModel((PostListFragment) this.fragment).getPopupAd().isLoaded()) {
                    Context context = ((View) this.view).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    AdInitializer.INSTANCE.show(context, PostListFragment.getAdViewModel((PostListFragment) this.fragment).getPopupAd());
                } else {
                    PostListFragment postListFragment = (PostListFragment) this.fragment;
                    Context context = ((View) this.view).getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "context");
                    String savedLink = PostListFragment.getViewModel((PostListFragment) this.fragment).selectedPostId;
                    if (savedLink == null) {
                        savedLink = "";
                    }
                    postListFragment.startActivity(RegramActivity.newIntent(context, savedLink));
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
