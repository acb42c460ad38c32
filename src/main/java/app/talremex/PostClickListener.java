package app.talremex;

import android.view.View;

import xyz.dravanix.regram.model.PostProfile;

/**
 * Holds the post captured at bind time. A click passes its post URL to callback. With a null
 * callback, clicks do nothing.
 */
public final class PostClickListener implements View.OnClickListener {
    public final o.u.b.l_2 callback;
    public final PostProfile profile;

    @Override
    public final void onClick( View it) {
        o.u.b.l_2 listener = this.callback;
        if (listener != null) {
            listener.e(this.profile.getPostUrl());
        }

    }

    public PostClickListener(o.u.b.l_2 callback, PostProfile profile) {
        this.callback = callback;
        this.profile = profile;
    }
}
