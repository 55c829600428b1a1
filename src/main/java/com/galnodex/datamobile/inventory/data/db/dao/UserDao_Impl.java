/*
 * Stores user accounts in the user table and reads them back as UserDbEntity objects. The
 * constructor prepares four statements once: delete by id, delete all, insert-or-replace and a
 * field update. The methods borrow these statements for each call. Reads build a fresh entity from
 * each cursor row, turning is_admin into a boolean and NULL columns into null. Each write runs in
 * its own transaction, and updateOrInsert wraps the interface's default logic in one outer
 * transaction so that its steps commit or roll back together.
 */
package com.galnodex.datamobile.inventory.data.db.dao;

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
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the user table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // Cached compiled statements: acquire lends one per call and release returns it, so each acquire
  // needs a matching release in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final EntityInsertionAdapter<UserDbEntity> __insertionAdapterOfUserDbEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the text id column, not on row_id.
        return "DELETE FROM user WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The condition holds for every row, so the whole table is cleared.
        return "DELETE FROM user WHERE 1 = 1";
      }
    };
    this.__insertionAdapterOfUserDbEntity = new EntityInsertionAdapter<UserDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Bind indices follow this column list: 1 row_id, 2 id, 3 name, 4 barcode, 5 password, 6
        // is_admin, 7 created_at, 8 updated_at. On a key clash the stored row is replaced instead
        // of the insert failing.
        return "INSERT OR REPLACE INTO `user` (`row_id`,`id`,`name`,`barcode`,`password`,`is_admin`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserDbEntity entity) {
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // id, name and barcode are bound without a null check, so the entity must carry non-null
        // values for all three.
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.name);
        statement.bindString(4, entity.barcode);
        if (entity.getPassword() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPassword());
        }
        // The flag is stored as the integer 1 or 0, and reads treat any nonzero value as true.
        statement.bindLong(6, entity.isAdmin() ? 1 : 0);
        if (entity.getCreatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getUpdatedAt());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Changes only name, barcode, password and is_admin; row_id and both timestamps keep their
        // stored values.
        return "UPDATE user SET name = ?, barcode = ?, password = ?, is_admin = ? WHERE id = ?";
      }
    };
  }

  @Override
  @NonNull
  public List<UserDbEntity> getList() {
    // Rows come back sorted by name, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM user ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop, and every row reuses them; a missing
      // column throws here.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfpassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfisAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // The list is sized to the row count up front so it does not have to grow.
      final List<UserDbEntity> _result = new ArrayList<UserDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDbEntity _item = new UserDbEntity();
        // Nullable columns are checked with isNull first, since getLong on a NULL value would give
        // 0 rather than null.
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.name = _cursor.getString(_cursorIndexOfname);
        _item.barcode = _cursor.getString(_cursorIndexOfbarcode);
        _item.setPassword(_cursor.isNull(_cursorIndexOfpassword) ? null : _cursor.getString(_cursorIndexOfpassword));
        // Example: a stored 1 or 2 gives true, and 0 gives false.
        _item.setAdmin(_cursor.getInt(_cursorIndexOfisAdmin) != 0);
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<UserDbEntity> getById(@NonNull final String id) {
    // Returns every row holding this id as a list, which is empty when none matches, rather than a
    // single entity.
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfpassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfisAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<UserDbEntity> _result = new ArrayList<UserDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserDbEntity _item = new UserDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.name = _cursor.getString(_cursorIndexOfname);
        _item.barcode = _cursor.getString(_cursorIndexOfbarcode);
        _item.setPassword(_cursor.isNull(_cursorIndexOfpassword) ? null : _cursor.getString(_cursorIndexOfpassword));
        _item.setAdmin(_cursor.getInt(_cursorIndexOfisAdmin) != 0);
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @Nullable
  public UserDbEntity getByBarcode(@NonNull final String barcode) {
    // Only the first matching row is read; with no ORDER BY, which of several rows sharing a
    // barcode comes first is not fixed.
    final String _sql = "SELECT * FROM user WHERE barcode = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, barcode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfpassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfisAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final UserDbEntity _result;
      if (_cursor.moveToFirst()) {
        final UserDbEntity _item = new UserDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.name = _cursor.getString(_cursorIndexOfname);
        _item.barcode = _cursor.getString(_cursorIndexOfbarcode);
        _item.setPassword(_cursor.isNull(_cursorIndexOfpassword) ? null : _cursor.getString(_cursorIndexOfpassword));
        _item.setAdmin(_cursor.getInt(_cursorIndexOfisAdmin) != 0);
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result = _item;
      } else {
        // No user with this barcode gives null.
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
    // The statement is taken from the cache and bound before the transaction starts; the outer
    // finally returns it whatever happens.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        // Deleting an id that matches nothing changes no rows and still commits.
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
    // Follows the same borrow, run and release steps as delete, with no parameter to bind.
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
  public long insert(@NonNull final UserDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row.
      final long _result = __insertionAdapterOfUserDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final String id, @NonNull final String name, @NonNull final String barcode, @Nullable final String password, final boolean isAdmin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    // The bind order follows the SET list and then the WHERE clause: name 1, barcode 2, password
    // 3, is_admin 4, id 5.
    _stmt.bindString(1, name);
    _stmt.bindString(2, barcode);
    // A null password is written as NULL, which clears any stored password.
    if (password == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, password);
    }
    _stmt.bindLong(4, isAdmin ? 1 : 0);
    _stmt.bindString(5, id);
    try {
      __db.beginTransaction();
      try {
        // This is the count of changed rows: 0 when no user has this id, and more than 1 only if
        // several rows share it.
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
  public void updateOrInsert(@NonNull final UserDbEntity entity) {
    // This outer transaction makes the default body's reads and writes one unit. Any transaction
    // opened by the methods it calls nests inside this one, so a throw anywhere rolls the whole
    // call back.
    __db.beginTransaction();
    try {
      UserDao.DefaultImpls.updateOrInsert(UserDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empty, because all columns map to strings, longs or a boolean without converters.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
