/*
 * Carries the state of one pager page. The type is fixed when the holder is created, while the
 * item, player and mute flag are set later. Static helpers size a page to its media's aspect ratio
 * and mute a page, which also swaps its sound icon.
 */
package app.launch.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;

/**
 * Holds one image or video page of a multi-item post.
 */
public final class PostContentViewHolder extends RecyclerView.ViewHolder {
    public final PostType type;
    public PostContent item;
    public MediaPlayer mediaPlayer;
    public boolean muted;

    public PostContentViewHolder(View itemView, PostType type) {
        super(itemView);
        this.type = type;
    }

    /**
     * Sizes the view to maxSize wide and the media's aspect ratio high; unknown dimensions give a
     * square.
     */
    public static void applyDimensions(View view, InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions dimensions, int maxSize) {
        Integer width = dimensions.getWidth();
        Integer height = dimensions.getHeight();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = maxSize;
        // Integer arithmetic, multiplying before dividing. With maxSize 1080, width 1080 and
        // height 1350, the height is 1080*1350/1080 = 1350. A null height or a null or zero width
        // gives a 1080 square.
        params.height = width != null && height != null && width > 0 ? maxSize * height / width : maxSize;
        view.setLayoutParams(params);
    }

    public static void mute(PostContentViewHolder holder) {
        ((ImageView) holder.itemView.findViewById(R.id.muteButton)).setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_sound_off));
        // An image page, or a page with no player yet, only gets the icon and the flag changed.
        if (holder.mediaPlayer != null) {
            holder.mediaPlayer.setVolume(0f, 0f);
        }
        // The flag is set even when there is no player.
        holder.muted = true;
    }
}
