package xyz.dravanix.regram.model

/**
 * One saved post as the recent strip and the post list show it.
 */
data class PostProfile(
    val id: String = "",
    val postUrl: String = "",
    val profileUrl: String = "",
    val imageUrl: String = "",
    val body: String = "",
    val userName: String = "",
    val type: String = "",
    val createdAt: Long = 0L
) {
    /**
     * The defaults above in the form Java callers write them: each set bit of mask (1 = id,
     * 2 = postUrl, ... 128 = createdAt) leaves that property at its default; marker is not read.
     */
    constructor(
        id: String?, postUrl: String?, profileUrl: String?, imageUrl: String?, body: String?,
        userName: String?, type: String?, createdAt: Long, mask: Int, marker: Any?
    ) : this(
        if (mask and 1 != 0) "" else id!!,
        if (mask and 2 != 0) "" else postUrl!!,
        if (mask and 4 != 0) "" else profileUrl!!,
        if (mask and 8 != 0) "" else imageUrl!!,
        if (mask and 16 != 0) "" else body!!,
        if (mask and 32 != 0) "" else userName!!,
        if (mask and 64 != 0) "" else type!!,
        if (mask and 128 != 0) 0L else createdAt
    )
}
