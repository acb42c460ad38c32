package xyz.dravanix.regram.model

import android.net.Uri

/**
 * A post loaded from its link: id, author, the link it was loaded from, caption and media;
 * mediaPath is where its media was saved.
 */
data class Post(
    val id: String = "",
    val userName: String = "",
    val link: String = "",
    val caption: String = "",
    val media: InstagramGraphQL.GraphQL.ShortCodeMedia = InstagramGraphQL.GraphQL.ShortCodeMedia(),
    var mediaPath: Uri? = null
) {
    /**
     * The defaults above in the form Java callers write them: each set bit of mask (1 = id,
     * 2 = userName, 4 = link, 8 = caption, 16 = media, 32 = mediaPath) leaves that property
     * at its default; marker is not read.
     */
    constructor(
        id: String?, userName: String?, link: String?, caption: String?,
        media: InstagramGraphQL.GraphQL.ShortCodeMedia?, mediaPath: Uri?, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else id!!,
        if (mask and 2 != 0) "" else userName!!,
        if (mask and 4 != 0) "" else link!!,
        if (mask and 8 != 0) "" else caption!!,
        if (mask and 16 != 0) InstagramGraphQL.GraphQL.ShortCodeMedia() else media!!,
        if (mask and 32 != 0) null else mediaPath
    )
}
