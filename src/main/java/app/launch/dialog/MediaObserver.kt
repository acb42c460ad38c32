package app.launch.dialog

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import app.talremex.InsertPostRoutine

import kotlinx.coroutines.launch

import xyz.dravanix.regram.model.InstagramGraphQL
import xyz.dravanix.regram.model.Post
import xyz.dravanix.regram.model.PostProfile
import xyz.dravanix.regram.repost.RegramActivity

/**
 * Takes each loaded post: stores it in the recent list, and shows its media, a sidecar's items or
 * a video as one item, in the multi-item pager. A single image is shown by the layout's binding.
 */
class MediaObserver(private val activity: RegramActivity) : Observer<Post> {

    override fun onChanged(post: Post) {
        val media = post.media
        val profile = PostProfile(post.id, post.link, media.owner?.profilePicUrl ?: "", media.displayUrl ?: "",
            post.caption, post.userName, media.typeName ?: "", System.currentTimeMillis())
        val talreMexViewModel = activity.talreMexViewModel
        talreMexViewModel.viewModelScope.launch { InsertPostRoutine(talreMexViewModel, profile)(this) }

        val dimensions = media.dimensions ?: InstagramGraphQL.GraphQL.ShortCodeMedia.Dimensions()
        val edges = media.edgeSidecarToChildren?.edges
        if (edges != null) {
            activity.isRepost = true
            RegramActivity.showMultiContents(activity, dimensions, edges)
        } else if (media.videoUrl != null) {
            RegramActivity.showMultiContents(activity, dimensions, listOf(
                InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge(
                    InstagramGraphQL.GraphQL.ShortCodeMedia.EdgeSidecarToChildren.NewSideCarEdge.SideCarNode(
                        true, media.videoUrl, media.displayUrl))))
        }
    }
}
