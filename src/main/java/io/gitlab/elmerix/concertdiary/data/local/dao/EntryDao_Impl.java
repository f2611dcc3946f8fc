/*
 * Implements EntryDao over a RoomDatabase, mapping EntryEntity objects to and from entries rows
 * with the columns id, date, note and imagePath. Each write wraps its statement in a transaction
 * that commits only if the statement returns normally. The constructor builds the inserts, the
 * update and the two deletes once, and the methods reuse them. Reads bind their arguments into
 * pooled queries and copy each cursor row into a new EntryEntity. insertEntry rejects an id
 * already in use, whereas insertAll overwrites it.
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
import io.gitlab.elmerix.concertdiary.data.local.entity.EntryEntity;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class EntryDao_Impl implements EntryDao {
  private final RoomDatabase __db;

  // Backs insertEntry. OR ABORT makes a clashing id throw.
  private final EntityInsertionAdapter<EntryEntity> __insertionAdapterOfEntryEntity;

  // Backs insertAll with OR REPLACE, binding the same four columns as the adapter above.
  private final EntityInsertionAdapter<EntryEntity> __insertionAdapterOfEntryEntity_1;

  // Backs updateEntry. The statement finds the row by the entity's own id.
  private final EntityDeletionOrUpdateAdapter<EntryEntity> __updateAdapterOfEntryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteEntryById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EntryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntryEntity = new EntityInsertionAdapter<EntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif maps an id of 0 to NULL, so a new entity gets its key from the database: id 0
        // binds NULL, and id 12 is stored as 12.
        return "INSERT OR ABORT INTO `entries` (`id`,`date`,`note`,`imagePath`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntryEntity entity) {
        statement.bindLong(1, entity.id);
        // date is always bound as a number, never NULL. The concert and festival list queries sort
        // on this column.
        statement.bindLong(2, entity.date);
        if (entity.note == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.note);
        }
        if (entity.imagePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imagePath);
        }
      }
    };
    this.__insertionAdapterOfEntryEntity_1 = new EntityInsertionAdapter<EntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets a row with an existing id overwrite the stored one instead of failing.
        return "INSERT OR REPLACE INTO `entries` (`id`,`date`,`note`,`imagePath`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntryEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.date);
        if (entity.note == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.note);
        }
        if (entity.imagePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imagePath);
        }
      }
    };
    this.__updateAdapterOfEntryEntity = new EntityDeletionOrUpdateAdapter<EntryEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id appears in both SET and WHERE with the same value, so the row keeps its key and only
        // date, note and imagePath change.
        return "UPDATE OR ABORT `entries` SET `id` = ?,`date` = ?,`note` = ?,`imagePath` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final EntryEntity entity) {
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.date);
        if (entity.note == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.note);
        }
        if (entity.imagePath == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.imagePath);
        }
        // Parameter 5 feeds the WHERE clause. An entity whose id matches no row updates nothing
        // and raises no error.
        statement.bindLong(5, entity.id);
      }
    };
    this.__preparedStmtOfDeleteEntryById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM entries WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM entries";
        return _query;
      }
    };
  }

  @Override
  public long insertEntry(final EntryEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id. On a constraint failure, the exception skips
      // setTransactionSuccessful and endTransaction rolls back.
      final long _result = __insertionAdapterOfEntryEntity.insertAndReturnId(entry);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<EntryEntity> entries) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All list elements are written in this single transaction, so a failure on any one undoes
      // the rest. An empty list commits nothing.
      __insertionAdapterOfEntryEntity_1.insert(entries);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntry(final EntryEntity entry) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of changed rows, which this method discards.
      __updateAdapterOfEntryEntity.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntryById(final long id) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and its id bound before the transaction opens. The outer finally
    // releases it whether or not the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteEntryById.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that has no row changes nothing and does not throw.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteEntryById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, transaction and release order as deleteEntryById, but without an
    // argument.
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
  public EntryEntity getEntryById(final long id) {
    final String _sql = "SELECT * FROM entries WHERE id = ?";
    // A pooled query with one argument slot, returned to the pool in the finally block after the
    // cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name before reading. A missing column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      final EntryEntity _result;
      // Only the first row is mapped. An unknown id yields null.
      if (_cursor.moveToFirst()) {
        _result = new EntryEntity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        // date is read with getLong, so the stored number comes back unchanged.
        _result.date = _cursor.getLong(_cursorIndexOfDate);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _result.note = null;
        } else {
          _result.note = _cursor.getString(_cursorIndexOfNote);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _result.imagePath = null;
        } else {
          _result.imagePath = _cursor.getString(_cursorIndexOfImagePath);
        }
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
  public List<EntryEntity> getAll() {
    final String _sql = "SELECT * FROM entries";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
      // Sized from the cursor's row count. With no rows, the result is an empty list.
      final List<EntryEntity> _result = new ArrayList<EntryEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final EntryEntity _item;
        _item = new EntryEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _item.note = null;
        } else {
          _item.note = _cursor.getString(_cursorIndexOfNote);
        }
        if (_cursor.isNull(_cursorIndexOfImagePath)) {
          _item.imagePath = null;
        } else {
          _item.imagePath = _cursor.getString(_cursorIndexOfImagePath);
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
    // No type converters are needed, because every field is read and written as a long or a
    // String.
    return Collections.emptyList();
  }
}
