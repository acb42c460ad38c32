package app.launch.dialog;

import android.util.Log;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * On each scroll call, makes the holder at n1()'s position the tracked one and starts its video.
 */
public final class VideoScrollListener extends RecyclerView.r_2 {

    public final LinearLayoutManager layoutManager;
    public final PostContentAdapter holderTracker;

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        o.u.c.j_2.e(recyclerView, "recyclerView");
        PostContentViewHolder videoHolder = null;
        int firstVisibleItem = layoutManager.n1();
        RegramActivity regramActivity = RegramActivity.Companion;
        String tag = RegramActivity.TAG;
        Log.d(tag, "onScroll : " + dx + ", " + dy);
        RecyclerView.b0 holder = recyclerView.G(firstVisibleItem);
        // A null holder or another holder type leaves the tracked holder and playback unchanged.
        if (holder instanceof PostContentViewHolder)
            videoHolder = (PostContentViewHolder)holder;

        Log.d(tag, "before child");

        if (videoHolder != null) {
            Log.d(tag, "child exists");
            PostContentViewHolder h = this.holderTracker.holder;

            // The previous video is stopped and its path set again so it can restart later; null
            // content gives a null path.
            if (h!=null && h.type ==PostType.TYPE_VIDEO) {
                ((VideoView) h.b.findViewById(R.id.videoView)).stopPlayback();
                ((VideoView) h.b.findViewById(R.id.videoView)).setVideoPath(h.content != null ? h.content.url : null);
            }
            // This also runs when the same holder is already tracked, so that video is stopped,
            // reloaded and started again on every call.
            this.holderTracker.holder = videoHolder;
            Log.d(PostContentViewHolder.class.getName(), "appInit");
            if (videoHolder.type == PostType.TYPE_VIDEO) {

                String name = PostContentViewHolder.class.getName();
                StringBuilder v = l.c.a.a.a.v("startVideo ");
                Object obj = (VideoView) videoHolder.b.findViewById(R.id.videoView);
                if (obj == null)
                    obj = "no view";
                v.append(obj);
                Log.d(name, v.toString());

                ((VideoView)videoHolder.b.findViewById(R.id.videoView)).start();
            }
        }
    }

    public VideoScrollListener(LinearLayoutManager layoutManager, PostContentAdapter holderTracker) {
        this.layoutManager = layoutManager;
        this.holderTracker = holderTracker;
    }
}
