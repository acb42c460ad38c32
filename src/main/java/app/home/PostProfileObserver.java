/*
 * Pushes each list emitted by the observed data into the home fragment's adapter, redraws every
 * row, and then shows or hides the empty-list text view. The value is cast to List without a
 * check, so any other emitted type fails with ClassCastException. The adapter is updated before
 * the binding is checked, so a missing binding throws only after the new posts are already in
 * place.
 */
package app.home;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import app.talremex.TalreMexAdapter;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.R;

public final class PostProfileObserver<T> implements Observer<T> {
    public final HomeFragment fragment;

    public PostProfileObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void onChanged(T value) {
        // The type parameter is erased here, so this cast is the only check that the emitted value
        // is a list.
        List postProfileList = (List) value;
        Log.d("HomeFragment", "postProfileList : " + postProfileList);
        TalreMexAdapter adapter = this.fragment.adapter;
        Intrinsics.checkNotNullExpressionValue(postProfileList, "postProfileList");
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(postProfileList, "<set-?>");
        adapter.posts = postProfileList;
        // The whole list reference was replaced, so a full refresh is used rather than per-item
        // change notifications.
        this.fragment.adapter.notifyDataSetChanged();
        // The empty-list hint is shown only when there are no posts
        int visibility = postProfileList.isEmpty() ? View.VISIBLE : View.GONE;
        ViewDataBinding viewDataBinding = this.fragment.binding;
        if (viewDataBinding != null) {
            View view = viewDataBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            TextView textView = view.findViewById(R.id.noItemTextView);
            Intrinsics.checkNotNullExpressionValue(textView, "binding.root.noItemTextView");
            textView.setVisibility(visibility);
            return;
        }
        // This is reached only when the fragment has no binding, and it surfaces as an
        // uninitialized-property error.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
