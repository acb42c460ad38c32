/*
 * Moves video playback as a post-content list scrolls, tracking the current holder in the
 * adapter's holder field. On each scroll event it looks up the holder at the first visible
 * position. If that holder differs from the tracked one, a tracked video holder is stopped and its
 * path set again. The new holder then becomes the tracked one and, when its type is video, its
 * video view is started.
 */
package app.launch.dialog;

import android.util.Log;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * When a scroll brings another holder to findFirstVisibleItemPosition()'s position, makes it the tracked one and starts its
 * video.
 */
public final class VideoScrollListener extends RecyclerView.OnScrollListener {

    public final LinearLayoutManager layoutManager;
    public final PostContentAdapter adapter;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        PostContentViewHolder videoHolder = null;
        // Most scroll events leave this position unchanged and do nothing below; for example,
        // scrolling from item 0 to item 1 acts only once item 1 becomes the first visible.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        String tag = RegramActivity.TAG;
        Log.d(tag, "onScroll : " + dx + ", " + dy);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(firstVisibleItem);
        // If nothing is bound at that position, or the holder is of another class, videoHolder
        // stays null and the event changes nothing.
        if (holder instanceof PostContentViewHolder)
            videoHolder = (PostContentViewHolder)holder;

        Log.d(tag, "before child");

        // The holder already tracked keeps playing; only a newly shown one takes over.
        if (videoHolder != null && videoHolder != this.adapter.holder) {
            Log.d(tag, "child exists");
            PostContentViewHolder previous = this.adapter.holder;

            // Stopping playback and setting the path again reloads the previous view's source from
            // its item's URL, or null when it has no item.
            if (previous!=null && previous.type ==PostType.TYPE_VIDEO) {
                ((VideoView) previous.itemView.findViewById(R.id.videoView)).stopPlayback();
                ((VideoView) previous.itemView.findViewById(R.id.videoView)).setVideoPath(previous.item != null ? previous.item.url : null);
            }
            // The tracked holder is updated before starting, so later scroll events at the same
            // position find it equal and do not restart it.
            this.adapter.holder = videoHolder;
            Log.d(PostContentViewHolder.class.getName(), "appInit");
            if (videoHolder.type == PostType.TYPE_VIDEO) {

                String name = PostContentViewHolder.class.getName();
                StringBuilder v = new StringBuilder("startVideo ");
                Object obj = (VideoView) videoHolder.itemView.findViewById(R.id.videoView);
                // Logs the view itself or, when it is null, the text "no view".
                if (obj == null)
                    obj = "no view";
                v.append(obj);
                Log.d(name, v.toString());

                ((VideoView)videoHolder.itemView.findViewById(R.id.videoView)).start();
            }
        }
    }

    public VideoScrollListener(LinearLayoutManager layoutManager, PostContentAdapter adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }
}
