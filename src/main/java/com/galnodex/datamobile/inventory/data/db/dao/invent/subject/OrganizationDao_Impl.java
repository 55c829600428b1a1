/*
 * Runs the organization table's SQL over one RoomDatabase: reads turn each cursor row into an
 * OrganizationDbEntity, and writes bind entity fields or arguments into reusable statements. The
 * constructor builds one insertion adapter and three shared statements that later calls acquire,
 * bind and release. Each write opens its own transaction and commits only after its statement ran.
 * updateOrInsert wraps update and insert in an outer transaction, so when no row has the id, the
 * insert joins the same unit of work as the update that found nothing. getPagingSource hands the
 * caller's query to a limit-offset source that maps each page's rows the same way getList does.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the organization table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OrganizationDao_Impl implements OrganizationDao {
  // The database that every statement, cursor and transaction in this class goes through.
  private final RoomDatabase __db;

  // Turns an entity into the INSERT OR REPLACE statement that insert runs.
  private final EntityInsertionAdapter<OrganizationDbEntity> __insertionAdapterOfOrganizationDbEntity;

  // Compiled once and reused by update; each call rebinds all three arguments before running it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OrganizationDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganizationDbEntity = new EntityInsertionAdapter<OrganizationDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with a unique constraint of the table is removed and
        // the new one is written in its place, so insert does not fail on a duplicate key.
        return "INSERT OR REPLACE INTO `organization` (`row_id`,`id`,`name`,`created_at`,`updated_at`) VALUES (?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OrganizationDbEntity entity) {
        // Each nullable column binds NULL when its field is null; only id, at position 2, is bound
        // with no null check.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        statement.bindString(2, entity.id);
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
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
        // Parameter positions follow the SQL text: name is 1, updated_at is 2 and id is 3, which
        // is the order update binds them in.
        return "UPDATE organization SET name = ?, updated_at = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM organization WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM organization";
      }
    };
  }

  @Override
  @NonNull
  public List<OrganizationDbEntity> getList() {
    final String _sql = "SELECT * FROM organization ORDER BY name";
    // acquire takes a query holder with room for 0 arguments from a shared pool; release in the
    // finally block gives it back even if reading throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow fails
      // when a column is absent, so a table missing any of these five columns stops the read.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<OrganizationDbEntity> _result = new ArrayList<OrganizationDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final OrganizationDbEntity _item = new OrganizationDbEntity();
        // The isNull checks keep SQL NULL as null in the boxed fields instead of 0; id is read
        // straight into its field.
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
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
  public OrganizationDbEntity getById(@NonNull final String id) {
    final String _sql = "SELECT * FROM organization WHERE id = ?";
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
      final OrganizationDbEntity _result;
      // Only the first row is mapped; with no match the result is null.
      if (_cursor.moveToFirst()) {
        final OrganizationDbEntity _item = new OrganizationDbEntity();
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.id = _cursor.getString(_cursorIndexOfid);
        _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result = _item;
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
  public long insert(@NonNull final OrganizationDbEntity entity) {
    // The insert runs in its own transaction and returns the row id the adapter reports for the
    // written row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOrganizationDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final String id, @Nullable final String name, @Nullable final Long updatedAt) {
    // The arguments are bound before the transaction opens, and the shared statement is released
    // in the outer finally so the next caller can reuse it even when the update throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (updatedAt == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, updatedAt);
    }
    _stmt.bindString(3, id);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of changed rows, which updateOrInsert tests
        // against 0. Example: an id no row has gives 0 and leads to an insert; an id held by one
        // row gives 1.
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
  public void updateOrInsert(@NonNull final OrganizationDbEntity entity) {
    // The transactions that update and insert open nest inside this one and only take effect when
    // it is marked successful, so the update-then-insert check commits as one unit.
    __db.beginTransaction();
    try {
      // Runs the interface's default body, which calls back into this object's update and insert.
      OrganizationDao.DefaultImpls.updateOrInsert(OrganizationDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NonNull final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        // The deleted-row count is discarded; an id no row has deletes nothing and does not fail.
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
        // Removes every organization row with one statement inside one transaction.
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
  @NonNull
  public PagingSource<Integer, OrganizationDbEntity> getPagingSource(@NonNull final SimpleSQLiteQuery query) {
    // The limit-offset source adds LIMIT and OFFSET to the caller's query for each page and
    // watches the organization table, so a change there invalidates the source and the pages are
    // loaded again.
    return new LimitOffsetPagingSource<OrganizationDbEntity>(query, __db, "organization") {
      @Override
      @NonNull
      protected List<OrganizationDbEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        // Each loaded page is mapped with the same null handling as getList.
        final List<OrganizationDbEntity> _result = new ArrayList<OrganizationDbEntity>(cursor.getCount());
        while (cursor.moveToNext()) {
          final OrganizationDbEntity _item = new OrganizationDbEntity();
          _item.setRowId(cursor.isNull(_cursorIndexOfrowId) ? null : cursor.getLong(_cursorIndexOfrowId));
          _item.id = cursor.getString(_cursorIndexOfid);
          _item.setName(cursor.isNull(_cursorIndexOfname) ? null : cursor.getString(_cursorIndexOfname));
          _item.setCreatedAt(cursor.isNull(_cursorIndexOfcreatedAt) ? null : cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(cursor.isNull(_cursorIndexOfupdatedAt) ? null : cursor.getLong(_cursorIndexOfupdatedAt));
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed; every column is read as a string or a long.
    return Collections.emptyList();
  }
}
