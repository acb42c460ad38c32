/*
 * Shows two lists: recent posts in a horizontal list and all posts in a vertical list that
 * supports swipe-to-delete. onCreateView inflates and keeps the binding. onActivityCreated then
 * gets both view models from the activity, starts the popup-ad load, attaches adapters, click
 * callbacks and swipe handling, and observes the recent and all-post data. onStart asks the view
 * model to load all posts, and the observers push the results into the adapters. Listener classes
 * reach the view models through the static getters, which throw if called before onActivityCreated
 * has set them.
 */
package app.postlist;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.FragmentPostListBinding;
import app.talremex.AdViewModel;
import app.talremex.LoadAllPostsRoutine;
import app.talremex.TalreMexAdapter;
import app.talremex.TalreMexViewModel;
import app.talremex.SpacingItemDecoration;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LinkClickLambda;
import unnamed.PostListObserver;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.main.postlist.epoxy.SinglePostProfileController;

public final class PostListFragment extends Fragment {
    /**
     * This is null until onActivityCreated runs with an attached activity. Outside code reads it
     * through getAdViewModel.
     */
    public AdViewModel adViewModel;
    public FragmentPostListBinding binding;
    /**
     * This instance is shared with PostSwipeCallback, which removes swiped entries from its items.
     */
    public final PostAdapter postAdapter = new PostAdapter();
    public final TalreMexAdapter profileAdapter = new TalreMexAdapter(true);
    public HashMap viewCache;
    public TalreMexViewModel viewModel;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FragmentActivity activity = getActivity();
        // Without an activity, the view models, ad load and binding variable are skipped, but the
        // list setup below still runs and then throws at the viewModel check.
        if (activity != null) {
            Intrinsics.checkNotNullExpressionValue(activity, "activity");
            // Both view models are obtained using the activity, not the fragment.
            this.viewModel = TalreMexViewModel.obtain(activity);
            this.adViewModel = AdViewModel.of(activity);
            FragmentPostListBinding fragmentPostListBinding = this.binding;
            if (fragmentPostListBinding != null) {
                TalreMexViewModel talreMexViewModel = this.viewModel;
                if (talreMexViewModel != null) {
                    fragmentPostListBinding.setViewModel(talreMexViewModel);
                    // One request is built here and handed to the listener, so retries after a
                    // load failure reuse it.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdCloseListener adCloseListener = new AdCloseListener(adRequest, activity, this);
                    AdViewModel adViewModel = this.adViewModel;
                    if (adViewModel != null) {
                        // The close listener is registered with the load, which is how closing the
                        // ad leads to the repost screen.
                        adViewModel.loadPopupAd(activity, adCloseListener);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("adViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        FragmentPostListBinding fragmentPostListBinding1 = this.binding;
        if (fragmentPostListBinding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = fragmentPostListBinding1.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        root.getContext();
        FragmentPostListBinding fragmentPostListBinding2 = this.binding;
        if (fragmentPostListBinding2 != null) {
            View view = fragmentPostListBinding2.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            RecyclerView recyclerView = view.findViewById(R.id.recentPostRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recentPostRecyclerView");
            view.getContext();
            // Recent posts scroll sideways. The item decoration added below spaces them using 24.
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false));
            RecyclerView recyclerView2 = view.findViewById(R.id.recentPostRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView2, "recentPostRecyclerView");
            TalreMexAdapter profileAdapter = this.profileAdapter;
            recyclerView2.setAdapter(profileAdapter);
            ((RecyclerView) view.findViewById(R.id.recentPostRecyclerView)).addItemDecoration(new SpacingItemDecoration(24));
            new SinglePostProfileController(new PostLinkHandler(view, this, view));
            RecyclerView recyclerView4 = view.findViewById(R.id.postRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView4, "postRecyclerView");
            view.getContext();
            // All posts scroll vertically in a separate RecyclerView with its own adapter.
            recyclerView4.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
            RecyclerView recyclerView5 = view.findViewById(R.id.postRecyclerView);
            Intrinsics.checkNotNullExpressionValue(recyclerView5, "postRecyclerView");
            PostAdapter postAdapter = this.postAdapter;
            recyclerView5.setAdapter(postAdapter);
            Context context3 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "view.context");
            // The callback gets the fragment so it can reach postAdapter and the view model when
            // an item is swiped.
            PostSwipeCallback postSwipeCallback = new PostSwipeCallback(context3, this, view);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(postSwipeCallback);
            // Attach the swipe-to-delete helper to the post list, detaching it from any previous list first
            RecyclerView postRecyclerView = view.findViewById(R.id.postRecyclerView);
            itemTouchHelper.attachToRecyclerView(postRecyclerView);
            // Both adapters get their click callbacks from the same LinkClickLambda class, with 0
            // for the recent-post adapter and 1 for the post adapter.
            this.profileAdapter.onPostClick = new LinkClickLambda(0, view, this);
            this.postAdapter.onItemClick = new LinkClickLambda(1, view, this);
            TalreMexViewModel talreMexViewModel2 = this.viewModel;
            if (talreMexViewModel2 != null) {
                // Observing with the view lifecycle owner stops delivery when the view is
                // destroyed, so the observers never touch a dead binding. The 0 and 1 tags
                // separate the recent-post observer from the all-post observer.
                talreMexViewModel2.getRecentPostProfiles().observe(getViewLifecycleOwner(), new PostListObserver<>(0, this));
                TalreMexViewModel talreMexViewModel3 = this.viewModel;
                if (talreMexViewModel3 != null) {
                    talreMexViewModel3.getAllPostProfiles().observe(getViewLifecycleOwner(), new PostListObserver<>(1, this));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // This uses the fragment's own inflater rather than the argument. The container is passed
        // only for layout params, and the fragment manager attaches the returned root.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.post_list_fragment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(dataBinding, "DataBindingUtil.inflate(\u2026          false\n        )");
        FragmentPostListBinding fragmentPostListBinding = (FragmentPostListBinding) dataBinding;
        this.binding = fragmentPostListBinding;
        if (fragmentPostListBinding != null) {
            return fragmentPostListBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Only the view cache is released here. The adapters and view models stay with the
        // fragment instance.
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onStart() {
        // Loading is triggered on every start, so coming back to the screen refreshes the post
        // list through the all-posts observer.
        super.onStart();
        TalreMexViewModel talreMexViewModel = this.viewModel;
        if (talreMexViewModel != null) {
            talreMexViewModel.loadAllPostProfiles();
            return;
        }
        // This is reached when onActivityCreated ran without an activity and left viewModel unset.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * This is used by the ad listener, link handler and swipe callback. It throws instead of
     * returning null when the field is unset.
     */
    public static final AdViewModel getAdViewModel(PostListFragment postListFragment) {
        AdViewModel adViewModel = postListFragment.adViewModel;
        if (adViewModel != null) {
            return adViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adViewModel");
        throw null;
    }

    /**
     * This follows the same rule as getAdViewModel: an unset view model is an error, not a null
     * result.
     */
    public static final TalreMexViewModel getViewModel(PostListFragment postListFragment) {
        TalreMexViewModel talreMexViewModel = postListFragment.viewModel;
        if (talreMexViewModel != null) {
            return talreMexViewModel;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
