/*
 * Shared stateless MediaPlayer error listener. It logs the error code and returns true, which
 * marks the error as handled so the player does not call its completion listener.
 */
package app.launch.dialog;

import android.media.MediaPlayer;
import android.util.Log;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    public static final VideoErrorListener instance = new VideoErrorListener();

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d("PostContentViewHolder", "videoView error : " + what);
        return true;
    }

    public VideoErrorListener() {
    }
}
