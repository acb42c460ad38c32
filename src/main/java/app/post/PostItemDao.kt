/*
 * Room queries over saved post rows, returned newest first.
 */
package app.post

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * post_profile_table; app.launch.common.post.PostItemDao_Impl runs these on Room's executors.
 */
@Dao
interface PostItemDao {
    @Query("SELECT * FROM post_profile_table ORDER BY createdAt DESC")
    suspend fun getPostItems(): List<PostItemEntity>

    /**
     * Only rows strictly newer than time are returned, so a row whose createdAt equals time is
     * left out.
     */
    @Query("SELECT * FROM post_profile_table WHERE createdAt > :time ORDER BY createdAt DESC")
    suspend fun getRecentPostItems(time: Long): List<PostItemEntity>

    /**
     * An entity with an existing id overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: PostItemEntity)

    @Query("DELETE FROM post_profile_table WHERE id = :id")
    suspend fun deleteById(id: String)
}
