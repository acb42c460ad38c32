package app.launch.dialog;

import androidx.lifecycle.Observer;

import java.util.Collections;

import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

/**
 * Shows a loaded post's media: a sidecar's items, or a video as one item, in the multi-item pager.
 * A single image is shown by the layout's binding.
 */
public final class MediaObserver implements Observer<Post> {
    public final RegramActivity activity;

    public MediaObserver(RegramActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Post post) {
        InstagramGraphQL.GraphQL.ShortCodeMedia media = post.getMedia();
        InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions dimensions = media.getDimensions() != null
                ? media.getDimensions() : new InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions();
        InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren sidecar = media.getEdgeSidecarToChildren();
        if (sidecar != null && sidecar.getEdges() != null) {
            activity.isRepost = true;
            RegramActivity.showMultiContents(activity, dimensions, sidecar.getEdges());
        } else if (media.getVideoUrl() != null) {
            RegramActivity.showMultiContents(activity, dimensions, Collections.singletonList(
                    new InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge(
                            new InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge.SideCarNode(
                                    true, media.getVideoUrl(), media.getDisplayUrl()))));
        }
    }
}
