/*
 * Implements LocationDao over a RoomDatabase, moving LocationEntity objects to and from the
 * locations table. Each row there carries venue, city and country strings and the entryId of the
 * entry it belongs to. Writes open a transaction that commits only when the statement returns
 * normally, so a failing insert, update or delete leaves the table as it was. The constructor
 * builds the two insert adapters, the update adapter and the two deletes once, and the methods
 * reuse them. Reads bind into pooled queries and copy cursor rows into entities or nested holders.
 * The three dropdown queries return distinct, sorted, non-empty values.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocationDao_Impl implements LocationDao {
  private final RoomDatabase __db;

  // Backs insertLocation. OR ABORT turns a clashing id into an exception.
  private final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity;

  // Backs insertAll with identical binding, but OR REPLACE overwrites a row that has the same id.
  private final EntityInsertionAdapter<LocationEntity> __insertionAdapterOfLocationEntity_1;

  // Backs updateLocation, matching the row by the entity's id.
  private final EntityDeletionOrUpdateAdapter<LocationEntity> __updateAdapterOfLocationEntity;

  // A reused DELETE keyed on entryId, so one call can remove several rows.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocationByEntryId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public LocationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocationEntity = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif maps id 0 to NULL, so the database assigns the key to a new location: id 0 binds
        // NULL, and id 3 is stored as 3.
        return "INSERT OR ABORT INTO `locations` (`id`,`venue`,`city`,`country`,`entryId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final LocationEntity entity) {
        statement.bindLong(1, entity.id);
        // A null venue, city or country is bound as SQL NULL. The dropdown queries compare with ''
        // and so skip those rows as well.
        if (entity.venue == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.venue);
        }
        if (entity.city == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.city);
        }
        if (entity.country == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.country);
        }
        // entryId is bound as given, with no check on 0.
        statement.bindLong(5, entity.entryId);
      }
    };
    this.__insertionAdapterOfLocationEntity_1 = new EntityInsertionAdapter<LocationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, an incoming row whose id already exists replaces the stored row.
        return "INSERT OR REPLACE INTO `locations` (`id`,`venue`,`city`,`country`,`entryId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final LocationEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.venue == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.venue);
        }
        if (entity.city == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.city);
        }
        if (entity.country == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.country);
        }
        statement.bindLong(5, entity.entryId);
      }
    };
    this.__updateAdapterOfLocationEntity = new EntityDeletionOrUpdateAdapter<LocationEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // entryId is part of SET, so an update can move a location to a different entry. The row
        // is still found by id.
        return "UPDATE OR ABORT `locations` SET `id` = ?,`venue` = ?,`city` = ?,`country` = ?,`entryId` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final LocationEntity entity) {
        statement.bindLong(1, entity.id);
        if (entity.venue == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.venue);
        }
        if (entity.city == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.city);
        }
        if (entity.country == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.country);
        }
        statement.bindLong(5, entity.entryId);
        // Parameter 6 is the WHERE id. An entity whose id matches no row updates nothing, without
        // error.
        statement.bindLong(6, entity.id);
      }
    };
    this.__preparedStmtOfDeleteLocationByEntryId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM locations WHERE entryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM locations";
        return _query;
      }
    };
  }

  @Override
  public void insertLocation(final LocationEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The id of the inserted row is not returned. The row can be read back by entryId.
      __insertionAdapterOfLocationEntity.insert(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<LocationEntity> locations) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in within this one transaction. Any failure rolls back the rows
      // already written, and an empty list commits nothing.
      __insertionAdapterOfLocationEntity_1.insert(locations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLocation(final LocationEntity location) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle's count of changed rows is dropped.
      __updateAdapterOfLocationEntity.handle(location);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLocationByEntryId(final long entryId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. The outer finally returns
    // it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocationByEntryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, entryId);
    try {
      __db.beginTransaction();
      try {
        // Removes every location with this entryId: with two such rows both go, and with none
        // nothing changes.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteLocationByEntryId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release order as the delete above, with no argument.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LocationEntity getLocationByEntryId(final long entryId) {
    // The query has no LIMIT. If an entry has more than one location row, only the one the cursor
    // yields first is returned.
    final String _sql = "SELECT * FROM locations WHERE entryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final LocationEntity _result;
      // No matching row gives null.
      if (_cursor.moveToFirst()) {
        _result = new LocationEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _result.venue = null;
        } else {
          _result.venue = _cursor.getString(_cursorIndexOfVenue);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _result.city = null;
        } else {
          _result.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _result.country = null;
        } else {
          _result.country = _cursor.getString(_cursorIndexOfCountry);
        }
        _result.entryId = _cursor.getLong(_cursorIndexOfEntryId);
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
  public List<LocationEntity> getAll() {
    final String _sql = "SELECT * FROM locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      // Pre-sized from the row count. An empty table yields an empty list.
      final List<LocationEntity> _result = new ArrayList<LocationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationEntity _item;
        _item = new LocationEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _item.venue = null;
        } else {
          _item.venue = _cursor.getString(_cursorIndexOfVenue);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllCountries() {
    // NULL countries drop out as well, since NULL != '' is not true in SQL. Sorting uses the
    // default binary comparison, so stored Germany, Austria, Germany become [Austria, Germany],
    // and uppercase names sort before lowercase ones.
    final String _sql = "SELECT DISTINCT country FROM locations WHERE country != '' ORDER BY country";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // Only one column is selected, so index 0 is read directly without a name lookup.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationDao.CityWithCountry> getAllCitiesWithCountries() {
    // Only city is filtered, so a pair may carry an empty country: Paris with France and Paris
    // with '' come back as two separate rows.
    final String _sql = "SELECT DISTINCT city, country FROM locations WHERE city != '' ORDER BY city";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indices are fixed to the SELECT order, with city at 0 and country at 1. Reordering the
      // selected columns means changing these.
      final int _cursorIndexOfCity = 0;
      final int _cursorIndexOfCountry = 1;
      final List<LocationDao.CityWithCountry> _result = new ArrayList<LocationDao.CityWithCountry>(_cursor.getCount());
      // Each cursor row becomes a new holder, and the list keeps the city order from ORDER BY.
      while (_cursor.moveToNext()) {
        final LocationDao.CityWithCountry _item;
        _item = new LocationDao.CityWithCountry();
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LocationDao.VenueWithLocation> getAllVenuesWithLocations() {
    // Distinctness covers all three columns, so one venue name saved with two different cities
    // appears twice, each time with its own city and country.
    final String _sql = "SELECT DISTINCT venue, city, country FROM locations WHERE venue != '' ORDER BY venue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Positions follow the SELECT list: venue 0, city 1, country 2.
      final int _cursorIndexOfVenue = 0;
      final int _cursorIndexOfCity = 1;
      final int _cursorIndexOfCountry = 2;
      final List<LocationDao.VenueWithLocation> _result = new ArrayList<LocationDao.VenueWithLocation>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LocationDao.VenueWithLocation _item;
        _item = new LocationDao.VenueWithLocation();
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _item.venue = null;
        } else {
          _item.venue = _cursor.getString(_cursorIndexOfVenue);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.city = null;
        } else {
          _item.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.country = null;
        } else {
          _item.country = _cursor.getString(_cursorIndexOfCountry);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because all columns map to long or String fields.
    return Collections.emptyList();
  }
}
