package app.post

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of post_profile_table.
 */
@Entity(tableName = "post_profile_table")
class PostItemEntity(
    @PrimaryKey val id: String,
    val postUrl: String,
    val profileUrl: String,
    val imageUrl: String,
    val body: String,
    val userName: String,
    val type: String,
    val createdAt: Long
)
