/*
 * RecyclerView adapter that shows the items of a multi-item post as image or video pages.
 * setContents() turns the raw item list into PostContent entries. getItemViewType() maps each
 * entry to 0 (image) or 1 (video), and onCreateViewHolder() inflates and sizes the matching layout
 * from the post dimensions and maxSize. onBindViewHolder() then loads the URL, into an ImageView
 * or into a VideoView with its listeners. items starts empty, so nothing is shown until
 * setContents() runs.
 */
package app.launch.dialog;

import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import app.launch.DownloadHelper;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import xyz.dravanix.regram.R;
import xyz.dravanix.regram.model.InstagramGraphQL;
import kotlin.jvm.internal.Intrinsics;

public final class PostContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public PostContentViewHolder holder;
    public final InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions dimensions;
    public final int maxSize;
    public List<PostContent> items;
    /**
     * Raw post items as last passed to setContents(). items is derived from them, and the two stay
     * in step only if contents is changed through setContents().
     */
    private List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge> contents = CollectionsKt.emptyList();

    public PostContentAdapter(InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions dimensions, int maxSize) {
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        this.dimensions = dimensions;
        this.maxSize = maxSize;
        items = CollectionsKt.emptyList();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 means video and 0 means image; onCreateViewHolder() must keep the same mapping.
        return items.get(position).isVideo ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
        PostContentViewHolder holder3 = (PostContentViewHolder) holder2;
        Intrinsics.checkNotNullParameter(holder3, "holder");
        // position comes from RecyclerView and is within getItemCount(), which is items.size().
        PostContent item = items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        holder3.item = item;
        String tag = PostContentViewHolder.class.getName();
        Log.d(tag, "bind : " + item);
        boolean isVideo = item.isVideo;
        // Image pages only need the URL loaded. The request is built from the item view's request
        // manager and targets postImageView.
        if (!isVideo) {
            Log.d(tag, "bindImage : " + item);
            RequestBuilder<Drawable> request = DownloadHelper.getRequestManager(holder3.itemView).load(item.url);
            View itemView = holder3.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            request.into((ImageView) itemView.findViewById(R.id.postImageView));
        } else if (isVideo) {
            // Video pages get a new click listener, VideoView path and media listeners on every
            // bind. A recycled holder therefore plays the item it is now bound to, not the
            // previous one.
            holder3.itemView.setOnClickListener(new MuteClickListener(holder3));
            View itemView2 = holder3.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            VideoView videoView = itemView2.findViewById(R.id.videoView);
            StringBuilder builder = new StringBuilder("item url: ");
            builder.append(item.url);
            Log.d("PostContentViewHolder", builder.toString());
            videoView.setVideoPath(item.url);
            videoView.setOnErrorListener(VideoErrorListener.instance);
            videoView.setOnInfoListener(VideoInfoListener.instance);
            // The completion listener keeps the item, so the video restarts from the same URL when
            // it ends.
            videoView.setOnCompletionListener(new VideoRestartListener(videoView, holder3, item));
            videoView.setOnPreparedListener(new VideoPreparedListener(holder3, item));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostType imageType = PostType.TYPE_IMAGE;
        PostType videoType = PostType.TYPE_VIDEO;
        Intrinsics.checkNotNullParameter(parent, "parent");
        PostType type;
        // Only 0 means image; any other view type value is treated as video.
        if (viewType == 0) {
            type = imageType;
        } else {
            type = videoType;
        }
        String tag = PostContentAdapter.class.getName();
        Log.d(tag, "onCreateViewHolder : " + viewType);
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(dimensions, "dimensions");
        int ordinal = type.ordinal();
        PostContentViewHolder viewHolder;
        // PostType has two constants, so the ordinal is 0 or 1 and the exception branch is not
        // reached.
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            String tag2 = PostContentViewHolder.class.getName();
            Log.d(tag2, "type_video");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_video, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            // Both the root view and the inner VideoView are sized from the same dimensions and
            // maxSize, so the player fills the page.
            PostContentViewHolder.applyDimensions(view, dimensions, maxSize);
            VideoView videoView = view.findViewById(R.id.videoView);
            Intrinsics.checkNotNullExpressionValue(videoView, "view.videoView");
            PostContentViewHolder.applyDimensions(videoView, dimensions, maxSize);
            viewHolder = new PostContentViewHolder(view, videoType);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_image, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "view");
            PostContentViewHolder.applyDimensions(view, dimensions, maxSize);
            ImageView imageView = view.findViewById(R.id.postImageView);
            Intrinsics.checkNotNullExpressionValue(imageView, "view.postImageView");
            PostContentViewHolder.applyDimensions(imageView, dimensions, maxSize);
            viewHolder = new PostContentViewHolder(view, imageType);
        }
        return viewHolder;
    }

    public List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge> getContents() {
        return contents;
    }

    /**
     * Takes the items of a post; each becomes a video page (its video URL) or an image page (its
     * display URL).
     */
    public void setContents(List<InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge> contents2) {
        contents = contents2;
        List<PostContent> list = new ArrayList<>();
        for (InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge edge : contents2) {
            InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge.SideCarNode node = edge.getNode();
            // An item is a video only when its node exists and isVideo() returns TRUE. A null node
            // or a null flag gives an image page.
            boolean isVideo = node != null && Intrinsics.areEqual(node.isVideo(), Boolean.TRUE);
            // A video item takes its video URL and an image item takes its display URL. A null
            // node or a null URL becomes an empty string, because PostContent rejects null.
            String url = node == null ? null : isVideo ? node.getVideoUrl() : node.getDisplayUrl();
            list.add(new PostContent(url != null ? url : "", isVideo));
        }
        // items is replaced with a new list rather than edited, and getItemCount() reads the new
        // size from then on.
        items = list;
    }
}
