/*
 * Implements the device-table operations as hand-built SQL run against the given Room database.
 * The constructor prepares one insert adapter and seven reusable write statements. Each write
 * method borrows its statement, binds arguments in placeholder order, runs it inside a transaction
 * and returns the statement afterwards. The single-row and list lookups build a fresh pooled
 * query, map each cursor row to a BleListItem through its constructor and then set id separately.
 * selectBindBle instead returns LiveData that re-runs the same query whenever the ble table is
 * reported changed.
 */
package com.ixlevex.sinks.room;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixlevex.sinks.entity.BleListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class BleDao_Impl implements BleDao {
  /**
   * Database every statement, transaction, query and invalidation observer below is created
   * against.
   */
  private final RoomDatabase __db;

  /**
   * Writes one BleListItem per insert call, binding its ten fields to the ten placeholders of the
   * INSERT text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBleListItem;

  /**
   * Each SharedSQLiteStatement holds one fixed SQL text; the methods below acquire it, bind and
   * run it, and release it so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBindBle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBindBleStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBindBleSwitch;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBindBleSynEle;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBindBleSynEleByLocation;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBindBleMes;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllBindBleStatus;

  public BleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBleListItem = new EntityInsertionAdapter<BleListItem>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception, and nullif(?,
        // 0) sends an id of 0 as NULL, while any other id is inserted as given.
        return "INSERT OR ABORT INTO `ble`(`id`,`name`,`mac`,`kind`,`size`,`color`,`location`,`deviceSwitch`,`electric`,`bleStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BleListItem value) {
        // Placeholders are bound positionally, so this order (id, name, mac, kind, size, color,
        // location, deviceSwitch, electric, bleStatus) must match the column list in createQuery
        // exactly.
        stmt.bindLong(1, value.id);
        // Each String field goes through a null check because bindString cannot take null; a null
        // field becomes SQL NULL in its column.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.mac == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mac);
        }
        // The int fields need no null check and are widened to long for binding.
        stmt.bindLong(4, value.kind);
        if (value.size == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.size);
        }
        if (value.color == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.color);
        }
        if (value.location == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.location);
        }
        stmt.bindLong(8, value.deviceSwitch);
        stmt.bindLong(9, value.electric);
        stmt.bindLong(10, value.bleStatus);
      }
    };
    this.__preparedStmtOfDeleteBindBle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ble WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBindBleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ble SET bleStatus = ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBindBleSwitch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ble SET deviceSwitch = ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBindBleSynEle = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ble SET electric = ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBindBleSynEleByLocation = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ble SET electric = ? WHERE location = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBindBleMes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ble SET kind = ?, size = ?, color = ?, location = ?, electric = ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateAllBindBleStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Takes no arguments and sets bleStatus to 1 on every row not already at 1; 1 is
        // BleStatus.DISCONNECTED.
        final String _query = "UPDATE ble SET bleStatus = 1 WHERE bleStatus != 1";
        return _query;
      }
    };
  }

  @Override
  public void insertBindBle(BleListItem bleListItem) {
    // Begin, mark successful, then end in finally: if insert throws, for example on an OR ABORT
    // conflict, setTransactionSuccessful is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBleListItem.insert(bleListItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBindBle(String mac) {
    // The statement is acquired before the try so that the finally block releases exactly the
    // instance that was taken.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBindBle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null mac is bound as NULL, and in SQL "mac = NULL" matches no row, so passing null
      // deletes nothing instead of failing.
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mac);
      }
      // executeUpdateDelete reports an affected-row count, but the result is discarded, so callers
      // cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement goes back for reuse even when binding or
      // executing throws.
      __preparedStmtOfDeleteBindBle.release(_stmt);
    }
  }

  @Override
  public void updateBindBleStatus(String mac, int bleStatus) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBindBleStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Index 1 is the SET value and index 2 the WHERE mac, following the SQL text; swapping them
      // would update the wrong rows without any error.
      _stmt.bindLong(_argIndex, bleStatus);
      _argIndex = 2;
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mac);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBindBleStatus.release(_stmt);
    }
  }

  @Override
  public void updateBindBleSwitch(String mac, int deviceSwitch) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBindBleSwitch.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Same binding order as the status update: deviceSwitch first, then mac; a null mac changes
      // no rows.
      _stmt.bindLong(_argIndex, deviceSwitch);
      _argIndex = 2;
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mac);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBindBleSwitch.release(_stmt);
    }
  }

  @Override
  public void updateBindBleSynEle(String mac, int electric) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBindBleSynEle.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Writes the charge value only to the row whose mac matches; a mac with no row is a silent
      // no-op.
      _stmt.bindLong(_argIndex, electric);
      _argIndex = 2;
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mac);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBindBleSynEle.release(_stmt);
    }
  }

  @Override
  public void updateBindBleSynEleByLocation(String location, int electric) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBindBleSynEleByLocation.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Unlike the mac-keyed update, this WHERE uses location, so every row sharing that location
      // gets the same electric value; a null location matches nothing.
      _stmt.bindLong(_argIndex, electric);
      _argIndex = 2;
      if (location == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, location);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBindBleSynEleByLocation.release(_stmt);
    }
  }

  @Override
  public void updateBindBleMes(String mac, int kind, String size, String color, String location,
      int electric) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBindBleMes.acquire();
    __db.beginTransaction();
    try {
      // Six placeholders bound in SQL order: kind, size, color, location, electric, then mac last
      // for the WHERE. The parameter list puts mac first, so the indices here come from the SQL
      // text and not from the signature.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, kind);
      _argIndex = 2;
      if (size == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, size);
      }
      _argIndex = 3;
      if (color == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, color);
      }
      _argIndex = 4;
      if (location == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, location);
      }
      _argIndex = 5;
      _stmt.bindLong(_argIndex, electric);
      _argIndex = 6;
      if (mac == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, mac);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBindBleMes.release(_stmt);
    }
  }

  @Override
  public void updateAllBindBleStatus() {
    // Nothing is bound, because the statement has no placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllBindBleStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllBindBleStatus.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BleListItem>> selectBindBle() {
    // The query is acquired once here and reused for every recompute of the LiveData, so it is
    // released only in finalize and not after each run.
    final String _sql = "SELECT * FROM ble";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the database query executor, not on the caller's thread, and its result is
    // posted to the returned LiveData.
    return new ComputableLiveData<List<BleListItem>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<BleListItem> compute() {
        // The observer is created on the first compute only, so repeated recomputes do not
        // register more observers on the ble table.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("ble") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any reported change to ble marks the data stale, which makes ComputableLiveData
              // run compute again and publish a fresh list.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not hold the observer on its own; it stays
          // registered only while this ComputableLiveData holds the _observer field.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Column positions are looked up by name once per query; getColumnIndexOrThrow throws if
        // the table lacks one of these columns.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
          final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
          final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
          final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
          final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
          final int _cursorIndexOfDeviceSwitch = _cursor.getColumnIndexOrThrow("deviceSwitch");
          final int _cursorIndexOfElectric = _cursor.getColumnIndexOrThrow("electric");
          final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
          // The list is sized to the row count up front; an empty table yields an empty list,
          // never null.
          final List<BleListItem> _result = new ArrayList<BleListItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BleListItem _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpMac;
            _tmpMac = _cursor.getString(_cursorIndexOfMac);
            final int _tmpKind;
            _tmpKind = _cursor.getInt(_cursorIndexOfKind);
            final String _tmpSize;
            _tmpSize = _cursor.getString(_cursorIndexOfSize);
            final String _tmpColor;
            _tmpColor = _cursor.getString(_cursorIndexOfColor);
            final String _tmpLocation;
            _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            final int _tmpDeviceSwitch;
            _tmpDeviceSwitch = _cursor.getInt(_cursorIndexOfDeviceSwitch);
            final int _tmpElectric;
            _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
            final int _tmpBleStatus;
            _tmpBleStatus = _cursor.getInt(_cursorIndexOfBleStatus);
            // The constructor takes color before size, unlike the column order, so _tmpColor and
            // _tmpSize are passed in that swapped position on purpose.
            _item = new BleListItem(_tmpName,_tmpMac,_tmpKind,_tmpColor,_tmpSize,_tmpLocation,_tmpDeviceSwitch,_tmpElectric,_tmpBleStatus);
            final int _tmpId;
            // id is not a constructor parameter, so it is read and assigned after the object is
            // built.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every compute, including when mapping throws, while
          // _statement stays open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is freed only when this object is finalized, since each recompute
        // reuses it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public BleListItem selectBindBleMac(String mac) {
    final String _sql = "SELECT * FROM ble WHERE mac = ?";
    // The second argument, 1, is the number of placeholders the pooled query must hold; it must
    // match the ? count in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    // Unlike selectBindBle, this query runs synchronously on the calling thread.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDeviceSwitch = _cursor.getColumnIndexOrThrow("deviceSwitch");
      final int _cursorIndexOfElectric = _cursor.getColumnIndexOrThrow("electric");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      final BleListItem _result;
      // Only the first row is read; if several rows share the mac, the rest are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final int _tmpDeviceSwitch;
        _tmpDeviceSwitch = _cursor.getInt(_cursorIndexOfDeviceSwitch);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        final int _tmpBleStatus;
        _tmpBleStatus = _cursor.getInt(_cursorIndexOfBleStatus);
        _result = new BleListItem(_tmpName,_tmpMac,_tmpKind,_tmpColor,_tmpSize,_tmpLocation,_tmpDeviceSwitch,_tmpElectric,_tmpBleStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
      } else {
        // With no matching row, including when mac is null, the method returns null instead of
        // throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released in finally so the pooled query goes back to the pool on the exception path as
      // well.
      _statement.release();
    }
  }

  @Override
  public BleListItem selectBindBleKindLocation(int kind, String location) {
    final String _sql = "SELECT * FROM ble WHERE kind = ? AND location = ?";
    // Two placeholders: kind is bound at 1 and location at 2, matching their order in the WHERE
    // clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kind);
    _argIndex = 2;
    if (location == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, location);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDeviceSwitch = _cursor.getColumnIndexOrThrow("deviceSwitch");
      final int _cursorIndexOfElectric = _cursor.getColumnIndexOrThrow("electric");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      final BleListItem _result;
      // Without an ORDER BY, which row comes first when several share kind and location is left to
      // SQLite; only that one is returned, or null if none matches.
      if(_cursor.moveToFirst()) {
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final int _tmpDeviceSwitch;
        _tmpDeviceSwitch = _cursor.getInt(_cursorIndexOfDeviceSwitch);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        final int _tmpBleStatus;
        _tmpBleStatus = _cursor.getInt(_cursorIndexOfBleStatus);
        _result = new BleListItem(_tmpName,_tmpMac,_tmpKind,_tmpColor,_tmpSize,_tmpLocation,_tmpDeviceSwitch,_tmpElectric,_tmpBleStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BleListItem> selectBindBleKindElectric(int kind, int electric) {
    // Both filters are ints, so there is no null branch; every row with exactly this kind and
    // electric is returned.
    final String _sql = "SELECT * FROM ble WHERE kind = ? AND electric = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, kind);
    _argIndex = 2;
    _statement.bindLong(_argIndex, electric);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfMac = _cursor.getColumnIndexOrThrow("mac");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfSize = _cursor.getColumnIndexOrThrow("size");
      final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfDeviceSwitch = _cursor.getColumnIndexOrThrow("deviceSwitch");
      final int _cursorIndexOfElectric = _cursor.getColumnIndexOrThrow("electric");
      final int _cursorIndexOfBleStatus = _cursor.getColumnIndexOrThrow("bleStatus");
      // Rows are gathered in cursor order, and no match gives an empty list, not null.
      final List<BleListItem> _result = new ArrayList<BleListItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BleListItem _item;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final int _tmpKind;
        _tmpKind = _cursor.getInt(_cursorIndexOfKind);
        final String _tmpSize;
        _tmpSize = _cursor.getString(_cursorIndexOfSize);
        final String _tmpColor;
        _tmpColor = _cursor.getString(_cursorIndexOfColor);
        final String _tmpLocation;
        _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        final int _tmpDeviceSwitch;
        _tmpDeviceSwitch = _cursor.getInt(_cursorIndexOfDeviceSwitch);
        final int _tmpElectric;
        _tmpElectric = _cursor.getInt(_cursorIndexOfElectric);
        final int _tmpBleStatus;
        _tmpBleStatus = _cursor.getInt(_cursorIndexOfBleStatus);
        // Same constructor argument order as the other mappers, with color ahead of size.
        _item = new BleListItem(_tmpName,_tmpMac,_tmpKind,_tmpColor,_tmpSize,_tmpLocation,_tmpDeviceSwitch,_tmpElectric,_tmpBleStatus);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor and query are both closed in finally, since this one-shot lookup is never reused.
      _statement.release();
    }
  }
}
