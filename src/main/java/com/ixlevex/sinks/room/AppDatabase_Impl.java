/*
 * Concrete database class that creates the ble table, watches it for changes and builds the DAO
 * lazily. createOpenHelper wires a RoomOpenHelper whose delegate creates or drops the schema and
 * forwards the create and open events to any registered callbacks.
 */
package com.ixlevex.sinks.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Written by hand in the style of Room's generated code: the annotation processor does not run
 * beside the checked-in BleDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Written into Room's master table when the schema is created and compared with the stored value
  // on later opens, so it has to change whenever the ble schema does.
  private static final String IDENTITY_HASH = "b1e0c0de5ab1e0c0de5ab1e0c0de5ab1";

  private volatile BleDao _bleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 given to the delegate is the schema version and must match version = 1 on AppDatabase.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The columns mirror BleListItem's fields: int fields are NOT NULL and String fields may
        // be null. A field added there needs a column here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ble` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `mac` TEXT, `kind` INTEGER NOT NULL, `size` TEXT, `color` TEXT, `location` TEXT, `deviceSwitch` INTEGER NOT NULL, `electric` INTEGER NOT NULL, `bleStatus` INTEGER NOT NULL)");
        _db.execSQL(RoomMasterTable.CREATE_QUERY);
        _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ble`");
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
        // The database handle and the invalidation tracker are set up before the callbacks run, so
        // the callbacks see a database Room already tracks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only the ble table is observed, so observers of DAO queries are told when that table
    // changes.
    return new InvalidationTracker(this, "ble");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row inside one transaction; the finally block ends it even if the delete
      // throws, and without setTransactionSuccessful it rolls back.
      _db.execSQL("DELETE FROM `ble`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public BleDao bleDao() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check under the lock keeps one DAO per database.
    if (_bleDao != null) {
      return _bleDao;
    } else {
      synchronized(this) {
        if(_bleDao == null) {
          _bleDao = new BleDao_Impl(this);
        }
        return _bleDao;
      }
    }
  }
}
