package app.base.core.main.postlist.epoxy;

import android.view.View;

import com.airbnb.epoxy.EpoxyModel;

import app.postlist.PostClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.PostProfile;

/**
 * Epoxy row of one saved post, laid out as item_post.
 */
public final class PostProfileModel extends EpoxyModel<View> {
    public final PostProfile item;
    public boolean visible;
    /** Takes the row's post URL on a tap; only loaded posts get one. */
    public Function1<? super String, Unit> onClick;

    public PostProfileModel(PostProfile item) {
        this.item = item;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_post;
    }

    @Override
    public void bind(View view) {
        view.setOnClickListener(new PostClickListener(onClick, item));
    }
}
