/*
 * Implements TicketDao against a RoomDatabase using five write statements that the constructor
 * builds once and the methods reuse. insertTicket, insertAll, deleteTicket and updateTicket each
 * run one adapter call inside their own transaction, which commits only if the call returns
 * normally. The two joined reads run in three phases inside one transaction: a first pass over the
 * entries–ticket_entries cursor collects entry ids into three maps, three helper methods fill
 * those maps with batched IN queries, and a second pass builds each TicketFullEntry from the
 * cursor row and the maps. The plain ticket_entries reads map columns straight to
 * TicketEntryEntity, converting startingTime with DateConverter.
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
import io.gitlab.elmerix.concertdiary.data.local.DateConverter;
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.LocationEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;
import io.gitlab.elmerix.concertdiary.data.local.entity.TicketEntryEntity;
import io.gitlab.elmerix.concertdiary.data.local.relations.TicketFullEntry;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDao_Impl implements TicketDao {
  // Every statement, query and transaction in this class goes through this database handle.
  private final RoomDatabase __db;

  // Used only by insertTicket. Its INSERT OR ROLLBACK clause means a constraint conflict rolls
  // back the enclosing transaction and makes the insert throw.
  private final EntityInsertionAdapter<TicketEntryEntity> __insertionAdapterOfTicketEntryEntity;

  // Used only by insertAll. Its INSERT OR REPLACE clause deletes any row with a conflicting key
  // and writes the new one in its place.
  private final EntityInsertionAdapter<TicketEntryEntity> __insertionAdapterOfTicketEntryEntity_1;

  // Matches rows by entryId alone; no other field of the entity affects which row is deleted.
  private final EntityDeletionOrUpdateAdapter<TicketEntryEntity> __deletionAdapterOfTicketEntryEntity;

  // Binds entryId twice, once in SET and once in WHERE, so the matched row keeps its key while the
  // other four columns are rewritten.
  private final EntityDeletionOrUpdateAdapter<TicketEntryEntity> __updateAdapterOfTicketEntryEntity;

  // Both deleteAllTickets and deleteAll acquire and release this one statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTickets;

  // Only builds the adapters and the shared statement here; nothing touches the database until a
  // DAO method runs.
  public TicketDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicketEntryEntity = new EntityInsertionAdapter<TicketEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns a bound entryId of 0 into NULL and passes any other value through
        // unchanged, e.g. 0 → NULL, 42 → 42.
        return "INSERT OR ROLLBACK INTO `ticket_entries` (`entryId`,`startingTime`,`calendarEventId`,`name`,`reminderEnabled`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TicketEntryEntity entity) {
        statement.bindLong(1, entity.entryId);
        // DateConverter turns startingTime into a Long. A null result is bound as SQL NULL,
        // because bindLong needs a primitive.
        final Long _tmp = DateConverter.toTimestamp(entity.startingTime);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        // calendarEventId is a boxed Long, so it has to be null-checked before being bound with
        // bindLong.
        if (entity.calendarEventId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.calendarEventId);
        }
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.name);
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; the
        // readers below turn any nonzero value back into true.
        final int _tmp_1 = entity.reminderEnabled ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__insertionAdapterOfTicketEntryEntity_1 = new EntityInsertionAdapter<TicketEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column bindings match the OR ROLLBACK adapter exactly; only the conflict clause
        // differs.
        return "INSERT OR REPLACE INTO `ticket_entries` (`entryId`,`startingTime`,`calendarEventId`,`name`,`reminderEnabled`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TicketEntryEntity entity) {
        statement.bindLong(1, entity.entryId);
        final Long _tmp = DateConverter.toTimestamp(entity.startingTime);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.calendarEventId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.calendarEventId);
        }
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.name);
        }
        final int _tmp_1 = entity.reminderEnabled ? 1 : 0;
        statement.bindLong(5, _tmp_1);
      }
    };
    this.__deletionAdapterOfTicketEntryEntity = new EntityDeletionOrUpdateAdapter<TicketEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletes nothing if no row has this entryId; that is not treated as an error.
        return "DELETE FROM `ticket_entries` WHERE `entryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TicketEntryEntity entity) {
        statement.bindLong(1, entity.entryId);
      }
    };
    this.__updateAdapterOfTicketEntryEntity = new EntityDeletionOrUpdateAdapter<TicketEntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // UPDATE OR ABORT fails the statement on a constraint conflict. If no row has the entity's
        // entryId, zero rows change and no error is raised.
        return "UPDATE OR ABORT `ticket_entries` SET `entryId` = ?,`startingTime` = ?,`calendarEventId` = ?,`name` = ?,`reminderEnabled` = ? WHERE `entryId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final TicketEntryEntity entity) {
        statement.bindLong(1, entity.entryId);
        final Long _tmp = DateConverter.toTimestamp(entity.startingTime);
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        if (entity.calendarEventId == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.calendarEventId);
        }
        if (entity.name == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.name);
        }
        final int _tmp_1 = entity.reminderEnabled ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // Parameter 6 is the WHERE key. It is the same entryId as parameter 1, so the primary key
        // never changes through this update.
        statement.bindLong(6, entity.entryId);
      }
    };
    this.__preparedStmtOfDeleteAllTickets = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // This deletes from the entries table, not from ticket_entries, and only those entries
        // that have a matching ticket_entries row.
        final String _query = "DELETE FROM entries WHERE id IN (SELECT id FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId)";
        return _query;
      }
    };
  }

  @Override
  public void insertTicket(final TicketEntryEntity ticket) {
    // Fails if the current thread is inside a coroutine-based transaction, where this blocking
    // call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // so nothing is written.
      __insertionAdapterOfTicketEntryEntity.insert(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written in one transaction: either every row commits or, if any insert
  // throws, none does. An empty list commits an empty transaction.
  @Override
  public void insertAll(final List<TicketEntryEntity> tickets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTicketEntryEntity_1.insert(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTicket(final TicketEntryEntity ticket) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's entryId and runs the DELETE.
      __deletionAdapterOfTicketEntryEntity.handle(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTicket(final TicketEntryEntity ticket) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only the row whose entryId equals ticket.entryId is rewritten.
      __updateAdapterOfTicketEntryEntity.handle(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction begins and released in the outer finally, so
  // it is returned to the shared pool even when the delete or the commit throws.
  @Override
  public void deleteAllTickets() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTickets.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllTickets.release(_stmt);
    }
  }

  // Runs the same shared statement as deleteAllTickets, so the two methods have identical effects.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTickets.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllTickets.release(_stmt);
    }
  }

  // The main query and the three relation queries share one transaction, so all four read the same
  // database state. Rows come back ordered by entries.date, earliest first.
  @Override
  public List<TicketFullEntry> getAllTickets() {
    final String _sql = "SELECT * FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId ORDER BY entries.date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Because the DELETE and UPDATE above run in their own transactions, a write cannot land
      // between the join and the relation lookups that depend on it.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Only the four entries columns are looked up by name. getColumnIndexOrThrow throws if any
        // of them is missing from the joined result.
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
        // All three maps are keyed by entries.id. The first pass fills in keys only (null values
        // or empty lists); the helper methods then fill in the values.
        final LongSparseArray<TicketEntryEntity> _collectionTicket = new LongSparseArray<TicketEntryEntity>();
        final LongSparseArray<LocationEntity> _collectionLocation = new LongSparseArray<LocationEntity>();
        final LongSparseArray<ArrayList<MediaEntity>> _collectionMediaItems = new LongSparseArray<ArrayList<MediaEntity>>();
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          // A row with a NULL id adds no key, so nothing is fetched for it.
          if (_tmpKey != null) {
            _collectionTicket.put(_tmpKey, null);
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _collectionLocation.put(_tmpKey_1, null);
          }
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            // The containsKey check keeps an existing list, so repeated ids share one list and one
            // lookup.
            if (!_collectionMediaItems.containsKey(_tmpKey_2)) {
              _collectionMediaItems.put(_tmpKey_2, new ArrayList<MediaEntity>());
            }
          }
        }
        // Rewinds to before the first row so the second while loop starts again at row 0.
        _cursor.moveToPosition(-1);
        // Each helper issues one IN query over all collected keys, or several if the key count
        // exceeds the bind-parameter limit.
        __fetchRelationshipticketEntriesAsioGitlabElmerixConcertdiaryDataLocalEntityTicketEntryEntity(_collectionTicket);
        __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(_collectionLocation);
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(_collectionMediaItems);
        // Second pass: one TicketFullEntry per cursor row, in the cursor's date order.
        final List<TicketFullEntry> _result = new ArrayList<TicketFullEntry>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final TicketFullEntry _item;
          final EntryEntity _tmpTicketEntry;
          // An EntryEntity is built unless all four entry columns are NULL, in which case
          // ticketEntry stays null.
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImagePath))) {
            _tmpTicketEntry = new EntryEntity();
            _tmpTicketEntry.id = _cursor.getLong(_cursorIndexOfId);
            _tmpTicketEntry.date = _cursor.getLong(_cursorIndexOfDate);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpTicketEntry.note = null;
            } else {
              _tmpTicketEntry.note = _cursor.getString(_cursorIndexOfNote);
            }
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpTicketEntry.imagePath = null;
            } else {
              _tmpTicketEntry.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
          } else {
            _tmpTicketEntry = null;
          }
          final TicketEntryEntity _tmpTicket;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            // The value stays null if the helper found no ticket_entries row for this id.
            _tmpTicket = _collectionTicket.get(_tmpKey_3);
          } else {
            _tmpTicket = null;
          }
          final LocationEntity _tmpLocation;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_4 != null) {
            // The value is null if no locations row has this entryId. If several rows do, the last
            // one the helper read wins.
            _tmpLocation = _collectionLocation.get(_tmpKey_4);
          } else {
            _tmpLocation = null;
          }
          final ArrayList<MediaEntity> _tmpMediaItemsCollection;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            _tmpMediaItemsCollection = _collectionMediaItems.get(_tmpKey_5);
          } else {
            // A NULL id gets a fresh empty list. A non-null id always finds the list the first
            // pass created, so mediaItems is never null.
            _tmpMediaItemsCollection = new ArrayList<MediaEntity>();
          }
          _item = new TicketFullEntry();
          _item.ticketEntry = _tmpTicketEntry;
          _item.ticket = _tmpTicket;
          _item.location = _tmpLocation;
          _item.mediaItems = _tmpMediaItemsCollection;
          _result.add(_item);
        }
        // The transaction is marked successful before returning. The inner finally closes the
        // cursor and releases the query, then the outer finally ends and commits the transaction.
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

  // Works like getAllTickets but filters on one entries.id. It returns null when the inner join
  // yields no row, i.e. when the entry is missing or has no ticket_entries row.
  @Override
  public TicketFullEntry getTicketFullByEntryId(final long entryId) {
    final String _sql = "SELECT * FROM entries INNER JOIN ticket_entries ON entries.id = ticket_entries.entryId WHERE entries.id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
        final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
        final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
        final LongSparseArray<TicketEntryEntity> _collectionTicket = new LongSparseArray<TicketEntryEntity>();
        final LongSparseArray<LocationEntity> _collectionLocation = new LongSparseArray<LocationEntity>();
        final LongSparseArray<ArrayList<MediaEntity>> _collectionMediaItems = new LongSparseArray<ArrayList<MediaEntity>>();
        // Although at most the first row is used below, the first pass still walks every row to
        // collect relation keys.
        while (_cursor.moveToNext()) {
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            _collectionTicket.put(_tmpKey, null);
          }
          final Long _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_1 != null) {
            _collectionLocation.put(_tmpKey_1, null);
          }
          final Long _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_2 != null) {
            if (!_collectionMediaItems.containsKey(_tmpKey_2)) {
              _collectionMediaItems.put(_tmpKey_2, new ArrayList<MediaEntity>());
            }
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipticketEntriesAsioGitlabElmerixConcertdiaryDataLocalEntityTicketEntryEntity(_collectionTicket);
        __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(_collectionLocation);
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(_collectionMediaItems);
        final TicketFullEntry _result;
        // Only the first row is turned into a result; any further rows are ignored.
        if (_cursor.moveToFirst()) {
          final EntryEntity _tmpTicketEntry;
          if (!(_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfDate) && _cursor.isNull(_cursorIndexOfNote) && _cursor.isNull(_cursorIndexOfImagePath))) {
            _tmpTicketEntry = new EntryEntity();
            _tmpTicketEntry.id = _cursor.getLong(_cursorIndexOfId);
            _tmpTicketEntry.date = _cursor.getLong(_cursorIndexOfDate);
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpTicketEntry.note = null;
            } else {
              _tmpTicketEntry.note = _cursor.getString(_cursorIndexOfNote);
            }
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpTicketEntry.imagePath = null;
            } else {
              _tmpTicketEntry.imagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
          } else {
            _tmpTicketEntry = null;
          }
          final TicketEntryEntity _tmpTicket;
          final Long _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_3 != null) {
            _tmpTicket = _collectionTicket.get(_tmpKey_3);
          } else {
            _tmpTicket = null;
          }
          final LocationEntity _tmpLocation;
          final Long _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_4 != null) {
            _tmpLocation = _collectionLocation.get(_tmpKey_4);
          } else {
            _tmpLocation = null;
          }
          final ArrayList<MediaEntity> _tmpMediaItemsCollection;
          final Long _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey_5 != null) {
            // The same list object that the media helper filled is handed to the result; it is not
            // copied.
            _tmpMediaItemsCollection = _collectionMediaItems.get(_tmpKey_5);
          } else {
            _tmpMediaItemsCollection = new ArrayList<MediaEntity>();
          }
          _result = new TicketFullEntry();
          _result.ticketEntry = _tmpTicketEntry;
          _result.ticket = _tmpTicket;
          _result.location = _tmpLocation;
          _result.mediaItems = _tmpMediaItemsCollection;
        } else {
          // No joined row means no TicketFullEntry; null is returned, not an empty object.
          _result = null;
        }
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

  // This single-table read has no relations to fetch, so it runs without an explicit transaction.
  // It returns null if no row matches and uses only the first row otherwise.
  @Override
  public TicketEntryEntity getTicketByEntryId(final long entryId) {
    final String _sql = "SELECT * FROM ticket_entries WHERE entryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfStartingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startingTime");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
      final TicketEntryEntity _result;
      if (_cursor.moveToFirst()) {
        _result = new TicketEntryEntity();
        _result.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartingTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartingTime);
        }
        // The Long is null when the column is NULL; DateConverter.fromTimestamp receives it
        // unchanged.
        _result.startingTime = DateConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
          _result.calendarEventId = null;
        } else {
          _result.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReminderEnabled);
        // Any nonzero stored value reads back as true, e.g. 1 → true, 0 → false.
        _result.reminderEnabled = _tmp_1 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // There is no ORDER BY, so rows come back in whatever order SQLite returns them. An empty table
  // gives an empty list, not null.
  @Override
  public List<TicketEntryEntity> getAll() {
    final String _sql = "SELECT * FROM ticket_entries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfStartingTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startingTime");
      final int _cursorIndexOfCalendarEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEventId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfReminderEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "reminderEnabled");
      // The list is sized to the row count up front because every row becomes exactly one item.
      final List<TicketEntryEntity> _result = new ArrayList<TicketEntryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final TicketEntryEntity _item;
        _item = new TicketEntryEntity();
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartingTime)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartingTime);
        }
        _item.startingTime = DateConverter.fromTimestamp(_tmp);
        if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
          _item.calendarEventId = null;
        } else {
          _item.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfReminderEnabled);
        _item.reminderEnabled = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The query selects a single column, so it is read by position 0 instead of by name. A NULL
  // value becomes a null element in the list.
  @Override
  public List<Long> getAllTicketEntryIds() {
    final String _sql = "SELECT entryId FROM ticket_entries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this DAO names no converter classes that must be supplied from
  // outside; DateConverter is only called through static methods.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of _map with its ticket_entries row. An empty map returns at once. Above
  // RoomDatabase.MAX_BIND_PARAMETER_CNT keys, RelationUtil splits the map into chunks and calls
  // this method once per chunk, e.g. 2500 keys with a 999 limit gives chunks of 999, 999 and 502.
  private void __fetchRelationshipticketEntriesAsioGitlabElmerixConcertdiaryDataLocalEntityTicketEntryEntity(
      @NonNull final LongSparseArray<TicketEntryEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The false argument marks the values as single objects rather than lists, so RelationUtil
      // copies each chunk's found values back into _map.
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshipticketEntriesAsioGitlabElmerixConcertdiaryDataLocalEntityTicketEntryEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // One placeholder is appended per key, e.g. 3 keys give "... IN (?,?,?)".
    _stringBuilder.append("SELECT `entryId`,`startingTime`,`calendarEventId`,`name`,`reminderEnabled` FROM `ticket_entries` WHERE `entryId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the map's key order starting at SQLite's first parameter index, 1,
    // matching the placeholders one for one.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "entryId");
      // If the result had no entryId column, no row could be matched to a key, so every value
      // stays null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The positions are fixed and follow the explicit column order of the SELECT above, so no
      // name lookup is needed.
      final int _cursorIndexOfEntryId = 0;
      final int _cursorIndexOfStartingTime = 1;
      final int _cursorIndexOfCalendarEventId = 2;
      final int _cursorIndexOfName = 3;
      final int _cursorIndexOfReminderEnabled = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // Only rows for requested keys are stored, each replacing the null placeholder under its
        // entryId. Keys with no row keep null.
        if (_map.containsKey(_tmpKey)) {
          final TicketEntryEntity _item_1;
          _item_1 = new TicketEntryEntity();
          _item_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfStartingTime)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfStartingTime);
          }
          _item_1.startingTime = DateConverter.fromTimestamp(_tmp);
          if (_cursor.isNull(_cursorIndexOfCalendarEventId)) {
            _item_1.calendarEventId = null;
          } else {
            _item_1.calendarEventId = _cursor.getLong(_cursorIndexOfCalendarEventId);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _item_1.name = null;
          } else {
            _item_1.name = _cursor.getString(_cursorIndexOfName);
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfReminderEnabled);
          _item_1.reminderEnabled = _tmp_1 != 0;
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Matches locations.entryId (not locations.id) against the entry ids, so each key receives the
  // location row that points at that entry. Chunking and the empty-map case work as in the ticket
  // helper.
  private void __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(
      @NonNull final LongSparseArray<LocationEntity> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchLongSparseArray(_map, false, (map) -> {
        __fetchRelationshiplocationsAsioGitlabElmerixConcertdiaryDataLocalEntityLocationEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`venue`,`city`,`country`,`entryId` FROM `locations` WHERE `entryId` IN (");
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
      final int _cursorIndexOfVenue = 1;
      final int _cursorIndexOfCity = 2;
      final int _cursorIndexOfCountry = 3;
      final int _cursorIndexOfEntryId = 4;
      while (_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // put overwrites, so when several location rows share one entryId, only the last row read
        // is kept.
        if (_map.containsKey(_tmpKey)) {
          final LocationEntity _item_1;
          _item_1 = new LocationEntity();
          _item_1.id = _cursor.getLong(_cursorIndexOfId);
          if (_cursor.isNull(_cursorIndexOfVenue)) {
            _item_1.venue = null;
          } else {
            _item_1.venue = _cursor.getString(_cursorIndexOfVenue);
          }
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _item_1.city = null;
          } else {
            _item_1.city = _cursor.getString(_cursorIndexOfCity);
          }
          if (_cursor.isNull(_cursorIndexOfCountry)) {
            _item_1.country = null;
          } else {
            _item_1.country = _cursor.getString(_cursorIndexOfCountry);
          }
          _item_1.entryId = _cursor.getLong(_cursorIndexOfEntryId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends every media_items row for each entry id to that id's list, in the order SQLite returns
  // them. Lists with no matching row stay empty.
  private void __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(
      @NonNull final LongSparseArray<ArrayList<MediaEntity>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The true argument tells RelationUtil the values are lists, which this method fills in
      // place when called on each chunk.
      RelationUtil.recursiveFetchLongSparseArray(_map, true, (map) -> {
        __fetchRelationshipmediaItemsAsioGitlabElmerixConcertdiaryDataLocalEntityMediaEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
        // A null list means the row's entryId was not requested, so the row is skipped. Otherwise
        // the row is added to the list the caller created in its first pass.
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
}
