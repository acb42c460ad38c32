/*
 * Reads post items from the DAO, maps each entity to a PostProfile and wraps the finished list in
 * a MutableLiveData snapshot.
 */
package app.post

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import xyz.dravanix.regram.model.PostProfile

class PostProfileRepository(val postItemDao: PostItemDao, private val postItemEntityMapper: PostItemEntityMapper, private val postItemModelMapper: PostItemModelMapper) {
    suspend fun getPostItems(): LiveData<List<PostProfile>> = MutableLiveData(postItemDao.getPostItems().map {postItemEntityMapper.map(it)})

    /**
     * The time cutoff goes to the DAO unchanged.
     */
    suspend fun getRecentPostItems(time: Long): LiveData<List<PostProfile>> = MutableLiveData(postItemDao.getRecentPostItems(time).map { postItemEntityMapper.map(it) })
}
