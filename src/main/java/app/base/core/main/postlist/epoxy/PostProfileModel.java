package app.base.core.main.postlist.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.PostProfile;

/**
 * Epoxy row of one saved post, laid out as item_post.
 */
public final class PostProfileModel extends EpoxyModel<View> {
    public final PostProfile item;
    public boolean visible;

    public PostProfileModel(PostProfile item) {
        this.item = item;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_post;
    }
}
