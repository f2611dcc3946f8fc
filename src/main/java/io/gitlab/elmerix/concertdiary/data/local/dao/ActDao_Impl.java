/*
 * Implements ActDao on a RoomDatabase using SQL statements prepared in the constructor. The two
 * insertion adapters differ only in their conflict clause: abort for insertAct, replace for
 * insertAll. Each write runs inside a transaction that is marked successful only after the
 * statement completes, so an exception leaves nothing committed. Reads take a pooled query, map
 * each cursor row to a new ActEntity, and close the cursor and release the query in a finally
 * block. Every method first checks that no suspending transaction is open.
 */
package io.gitlab.elmerix.concertdiary.data.local.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import io.gitlab.elmerix.concertdiary.data.local.entity.ActEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ActDao_Impl implements ActDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ActEntity> __insertionAdapterOfActEntity;

  // Same mapping as the adapter above, but with OR REPLACE; only insertAll uses it.
  private final EntityInsertionAdapter<ActEntity> __insertionAdapterOfActEntity_1;

  // Compiled once and reused: each call acquires it, binds the entry id and releases it, so it
  // must not be used by two calls at once.
  private final SharedSQLiteStatement __preparedStmtOfDeleteActsByEntryId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ActDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfActEntity = new EntityInsertionAdapter<ActEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif turns an id of 0 into NULL so the database picks the key; a non-zero id such as 7
        // is stored as given, and with OR ABORT an existing row 7 makes the insert throw.
        return "INSERT OR ABORT INTO `acts` (`id`,`entryId`,`artistId`,`rating`,`setlist`,`actType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final ActEntity entity) {
        // Bind positions 1 to 6 follow the column list order in the query above.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.entryId);
        statement.bindLong(3, entity.artistId);
        statement.bindLong(4, entity.rating);
        // Nullable text columns go through bindNull, so bindString only ever receives a non-null
        // value.
        if (entity.setlist == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.setlist);
        }
        if (entity.actType == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.actType);
        }
      }
    };
    this.__insertionAdapterOfActEntity_1 = new EntityInsertionAdapter<ActEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, an incoming act with id 7 removes any existing row 7 and takes its
        // place, while an id of 0 still gets a new key.
        return "INSERT OR REPLACE INTO `acts` (`id`,`entryId`,`artistId`,`rating`,`setlist`,`actType`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final ActEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.entryId);
        statement.bindLong(3, entity.artistId);
        statement.bindLong(4, entity.rating);
        if (entity.setlist == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.setlist);
        }
        if (entity.actType == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.actType);
        }
      }
    };
    this.__preparedStmtOfDeleteActsByEntryId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM acts WHERE entryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM acts";
        return _query;
      }
    };
  }

  @Override
  public void insertAct(final ActEntity act) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in the finally block commits only if setTransactionSuccessful was reached;
    // otherwise the insert is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfActEntity.insert(act);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<ActEntity> acts) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if the third of five acts fails, none of the
      // five is kept.
      __insertionAdapterOfActEntity_1.insert(acts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteActsByEntryId(final long entryId) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction starts, and the outer finally releases the statement
    // even when the delete throws, so later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActsByEntryId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, entryId);
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded; deleting for an entry with no acts is not an
        // error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteActsByEntryId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement has no parameters, so it is executed as acquired and removes every row in the
    // table.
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
  public List<ActEntity> getActsByEntryId(final long entryId) {
    final String _sql = "SELECT * FROM acts WHERE entryId = ?";
    // Takes a pooled query with one argument slot; the finally block below must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, and a missing column throws
      // instead of silently reading a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfSetlist = CursorUtil.getColumnIndexOrThrow(_cursor, "setlist");
      final int _cursorIndexOfActType = CursorUtil.getColumnIndexOrThrow(_cursor, "actType");
      // The list is presized to the row count; when no row matches, an empty list is returned,
      // never null.
      final List<ActEntity> _result = new ArrayList<ActEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActEntity _item;
        _item = new ActEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        _item.artistId = _cursor.getLong(_cursorIndexOfArtistId);
        _item.rating = _cursor.getInt(_cursorIndexOfRating);
        // The isNull check keeps SQL NULL as Java null instead of reading it as text.
        if (_cursor.isNull(_cursorIndexOfSetlist)) {
          _item.setlist = null;
        } else {
          _item.setlist = _cursor.getString(_cursorIndexOfSetlist);
        }
        if (_cursor.isNull(_cursorIndexOfActType)) {
          _item.actType = null;
        } else {
          _item.actType = _cursor.getString(_cursorIndexOfActType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the pool, on both the normal and
      // the exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ActEntity> getAll() {
    final String _sql = "SELECT * FROM acts";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfArtistId = CursorUtil.getColumnIndexOrThrow(_cursor, "artistId");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfSetlist = CursorUtil.getColumnIndexOrThrow(_cursor, "setlist");
      final int _cursorIndexOfActType = CursorUtil.getColumnIndexOrThrow(_cursor, "actType");
      final List<ActEntity> _result = new ArrayList<ActEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ActEntity _item;
        _item = new ActEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        _item.artistId = _cursor.getLong(_cursorIndexOfArtistId);
        _item.rating = _cursor.getInt(_cursorIndexOfRating);
        if (_cursor.isNull(_cursorIndexOfSetlist)) {
          _item.setlist = null;
        } else {
          _item.setlist = _cursor.getString(_cursorIndexOfSetlist);
        }
        if (_cursor.isNull(_cursorIndexOfActType)) {
          _item.actType = null;
        } else {
          _item.actType = _cursor.getString(_cursorIndexOfActType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every ActEntity column is a long, an int or a String bound directly, so no type
  // converter is involved.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
