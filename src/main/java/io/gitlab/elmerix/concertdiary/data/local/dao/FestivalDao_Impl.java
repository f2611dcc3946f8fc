/*
 * Reads and writes rows of the festival_entries table through Room, and builds full festival
 * entries by joining those rows with their entries rows and attaching locations, media items and
 * acts. Each write method runs one prepared adapter or shared statement inside its own
 * transaction. Single inserts abort on a clashing entryId, while bulk inserts replace the old row.
 * Reads map cursor columns to entity fields by name. getAllFestivals walks its joined cursor
 * twice: it first gathers entry ids into three LongSparseArray maps, fills those maps with one IN
 * query per relation, then builds each result from the cursor and the maps. Every overridden DAO
 * method blocks the caller and first asserts that it is not inside a suspending transaction.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.FestivalEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.FestivalFullEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Implements FestivalDao over one RoomDatabase; all statement adapters are built once in the
 * constructor and reused by the methods for the lifetime of this instance.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FestivalDao_Impl implements FestivalDao {
  // Database used for every transaction and query; all adapters below are bound to this same
  // instance.
  private final RoomDatabase __db;

  // Adapter for insertFestival: INSERT OR ABORT, so a row whose entryId already exists makes
  // SQLite reject the statement instead of overwriting the stored row.
  private final EntityInsertionAdapter<FestivalEntryEntity> __insertionAdapterOfFestivalEntryEntity;

  // Adapter for insertAll: same columns and binding as the adapter above but INSERT OR REPLACE, so
  // an existing row with the same entryId is removed and the new values are stored.
  private final EntityInsertionAdapter<FestivalEntryEntity> __insertionAdapterOfFestivalEntryEntity_1;

  // Deletes by entryId only; every other field of the passed entity is ignored.
  private final EntityDeletionOrUpdateAdapter<FestivalEntryEntity> __deletionAdapterOfFestivalEntryEntity;

  // Rewrites every column of the row whose entryId matches the entity's entryId.
  private final EntityDeletionOrUpdateAdapter<FestivalEntryEntity> __updateAdapterOfFestivalEntryEntity;

  // Reusable DELETE statement for deleteAll; it has to be acquired before each use and released
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and the shared statement up front; each createQuery supplies the SQL that
  // its adapter compiles and binds against.
  public FestivalDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFestivalEntryEntity = new EntityInsertionAdapter<FestivalEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `festival_entries` (`entryId`,`festivalName`,`days`,`overallRating`,`organisationRating`,`campingRating`,`festivalVenueRating`,`foodRating`,`stagesRating`,`priceRating`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FestivalEntryEntity value) {
        // Placeholders are 1-based and follow the column list in createQuery, so these ten bind
        // calls must keep that order; festivalName is the only column here that may be null, and
        // it gets an explicit NULL.
        stmt.bindLong(1, value.entryId);
        if (value.festivalName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.festivalName);
        }
        stmt.bindLong(3, value.days);
        stmt.bindLong(4, value.overallRating);
        stmt.bindLong(5, value.organisationRating);
        stmt.bindLong(6, value.campingRating);
        stmt.bindLong(7, value.festivalVenueRating);
        stmt.bindLong(8, value.foodRating);
        stmt.bindLong(9, value.stagesRating);
        stmt.bindLong(10, value.priceRating);
      }
    };
    this.__insertionAdapterOfFestivalEntryEntity_1 = new EntityInsertionAdapter<FestivalEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `festival_entries` (`entryId`,`festivalName`,`days`,`overallRating`,`organisationRating`,`campingRating`,`festivalVenueRating`,`foodRating`,`stagesRating`,`priceRating`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FestivalEntryEntity value) {
        // Binding mirrors the ABORT adapter exactly; only the conflict clause in the SQL differs.
        stmt.bindLong(1, value.entryId);
        if (value.festivalName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.festivalName);
        }
        stmt.bindLong(3, value.days);
        stmt.bindLong(4, value.overallRating);
        stmt.bindLong(5, value.organisationRating);
        stmt.bindLong(6, value.campingRating);
        stmt.bindLong(7, value.festivalVenueRating);
        stmt.bindLong(8, value.foodRating);
        stmt.bindLong(9, value.stagesRating);
        stmt.bindLong(10, value.priceRating);
      }
    };
    this.__deletionAdapterOfFestivalEntryEntity = new EntityDeletionOrUpdateAdapter<FestivalEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `festival_entries` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FestivalEntryEntity value) {
        // Only the key is bound; if no row has this entryId, nothing is deleted and no error is
        // raised.
        stmt.bindLong(1, value.entryId);
      }
    };
    this.__updateAdapterOfFestivalEntryEntity = new EntityDeletionOrUpdateAdapter<FestivalEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `festival_entries` SET `entryId` = ?,`festivalName` = ?,`days` = ?,`overallRating` = ?,`organisationRating` = ?,`campingRating` = ?,`festivalVenueRating` = ?,`foodRating` = ?,`stagesRating` = ?,`priceRating` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final FestivalEntryEntity value) {
        stmt.bindLong(1, value.entryId);
        if (value.festivalName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.festivalName);
        }
        stmt.bindLong(3, value.days);
        stmt.bindLong(4, value.overallRating);
        stmt.bindLong(5, value.organisationRating);
        stmt.bindLong(6, value.campingRating);
        stmt.bindLong(7, value.festivalVenueRating);
        stmt.bindLong(8, value.foodRating);
        stmt.bindLong(9, value.stagesRating);
        stmt.bindLong(10, value.priceRating);
        // Parameter 11 feeds the WHERE clause with the same entryId that parameter 1 writes, so
        // the key is rewritten to its own value and an update never moves a row to another id.
        stmt.bindLong(11, value.entryId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every festival row unconditionally; rows in entries and the relation tables are
        // not touched by this statement.
        final String _query = "DELETE FROM festival_entries";
        return _query;
      }
    };
  }

  @Override
  public void insertFestival(final FestivalEntryEntity festival) {
    // The insert runs inside a transaction, so a failure such as an ABORT on a duplicate entryId
    // skips setTransactionSuccessful and endTransaction rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFestivalEntryEntity.insert(festival);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<FestivalEntryEntity> festivals) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each list element is inserted in turn inside the one transaction, so the batch commits
      // together or not at all; an empty list just commits an empty transaction.
      __insertionAdapterOfFestivalEntryEntity_1.insert(festivals);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFestival(final FestivalEntryEntity festival) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The affected row count from handle is discarded, so callers cannot tell whether a matching
      // row existed.
      __deletionAdapterOfFestivalEntryEntity.handle(festival);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFestival(final FestivalEntryEntity festival) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the row count is dropped; an entity whose entryId has no row leaves the
      // table unchanged without any error.
      __updateAdapterOfFestivalEntryEntity.handle(festival);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired outside the transaction and released in the outer finally,
    // so it is handed back even when the delete or the commit throws.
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
  public FestivalEntryEntity getFestivalByEntryId(final long entryId) {
    // LIMIT 1 together with moveToFirst maps at most one row; when no row matches, the method
    // returns null rather than throwing.
    final String _sql = "SELECT * FROM festival_entries WHERE entryId = ? LIMIT 1";
    // Acquires a pooled query with one bind slot for entryId; the finally block releases it on
    // every exit path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name rather than position, so their order in the table does not
      // matter, but a missing column throws.
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalName");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
      final int _cursorIndexOfOrganisationRating = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationRating");
      final int _cursorIndexOfCampingRating = CursorUtil.getColumnIndexOrThrow(_cursor, "campingRating");
      final int _cursorIndexOfFestivalVenueRating = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalVenueRating");
      final int _cursorIndexOfFoodRating = CursorUtil.getColumnIndexOrThrow(_cursor, "foodRating");
      final int _cursorIndexOfStagesRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stagesRating");
      final int _cursorIndexOfPriceRating = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRating");
      final FestivalEntryEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new FestivalEntryEntity();
        _result.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _result.festivalName = null;
        } else {
          _result.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _result.days = _cursor.getInt(_cursorIndexOfDays);
        _result.overallRating = _cursor.getInt(_cursorIndexOfOverallRating);
        _result.organisationRating = _cursor.getInt(_cursorIndexOfOrganisationRating);
        _result.campingRating = _cursor.getInt(_cursorIndexOfCampingRating);
        _result.festivalVenueRating = _cursor.getInt(_cursorIndexOfFestivalVenueRating);
        _result.foodRating = _cursor.getInt(_cursorIndexOfFoodRating);
        _result.stagesRating = _cursor.getInt(_cursorIndexOfStagesRating);
        _result.priceRating = _cursor.getInt(_cursorIndexOfPriceRating);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are both freed on every exit, including the null result and any
      // exception during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FestivalFullEntry> getAllFestivals() {
    // SELECT * over the join yields the columns of both tables in one cursor row; ordering by
    // e.date DESC puts the newest entry first.
    final String _sql = "SELECT * FROM entries e JOIN festival_entries f ON e.id = f.entryId ORDER BY e.date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The join and the three relation queries run inside one transaction, so all four reads see
    // the same state of the database.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indices for the entries columns come first, then those for festival_entries; id is the
        // entry's own key and is the value every relation lookup below uses.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
        final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
        final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalName");
        final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
        final int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
        final int _cursorIndexOfOrganisationRating = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationRating");
        final int _cursorIndexOfCampingRating = CursorUtil.getColumnIndexOrThrow(_cursor, "campingRating");
        final int _cursorIndexOfFestivalVenueRating = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalVenueRating");
        final int _cursorIndexOfFoodRating = CursorUtil.getColumnIndexOrThrow(_cursor, "foodRating");
        final int _cursorIndexOfStagesRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stagesRating");
        final int _cursorIndexOfPriceRating = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRating");
        // Each map is keyed by entry id: the location map holds one entity or null, while the
        // media and act maps hold lists that the fetch helpers append to.
        final LongSparseArray<LocationEntity> _collectionLocation = new LongSparseArray<LocationEntity>();
        final LongSparseArray<ArrayList<MediaEntity>> _collectionMediaItems = new LongSparseArray<ArrayList<MediaEntity>>();
        final LongSparseArray<ArrayList<ActEntity>> _collectionActEntities = new LongSparseArray<ArrayList<ActEntity>>();
        // First pass: collect the entry ids whose relations have to be loaded
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            // A null placeholder registers the key; if no locations row is found later, the value
            // simply stays null.
            _collectionLocation.put(_tmpKey, null);
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          // The containsKey check keeps a repeated id from replacing a list that already exists,
          // so duplicate join rows end up sharing one list.
          if (_tmpKey_1 != null && !_collectionMediaItems.containsKey(_tmpKey_1)) {
            _collectionMediaItems.put(_tmpKey_1, new ArrayList<MediaEntity>());
          }
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null && !_collectionActEntities.containsKey(_tmpKey_2)) {
            _collectionActEntities.put(_tmpKey_2, new ArrayList<ActEntity>());
          }
        }
        // Rewinds to before the first row so the second loop starts from the top; without it
        // moveToNext would return false at once and the result would be empty.
        _cursor.moveToPosition(-1);
        // All three fetches must finish before the second pass, which only reads from the maps.
        // For example, joined rows for entry ids 7 and 3 give the keys {3, 7}, so each helper runs
        // one IN (?,?) query binding 3 and then 7.
        __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(_collectionLocation);
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(_collectionMediaItems);
        __fetchRelationshipactsAsioGitlabElmerixConcertdiaryDataLocalEntityActEntity(_collectionActEntities);
        // Presized to the joined row count, which equals the number of results because every row
        // adds exactly one item.
        final List<FestivalFullEntry> _result = new ArrayList<FestivalFullEntry>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final FestivalFullEntry _item;
          final EntryEntity _tmpBaseEntry;
          // The base entry is created unless all four of its columns are NULL; a single non-null
          // column is enough to build it.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate)
              && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImagePath))) {
            _tmpBaseEntry = new EntryEntity();
            _tmpBaseEntry.id = _cursor.getLong(_cursorIndexOfId);
            _tmpBaseEntry.date = _cursor.getLong(_cursorIndexOfDate);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpBaseEntry.note = null;
            } else {
              _tmpBaseEntry.note = _cursor.getString(_cursorIndexOfNote);
            }
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpBaseEntry.imagePath = null;
            } else {
              _tmpBaseEntry.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
          } else {
            _tmpBaseEntry = null;
          }
          final FestivalEntryEntity _tmpFestival;
          // Same rule for the festival part: it is null only when all ten of its columns are NULL.
          if (!(_cursor.isNull(_cursorIndexOfEntryId) && _cursor.isNull(_cursorIndexOfFestivalName)
              && _cursor.isNull(_cursorIndexOfDays) && _cursor.isNull(_cursorIndexOfOverallRating)
              && _cursor.isNull(_cursorIndexOfOrganisationRating) && _cursor.isNull(_cursorIndexOfCampingRating)
              && _cursor.isNull(_cursorIndexOfFestivalVenueRating) && _cursor.isNull(_cursorIndexOfFoodRating)
              && _cursor.isNull(_cursorIndexOfStagesRating) && _cursor.isNull(_cursorIndexOfPriceRating))) {
            _tmpFestival = new FestivalEntryEntity();
            _tmpFestival.entryId = _cursor.getLong(_cursorIndexOfEntryId);
            if (_cursor.isNull(_cursorIndexOfFestivalName)) {
              _tmpFestival.festivalName = null;
            } else {
              _tmpFestival.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
            }
            _tmpFestival.days = _cursor.getInt(_cursorIndexOfDays);
            _tmpFestival.overallRating = _cursor.getInt(_cursorIndexOfOverallRating);
            _tmpFestival.organisationRating = _cursor.getInt(_cursorIndexOfOrganisationRating);
            _tmpFestival.campingRating = _cursor.getInt(_cursorIndexOfCampingRating);
            _tmpFestival.festivalVenueRating = _cursor.getInt(_cursorIndexOfFestivalVenueRating);
            _tmpFestival.foodRating = _cursor.getInt(_cursorIndexOfFoodRating);
            _tmpFestival.stagesRating = _cursor.getInt(_cursorIndexOfStagesRating);
            _tmpFestival.priceRating = _cursor.getInt(_cursorIndexOfPriceRating);
          } else {
            _tmpFestival = null;
          }
          final LocationEntity _tmpLocation;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            // An entry without any locations row gets the null placeholder stored during the first
            // pass.
            _tmpLocation = _collectionLocation.get(_tmpKey_3);
          } else {
            _tmpLocation = null;
          }
          final ArrayList<MediaEntity> _tmpMediaItemsCollection;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_4 != null) {
            // This is the same list object the helper filled, so result rows with the same id
            // share it; an id with no media rows gets the empty list created in the first pass.
            _tmpMediaItemsCollection = _collectionMediaItems.get(_tmpKey_4);
          } else {
            // A NULL id was never put into the maps, so it gets a fresh empty list instead of a
            // lookup.
            _tmpMediaItemsCollection = new ArrayList<MediaEntity>();
          }
          final ArrayList<ActEntity> _tmpActEntitiesCollection;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            _tmpActEntitiesCollection = _collectionActEntities.get(_tmpKey_5);
          } else {
            _tmpActEntitiesCollection = new ArrayList<ActEntity>();
          }
          // Every item is given its base entry, festival part, location and both lists, even when
          // some of these are null or empty.
          _item = new FestivalFullEntry();
          _item.baseEntry = _tmpBaseEntry;
          _item.festival = _tmpFestival;
          _item.location = _tmpLocation;
          _item.mediaItems = _tmpMediaItemsCollection;
          _item.actEntities = _tmpActEntitiesCollection;
          _result.add(_item);
        }
        // The transaction is marked successful only after every row is built; endTransaction in
        // the outer finally runs after the cursor and query have been released.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FestivalEntryEntity> getAll() {
    // Reads festival_entries on its own, with no join, no relations and no transaction.
    final String _sql = "SELECT * FROM festival_entries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfFestivalName = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalName");
      final int _cursorIndexOfDays = CursorUtil.getColumnIndexOrThrow(_cursor, "days");
      final int _cursorIndexOfOverallRating = CursorUtil.getColumnIndexOrThrow(_cursor, "overallRating");
      final int _cursorIndexOfOrganisationRating = CursorUtil.getColumnIndexOrThrow(_cursor, "organisationRating");
      final int _cursorIndexOfCampingRating = CursorUtil.getColumnIndexOrThrow(_cursor, "campingRating");
      final int _cursorIndexOfFestivalVenueRating = CursorUtil.getColumnIndexOrThrow(_cursor, "festivalVenueRating");
      final int _cursorIndexOfFoodRating = CursorUtil.getColumnIndexOrThrow(_cursor, "foodRating");
      final int _cursorIndexOfStagesRating = CursorUtil.getColumnIndexOrThrow(_cursor, "stagesRating");
      final int _cursorIndexOfPriceRating = CursorUtil.getColumnIndexOrThrow(_cursor, "priceRating");
      // An empty table yields an empty list, never null.
      final List<FestivalEntryEntity> _result = new ArrayList<FestivalEntryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FestivalEntryEntity _item;
        _item = new FestivalEntryEntity();
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        if (_cursor.isNull(_cursorIndexOfFestivalName)) {
          _item.festivalName = null;
        } else {
          _item.festivalName = _cursor.getString(_cursorIndexOfFestivalName);
        }
        _item.days = _cursor.getInt(_cursorIndexOfDays);
        _item.overallRating = _cursor.getInt(_cursorIndexOfOverallRating);
        _item.organisationRating = _cursor.getInt(_cursorIndexOfOrganisationRating);
        _item.campingRating = _cursor.getInt(_cursorIndexOfCampingRating);
        _item.festivalVenueRating = _cursor.getInt(_cursorIndexOfFestivalVenueRating);
        _item.foodRating = _cursor.getInt(_cursorIndexOfFoodRating);
        _item.stagesRating = _cursor.getInt(_cursorIndexOfStagesRating);
        _item.priceRating = _cursor.getInt(_cursorIndexOfPriceRating);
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
    // None of these queries use type converters, so the list is empty.
    return Collections.emptyList();
  }

  private void __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(
      @NonNull final LongSparseArray<LocationEntity> _map) {
    // With no keys there is nothing to fetch, and returning early avoids building an IN clause
    // with no placeholders.
    if (_map.isEmpty()) {
      return;
    }
    // When the key count exceeds the bind-parameter limit, RelationUtil splits the map into
    // smaller maps and this method runs once for each of them; false tells it that the values are
    // single entities, not lists.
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
    // Appends one placeholder per key, comma-separated, so three keys give IN (?,?,?); _argCount
    // equals the key count because the query has no other parameters.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's index order, matching the placeholders one to one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      // Without an entryId column in the result, no row can be matched to a key, so the map is
      // left as it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the explicit column list in the SELECT above and must change
      // along with it.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntryId = 1;
      final int _cursorIndexOfCountry = 2;
      final int _cursorIndexOfCity = 3;
      final int _cursorIndexOfVenue = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only requested keys are filled; if several locations rows share an entryId, each put
        // overwrites the previous one, so the last row read wins.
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
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  private void __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(
      @NonNull final LongSparseArray<ArrayList<MediaEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // true tells RelationUtil that the map values are lists rather than single entities when it
      // splits an oversized key set.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Media rows are selected by their entryId, which matches the id column of entries used as the
    // map key.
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfEntryId = 1;
      final int _cursorIndexOfUri = 2;
      final int _cursorIndexOfAssetName = 3;
      final int _cursorIndexOfType = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A null lookup means the row's entryId was not requested, and the row is skipped;
        // otherwise it is appended, so an entry's media keep the order in which the query returns
        // them.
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

  private void __fetchRelationshipactsAsioGitlabElmerixConcertdiaryDataLocalEntityActEntity(
      @NonNull final LongSparseArray<ArrayList<ActEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Oversized key sets are split the same way as for media, with list values.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipactsAsioGitlabElmerixConcertdiaryDataLocalEntityActEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Acts are matched the same way as media, one list per entry id, using six fixed columns.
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
        // Rows whose entryId is not a key are skipped; matching rows are appended to the list
        // created in the first pass of getAllFestivals.
        final ArrayList<ActEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ActEntity _item_1;
          _item_1 = new ActEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          _item_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
          // artistId and rating are read as plain numbers without a null check, unlike the two
          // text columns that follow.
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
