/*
 * Saves one child item of a multi-item post when the stream it subscribes to emits; the emitted
 * value itself is ignored. A video child goes straight to RegramActivity.saveVideoToGallery. An
 * image child has the activity's watermark view drawn to a bitmap and the watermark position read
 * from the view model. Glide then loads its display URL as a bitmap into a ResourceCallback
 * wrapping a WatermarkSaveCallback, which composites and saves the image. Both paths pass the same
 * tag and the same "Repost_Multi_Post" name string.
 */
package app.launch.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.ViewKt;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import xyz.dravanix.regram.model.InstagramGraphQL;
import xyz.dravanix.regram.model.Post;
import xyz.dravanix.regram.repost.RegramActivity;

public final class PostMediaConsumer<T> implements Consumer<T> {
    public final int index;
    public final InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge edge;
    public final RegramActivity activity;
    public final Post post;

    @Override
    public void accept(T unitT) {
        // The tag is the post id, an underscore and the child index, so post "123" at index 2
        // gives "123_2"; children of one post get distinct tags through their indexes.
        String tag = this.post.getId() + "_" + this.index;
        InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge.SideCarNode videoNode;
        // isVideo is null when the edge or its node is missing, so such a child falls through to
        // the image branch.
        Boolean isVideo = edge != null && (videoNode = edge.getNode()) != null ? videoNode.isVideo() : null;

        // areEqual against true matches only a non-null TRUE; false and null both take the image
        // branch.
        if (Intrinsics.areEqual(isVideo, true)) {
            RegramActivity regramActivity = this.activity;
            String urlToSave = this.edge.getNode().getVideoUrl();
            // A missing video URL is passed on as an empty string rather than null.
            if (urlToSave == null)
                urlToSave = "";

            RegramActivity.saveVideoToGallery(regramActivity, urlToSave, tag, "Repost_Multi_Post");
        } else {
            RegramActivity regramActivity2 = this.activity;
            // The image URL stays empty unless the edge, its node and the display URL are all
            // present.
            String imageUrl = "";
            InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge edge2 = this.edge;
            if (edge2 != null) {
                InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge.SideCarNode node = edge2.getNode();
                if (node != null) {
                    String displayUrl = node.getDisplayUrl();
                    if (displayUrl != null)
                        imageUrl = displayUrl;
                }
            }

            // With no watermark binding or no root view the method returns without loading or
            // saving anything and without raising an error.
            ViewDataBinding binding = regramActivity2.watermarkBinding;
            if (binding != null) {
                View view = binding.getRoot();
                if (view != null) {
                    // drawToBitmap needs the view to be laid out and renders it at its current
                    // size; the watermark is captured here, not when the image arrives.
                    Bitmap watermark = ViewKt.drawToBitmap(view, Bitmap.Config.ARGB_8888);
                    PostViewModel viewModel = regramActivity2.viewModel;
                    if (viewModel == null)
                    {
                        // Intrinsics.throwUninitializedPropertyAccessException is called with the name, then throw null raises
                        // NullPointerException if it returns.
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Integer position = viewModel.getWatermarkPosition().getValue();
                    // With no stored position this falls back to BOTTOM | START, the bottom-left
                    // corner, which WatermarkSaveCallback maps to x 0 and y equal to image height
                    // minus watermark height.
                    if (position == null)
                        position = Gravity.BOTTOM | Gravity.START;

                    Intrinsics.checkNotNullExpressionValue(position, "viewModel.watermarkPosition.value ?: BOTTOM_LEFT");

                    int gravity = position;
                    // The view model is read a second time only as a null check; nothing else uses
                    // it.
                    PostViewModel m2 = regramActivity2.viewModel;
                    if (m2 != null)
                    {
                        Context applicationContext = regramActivity2.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                        WatermarkSaveCallback callback = new WatermarkSaveCallback(regramActivity2, watermark, gravity, tag);
                        Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
                        Intrinsics.checkNotNullParameter(imageUrl, "imageUrl");
                        Intrinsics.checkNotNullParameter(callback, "onResourceReady");
                        // Loading through the application context ties the Glide request to the
                        // application rather than to the activity's lifecycle.
                        RequestBuilder<Bitmap> request = Glide.with(applicationContext).asBitmap().load(imageUrl);
                        ResourceCallback callback1 = new ResourceCallback(callback);
                        Objects.requireNonNull(request);
                        request.into(callback1);
                    }
                    else
                    {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            } 
        }
    }

    public PostMediaConsumer(int index, InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge edge, RegramActivity regramActivity, Post post) {
        this.index = index;
        this.edge = edge;
        this.activity = regramActivity;
        this.post = post;
    }
}
