/*
 * When a video's MediaPlayer is prepared, this listener logs the video size and stores the player
 * on the holder, where MuteClickListener can later change its volume. It then sets the player to
 * loop and mutes it through PostContentViewHolder.mute, so each prepared video starts muted.
 */
package app.launch.dialog;

import android.media.MediaPlayer;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final PostContentViewHolder holder;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mediaPlayer");
        Log.d("PostContentViewHolder", "mediaPlayer : " + mediaPlayer.getVideoWidth() + ", " + mediaPlayer.getVideoHeight());
        this.holder.mediaPlayer = mediaPlayer;
        mediaPlayer.setLooping(true);
        PostContentViewHolder.mute(holder);
    }

    public VideoPreparedListener(PostContentViewHolder holder, PostContent content) {
        this.holder = holder;
    }
}
