/*
 * Room database implementation holding four tables: events, keyed by eventId, and event_property,
 * user_property and dynamic_property, each keyed by commitId with a key and a timeStamp.
 * createOpenHelper wires a schema-version-1 delegate into the helper factory from the
 * configuration. That delegate creates or drops the tables, validates the on-disk layout and
 * forwards create, open and destructive-migration events to registered callbacks.
 * createInvalidationTracker watches the same four tables, clearAllTables empties them, and
 * getEventDao hands out one lazily built EventDaoImpl per database instance.
 */
package com.drarania.learningsanalyze.repository.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.EventDao;
import dao.EventDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Declared volatile so that the unlocked first read in getEventDao sees a fully constructed
  // EventDaoImpl once another thread has assigned it.
  private volatile EventDao _eventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 1 is the schema version that Room compares with the version stored in the database file
    // to decide whether a migration is needed.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // eventId is the primary key, so two events with the same eventId cannot both be stored;
        // commitId and timestamp are required integers, and data may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`commitId` INTEGER NOT NULL, `eventId` TEXT NOT NULL, `data` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`eventId`))");
        // The three property tables share one layout keyed by commitId, so each commitId holds at
        // most one row per table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `event_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dynamic_property` (`commitId` INTEGER NOT NULL, `key` TEXT, `timeStamp` INTEGER NOT NULL, PRIMARY KEY(`commitId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the same identity string that is passed to RoomOpenHelper below, which
        // checks it on later opens; if the two differ, Room rejects the database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db0adc91b78a6a766057c7a86db87b7b')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the four data tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `events`");
        _db.execSQL("DROP TABLE IF EXISTS `event_property`");
        _db.execSQL("DROP TABLE IF EXISTS `user_property`");
        _db.execSQL("DROP TABLE IF EXISTS `dynamic_property`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is initialised before any registered
        // callback's onOpen runs, so callbacks see a fully set-up database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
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
        // Each table's expected columns are built, the actual layout is read from the open
        // database by table name, and the two are compared. The first table that differs ends
        // validation with a message showing the expected and found layouts.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(4);
        _columnsEvents.put("commitId", new TableInfo.Column("commitId", "INTEGER", true, 0, null, 1));
        // These arguments mirror createAllTables: eventId alone carries 1 in the fourth position,
        // matching its role as the only primary-key column, and data alone is false, matching the
        // only nullable column.
        _columnsEvents.put("eventId", new TableInfo.Column("eventId", "TEXT", true, 1, null, 1));
        _columnsEvents.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        _columnsEvents.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysEvents = new HashSet(0);
        final HashSet _indicesEvents = new HashSet(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(_db, "events");
        // A mismatch returns here, so the later tables are not checked until this one matches.
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.drarania.learningsanalyze.repository.entity.EventEntity).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        final HashMap<String, TableInfo.Column> _columnsEventProperty = new HashMap<String, TableInfo.Column>(3);
        _columnsEventProperty.put("commitId", new TableInfo.Column("commitId", "INTEGER", true, 1, null, 1));
        _columnsEventProperty.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsEventProperty.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysEventProperty = new HashSet(0);
        final HashSet _indicesEventProperty = new HashSet(0);
        final TableInfo _infoEventProperty = new TableInfo("event_property", _columnsEventProperty, _foreignKeysEventProperty, _indicesEventProperty);
        final TableInfo _existingEventProperty = TableInfo.read(_db, "event_property");
        if (!_infoEventProperty.equals(_existingEventProperty)) {
          return new RoomOpenHelper.ValidationResult(false, "event_property(com.drarania.learningsanalyze.repository.entity.EventPropertiesEntity).\n"
                  + " Expected:\n" + _infoEventProperty + "\n"
                  + " Found:\n" + _existingEventProperty);
        }
        final HashMap<String, TableInfo.Column> _columnsUserProperty = new HashMap<String, TableInfo.Column>(3);
        _columnsUserProperty.put("commitId", new TableInfo.Column("commitId", "INTEGER", true, 1, null, 1));
        _columnsUserProperty.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsUserProperty.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysUserProperty = new HashSet(0);
        final HashSet _indicesUserProperty = new HashSet(0);
        final TableInfo _infoUserProperty = new TableInfo("user_property", _columnsUserProperty, _foreignKeysUserProperty, _indicesUserProperty);
        final TableInfo _existingUserProperty = TableInfo.read(_db, "user_property");
        if (!_infoUserProperty.equals(_existingUserProperty)) {
          return new RoomOpenHelper.ValidationResult(false, "user_property(com.drarania.learningsanalyze.repository.entity.UserPropertiesEntity).\n"
                  + " Expected:\n" + _infoUserProperty + "\n"
                  + " Found:\n" + _existingUserProperty);
        }
        final HashMap<String, TableInfo.Column> _columnsDynamicProperty = new HashMap<String, TableInfo.Column>(3);
        _columnsDynamicProperty.put("commitId", new TableInfo.Column("commitId", "INTEGER", true, 1, null, 1));
        _columnsDynamicProperty.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, 1));
        _columnsDynamicProperty.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDynamicProperty = new HashSet(0);
        final HashSet _indicesDynamicProperty = new HashSet(0);
        final TableInfo _infoDynamicProperty = new TableInfo("dynamic_property", _columnsDynamicProperty, _foreignKeysDynamicProperty, _indicesDynamicProperty);
        final TableInfo _existingDynamicProperty = TableInfo.read(_db, "dynamic_property");
        if (!_infoDynamicProperty.equals(_existingDynamicProperty)) {
          return new RoomOpenHelper.ValidationResult(false, "dynamic_property(com.drarania.learningsanalyze.repository.entity.PublicPropertiesEntity).\n"
                  + " Expected:\n" + _infoDynamicProperty + "\n"
                  + " Found:\n" + _existingDynamicProperty);
        }
        // Reached only when all four tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "db0adc91b78a6a766057c7a86db87b7b", "3c51eaaa2402adf8c7407f1ac054502e");
    // The open callback built above is passed to the helper factory supplied in the configuration,
    // so the schema code runs whenever that helper opens the file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views; the four names listed are the tables whose changes the
    // tracker reports.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "events","event_property","user_property","dynamic_property");
  }

  @Override
  public void clearAllTables() {
    // The deletes run on the calling thread, so a call from the main thread fails this assertion.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction, so if one throws, setTransactionSuccessful is
      // skipped and every table keeps its rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `event_property`");
      _db.execSQL("DELETE FROM `user_property`");
      _db.execSQL("DELETE FROM `dynamic_property`");
      super.setTransactionSuccessful();
    } finally {
      // These steps sit in finally, so the transaction is ended and the checkpoint runs even when
      // a delete throws. The FULL checkpoint copies the write-ahead log into the main database
      // file, and the cursor it returns is closed at once.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Only EventDao is listed, paired with whatever converter classes EventDaoImpl reports
    // needing.
    _typeConvertersMap.put(EventDao.class, EventDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public EventDao getEventDao() {
    // Double-checked locking: the common path returns without taking the lock, and the second null
    // check inside the lock stops two racing threads from each building a DAO.
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDaoImpl(this);
        }
        return _eventDao;
      }
    }
  }
}
