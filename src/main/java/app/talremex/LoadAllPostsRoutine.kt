/*
 * Copies the value the repository's post-list LiveData holds at call time into
 * allPostProfilesData, then logs it under MainActivity's name.
 */
package app.talremex

import android.util.Log
import xyz.dravanix.regram.main.MainActivity

internal class LoadAllPostsRoutine(private val viewModel: TalreMexViewModel) {
    suspend operator fun invoke() {
        viewModel.allPostProfilesData.value = viewModel.repository.getPostItems().value
        Log.d(
            MainActivity::class.java.name,
            "getAllPosts : ${viewModel.allPostProfilesData.value}"
        )
    }
}
