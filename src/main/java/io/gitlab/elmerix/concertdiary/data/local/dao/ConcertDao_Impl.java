/*
 * Implements ConcertDao over a RoomDatabase for the concert_entries table. The constructor builds
 * the insert, update and delete statements once, and each write method runs one of them inside its
 * own transaction. Each read binds its arguments, opens a cursor, copies columns onto entity
 * fields by name, and closes the cursor and releases the statement in a finally block.
 * getAllConcerts joins entries with concert_entries in two passes over one cursor: the first
 * collects entry ids, three batched IN queries load locations, media and acts for those ids, and
 * the second builds ConcertFullEntry objects from the filled maps. All of this runs in one
 * transaction, so parent and child rows come from one read.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.ConcertEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.ConcertFullEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConcertDao_Impl implements ConcertDao {
  // Shared by every adapter and method here; all transactions and queries run against it.
  private final RoomDatabase __db;

  // Used only by insertConcertEntry. Under INSERT OR ABORT, a row whose entryId already exists
  // makes the statement fail instead of overwriting it.
  private final EntityInsertionAdapter<ConcertEntryEntity> __insertionAdapterOfConcertEntryEntity;

  // Used only by insertAll. Under INSERT OR REPLACE, an existing row with the same entryId is
  // replaced by the new values.
  private final EntityInsertionAdapter<ConcertEntryEntity> __insertionAdapterOfConcertEntryEntity_1;

  // Deletes by primary key alone, so only entryId of the passed entity matters.
  private final EntityDeletionOrUpdateAdapter<ConcertEntryEntity> __deletionAdapterOfConcertEntryEntity;

  // Rewrites every column of the row matched by entryId. Under OR ABORT, a constraint conflict
  // makes the update fail.
  private final EntityDeletionOrUpdateAdapter<ConcertEntryEntity> __updateAdapterOfConcertEntryEntity;

  // Reusable statement for deleteAll. It is acquired and released on each call rather than
  // rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ConcertDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfConcertEntryEntity = new EntityInsertionAdapter<ConcertEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR ABORT INTO `concert_entries` (`entryId`,`tourName`,`overallRating`,`stageRating`,`lightRating`,`soundRating`,`venueRating`,`organisationRating`,`crowdRating`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConcertEntryEntity value) {
        // Bind positions follow the column list in the INSERT text: 1 entryId, 2 tourName, 3 to 9
        // the seven ratings. Only tourName can be null; the ratings are bound as numbers.
        stmt.bindLong(1, value.entryId);
        // A null tourName is stored as SQL NULL through bindNull rather than passed to bindString.
        if (value.tourName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tourName);
        }
        stmt.bindLong(3, value.overallRating);
        stmt.bindLong(4, value.stageRating);
        stmt.bindLong(5, value.lightRating);
        stmt.bindLong(6, value.soundRating);
        stmt.bindLong(7, value.venueRating);
        stmt.bindLong(8, value.organisationRating);
        stmt.bindLong(9, value.crowdRating);
      }
    };
    this.__insertionAdapterOfConcertEntryEntity_1 = new EntityInsertionAdapter<ConcertEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `concert_entries` (`entryId`,`tourName`,`overallRating`,`stageRating`,`lightRating`,`soundRating`,`venueRating`,`organisationRating`,`crowdRating`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConcertEntryEntity value) {
        // Same binding order as the ABORT insert, so the two inserts differ only in their conflict
        // clause.
        stmt.bindLong(1, value.entryId);
        if (value.tourName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tourName);
        }
        stmt.bindLong(3, value.overallRating);
        stmt.bindLong(4, value.stageRating);
        stmt.bindLong(5, value.lightRating);
        stmt.bindLong(6, value.soundRating);
        stmt.bindLong(7, value.venueRating);
        stmt.bindLong(8, value.organisationRating);
        stmt.bindLong(9, value.crowdRating);
      }
    };
    this.__deletionAdapterOfConcertEntryEntity = new EntityDeletionOrUpdateAdapter<ConcertEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `concert_entries` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConcertEntryEntity value) {
        // The single placeholder is the WHERE key.
        stmt.bindLong(1, value.entryId);
      }
    };
    this.__updateAdapterOfConcertEntryEntity = new EntityDeletionOrUpdateAdapter<ConcertEntryEntity>(__db) {
      @Override
      protected String createQuery() {
        return "UPDATE OR ABORT `concert_entries` SET `entryId` = ?,`tourName` = ?,`overallRating` = ?,`stageRating` = ?,`lightRating` = ?,`soundRating` = ?,`venueRating` = ?,`organisationRating` = ?,`crowdRating` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ConcertEntryEntity value) {
        // Positions 1 to 9 fill the SET list in the same order as the inserts.
        stmt.bindLong(1, value.entryId);
        if (value.tourName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.tourName);
        }
        stmt.bindLong(3, value.overallRating);
        stmt.bindLong(4, value.stageRating);
        stmt.bindLong(5, value.lightRating);
        stmt.bindLong(6, value.soundRating);
        stmt.bindLong(7, value.venueRating);
        stmt.bindLong(8, value.organisationRating);
        stmt.bindLong(9, value.crowdRating);
        // Position 10 is the WHERE key and gets the same entryId as position 1. An update
        // therefore rewrites the key with its own value and cannot move a row to a new entryId.
        stmt.bindLong(10, value.entryId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every concert row is removed. Rows in entries are untouched.
        final String _query = "DELETE FROM concert_entries";
        return _query;
      }
    };
  }

  @Override
  public void insertConcertEntry(final ConcertEntryEntity concertEntry) {
    // Fails fast if called from inside a suspending transaction, where this blocking write would
    // not join that transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, for example on a duplicate entryId under ABORT, setTransactionSuccessful
    // is skipped and endTransaction in the finally block rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfConcertEntryEntity.insert(concertEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ConcertEntryEntity> concertEntries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so if one row fails, none of them stay.
      __insertionAdapterOfConcertEntryEntity_1.insert(concertEntries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConcertEntry(final ConcertEntryEntity concertEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so deleting an entry that is not stored is not
      // reported as an error.
      __deletionAdapterOfConcertEntryEntity.handle(concertEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateConcertEntry(final ConcertEntryEntity concertEntry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing entryId matches no row and the call returns normally with nothing changed.
      __updateAdapterOfConcertEntryEntity.handle(concertEntry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and released in the outer finally block.
    // It goes back to the shared statement even when the delete or the commit throws.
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
  public ConcertEntryEntity getConcertByEntryId(final long entryId) {
    // LIMIT 1 reads at most one row. With entryId as the lookup key, this returns that entry's
    // concert data or null.
    final String _sql = "SELECT * FROM concert_entries WHERE entryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    // The cursor is used as returned; only getAllConcerts asks for the copy variant.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookups by name throw if the table lacks a column, so a schema mismatch fails before any
      // row is read.
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfTourName = CursorUtil.getColumnIndexOrThrow(_cursor, "tourName");
      final int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
      final int _cursorIndexOfStageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stageRating");
      final int _cursorIndexOfLightRating = CursorUtil.getColumnIndexOrThrow(_cursor, "lightRating");
      final int _cursorIndexOfSoundRating = CursorUtil.getColumnIndexOrThrow(_cursor, "soundRating");
      final int _cursorIndexOfVenueRating = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRating");
      final int _cursorIndexOfOrganisationRating = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationRating");
      final int _cursorIndexOfCrowdRating = CursorUtil.getColumnIndexOrThrow(_cursor, "crowdRating");
      final ConcertEntryEntity _result;
      // An empty result leaves moveToFirst false, and the method returns null rather than an empty
      // entity.
      if (_cursor.moveToFirst()) {
        _result = new ConcertEntryEntity();
        _result.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        if (_cursor.isNull(_cursorIndexOfTourName)) {
          _result.tourName = null;
        } else {
          _result.tourName = _cursor.getString(_cursorIndexOfTourName);
        }
        _result.overallRating = _cursor.getInt(_cursorIndexOfOverallRating);
        _result.stageRating = _cursor.getInt(_cursorIndexOfStageRating);
        _result.lightRating = _cursor.getInt(_cursorIndexOfLightRating);
        _result.soundRating = _cursor.getInt(_cursorIndexOfSoundRating);
        _result.venueRating = _cursor.getInt(_cursorIndexOfVenueRating);
        _result.organisationRating = _cursor.getInt(_cursorIndexOfOrganisationRating);
        _result.crowdRating = _cursor.getInt(_cursorIndexOfCrowdRating);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, including a failed column lookup, so neither the cursor nor the pooled
      // statement is left open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ConcertFullEntry> getAllConcerts() {
    // The inner JOIN drops entries without a concert row and concert rows without an entry. ORDER
    // BY e.date DESC puts the newest date first in the returned list.
    final String _sql = "SELECT * FROM entries e JOIN concert_entries c ON e.id = c.entryId ORDER BY e.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // One transaction covers the join and the three relation queries, so the children match the
    // parent rows that were read.
    __db.beginTransaction();
    try {
      // The cursor is walked twice below, once to collect keys and once to build results.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
        final int _cursorIndexOfTourName = CursorUtil.getColumnIndexOrThrow(_cursor, "tourName");
        final int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
        final int _cursorIndexOfStageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stageRating");
        final int _cursorIndexOfLightRating = CursorUtil.getColumnIndexOrThrow(_cursor, "lightRating");
        final int _cursorIndexOfSoundRating = CursorUtil.getColumnIndexOrThrow(_cursor, "soundRating");
        final int _cursorIndexOfVenueRating = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRating");
        final int _cursorIndexOfOrganisationRating = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationRating");
        final int _cursorIndexOfCrowdRating = CursorUtil.getColumnIndexOrThrow(_cursor, "crowdRating");
        // Each map is keyed by entry id. The first pass registers every id: locations with a null
        // placeholder, media and acts with empty lists. The fetch methods fill them, and the
        // second pass reads them back.
        final LongSparseArray<LocationEntity> _collectionLocations = new LongSparseArray<LocationEntity>();
        final LongSparseArray<ArrayList<MediaEntity>> _collectionMediaItems = new LongSparseArray<ArrayList<MediaEntity>>();
        final LongSparseArray<ArrayList<ActEntity>> _collectionActs = new LongSparseArray<ArrayList<ActEntity>>();
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // The null value only reserves the key. It stays null when that entry has no location
            // row.
            _collectionLocations.put(_tmpKey, null);
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            // The containsKey guard keeps the first list when the same id occurs on several joined
            // rows, so those rows later share one list instead of one replacing the other.
            if (!_collectionMediaItems.containsKey(_tmpKey_1)) {
              _collectionMediaItems.put(_tmpKey_1, new ArrayList<MediaEntity>());
            }
          }
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionActs.containsKey(_tmpKey_2)) {
              _collectionActs.put(_tmpKey_2, new ArrayList<ActEntity>());
            }
          }
        }
        // Rewinds to before the first row, so the next moveToNext loop starts again at row 0.
        _cursor.moveToPosition(-1);
        // The three fetches touch separate maps, so their order does not change the result.
        __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(_collectionLocations);
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(_collectionMediaItems);
        __fetchRelationshipactsAsioGitlabElmerixConcertdiaryDataLocalEntityActEntity(_collectionActs);
        // Sized to the row count because every joined row yields exactly one ConcertFullEntry.
        final List<ConcertFullEntry> _result = new ArrayList<ConcertFullEntry>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final ConcertFullEntry _item;
          _item = new ConcertFullEntry();
          {
            final EntryEntity _tmp;
            // The base entry is null only when all four entry columns are NULL. Otherwise it is
            // built, and id and date are read with getLong even if one of them alone is NULL.
            if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImagePath))) {
              _tmp = new EntryEntity();
              _tmp.id = _cursor.getLong(_cursorIndexOfId);
              _tmp.date = _cursor.getLong(_cursorIndexOfDate);
              if (_cursor.isNull(_cursorIndexOfNote)) {
                _tmp.note = null;
              } else {
                _tmp.note = _cursor.getString(_cursorIndexOfNote);
              }
              if (_cursor.isNull(_cursorIndexOfImagePath)) {
                _tmp.imagePath = null;
              } else {
                _tmp.imagePath = _cursor.getString(_cursorIndexOfImagePath);
              }
            } else {
              _tmp = null;
            }
            _item.baseEntry = _tmp;
          }
          {
            final ConcertEntryEntity _tmp_1;
            // Same rule for the concert part over its nine columns: it is null only when every one
            // of them is NULL.
            if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfTourName) && _cursor.isNull(_cursorIndexOfOverallRating) && _cursor.isNull(_cursorIndexOfStageRating) && _cursor.isNull(_cursorIndexOfLightRating) && _cursor.isNull(_cursorIndexOfSoundRating) && _cursor.isNull(_cursorIndexOfVenueRating) && _cursor.isNull(_cursorIndexOfOrganisationRating) && _cursor.isNull(_cursorIndexOfCrowdRating))) {
              _tmp_1 = new ConcertEntryEntity();
              _tmp_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
              if (_cursor.isNull(_cursorIndexOfTourName)) {
                _tmp_1.tourName = null;
              } else {
                _tmp_1.tourName = _cursor.getString(_cursorIndexOfTourName);
              }
              _tmp_1.overallRating = _cursor.getInt(_cursorIndexOfOverallRating);
              _tmp_1.stageRating = _cursor.getInt(_cursorIndexOfStageRating);
              _tmp_1.lightRating = _cursor.getInt(_cursorIndexOfLightRating);
              _tmp_1.soundRating = _cursor.getInt(_cursorIndexOfSoundRating);
              _tmp_1.venueRating = _cursor.getInt(_cursorIndexOfVenueRating);
              _tmp_1.organisationRating = _cursor.getInt(_cursorIndexOfOrganisationRating);
              _tmp_1.crowdRating = _cursor.getInt(_cursorIndexOfCrowdRating);
            } else {
              _tmp_1 = null;
            }
            _item.concert = _tmp_1;
          }
          // The id is read again from the current row to find that entry's related data in the
          // maps filled above.
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          final LocationEntity _tmpLocation;
          // Example: rows for ids 7 and 3 with a location stored only for 7. Row 7 gets that
          // LocationEntity, and row 3 gets the null placeholder left by the first pass.
          if (_tmpKey_3 != null) {
            _tmpLocation = _collectionLocations.get(_tmpKey_3);
          } else {
            _tmpLocation = null;
          }
          _item.location = _tmpLocation;
          final ArrayList<MediaEntity> _tmpMediaItemsCollection;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          }
          // Every non-null id was given a list in the first pass, so this lookup finds a list,
          // possibly empty. A null id gets a new empty list, so mediaItems is not null on either
          // path.
          if (_tmpKey_4 != null) {
            _tmpMediaItemsCollection = _collectionMediaItems.get(_tmpKey_4);
          } else {
            _tmpMediaItemsCollection = new ArrayList<MediaEntity>();
          }
          _item.mediaItems = _tmpMediaItemsCollection;
          final ArrayList<ActEntity> _tmpActEntitiesCollection;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          // Same rule as mediaItems. Example: two act rows with entryId 7 give row 7 a list of two
          // ActEntity objects, and row 3 gets an empty list.
          if (_tmpKey_5 != null) {
            _tmpActEntitiesCollection = _collectionActs.get(_tmpKey_5);
          } else {
            _tmpActEntitiesCollection = new ArrayList<ActEntity>();
          }
          _item.actEntities = _tmpActEntitiesCollection;
          _result.add(_item);
        }
        // Marked successful only after every row is built. An exception earlier leaves the
        // transaction to be ended unsuccessfully by the outer finally block.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally block closes the cursor before the outer one ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ConcertEntryEntity> getAll() {
    // There is no ORDER BY, so row order is whatever SQLite returns. An empty table gives an empty
    // list, not null.
    final String _sql = "SELECT * FROM concert_entries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfTourName = CursorUtil.getColumnIndexOrThrow(_cursor, "tourName");
      final int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
      final int _cursorIndexOfStageRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stageRating");
      final int _cursorIndexOfLightRating = CursorUtil.getColumnIndexOrThrow(_cursor, "lightRating");
      final int _cursorIndexOfSoundRating = CursorUtil.getColumnIndexOrThrow(_cursor, "soundRating");
      final int _cursorIndexOfVenueRating = CursorUtil.getColumnIndexOrThrow(_cursor, "venueRating");
      final int _cursorIndexOfOrganisationRating = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationRating");
      final int _cursorIndexOfCrowdRating = CursorUtil.getColumnIndexOrThrow(_cursor, "crowdRating");
      final List<ConcertEntryEntity> _result = new ArrayList<ConcertEntryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ConcertEntryEntity _item;
        _item = new ConcertEntryEntity();
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        if (_cursor.isNull(_cursorIndexOfTourName)) {
          _item.tourName = null;
        } else {
          _item.tourName = _cursor.getString(_cursorIndexOfTourName);
        }
        _item.overallRating = _cursor.getInt(_cursorIndexOfOverallRating);
        _item.stageRating = _cursor.getInt(_cursorIndexOfStageRating);
        _item.lightRating = _cursor.getInt(_cursorIndexOfLightRating);
        _item.soundRating = _cursor.getInt(_cursorIndexOfSoundRating);
        _item.venueRating = _cursor.getInt(_cursorIndexOfVenueRating);
        _item.organisationRating = _cursor.getInt(_cursorIndexOfOrganisationRating);
        _item.crowdRating = _cursor.getInt(_cursorIndexOfCrowdRating);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports an empty list: every column here maps to a long, int or String without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of the map with the location row whose entryId equals that key. If several
  // location rows share one entryId, each put overwrites the last, so only one survives.
  private void __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(
      final LongSparseArray<LocationEntity> _map) {
    // An empty key set would produce an IN () clause with nothing to match, so the method returns
    // before building SQL.
    if (_map.isEmpty()) {
      return;
    }
    // Above the bind parameter limit, RelationUtil splits the map into smaller maps and calls this
    // method on each. The false flag, unlike true in the list fetchers, matches this map's
    // single-entity values.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`entryId`,`country`,`city`,`venue` FROM `locations` WHERE `entryId` IN (");
    final int _inputSize = _map.size();
    // Adds one placeholder per key. Example: three keys give IN (?,?,?) and an argument count of
    // 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key order from index 1, matching the placeholders one for one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing. In that case the method returns early and
      // every location stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are valid because the SELECT names its five columns in this order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntryId = 1;
      final int _cursorIndexOfCountry = 2;
      final int _cursorIndexOfCity = 3;
      final int _cursorIndexOfVenue = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Rows for ids that were not requested are skipped.
        if (_map.containsKey(_tmpKey)) {
          final LocationEntity _item_1;
          _item_1 = new LocationEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _item_1.country = null;
          } else {
            _item_1.country = _cursor.getString(_cursorIndexOfCountry);
          }
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _item_1.city = null;
          } else {
            _item_1.city = _cursor.getString(_cursorIndexOfCity);
          }
          if (_cursor.isNull(_cursorIndexOfVenue)) {
            _item_1.venue = null;
          } else {
            _item_1.venue = _cursor.getString(_cursorIndexOfVenue);
          }
          // Replaces the null placeholder set in getAllConcerts with the loaded entity.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends every media row to the list registered under its entryId, so an entry with several
  // media rows gets all of them.
  private void __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(
      final LongSparseArray<ArrayList<MediaEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Oversized maps are split and fetched chunk by chunk through this same method, as for
      // locations.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list has one placeholder per requested entry id, built the same way as the location
    // query.
    _stringBuilder.append("SELECT `id`,`entryId`,`uri`,`assetName`,`type` FROM `media_items` WHERE `entryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing entryId column ends the method with every list left as it was, empty when first
      // registered.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions follow the five columns named in the SELECT.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntryId = 1;
      final int _cursorIndexOfUri = 2;
      final int _cursorIndexOfAssetName = 3;
      final int _cursorIndexOfType = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // get returns null for ids not in the map. Those rows are ignored, and rows for known ids
        // are appended rather than replacing earlier ones.
        final ArrayList<MediaEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final MediaEntity _item_1;
          _item_1 = new MediaEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
          if (_cursor.isNull(_cursorIndexOfUri)) {
            _item_1.uri = null;
          } else {
            _item_1.uri = _cursor.getString(_cursorIndexOfUri);
          }
          if (_cursor.isNull(_cursorIndexOfAssetName)) {
            _item_1.assetName = null;
          } else {
            _item_1.assetName = _cursor.getString(_cursorIndexOfAssetName);
          }
          if (_cursor.isNull(_cursorIndexOfType)) {
            _item_1.type = null;
          } else {
            _item_1.type = _cursor.getString(_cursorIndexOfType);
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads act rows for the requested entry ids and appends each one to that entry's list, in the
  // same way as the media fetch.
  private void __fetchRelationshipactsAsioGitlabElmerixConcertdiaryDataLocalEntityActEntity(
      final LongSparseArray<ArrayList<ActEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Maps over the bind limit are split and each chunk is fetched by a recursive call.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactsAsioGitlabElmerixConcertdiaryDataLocalEntityActEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns are selected, one more than the other two relation queries, so the fixed indexes
    // below run to 5.
    _stringBuilder.append("SELECT `id`,`entryId`,`artistId`,`rating`,`actType`,`setlist` FROM `acts` WHERE `entryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the entryId column is absent, the method returns and every act list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntryId = 1;
      final int _cursorIndexOfArtistId = 2;
      final int _cursorIndexOfRating = 3;
      final int _cursorIndexOfActType = 4;
      final int _cursorIndexOfSetlist = 5;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only ids registered by getAllConcerts have a list, and each matching act row is added to
        // it.
        final ArrayList<ActEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActEntity _item_1;
          _item_1 = new ActEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
          // artistId and rating are read as numbers without a null check, unlike actType and
          // setlist, which keep SQL NULL as null.
          _item_1.artistId = _cursor.getLong(_cursorIndexOfArtistId);
          _item_1.rating = _cursor.getInt(_cursorIndexOfRating);
          if (_cursor.isNull(_cursorIndexOfActType)) {
            _item_1.actType = null;
          } else {
            _item_1.actType = _cursor.getString(_cursorIndexOfActType);
          }
          if (_cursor.isNull(_cursorIndexOfSetlist)) {
            _item_1.setlist = null;
          } else {
            _item_1.setlist = _cursor.getString(_cursorIndexOfSetlist);
          }
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
