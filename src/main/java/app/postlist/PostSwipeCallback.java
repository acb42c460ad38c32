/*
 * Deletes the post the user swipes away. It reads the swiped entry from the fragment's post
 * adapter, launches DeletePostRoutine for its id in the view model's coroutine scope, and then
 * removes the row from the adapter at once, without waiting for the delete to finish.
 */
package app.postlist;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import app.talremex.DeletePostRoutine;
import app.talremex.TalreMexViewModel;

import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import xyz.dravanix.regram.model.PostProfile;

public final class PostSwipeCallback extends TrashSwipeCallback {
    public final View view;
    public final PostListFragment fragment;

    public PostSwipeCallback(Context context, PostListFragment postListFragment, View view) {
        super(context);
        this.fragment = postListFragment;
        this.view = view;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The position is read here and again below. Both reads happen before the list changes, so
        // they give the same index.
        Object obj = this.fragment.postAdapter.items.get(viewHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "postAdapter.items[viewHolder.adapterPosition]");
        PostProfile postProfile = (PostProfile) obj;
        TalreMexViewModel viewModel = PostListFragment.getViewModel(this.fragment);
        String id = postProfile.getId();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(id, "id");
        // Running in viewModelScope lets the delete keep going after the view is gone, until the
        // view model itself is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new DeletePostRoutine(viewModel, id).invoke(scope, c));
        PostAdapter postAdapter = this.fragment.postAdapter;
        int position = viewHolder.getAdapterPosition();
        // Removing from the list and notifying the adapter at the same position keeps
        // RecyclerView's item count in step with the data.
        postAdapter.items.remove(position);
        postAdapter.notifyItemRemoved(position);
    }
}
