/*
 * Defines the SQLite schema for two tables, push and push_content, and connects it to Room.
 * createOpenHelper supplies a RoomOpenHelper delegate that creates, drops and validates the
 * tables. clearAllTables empties both tables, and getPushDao hands out one shared PushDaoImpl. On
 * open, the delegate stores the database handle and starts the invalidation tracker before any
 * registered callbacks run. A schema change needs matching edits in the CREATE TABLE statements,
 * the tracker's table list, onValidateSchema and the identity hash, because validation compares
 * the expected column maps with what TableInfo.read returns for each table.
 */
package com.minovex.push.local.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.PushDao;
import dao.PushDaoImpl;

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
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so if the second fails the first is rolled back
            // when endTransaction runs without setTransactionSuccessful.
            beginTransaction();
            _db.execSQL("DELETE FROM `push`");
            _db.execSQL("DELETE FROM `push_content`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is skipped whenever inTransaction() returns true.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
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
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 4 given to the delegate is the schema version Room compares with the stored database
        // to decide whether migration is needed.
        RoomOpenHelper helper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row; IF NOT EXISTS
                // makes a repeated call leave existing rows alone.
                db.execSQL("CREATE TABLE IF NOT EXISTS `push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `randomDelayInterval` INTEGER NOT NULL, `eventId` TEXT, `repeatCount` INTEGER NOT NULL, `repeatTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `contents` TEXT, `extension` TEXT, `disturbType` INTEGER NOT NULL)");
                // contentId is a caller-supplied text key rather than a generated number, and it
                // must be unique across rows.
                db.execSQL("CREATE TABLE IF NOT EXISTS `push_content` (`contentId` TEXT NOT NULL, `title` TEXT, `content` TEXT, `largeIconRes` INTEGER NOT NULL, `largeIconResName` TEXT, `largeIconFilePath` TEXT, `contentImageRes` INTEGER NOT NULL, `contentImageResName` TEXT, `contentImageFilePath` TEXT, `sound` TEXT, `vibration` INTEGER NOT NULL, `normalFloat` INTEGER NOT NULL, `bgColor` TEXT, `btnBgColor` TEXT, `btnContent` TEXT, `bgImageRes` INTEGER NOT NULL, `bgImageResName` TEXT, `bgImageFilePath` TEXT, PRIMARY KEY(`contentId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash; INSERT OR REPLACE overwrites it on re-creation,
                // and the value must equal the first hash string passed to RoomOpenHelper at the
                // end of this constructor call, or Room rejects the database on open.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce114d445b53ad306dcf6cf3d577fa8c')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Both tables are dropped with their data, and only then is each registered
                // callback told through onDestructiveMigration(db); a null list means none are registered.
                db.execSQL("DROP TABLE IF EXISTS `push`");
                db.execSQL("DROP TABLE IF EXISTS `push_content`");
                if (PushDatabase_Impl.this.mCallbacks != null) {
                    int _size = PushDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PushDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Creation callbacks run through onCreate(db) once the tables exist; a null callback list
                // is skipped.
                if (PushDatabase_Impl.this.mCallbacks != null) {
                    int _size = PushDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PushDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle and tracker are set up before the callbacks' onOpen(db), so a callback
                // that queries this database or registers an observer finds both ready.
                PushDatabase_Impl.this.mDatabase = db;
                PushDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (PushDatabase_Impl.this.mCallbacks != null) {
                    int _size = PushDatabase_Impl.this.mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        PushDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Capacity 11 equals the number of push columns. Each entry mirrors the CREATE
                // TABLE statement: id has "INTEGER", true for NOT NULL and 1 as its primary-key
                // position, while eventId has "TEXT", false because it is nullable, and 0 because
                // it is not part of the key.
                HashMap<String, TableInfo.Column> _columnsPush = new HashMap<>(11);
                _columnsPush.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPush.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, 1));
                _columnsPush.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", true, 0, null, 1));
                _columnsPush.put("randomDelayInterval", new TableInfo.Column("randomDelayInterval", "INTEGER", true, 0, null, 1));
                _columnsPush.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, 1));
                _columnsPush.put("repeatCount", new TableInfo.Column("repeatCount", "INTEGER", true, 0, null, 1));
                _columnsPush.put("repeatTime", new TableInfo.Column("repeatTime", "INTEGER", true, 0, null, 1));
                _columnsPush.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, 1));
                _columnsPush.put("contents", new TableInfo.Column("contents", "TEXT", false, 0, null, 1));
                _columnsPush.put("extension", new TableInfo.Column("extension", "TEXT", false, 0, null, 1));
                _columnsPush.put("disturbType", new TableInfo.Column("disturbType", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysPush = new HashSet<>(0);
                HashSet _indicesPush = new HashSet<>(0);
                TableInfo _infoPush = new TableInfo("push", _columnsPush, _foreignKeysPush, _indicesPush);
                TableInfo _existingPush = TableInfo.read(_db, "push");
                // push is checked first, so when both tables differ only push is reported; the
                // message carries the expected and found descriptions.
                if (!_infoPush.equals(_existingPush)) {
                    return new RoomOpenHelper.ValidationResult(false, "push(com.minovex.push.local.data.db.PushEntity).\n Expected:\n" + _infoPush + "\n Found:\n" + _existingPush);
                }
                // 18 entries, one per push_content column; contentId is the only column with key
                // position 1, matching PRIMARY KEY(`contentId`).
                HashMap<String, TableInfo.Column> _columnsPushContent = new HashMap<>(18);
                _columnsPushContent.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1, null, 1));
                _columnsPushContent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("largeIconRes", new TableInfo.Column("largeIconRes", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("largeIconResName", new TableInfo.Column("largeIconResName", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("largeIconFilePath", new TableInfo.Column("largeIconFilePath", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("contentImageRes", new TableInfo.Column("contentImageRes", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("contentImageResName", new TableInfo.Column("contentImageResName", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("contentImageFilePath", new TableInfo.Column("contentImageFilePath", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("sound", new TableInfo.Column("sound", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("vibration", new TableInfo.Column("vibration", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("normalFloat", new TableInfo.Column("normalFloat", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("bgColor", new TableInfo.Column("bgColor", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("btnBgColor", new TableInfo.Column("btnBgColor", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("btnContent", new TableInfo.Column("btnContent", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("bgImageRes", new TableInfo.Column("bgImageRes", "INTEGER", true, 0, null, 1));
                _columnsPushContent.put("bgImageResName", new TableInfo.Column("bgImageResName", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("bgImageFilePath", new TableInfo.Column("bgImageFilePath", "TEXT", false, 0, null, 1));
                HashSet _foreignKeysPushContent = new HashSet<>(0);
                HashSet _indicesPushContent = new HashSet<>(0);
                TableInfo _infoPushContent = new TableInfo("push_content", _columnsPushContent, _foreignKeysPushContent, _indicesPushContent);
                TableInfo _existingPushContent = TableInfo.read(_db, "push_content");
                if (!_infoPushContent.equals(_existingPushContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "push_content(com.minovex.push.local.data.db.NotificationContentEntity).\n Expected:\n" + _infoPushContent + "\n Found:\n" + _existingPushContent);
                }
                // Reached only when both tables match their expected descriptions.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ce114d445b53ad306dcf6cf3d577fa8c", "02dfffb3a2212948b850a96335efb00f");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(helper).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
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
        if (this._pushDao != null) {
            return this._pushDao;
        }
        synchronized (this) {
            // The second null check under the lock stops two threads that both saw null from each
            // building a PushDaoImpl.
            if (this._pushDao == null) {
                this._pushDao = new PushDaoImpl(this);
            }
            return this._pushDao;
        }
    }
}
