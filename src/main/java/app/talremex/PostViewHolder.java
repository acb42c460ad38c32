package app.talremex;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.TalreMexBinding;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    public final TalreMexBinding binding;
    public final boolean compact;

    public PostViewHolder( TalreMexBinding binding, boolean compact) {
        // The binding's root becomes itemView. The adapter attaches the click listener to this same view.
        super(binding.getRoot());
        this.binding = binding;
        this.compact = compact;
    }
}
