/*
 * Acts as a LiveData Observer whose mode picks which PostListFragment list it feeds. Each emitted
 * value is cast to List and handed to the matching adapter, followed by notifyDataSetChanged. An
 * empty-state view is then shown or hidden to match. Mode 0 finds its view through the data
 * binding root on every change, while mode 1 looks it up through the fragment's viewCache map,
 * keyed by view id. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.talremex.TalreMexAdapter;
import app.postlist.PostAdapter;
import app.postlist.PostListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.R;

/**
 * Mode 0 updates the profile list and its empty text, mode 1 the post list and its empty layout.
 */
public final class PostListObserver<T> implements Observer {
    private final Object fragment;
    private final int mode;

    public PostListObserver(int mode, Object fragment1) {
        this.mode = mode;
        this.fragment = fragment1;
    }

    @Override
    public final void onChanged(Object t) {
        List list;
        PostAdapter postAdapter;
        switch (this.mode) {
            case 0:
                list = (List) t;
                // Logs the whole list at debug level under the HomeFragment tag on each change.
                Log.d("HomeFragment", "postProfileList : " + list);
                TalreMexAdapter profileAdapter = ((PostListFragment) this.fragment).profileAdapter;
                // A null emission throws here, so each value must be a non-null List.
                Intrinsics.checkNotNullExpressionValue(list, "postProfileList");
                Objects.requireNonNull(profileAdapter);
                // The adapter gets the emitted list instance itself, not a copy. Mode 1 differs:
                // it copies into a new ArrayList.
                profileAdapter.posts = list;
                profileAdapter.notifyDataSetChanged();
                TextView noItemTextView;
                // Both branches look up the same noItemTextView. Only the visibility chosen below
                // depends on whether the list is empty.
                if (list.isEmpty()) {
                    ViewDataBinding binding = ((PostListFragment) this.fragment).binding;
                    // A null binding throws an uninitialized-property exception naming binding,
                    // rather than a plain NullPointerException.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    View root = binding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    TextView textView = root.findViewById(R.id.noItemTextView);
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.root.noItemTextView");
                    noItemTextView = textView;
                } else {
                    ViewDataBinding binding = ((PostListFragment) this.fragment).binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    View root = binding.getRoot();
                    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                    TextView textView = root.findViewById(R.id.noItemTextView);
                    Intrinsics.checkNotNullExpressionValue(textView, "binding.root.noItemTextView");
                    noItemTextView = textView;
                }

                boolean hasItems = !list.isEmpty();
                int visibility;
                // The text is shown (VISIBLE) for an empty list and hidden (GONE) otherwise.
                if (!hasItems) {
                   visibility = View.VISIBLE;
                } else {
                   visibility = View.GONE;
                }

                noItemTextView.setVisibility(visibility);
                return;
            case 1:
                list = (List) t;
                PostListFragment postListFragment = (PostListFragment) this.fragment;
                View noPostLayout = null;
                // The cache map is created on first use and then kept on the fragment across later
                // emissions.
                if (postListFragment.viewCache == null) {
                    postListFragment.viewCache = new HashMap();
                }

                // Example: the first emission misses the cache, finds noPostLayout under getView()
                // and stores it under its id. Later emissions reuse the stored view without
                // searching again.
                View cachedView = (View) postListFragment.viewCache.get(R.id.noPostLayout);
                if (cachedView == null) {
                    View rootView = postListFragment.getView();
                    // With no fragment view yet, nothing is cached and noPostLayout stays null,
                    // which throws at the null check below. The next emission tries the lookup
                    // again.
                    if (rootView != null) {
                        noPostLayout = rootView.findViewById(R.id.noPostLayout);
                        postListFragment.viewCache.put(R.id.noPostLayout, noPostLayout);
                    }
                } else {
                    noPostLayout = cachedView;
                }

                // The cast requires the noPostLayout view to be a ConstraintLayout.
                ViewGroup layout = (ConstraintLayout) noPostLayout;
                Intrinsics.checkNotNullExpressionValue(layout, "noPostLayout");
                boolean isEmpty = list.isEmpty();
                int layoutVisibility;
                // The empty-state layout is GONE when posts exist and VISIBLE for an empty list.
                if (!isEmpty) {
                   layoutVisibility = View.GONE;
                } else {
                   layoutVisibility = View.VISIBLE;
                }

                layout.setVisibility(layoutVisibility);
                postAdapter = ((PostListFragment) this.fragment).postAdapter;
                // The adapter gets a fresh ArrayList copy, so later additions to or removals from
                // the emitted list do not reach adapter.items.
                ArrayList items = new ArrayList(list);
                // postAdapter must be set on the fragment before the first emission, or
                // requireNonNull throws.
                Objects.requireNonNull(postAdapter);
                Intrinsics.checkNotNullParameter(items, "<set-?>");
                postAdapter.items = items;
                postAdapter.notifyDataSetChanged();
                return;
            default:
                throw null;
        }
    }
}
