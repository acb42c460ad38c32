/*
 * Keeps an item_post binding whose root is the row view, so PostAdapter can rebind it for any
 * position.
 */
package app.postlist;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemPostBinding;

import kotlin.jvm.internal.Intrinsics;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    public final ItemPostBinding binding;

    public PostViewHolder(ItemPostBinding binding) {
        // super must run first, so a null binding fails in getRoot before the null check.
        super(binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
