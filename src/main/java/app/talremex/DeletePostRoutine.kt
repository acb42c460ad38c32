/*
 * Removes one stored post by its id, then refreshes the view model's recent-post list.
 */
package app.talremex

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class DeletePostRoutine constructor(private val viewModel: TalreMexViewModel, private val postId: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val deletePost = scope.async {
            viewModel.repository.postItemDao.deleteById(postId)
        }
        // Awaiting orders the refresh after the delete, and if deleteById throws, await rethrows
        // it and the refresh is skipped.
        deletePost.await()
        withContext(Dispatchers.Main) {
            viewModel.loadRecentPostProfiles()
        }
    }
}
