/*
 * Completion listener that loops a video page: when playback ends, it resets the player and
 * restarts the same URL. The holder passed in is not kept.
 */
package app.launch.dialog;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.VideoView;

public final class VideoRestartListener implements MediaPlayer.OnCompletionListener {
    public final VideoView videoView;
    public final PostContent content;

    public VideoRestartListener(VideoView videoView, PostContentViewHolder holder, PostContent postContent) {
        this.videoView = videoView;
        this.content = postContent;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Log.d("PostContentViewHolder", "videoView info complete");
        // reset() returns the finished player to its idle state before the path is set again and
        // playback restarts.
        mp.reset();
        videoView.setVideoPath(content.url);
        videoView.start();
    }
}
