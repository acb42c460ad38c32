/*
 * Backs a Room database whose schema is one table, post_profile_table, keyed by a text id with
 * seven more non-null columns. createOpenHelper wraps a RoomOpenHelper delegate that creates,
 * drops, validates and opens that table, then hands it to the configured SQLite factory. onOpen
 * stores the live database and starts invalidation tracking, which createInvalidationTracker
 * limits to this table. postProfileDao lazily builds one PostItemDao_Impl per database instance,
 * and every later call returns that same DAO.
 */
package xyz.dravanix.regram.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.post.PostItemDao;
import app.launch.common.post.PostItemDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class PostProfileRoomDatabase_Impl extends PostProfileRoomDatabase {
    /**
     * volatile so the unlocked null check in postProfileDao() sees a DAO that another thread has
     * fully constructed and published.
     */
    public volatile PostItemDao postProfileDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 4 is the schema version RoomOpenHelper compares with the version stored in the file
        // to choose between onCreate and migration.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `post_profile_table` (`id` TEXT NOT NULL, `postUrl` TEXT NOT NULL, `profileUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `body` TEXT NOT NULL, `userName` TEXT NOT NULL, `type` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash is the same string passed as the identity hash at the end of this
                // constructor call. RoomOpenHelper reads it back on open and the two must match,
                // so edit both together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e7a9e301d95a768d5a36e96871e6f7c')");
            }

            // Drops the table, then only null-checks each listener. A null entry in mCallbacks throws
            // NullPointerException.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `post_profile_table`");
                List<Callback> list = PostProfileRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(PostProfileRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<Callback> list = PostProfileRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(PostProfileRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The field is set before internalInitInvalidationTracker(db) and the listener calls run, so anything they reach
                // through this instance already holds db.
                PostProfileRoomDatabase_Impl.this.mDatabase = db;
                PostProfileRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
                List<Callback> list = PostProfileRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        PostProfileRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text search sync triggers left in the file before migrations
                // run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Eight columns, all NOT NULL with no default. id has primary-key position 1 and
                // every other column has 0, meaning it is not part of the key.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("postUrl", new TableInfo.Column("postUrl", "TEXT", true, 0, null, 1));
                hashMap.put("profileUrl", new TableInfo.Column("profileUrl", "TEXT", true, 0, null, 1));
                hashMap.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
                hashMap.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
                hashMap.put("userName", new TableInfo.Column("userName", "TEXT", true, 0, null, 1));
                hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                hashMap.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1));
                // The two empty sets say the table has no foreign keys and no indices, so a file
                // whose table has either fails equals.
                TableInfo expected = new TableInfo("post_profile_table", hashMap, new HashSet(0), new HashSet(0));
                TableInfo existing = TableInfo.read(db, "post_profile_table");
                if (expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The mismatch message holds both the expected and the found table description, so
                // the differing column can be read from it.
                return new RoomOpenHelper.ValidationResult(false, "post_profile_table(xyz.dravanix.regram.db.PostProfileEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "2e7a9e301d95a768d5a36e96871e6f7c", "7a89f0a718b59cdc977245dd644e9a06");
        Context context = configuration.context;
        String name = configuration.name;
        // The helper configuration needs a context. name may be null, which SQLite helpers treat
        // as an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Room's delegate becomes the factory helper's callback, so create, upgrade and open
        // events reach the delegate methods above.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only post_profile_table is observed. The two empty maps mean no shadow tables and no
        // view-to-table mappings.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "post_profile_table");
    }

    @Override
    public void clearAllTables() {
        // Rows are deleted but the table is kept, and runInTransaction makes the delete atomic.
        runInTransaction(() -> getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `post_profile_table`"));
    }

    @Override
    public PostItemDao postProfileDao() {
        PostItemDao postItemDao;
        // Once the DAO exists, the unlocked read skips the monitor. The second check inside the
        // lock stops two threads that both saw null from each building a DAO.
        if (this.postProfileDao != null) {
            return this.postProfileDao;
        }
        synchronized (this) {
            if (this.postProfileDao == null) {
                this.postProfileDao = new PostItemDao_Impl(this);
            }
            postItemDao = this.postProfileDao;
        }
        return postItemDao;
    }
}
