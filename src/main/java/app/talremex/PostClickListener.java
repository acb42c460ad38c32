/*
 * Click listener for one post item that passes that post's URL to an optional callback.
 */
package app.talremex;

import android.view.View;

import kotlin.jvm.functions.Function1;

import xyz.dravanix.regram.model.PostProfile;

public final class PostClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final PostProfile profile;

    @Override
    public final void onClick( View it) {
        Function1 listener = this.callback;
        // A null callback makes the click do nothing. A non-null callback receives the URL read at
        // click time, not at construction.
        if (listener != null) {
            listener.invoke(this.profile.getPostUrl());
        }

    }

    public PostClickListener(Function1 callback, PostProfile profile) {
        this.callback = callback;
        this.profile = profile;
    }
}
