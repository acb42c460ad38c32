/*
 * Supplies post-profile rows to the vertical post list. Each row inflates item_post through data
 * binding. On every bind, the row's click listener is replaced with one that passes that row's
 * post URL to onItemClick.
 */
package app.postlist;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemPostBinding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.PostProfile;

public final class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {
    /**
     * This is set by the fragment after the adapter is created. While it is null, clicks are
     * ignored by PostClickListener.
     */
    public Function1<? super String, Unit> onItemClick;
    /**
     * PostSwipeCallback removes entries from this list directly, so its size always drives
     * getItemCount.
     */
    public ArrayList<PostProfile> items = new ArrayList<>();

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed only for layout params. attachToParent is false because the
        // RecyclerView adds the row itself.
        ItemPostBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_post, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "binding");
        return new PostViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void onBindViewHolder(PostViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        PostProfile postProfile = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(postProfile, "items[position]");
        // A new listener is created on each bind and captures the current callback. Reassigning
        // onItemClick therefore reaches only rows bound after the change.
        PostClickListener postClickListener = new PostClickListener(this.onItemClick, postProfile);
        Intrinsics.checkNotNullParameter(postProfile, "item");
        ItemPostBinding itemPostBinding = holder.binding;
        itemPostBinding.setItem(postProfile);
        itemPostBinding.getRoot().setOnClickListener(postClickListener);
        // The binding is applied at once, so a recycled row never draws the previous item's data
        // for a frame.
        holder.binding.executePendingBindings();
    }
}
