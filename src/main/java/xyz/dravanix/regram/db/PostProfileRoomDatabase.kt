/*
 * Declares a Room database with one entity table at schema version 1, with no schema export, and
 * exposes its DAO. The companion keeps a shared INSTANCE and a callback that runs on open.
 */
package xyz.dravanix.regram.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.post.PostItemDao
import app.post.PostItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Database(entities = arrayOf(PostItemEntity::class), version = 1, exportSchema = false)
abstract class PostProfileRoomDatabase : RoomDatabase() {

    abstract fun postProfileDao(): PostItemDao


    companion object {
        /**
         * Volatile so that a value written on one thread is seen by the others.
         */
        @Volatile
        var INSTANCE: PostProfileRoomDatabase? = null

        /**
         * Acts only when INSTANCE is already set at open time; otherwise onOpen does nothing.
         */
        class SeedCallback(private val scope: CoroutineScope) : RoomDatabase.Callback() {
            override fun onOpen(db: SupportSQLiteDatabase) {
                INSTANCE?.let { database ->
                    scope.launch {
                        database.postProfileDao()
                    }
                }
            }
        }
    }
}
