/*
 * Forwards a row click to the callback as the post's URL.
 */
package app.postlist;

import android.view.View;

import kotlin.jvm.functions.Function1;

import xyz.dravanix.regram.model.PostProfile;

public final class PostClickListener implements View.OnClickListener {
    public final Function1 callback;
    public final PostProfile profile;

    public PostClickListener(Function1 function1, PostProfile postProfile) {
        this.callback = function1;
        this.profile = postProfile;
    }

    @Override
    public final void onClick(View view) {
        Function1 function1 = this.callback;
        // A null callback means the adapter was clicked before wiring, and nothing happens.
        if (function1 != null) {
            function1.invoke(this.profile.getPostUrl());
        }
    }
}
