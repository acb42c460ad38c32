package app.talremex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    @Override
    public void getItemOffsets( Rect outRect,  View view,  RecyclerView parent,  RecyclerView.State state) {
        RecyclerView.ViewHolder vh = parent.getChildViewHolder(view);
        // A view with no holder gets position -1, which never counts as first.
        int position = vh != null ? vh.getAdapterPosition() : -1;
        outRect.top = this.spacing;
        outRect.bottom = this.spacing;
        // The first and the last item get double spacing on their outer side
        outRect.left = position == 0 ? this.spacing * 2 : this.spacing;
        // The last item is judged against the adapter's item count, not the children laid out.
        outRect.right = position == state.getItemCount() - 1 ? this.spacing * 2 : this.spacing;
    }

    public SpacingItemDecoration (int spacing) {
        this.spacing = spacing;
    }
}
