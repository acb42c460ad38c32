/*
 * Shared stateless MediaPlayer info listener. It logs each info code with its extra value and
 * returns true to report the event as handled. The static block creates the single instance.
 */
package app.launch.dialog;

import android.media.MediaPlayer;
import android.util.Log;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {

    public static final VideoInfoListener instance;

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d("PostContentViewHolder", "videoView info what: " + what + ", extra : " + extra);
        return true;
    }

    public VideoInfoListener() {
    }

    static {
        VideoInfoListener videoInfoCallback = new VideoInfoListener();
        instance = videoInfoCallback;
    }
}
