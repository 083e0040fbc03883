/*
 * Defines the SQLite schema for two tables, push and push_content, and connects it to Room.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and validates the
 * tables. clearAllTables empties both tables, and getPushDao hands out one shared PushDaoImpl. On
 * open, the delegate stores the database handle and starts the invalidation tracker before any
 * registered callbacks run. A schema change needs matching edits in the CREATE TABLE statements,
 * the tracker's table list, onValidateSchema and the identity hash, because validation compares
 * the expected column maps with what g_2.a returns for each table.
 */
package com.minovex.push.local.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import dao.PushDao;
import dao.PushDaoImpl;

import g0.g_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PushDatabase_Impl extends PushDatabase {
    /**
     * Cached DAO, written once under the lock in getPushDao; volatile, so the unlocked read at the
     * top of that method sees the instance only after it is fully built.
     */
    private volatile PushDao _pushDao;

    @Override
    public void clearAllTables() {
        // Room's check throws when this is called on the main thread, since the deletes and VACUUM
        // below block on disk work.
        assertNotMainThread();
        i0.b_2 _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second fails the first is rolled back
            // when endTransaction runs without setTransactionSuccessful.
            beginTransaction();
            _db.I("DELETE FROM `push`");
            _db.I("DELETE FROM `push_content`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.e("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped whenever U() returns true.
            if (!_db.U()) {
                _db.I("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views exist, so both maps stay empty; the tracker watches exactly
        // the two tables created below, and a new table must be added here for observers to hear
        // of its changes.
        Map<String, String> shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "push", "push_content");
    }

    @Override
    protected i0.c_2 createOpenHelper(DatabaseConfiguration config) {
        // The 4 given to the delegate is the schema version Room compares with the stored database
        // to decide whether migration is needed.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(i0.b_2 db) {
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; IF NOT EXISTS
                // makes a repeated call leave existing rows alone.
                db.I("CREATE TABLE IF NOT EXISTS `push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `randomDelayInterval` INTEGER NOT NULL, `eventId` TEXT, `repeatCount` INTEGER NOT NULL, `repeatTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `contents` TEXT, `extension` TEXT, `disturbType` INTEGER NOT NULL)");
                // contentId is a caller-supplied text key rather than a generated number, and it
                // must be unique across rows.
                db.I("CREATE TABLE IF NOT EXISTS `push_content` (`contentId` TEXT NOT NULL, `title` TEXT, `content` TEXT, `largeIconRes` INTEGER NOT NULL, `largeIconResName` TEXT, `largeIconFilePath` TEXT, `contentImageRes` INTEGER NOT NULL, `contentImageResName` TEXT, `contentImageFilePath` TEXT, `sound` TEXT, `vibration` INTEGER NOT NULL, `normalFloat` INTEGER NOT NULL, `bgColor` TEXT, `btnBgColor` TEXT, `btnContent` TEXT, `bgImageRes` INTEGER NOT NULL, `bgImageResName` TEXT, `bgImageFilePath` TEXT, PRIMARY KEY(`contentId`))");
                db.I("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash; INSERT OR REPLACE overwrites it on re-creation,
                // and the value must equal the first hash string passed to RoomOpenHelper at the
                // end of this constructor call, or Room rejects the database on open.
                db.I("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce114d445b53ad306dcf6cf3d577fa8c')");
            }

            @Override
            public void dropAllTables(i0.b_2 db) {
                // Both tables are dropped with their data, and only then is each registered
                // callback told through b(db); a null list means none are registered.
                db.I("DROP TABLE IF EXISTS `push`");
                db.I("DROP TABLE IF EXISTS `push_content`");
                if (PushDatabase_Impl.this.mCallbacks != null) {
                    int _size = PushDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PushDatabase_Impl.this.mCallbacks.get(_i)).b(db);
                    }
                }
            }

            @Override
            protected void onCreate(i0.b_2 db) {
                // Creation callbacks run through a(db) once the tables exist; a null callback list
                // is skipped.
                if (PushDatabase_Impl.this.mCallbacks != null) {
                    int _size = PushDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PushDatabase_Impl.this.mCallbacks.get(_i)).a(db);
                    }
                }
            }

            @Override
            public void onOpen(i0.b_2 db) {
                // The handle and tracker are set up before the callbacks' c(db), so a callback
                // that queries this database or registers an observer finds both ready.
                PushDatabase_Impl.this.mDatabase = db;
                PushDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PushDatabase_Impl.this.mCallbacks != null) {
                    int _size = PushDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) PushDatabase_Impl.this.mCallbacks.get(_i)).c(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(i0.b_2 _db) {
                g0.c_2.a(_db);
            }

            @Override
            public void onPostMigrate(i0.b_2 _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(i0.b_2 _db) {
                // Capacity 11 equals the number of push columns. Each entry mirrors the CREATE
                // TABLE statement: id has "INTEGER", true for NOT NULL and 1 as its primary-key
                // position, while eventId has "TEXT", false because it is nullable, and 0 because
                // it is not part of the key.
                HashMap<String, g_2.a_2> _columnsPush = new HashMap<>(11);
                _columnsPush.put("id", new g_2.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsPush.put("createTime", new g_2.a_2("createTime", "INTEGER", true, 0, null, 1));
                _columnsPush.put("pushTime", new g_2.a_2("pushTime", "INTEGER", true, 0, null, 1));
                _columnsPush.put("randomDelayInterval", new g_2.a_2("randomDelayInterval", "INTEGER", true, 0, null, 1));
                _columnsPush.put("eventId", new g_2.a_2("eventId", "TEXT", false, 0, null, 1));
                _columnsPush.put("repeatCount", new g_2.a_2("repeatCount", "INTEGER", true, 0, null, 1));
                _columnsPush.put("repeatTime", new g_2.a_2("repeatTime", "INTEGER", true, 0, null, 1));
                _columnsPush.put("status", new g_2.a_2("status", "INTEGER", true, 0, null, 1));
                _columnsPush.put("contents", new g_2.a_2("contents", "TEXT", false, 0, null, 1));
                _columnsPush.put("extension", new g_2.a_2("extension", "TEXT", false, 0, null, 1));
                _columnsPush.put("disturbType", new g_2.a_2("disturbType", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysPush = new HashSet<>(0);
                HashSet _indicesPush = new HashSet<>(0);
                g_2 _infoPush = new g_2("push", _columnsPush, _foreignKeysPush, _indicesPush);
                g_2 _existingPush = g_2.a(_db, "push");
                // push is checked first, so when both tables differ only push is reported; the
                // message carries the expected and found descriptions.
                if (!_infoPush.equals(_existingPush)) {
                    return new RoomOpenHelper.ValidationResult(false, "push(com.minovex.push.local.data.db.PushEntity).\n Expected:\n" + _infoPush + "\n Found:\n" + _existingPush);
                }
                // 18 entries, one per push_content column; contentId is the only column with key
                // position 1, matching PRIMARY KEY(`contentId`).
                HashMap<String, g_2.a_2> _columnsPushContent = new HashMap<>(18);
                _columnsPushContent.put("contentId", new g_2.a_2("contentId", "TEXT", true, 1, null, 1));
                _columnsPushContent.put("title", new g_2.a_2("title", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("content", new g_2.a_2("content", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("largeIconRes", new g_2.a_2("largeIconRes", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("largeIconResName", new g_2.a_2("largeIconResName", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("largeIconFilePath", new g_2.a_2("largeIconFilePath", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("contentImageRes", new g_2.a_2("contentImageRes", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("contentImageResName", new g_2.a_2("contentImageResName", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("contentImageFilePath", new g_2.a_2("contentImageFilePath", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("sound", new g_2.a_2("sound", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("vibration", new g_2.a_2("vibration", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("normalFloat", new g_2.a_2("normalFloat", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("bgColor", new g_2.a_2("bgColor", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("btnBgColor", new g_2.a_2("btnBgColor", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("btnContent", new g_2.a_2("btnContent", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("bgImageRes", new g_2.a_2("bgImageRes", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("bgImageResName", new g_2.a_2("bgImageResName", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("bgImageFilePath", new g_2.a_2("bgImageFilePath", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysPushContent = new HashSet<>(0);
                HashSet _indicesPushContent = new HashSet<>(0);
                g_2 _infoPushContent = new g_2("push_content", _columnsPushContent, _foreignKeysPushContent, _indicesPushContent);
                g_2 _existingPushContent = g_2.a(_db, "push_content");
                if (!_infoPushContent.equals(_existingPushContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "push_content(com.minovex.push.local.data.db.NotificationContentEntity).\n Expected:\n" + _infoPushContent + "\n Found:\n" + _existingPushContent);
                }
                // Reached only when both tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ce114d445b53ad306dcf6cf3d577fa8c", "02dfffb3a2212948b850a96335efb00f");
        i0.c_2.b_2 _sqliteConfig = i0.c_2.b_2.a(config.b).c(config.c).b(helper).a();
        return config.a.a(_sqliteConfig);
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // PushDao is the only DAO, so the map has one entry listing the converters that
        // PushDaoImpl reports it requires.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(PushDao.class, PushDaoImpl.requiredConverters());
        return _typeConvertersMap;
    }

    // Lazily creates the DAO once, using double-checked locking.
    @Override
    public PushDao getPushDao() {
        PushDao pushDao;
        if (this._pushDao != null) {
            return this._pushDao;
        }
        synchronized (this) {
            // The second null check under the lock stops two threads that both saw null from each
            // building a PushDaoImpl.
            if (this._pushDao == null) {
                this._pushDao = new PushDaoImpl(this);
            }
            pushDao = this._pushDao;
        }
        return pushDao;
    }
}
