/*
 * Keeps the rows of the write_off table, each holding an id and a name plus a row id and
 * timestamps. The constructor prepares delete-by-id, delete-all, insert-or-replace and rename
 * statements once. The methods borrow these statements per call, run each write in its own
 * transaction and return the statements in finally. Reads map cursor rows into WriteOffDbEntity
 * objects, and updateOrInsert runs the interface's default logic inside one outer transaction.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the write_off table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WriteOffDao_Impl implements WriteOffDao {
  private final RoomDatabase __db;

  // Shared compiled statement: each acquire is paired with a release in finally so the cached copy
  // can be lent again.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final EntityInsertionAdapter<WriteOffDbEntity> __insertionAdapterOfWriteOffDbEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public WriteOffDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM write_off WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // 1=1 holds for every row, so the whole table is cleared.
        return "DELETE FROM write_off WHERE 1=1";
      }
    };
    this.__insertionAdapterOfWriteOffDbEntity = new EntityInsertionAdapter<WriteOffDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind indices follow this list: 1 row_id, 2 id, 3 name, 4 created_at, 5 updated_at. A key
        // clash replaces the stored row instead of failing.
        return "INSERT OR REPLACE INTO `write_off` (`row_id`,`id`,`name`,`created_at`,`updated_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final WriteOffDbEntity entity) {
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // id and name are bound without a null check, so both must be set before an insert.
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.name);
        // Missing timestamps are stored as SQL NULL.
        if (entity.getCreatedAt() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getUpdatedAt());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Only name changes; row_id and both timestamps stay as stored.
        return "UPDATE write_off SET name = ? WHERE id = ?";
      }
    };
  }

  @Override
  @NonNull
  public List<WriteOffDbEntity> getList() {
    // Rows come back sorted by name, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM write_off ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved once before the loop and reused for each row; a missing column throws
      // here.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<WriteOffDbEntity> _result = new ArrayList<WriteOffDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final WriteOffDbEntity _item = new WriteOffDbEntity();
        // isNull is checked first because getLong on a NULL value would give 0 instead of null.
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.name = _cursor.getString(_cursorIndexOfname);
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query returned even when mapping fails.
      _statement.release();
    }
  }

  @Override
  @Nullable
  public WriteOffDbEntity getById(@NonNull final String id) {
    // Unlike the user lookup by id, this returns one entity: the first matching row, or null when
    // none matches.
    final String _sql = "SELECT * FROM write_off WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final WriteOffDbEntity _result;
      if (_cursor.moveToFirst()) {
        final WriteOffDbEntity _item = new WriteOffDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.name = _cursor.getString(_cursorIndexOfname);
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result = _item;
      } else {
        // No row with this id gives null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(@NonNull final String id) {
    __db.assertNotSuspendingTransaction();
    // The statement is bound before the transaction starts; the outer finally returns it to the
    // cache whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        // An unknown id deletes nothing, and the transaction still commits.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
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
  public long insert(@NonNull final WriteOffDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row; an exception skips setTransactionSuccessful, so
      // endTransaction rolls the write back.
      final long _result = __insertionAdapterOfWriteOffDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final String id, @NonNull final String name) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // name is parameter 1 and id is parameter 2, following the SET and then WHERE order of the
    // query text.
    _stmt.bindString(1, name);
    _stmt.bindString(2, id);
    try {
      __db.beginTransaction();
      try {
        // This is the number of rows renamed: 0 when no row has this id.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void updateOrInsert(@NonNull final WriteOffDbEntity entity) {
    // One outer transaction surrounds the interface's default body. Any transaction opened by the
    // methods it calls nests inside it, so the whole call commits or rolls back as one.
    __db.beginTransaction();
    try {
      WriteOffDao.DefaultImpls.updateOrInsert(WriteOffDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty, because all columns map directly to strings or longs.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
