/*
 * Toggles sound for one post-content video holder. When the holder is muted, it switches the
 * button icon to sound-on and sets the player's volume to full on both channels; otherwise it
 * hands muting to PostContentViewHolder.mute. The muted flag flips on every click in either
 * direction.
 */
package app.launch.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import xyz.dravanix.regram.R;
import kotlin.jvm.internal.Intrinsics;

public final class MuteClickListener implements View.OnClickListener {
    public final PostContentViewHolder holder;

    @Override
    public final void onClick(View view) {
        boolean muted;
        if (holder.muted) {
            ((ImageView) holder.itemView.findViewById(R.id.muteButton)).setImageDrawable(holder.itemView.getContext().getDrawable(R.drawable.ic_sound_on));
            MediaPlayer mediaPlayer = holder.mediaPlayer;
            // mediaPlayer is set only once VideoPreparedListener runs, so before that only the
            // icon and the flag change.
            if (mediaPlayer != null) {
                Intrinsics.checkNotNullParameter(mediaPlayer, "$this$unMute");
                mediaPlayer.setVolume(1.0f, 1.0f);
            }
            muted = false;
        } else {
            PostContentViewHolder.mute(holder);
            muted = true;
        }
        holder.muted = muted;
    }

    public MuteClickListener(PostContentViewHolder holder) {
        this.holder = holder;
    }
}
