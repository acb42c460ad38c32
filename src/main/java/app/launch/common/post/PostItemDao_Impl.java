/*
 * Implements the post DAO over post_profile_table as suspend functions. Each method uses
 * withContext to switch to the database's query or transaction executor, runs its SQL there, and
 * resumes the caller with the result. The two reads share read(), which turns a cursor into
 * PostItemEntity objects and closes it. The two writes wrap their statement in a transaction that
 * commits only if the statement did not throw. The insert adapter and the delete statement are
 * built once in the constructor and reused.
 */
package app.launch.common.post;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.post.PostItemDao;
import app.post.PostItemEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorsKt;

/**
 * PostItemDao for PostProfileRoomDatabase: queries run on the query executor, writes in a
 * transaction on the transaction executor.
 */
public final class PostItemDao_Impl implements PostItemDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<PostItemEntity> __insertionAdapterOfPostItemEntity;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;

    public PostItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPostItemEntity = new EntityInsertionAdapter<PostItemEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert with an existing id overwrite that row instead of
                // failing, so saving the same post again keeps a single row.
                return "INSERT OR REPLACE INTO `post_profile_table` (`id`,`postUrl`,`profileUrl`,`imageUrl`,`body`,`userName`,`type`,`createdAt`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PostItemEntity value) {
                // Indexes 1 to 8 follow the column order of the INSERT above, so changing one side
                // means changing the other.
                stmt.bindString(1, value.getId());
                stmt.bindString(2, value.getPostUrl());
                stmt.bindString(3, value.getProfileUrl());
                stmt.bindString(4, value.getImageUrl());
                stmt.bindString(5, value.getBody());
                stmt.bindString(6, value.getUserName());
                stmt.bindString(7, value.getType());
                stmt.bindLong(8, value.getCreatedAt());
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A missing id deletes no row and raises no error.
                return "DELETE FROM post_profile_table WHERE id = ?";
            }
        };
    }

    @Override
    public Object getPostItems(Continuation<? super List<PostItemEntity>> continuation) {
        // Rows come newest first, ordered by createdAt descending; an empty table gives an empty
        // list.
        return BuildersKt.withContext(ExecutorsKt.from(__db.getQueryExecutor()), (scope, c) ->
                read(__db.query("SELECT * FROM post_profile_table ORDER BY createdAt DESC", null)), continuation);
    }

    @Override
    public Object getRecentPostItems(long time, Continuation<? super List<PostItemEntity>> continuation) {
        // Keeps only rows strictly later than time. With time = 1000, a row created at 1000 is
        // left out and a row created at 1001 is kept.
        return BuildersKt.withContext(ExecutorsKt.from(__db.getQueryExecutor()), (scope, c) ->
                read(__db.query("SELECT * FROM post_profile_table WHERE createdAt > ? ORDER BY createdAt DESC", new Object[]{time})), continuation);
    }

    @Override
    public Object insert(PostItemEntity entity, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(ExecutorsKt.from(__db.getTransactionExecutor()), (scope, c) -> {
            __db.beginTransaction();
            try {
                __insertionAdapterOfPostItemEntity.insert(entity);
                // Reached only if the insert did not throw. Otherwise endTransaction rolls the
                // write back and the exception reaches the caller.
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteById(String id, Continuation<? super Unit> continuation) {
        return BuildersKt.withContext(ExecutorsKt.from(__db.getTransactionExecutor()), (scope, c) -> {
            // The shared statement is acquired for each call and released in finally, so the next
            // delete can reuse it.
            SupportSQLiteStatement stmt = __preparedStmtOfDeleteById.acquire();
            stmt.bindString(1, id);
            __db.beginTransaction();
            try {
                stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
                __preparedStmtOfDeleteById.release(stmt);
            }
        }, continuation);
    }

    private static List<PostItemEntity> read(Cursor cursor) {
        try {
            // Sized from the row count so the list does not need to grow while it fills.
            List<PostItemEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so the column order of SELECT * does not matter;
                // a missing column throws.
                result.add(new PostItemEntity(
                        cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        cursor.getString(cursor.getColumnIndexOrThrow("postUrl")),
                        cursor.getString(cursor.getColumnIndexOrThrow("profileUrl")),
                        cursor.getString(cursor.getColumnIndexOrThrow("imageUrl")),
                        cursor.getString(cursor.getColumnIndexOrThrow("body")),
                        cursor.getString(cursor.getColumnIndexOrThrow("userName")),
                        cursor.getString(cursor.getColumnIndexOrThrow("type")),
                        cursor.getLong(cursor.getColumnIndexOrThrow("createdAt"))));
            }
            return result;
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
    }
}
