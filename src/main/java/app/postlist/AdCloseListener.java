/*
 * Reacts to popup ad events on the post list. When the ad closes, it opens RegramActivity for the
 * post id stored in the fragment's view model. When the ad fails to load, it loads it again with
 * the same request.
 */
package app.postlist;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.repost.RegramActivity;

public final class AdCloseListener extends AdListener {
    public final FragmentActivity activity;
    public final AdRequest request;
    public final PostListFragment fragment;

    public AdCloseListener(AdRequest adRequest, FragmentActivity fragmentActivity, PostListFragment postListFragment) {
        this.request = adRequest;
        this.activity = fragmentActivity;
        this.fragment = postListFragment;
    }

    @Override
    public void onAdClosed() {
        Intrinsics.checkNotNullExpressionValue(activity, "activity");
        String postId = PostListFragment.getViewModel(this.fragment).selectedPostId;
        // A missing selection falls back to an empty string, so the intent always carries a value.
        if (postId == null) {
            postId = "";
        }
        activity.startActivity(RegramActivity.newIntent(activity, postId));
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Each failure starts another load with the stored request.
        PostListFragment.getAdViewModel(this.fragment).getPopupAd().loadAd(this.request);
    }
}
