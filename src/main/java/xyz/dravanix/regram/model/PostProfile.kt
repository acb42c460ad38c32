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
)
