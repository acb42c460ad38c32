/*
 * Turns a list of PostProfile into data-bound item views. A holder is created from the item layout
 * and is then bound with one post, the compact flag and a click listener that passes the post URL
 * to `onPostClick`. Callers swap `posts` or `onPostClick` by direct assignment.
 */
package app.talremex;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TalreMexBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.PostProfile;

/**
 * Binds a list of PostProfile items to circle views. compact is handed to every holder as its
 * compact flag.
 */
public final class TalreMexAdapter extends RecyclerView.Adapter {
    public final boolean compact;
    /**
     * May stay null, in which case item clicks do nothing.
     */
    public Function1<? super String, Unit> onPostClick;
    /**
     * Set to EmptyList in the constructor and replaced as a whole.
     */
    public List<PostProfile> posts;

    @Override
    public int getItemCount() {
        // The count is read from whatever list `posts` currently refers to, so `posts` must never
        // be set to null.
        return this.posts.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        TalreMexBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_post_circle, parent, false);
        return new PostViewHolder(binding, this.compact);
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        PostViewHolder postHolder = (PostViewHolder)holder;
        // The position must lie between 0 and size−1 of the current `posts` list, or get throws.
        PostProfile post = this.posts.get(position);
        Function1<? super String, Unit> onClick = this.onPostClick;
        postHolder.binding.setPost(post);
        postHolder.binding.setCompact(postHolder.compact);
        // A new listener is made on every bind. It captures `onPostClick` as it is now, so a later
        // change to `onPostClick` reaches only views bound after that change.
        postHolder.binding.getRoot().setOnClickListener(new PostClickListener(onClick, post));
        // Applies the new post at once rather than on the next frame, so a recycled view never
        // shows the previous item's data.
        postHolder.binding.executePendingBindings();
    }

    public TalreMexAdapter(boolean compact) {
        this.compact = compact;
        this.posts = CollectionsKt.emptyList();
    }
}
