/*
 * Stores and reads media_items rows for MediaDao through a Room database. The constructor builds
 * two insert adapters and two reusable delete statements once, all bound to the same database.
 * Each write method wraps its SQL in a transaction, so a failure rolls the whole call back. Single
 * inserts use INSERT OR ABORT, so a clashing id fails, while bulk inserts use INSERT OR REPLACE
 * and overwrite rows that have the same id. Reads map each cursor row into a new MediaEntity field
 * by field. Every method first asserts it is not running inside a suspending transaction.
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

import io.gitlab.elmerix.concertdiary.data.local.entity.MediaEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaDao_Impl implements MediaDao {
  // All transactions, adapters and statements of this class run against this one database.
  private final RoomDatabase __db;

  // Used only by insertMedia. Its ABORT conflict rule makes a duplicate id throw instead of
  // overwriting.
  private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity;

  // Used only by insertAll. Its REPLACE conflict rule swaps out any existing row with the same id.
  private final EntityInsertionAdapter<MediaEntity> __insertionAdapterOfMediaEntity_1;

  // A single statement acquired and released per call. Its one parameter is rebound each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteMediaByEntryId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MediaDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMediaEntity = new EntityInsertionAdapter<MediaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. For example,
        // id 0 gives a new id, while id 7 inserts with 7 and aborts if row 7 already exists.
        return "INSERT OR ABORT INTO `media_items` (`id`,`entryId`,`uri`,`assetName`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MediaEntity entity) {
        // Parameters follow the column order of the query: 1 id, 2 entryId, then uri, assetName
        // and type. Null strings are bound as SQL NULL.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.entryId);
        if (entity.uri == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uri);
        }
        if (entity.assetName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.assetName);
        }
        if (entity.type == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.type);
        }
      }
    };
    this.__insertionAdapterOfMediaEntity_1 = new EntityInsertionAdapter<MediaEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same column list as the ABORT adapter. With REPLACE, a row holding the same non-zero id
        // is deleted and the new one is written; an id of 0 still creates a new row.
        return "INSERT OR REPLACE INTO `media_items` (`id`,`entryId`,`uri`,`assetName`,`type`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final MediaEntity entity) {
        // This binding must stay in step with the column list above and with the ABORT adapter's
        // binding.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.entryId);
        if (entity.uri == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.uri);
        }
        if (entity.assetName == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.assetName);
        }
        if (entity.type == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.type);
        }
      }
    };
    this.__preparedStmtOfDeleteMediaByEntryId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes every media row of one entry. The single ? is bound to entryId on each call.
        final String _query = "DELETE FROM media_items WHERE entryId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no parameters, so the acquired statement is executed as is.
        final String _query = "DELETE FROM media_items";
        return _query;
      }
    };
  }

  @Override
  public void insertMedia(final MediaEntity media) {
    __db.assertNotSuspendingTransaction();
    // If insert throws, for example on a duplicate id or a missing parent entry,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMediaEntity.insert(media);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<MediaEntity> mediaList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so either every row is written or none are.
      __insertionAdapterOfMediaEntity_1.insert(mediaList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMediaByEntryId(final long entryId) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts. The outer finally returns it even when
    // the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMediaByEntryId.acquire();
    int _argIndex = 1;
    // Index 1 is the query's only placeholder.
    _stmt.bindLong(_argIndex, entryId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteMediaByEntryId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<MediaEntity> getMediaByEntryId(final long entryId) {
    final String _sql = "SELECT * FROM media_items WHERE entryId = ?";
    // The second argument, 1, is the number of parameters this query binds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, entryId);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory, and null means no cancellation signal is
    // passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name, and the call throws if a column is missing.
      // The loop then reads by position.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // Presized to the row count. No matching rows gives an empty list, never null.
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaEntity _item;
        _item = new MediaEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        // The isNull checks map SQL NULL to a Java null for each nullable string column.
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _item.uri = null;
        } else {
          _item.uri = _cursor.getString(_cursorIndexOfUri);
        }
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _item.assetName = null;
        } else {
          _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both run in finally, so the cursor is closed and the query returned to its pool even if
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MediaEntity> getAll() {
    final String _sql = "SELECT * FROM media_items";
    // No parameters to bind, hence 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entryId");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfAssetName = CursorUtil.getColumnIndexOrThrow(_cursor, "assetName");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final List<MediaEntity> _result = new ArrayList<MediaEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MediaEntity _item;
        _item = new MediaEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.entryId = _cursor.getLong(_cursorIndexOfEntryId);
        if (_cursor.isNull(_cursorIndexOfUri)) {
          _item.uri = null;
        } else {
          _item.uri = _cursor.getString(_cursorIndexOfUri);
        }
        if (_cursor.isNull(_cursorIndexOfAssetName)) {
          _item.assetName = null;
        } else {
          _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        }
        if (_cursor.isNull(_cursorIndexOfType)) {
          _item.type = null;
        } else {
          _item.type = _cursor.getString(_cursorIndexOfType);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every column maps directly to a long or a String.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
