package xyz.dravanix.regram.model

import android.net.Uri

/**
 * A post loaded from its link: id, author, the link it was loaded from, caption and media;
 * mediaPath is where its media was saved.
 */
data class Post(
    val id: String = "",
    val userName: String = "",
    val postUrl: String = "",
    val caption: String = "",
    val media: InstagramGraphQL.GraphQL.ShortCodeMedia = InstagramGraphQL.GraphQL.ShortCodeMedia(),
    var mediaPath: Uri? = null
) {
    /**
     * The link the post was loaded from, as the error screens read it.
     */
    val link: String
        get() = postUrl
}
