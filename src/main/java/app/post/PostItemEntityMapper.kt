package app.post

import xyz.dravanix.regram.model.PostProfile

/**
 * Turns a stored row into the PostProfile the lists show.
 */
class PostItemEntityMapper {
    fun map(entity: PostItemEntity) = PostProfile(
        entity.id,
        entity.postUrl,
        entity.profileUrl,
        entity.imageUrl,
        entity.body,
        entity.userName,
        entity.type,
        entity.createdAt
    )
}
