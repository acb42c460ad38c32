/*
 * Holds the post lists the screens observe and owns the repository behind them. On creation it
 * opens the shared Room database, wraps its DAO in a PostProfileRepository and loads the recent
 * posts at once. Recent posts are read against a cutoff time kept in the app's preferences, and
 * the routine classes call back into repository and loadRecentPostProfiles.
 */
package app.talremex

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import androidx.room.Room
import app.post.PostItemEntityMapper
import app.post.PostItemModelMapper
import app.post.PostProfileRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import xyz.dravanix.regram.SharedApplication
import xyz.dravanix.regram.db.PostProfileRoomDatabase
import xyz.dravanix.regram.model.PostProfile

class TalreMexViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * These are public and mutable so LoadAllPostsRoutine can write to them, and the getters below
     * expose them read-only.
     */
    val allPostProfilesData = MutableLiveData<List<PostProfile>>()
    val recentPostProfilesData = MutableLiveData<List<PostProfile>>()

    val allPostProfiles: LiveData<List<PostProfile>> get() = allPostProfilesData
    val recentPostProfiles: LiveData<List<PostProfile>> get() = recentPostProfilesData
    val pagedPostProfiles = MutableLiveData<PagedList<PostProfile>>()

    val repository: PostProfileRepository

    init {
        val scope = viewModelScope
        // Reuse the shared database instance, building it on first use
        val db = PostProfileRoomDatabase.INSTANCE ?: synchronized(PostProfileRoomDatabase) {
            val instance = Room.databaseBuilder(
                application.applicationContext,
                PostProfileRoomDatabase::class.java,
                "post_profile_database"
            )
                .fallbackToDestructiveMigration()
                .addCallback(PostProfileRoomDatabase.Companion.SeedCallback(scope))
                .build()
            // Publishing the built instance lets later view models skip the builder.
            PostProfileRoomDatabase.INSTANCE = instance
            instance
        }
        repository = PostProfileRepository(
            db.postProfileDao(),
            PostItemEntityMapper(),
            PostItemModelMapper()
        )
        // Loading here means recentPostProfiles gets a value without the UI asking first.
        loadRecentPostProfiles()
    }

    fun loadRecentPostProfiles(): Job = viewModelScope.launch {
        val prefs = getApplication<SharedApplication>().prefs
        // This is 0L when the cutoff was never stored, for example before any clear-all.
        val recentDate = prefs.getLong("recent_post_date", 0L)
        val result = repository.getRecentPostItems(recentDate)
        // Takes only the value present at this moment, so later changes to the returned LiveData
        // are not forwarded.
        recentPostProfilesData.value = result.value
    }

    fun loadAllPostProfiles(): Job = viewModelScope.launch { LoadAllPostsRoutine(this@TalreMexViewModel)() }

    /**
     * Deletes no rows. It stores the current time as the recent_post_date cutoff and reloads, so
     * the next query is passed that newer time.
     */
    fun deleteAllRecentPostProfiles() {
        getApplication<SharedApplication>().prefs.edit().putLong("recent_post_date", System.currentTimeMillis()).apply()
        loadRecentPostProfiles()
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var selectedPostId: String

    companion object {
        @JvmStatic
        fun obtain(activity: FragmentActivity): TalreMexViewModel {
            val factory = object : ViewModelProvider.Factory {
                // The factory always builds a TalreMexViewModel, whatever class is asked for.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = TalreMexViewModel(activity.application) as T
            }
            requireNotNull(TalreMexViewModel::class.java.canonicalName) { "Local and anonymous classes can not be ViewModels" }
            // The key follows ViewModelProvider's default key format, so this lookup and a plain
            // get on the same store return one shared instance.
            return ViewModelProvider(activity.viewModelStore, factory).get<TalreMexViewModel>("androidx.lifecycle.ViewModelProvider.DefaultKey:${TalreMexViewModel::class.java.canonicalName}", TalreMexViewModel::class.java)
        }
    }
}
