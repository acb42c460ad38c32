package xyz.dravanix.regram.db;

import android.content.Context;

import app.post.PostItemDao;
import app.launch.common.post.PostItemDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import k.y.g;
import k.y.h_2;
import k.y.i;

/**
 * Concrete database for post_profile_table. The table created here and the table checked during
 * validation must stay column-for-column identical.
 */
public final class PostProfileRoomDatabase_Impl extends PostProfileRoomDatabase {
    /**
     * volatile so the unlocked null check in getPostProfileDao sees a DAO that another thread has
     * fully constructed and published.
     */
    public volatile PostItemDao postProfileDao;

    @Override
    public k.a0.a.c f(k.y.c configuration) {
        i openHelper = new i(configuration, new i.a(4) {

            // Creates the table and writes the identity hash into room_master_table. The same hash
            // literal is passed to the helper at the end of this block, so keep the two in step.
            @Override
            public void a(k.a0.a.b_2 db) {
                ((k.a0.a.f.a) db).f.execSQL("CREATE TABLE IF NOT EXISTS `post_profile_table` (`id` TEXT NOT NULL, `postUrl` TEXT NOT NULL, `profileUrl` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `body` TEXT NOT NULL, `userName` TEXT NOT NULL, `type` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                k.a0.a.f.a database = (k.a0.a.f.a) db;
                database.f.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42 even if this statement runs
                // again.
                database.f.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2e7a9e301d95a768d5a36e96871e6f7c')");
            }

            // Drops the table, then only null-checks each listener. A null entry in h throws
            // NullPointerException.
            @Override
            public void b(k.a0.a.b_2 db) {
                ((k.a0.a.f.a) db).f.execSQL("DROP TABLE IF EXISTS `post_profile_table`");
                List<h_2.b_2> list = PostProfileRoomDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(PostProfileRoomDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void c(k.a0.a.b_2 db) {
                List<h_2.b_2> list = PostProfileRoomDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(PostProfileRoomDatabase_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void d(k.a0.a.b_2 db) {
                // The field is set before i(db) and the listener calls run, so anything they reach
                // through this instance already holds db.
                PostProfileRoomDatabase_Impl.this.a_4 = db;
                PostProfileRoomDatabase_Impl.this.i(db);
                List<h_2.b_2> list = PostProfileRoomDatabase_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        PostProfileRoomDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void e(k.a0.a.b_2 db) {
            }

            @Override
            public void f(k.a0.a.b_2 db) {
                k.y.p.b_2.a(db);
            }

            @Override
            public i.b_2 g(k.a0.a.b_2 db) {
                // Every column is NOT NULL TEXT except createdAt, which is INTEGER. Only id has 1
                // in the fourth argument, matching PRIMARY KEY(`id`) in the create statement.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new k.y.p.c.a("id", "TEXT", true, 1, null, 1));
                hashMap.put("postUrl", new k.y.p.c.a("postUrl", "TEXT", true, 0, null, 1));
                hashMap.put("profileUrl", new k.y.p.c.a("profileUrl", "TEXT", true, 0, null, 1));
                hashMap.put("imageUrl", new k.y.p.c.a("imageUrl", "TEXT", true, 0, null, 1));
                hashMap.put("body", new k.y.p.c.a("body", "TEXT", true, 0, null, 1));
                hashMap.put("userName", new k.y.p.c.a("userName", "TEXT", true, 0, null, 1));
                hashMap.put("type", new k.y.p.c.a("type", "TEXT", true, 0, null, 1));
                hashMap.put("createdAt", new k.y.p.c.a("createdAt", "INTEGER", true, 0, null, 1));
                // No foreign keys or indices are expected, so both sets are empty.
                k.y.p.c expected = new k.y.p.c("post_profile_table", hashMap, new HashSet(0), new HashSet(0));
                k.y.p.c existing = k.y.p.c.a(db, "post_profile_table");
                // Any difference from the live table returns false with a message showing both the
                // expected and the found schema.
                if (expected.equals(existing)) {
                    return new i.b_2(true, null);
                }
                return new i.b_2(false, "post_profile_table(xyz.dravanix.regram.db.PostProfileEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
            }
        }, "2e7a9e301d95a768d5a36e96871e6f7c", "7a89f0a718b59cdc977245dd644e9a06");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context throws IllegalArgumentException before the helper wrapper is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return new k.a0.a.f.c(context, name, openHelper);
    }

    @Override
    public g e() {
        return new g(this, new HashMap(0), new HashMap(0), "post_profile_table");
    }

    @Override
    public PostItemDao getPostProfileDao() {
        PostItemDao postItemDao;
        // Double-checked locking: a fast path without the lock, then a second check under it, so
        // each instance makes only one PostItemDao_Impl.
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
