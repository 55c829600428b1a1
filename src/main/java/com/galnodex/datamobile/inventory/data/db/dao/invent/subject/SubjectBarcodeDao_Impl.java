/*
 * Runs the subject_barcode queries against a RoomDatabase. The constructor builds one insertion
 * adapter and four reusable statements for the writes. Reads bind their arguments to a pooled
 * query, walk the cursor and copy each row into a new SubjectBarcodeDbEntity. Each write runs in
 * its own transaction. Every cursor, pooled query and shared statement is closed or released in a
 * finally block, so it is freed even when the call throws.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject;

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
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the subject_barcode table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubjectBarcodeDao_Impl implements SubjectBarcodeDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the bind step that insert uses for each entity.
  private final EntityInsertionAdapter<SubjectBarcodeDbEntity> __insertionAdapterOfSubjectBarcodeDbEntity;

  // Each shared statement is compiled once and reused. It must be acquired before binding and
  // released after use.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfResetUpdated;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SubjectBarcodeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubjectBarcodeDbEntity = new EntityInsertionAdapter<SubjectBarcodeDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `subject_barcode` (`row_id`,`subject_id`,`value`,`is_updated`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?)";
      }

      // Binds the values in the same order as the column list in createQuery. Positions 1 to 6 are
      // row_id, subject_id, value, is_updated, created_at and updated_at.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubjectBarcodeDbEntity entity) {
        // A null row id is bound as SQL NULL, not as 0, so the table's own rule for a missing key
        // applies.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        statement.bindString(2, entity.subjectId);
        statement.bindString(3, entity.value);
        // The flag is stored as 1 or 0. This matches the is_updated = 1 filter in getUpdatedList
        // and the != 0 read-back in the row mapping.
        statement.bindLong(4, entity.isUpdated() ? 1 : 0);
        // Null timestamps stay NULL in the table, and the reads turn them back into null.
        if (entity.getCreatedAt() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getUpdatedAt());
        }
      }
    };
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE subject_barcode SET is_updated = ?, updated_at = ? WHERE subject_id = ? AND value = ?";
      }
    };
    this.__preparedStmtOfResetUpdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE subject_barcode SET is_updated = 0 WHERE is_updated = 1";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM subject_barcode WHERE subject_id = ? AND value = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM subject_barcode";
      }
    };
  }

  @Override
  @NonNull
  public List<SubjectBarcodeDbEntity> getList() {
    final String _sql = "SELECT * FROM subject_barcode";
    // The second argument is the number of ? placeholders, 0 here. The query object comes from a
    // pool and is returned by release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called inside a coroutine-based Room transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    // Passing false means the cursor is not copied into memory first, and null means no
    // cancellation signal. The cursor must therefore be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * fixes no column order in this code. A
      // missing column throws instead of reading the wrong field.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfsubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfisUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // The list is sized to the row count up front, and it stays empty when there are no rows.
      final List<SubjectBarcodeDbEntity> _result = new ArrayList<SubjectBarcodeDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectBarcodeDbEntity _item = new SubjectBarcodeDbEntity();
        // The null check keeps a NULL row_id as null; getLong alone would return 0.
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        // subjectId and value are assigned as fields directly, while the other columns go through
        // setters.
        _item.subjectId = _cursor.getString(_cursorIndexOfsubjectId);
        _item.value = _cursor.getString(_cursorIndexOfvalue);
        // Any nonzero stored value reads as true, so a 1 becomes true and a 0 becomes false.
        _item.setUpdated(_cursor.getInt(_cursorIndexOfisUpdated) != 0);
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
  @NonNull
  public List<SubjectBarcodeDbEntity> getListBySubjectId(@NonNull final String subjectId) {
    final String _sql = "SELECT * FROM subject_barcode WHERE subject_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Binds the subject id to placeholder 1, so getListBySubjectId("A") returns only rows whose
    // subject_id is "A".
    _statement.bindString(1, subjectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfsubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfisUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<SubjectBarcodeDbEntity> _result = new ArrayList<SubjectBarcodeDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectBarcodeDbEntity _item = new SubjectBarcodeDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.subjectId = _cursor.getString(_cursorIndexOfsubjectId);
        _item.value = _cursor.getString(_cursorIndexOfvalue);
        _item.setUpdated(_cursor.getInt(_cursorIndexOfisUpdated) != 0);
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
  @NonNull
  public List<SubjectBarcodeDbEntity> getListByValue(@NonNull final String value) {
    final String _sql = "SELECT * FROM subject_barcode WHERE value = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Matches by value alone, so rows of several subjects can come back for one value.
    _statement.bindString(1, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfsubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfisUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<SubjectBarcodeDbEntity> _result = new ArrayList<SubjectBarcodeDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectBarcodeDbEntity _item = new SubjectBarcodeDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.subjectId = _cursor.getString(_cursorIndexOfsubjectId);
        _item.value = _cursor.getString(_cursorIndexOfvalue);
        _item.setUpdated(_cursor.getInt(_cursorIndexOfisUpdated) != 0);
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
  @NonNull
  public List<SubjectBarcodeDbEntity> getUpdatedList() {
    // Only rows whose flag was stored as exactly 1 match. Insert and update write 1 for true, so
    // these are the rows marked true.
    final String _sql = "SELECT * FROM subject_barcode WHERE is_updated = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfsubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfisUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<SubjectBarcodeDbEntity> _result = new ArrayList<SubjectBarcodeDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectBarcodeDbEntity _item = new SubjectBarcodeDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.subjectId = _cursor.getString(_cursorIndexOfsubjectId);
        _item.value = _cursor.getString(_cursorIndexOfvalue);
        _item.setUpdated(_cursor.getInt(_cursorIndexOfisUpdated) != 0);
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
  public boolean hasBarcode(@NonNull final String subjectId, @NonNull final String value) {
    final String _sql = "SELECT 1 FROM subject_barcode WHERE subject_id = ? AND value = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, subjectId);
    _statement.bindString(2, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // With a match, the one row holds 1, so getInt(0) gives 1 and the result is true. With no
      // match, moveToFirst fails and the result is false.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean hasValue(@NonNull final String value) {
    final String _sql = "SELECT 1 FROM subject_barcode WHERE value = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        // Same check as hasBarcode, but with no subject filter, so a value held by any subject
        // gives true.
        _result = _cursor.getInt(0) != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(@NonNull final SubjectBarcodeDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped, and endTransaction rolls
    // the insert back.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfSubjectBarcodeDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final String subjectId, @NonNull final String value, final boolean isUpdated, @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    // Arguments are bound before the transaction starts, in placeholder order: 1 is is_updated, 2
    // is updated_at, 3 is subject_id and 4 is value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    _stmt.bindLong(1, isUpdated ? 1 : 0);
    // A null updatedAt clears the column. For example, update("A", "123", false, null) sets
    // is_updated to 0 and updated_at to NULL on the matching row.
    if (updatedAt == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, updatedAt);
    }
    _stmt.bindString(3, subjectId);
    _stmt.bindString(4, value);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows changed, so a caller can tell 0, meaning no such pair exists,
        // from a real update.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement is released in the outer finally block, so it is returned for reuse even
      // when the transaction fails.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void resetUpdated() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUpdated.acquire();
    try {
      __db.beginTransaction();
      try {
        // Only rows marked 1 are touched, and rows already at 0 are left as they are. The
        // changed-row count is discarded.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfResetUpdated.release(_stmt);
    }
  }

  @Override
  public void delete(@NonNull final String subjectId, @NonNull final String value) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, subjectId);
    _stmt.bindString(2, value);
    try {
      __db.beginTransaction();
      try {
        // The pair must match exactly. A matching value under another subject stays in place, and
        // a pair with no row deletes nothing without error.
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
        // There is no WHERE clause, so every row is removed in one transaction. If the statement
        // throws, nothing is removed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because every column binds directly as a String, long or integer flag, so
    // no type converters are needed.
    return Collections.emptyList();
  }
}
