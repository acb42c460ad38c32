/*
 * Maps a PostProfile into a PostItemEntity, stores it through the post DAO, and then reloads the
 * recent-post list on the main thread so observers of recentPostProfiles see the new row.
 */
package app.talremex

import app.post.PostItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import xyz.dravanix.regram.model.PostProfile

internal class InsertPostRoutine constructor(private val viewModel: TalreMexViewModel, private val profile: PostProfile) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val insertPost = scope.async {
            // Map the model to its database entity before storing it
            val entity = PostItemEntity(
                profile.id,
                profile.postUrl,
                profile.profileUrl,
                profile.imageUrl,
                profile.body,
                profile.userName,
                profile.type,
                profile.createdAt
            )
            viewModel.repository.postItemDao.insert(entity)
        }
        // Waiting here puts the reload after the insert, and if insert throws, await rethrows the
        // error so the reload never runs.
        insertPost.await()
        // loadRecentPostProfiles writes LiveData.value, which must happen on the main thread.
        withContext(Dispatchers.Main) {
            viewModel.loadRecentPostProfiles()
        }
    }
}
