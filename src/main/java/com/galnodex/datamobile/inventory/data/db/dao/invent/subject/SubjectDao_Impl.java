/*
 * Reads and writes subject rows through SQLite and pairs each subject read with its organization,
 * owner, place and employee rows. Every read runs the subject query, gathers the distinct foreign
 * ids into four maps, fills each map with one IN query per table, then builds result objects and
 * sets the looked-up rows on them. Writes reuse statements held in fields for the life of this
 * object. The list and single-row reads open their own transaction, so the subject rows and the
 * rows attached to them come from one consistent view. updateOrInsert wraps the interface's
 * default body so its update and possible insert commit as one unit.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * Data access for the subject table; reads attach organization, owner, place and employee.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubjectDao_Impl implements SubjectDao {
  // Database used by every statement and transaction in this class. The four relation fetchers
  // also query it directly, without opening a transaction of their own, so they run inside
  // whichever transaction their caller holds.
  private final RoomDatabase __db;

  // Maps all twelve entity fields, row_id included, to one INSERT OR REPLACE statement. Only
  // insert uses it, so updateOrInsert reaches it only when its update matched no row.
  private final EntityInsertionAdapter<SubjectDbEntity> __insertionAdapterOfSubjectDbEntity;

  // Reusable UPDATE statement. acquire hands it out and release gives it back, so every caller
  // must release it in a finally block, as update does, or later calls cannot reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Reusable single-row DELETE keyed by id, acquired and released the same way as the update
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable DELETE with no WHERE clause, so it clears the whole subject table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only supplies the SQL text for each statement here. The statements are prepared on first use,
  // so this constructor runs no query.
  public SubjectDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubjectDbEntity = new EntityInsertionAdapter<SubjectDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order fixes the bind positions used in bind: row_id is 1, id is 2, and so on
        // through updated_at at 12. Under OR REPLACE, a row that collides with this one on a
        // unique or key column is deleted and this row is inserted in its place.
        return "INSERT OR REPLACE INTO `subject` (`row_id`,`id`,`name`,`inventory_number`,`comment`,`organization_id`,`owner_id`,`place_id`,`employee_id`,`is_allow_qty`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubjectDbEntity entity) {
        // A null row id binds SQL NULL instead of a number, so SQLite's own rules for that column
        // decide the stored value.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // id is read straight from the field and bound without a null check, unlike the nullable
        // columns that follow.
        statement.bindString(2, entity.id);
        if (entity.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getName());
        }
        if (entity.getInventoryNumber() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getInventoryNumber());
        }
        if (entity.getComment() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getComment());
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOrganizationId());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOwnerId());
        }
        if (entity.getPlaceId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getPlaceId());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getEmployeeId());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false. The reads turn any
        // non-zero value back into true.
        statement.bindLong(10, entity.isAllowQty() ? 1 : 0);
        // Missing timestamps bind NULL rather than a default value, so an entity without
        // created_at produces a row without one.
        if (entity.getCreatedAt() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getUpdatedAt());
        }
      }
    };
    // Positions 1 to 9 take the new column values and position 10 takes the id in the WHERE
    // clause. row_id and created_at are not in the SET list, so an update never changes them.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE subject SET name = ?, inventory_number = ?, comment = ?, organization_id = ?, owner_id = ?, place_id = ?, employee_id = ?, is_allow_qty = ?, updated_at = ? WHERE id = ?";
      }
    };
    // Deletes by id. Zero matching rows is not an error.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM subject WHERE id = ?";
      }
    };
    // Deletes every subject row in one statement. The related tables are not touched here.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM subject";
      }
    };
  }

  // Returns every subject sorted by name, each with its related rows set on it. An empty table
  // gives an empty list, and all four lookups return at once because their maps stay empty.
  @Override
  @NonNull
  public List<SubjectDbEntityWithData> getList() {
    final String _sql = "SELECT * FROM subject ORDER BY name";
    // The query has no arguments, so the pooled query object is taken with zero bind slots. It
    // must be handed back with release, which the inner finally does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails at once when the calling thread is inside a coroutine transaction, because this
    // blocking call opens a transaction of its own.
    __db.assertNotSuspendingTransaction();
    // The subject query and the four relation queries share this transaction, so a write on
    // another connection cannot land between them and leave an item pointing at a row the lookup
    // never saw.
    __db.beginTransaction();
    try {
      // Passing true lets the helper copy the result into memory, because this cursor is walked
      // twice below. null means the query cannot be cancelled.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Columns are found by name, so their order in SELECT * does not matter. A column missing
        // from the table throws here, before any row is read.
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfinventoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfemployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfisAllowQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // Keys are the distinct foreign ids that the rows reference, and each value starts as null
        // until a fetch method fills it. Example: organization ids A, A, B and NULL across four
        // rows give the keys A and B, so the lookup binds two ids.
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<String, EmployeeDbEntity>();
        // This first pass only collects ids. No result objects are built until the related rows
        // have been fetched.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _collectionOwner.put(_cursor.getString(_cursorIndexOfownerId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _collectionEmployee.put(_cursor.getString(_cursorIndexOfemployeeId), null);
          }
        }
        // Moves back to before the first row so the next loop visits every row again from the
        // start.
        _cursor.moveToPosition(-1);
        // Each call sends at most one IN query per chunk of ids and returns at once when its map
        // has no keys.
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        __fetchRelationshipEmployeeDbEntityById(_collectionEmployee);
        // The list is sized from the row count because each row yields exactly one item.
        final List<SubjectDbEntityWithData> _result = new ArrayList<SubjectDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SubjectDbEntityWithData _item = new SubjectDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setInventoryNumber(_cursor.isNull(_cursorIndexOfinventoryNumber) ? null : _cursor.getString(_cursorIndexOfinventoryNumber));
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setEmployeeId(_cursor.isNull(_cursorIndexOfemployeeId) ? null : _cursor.getString(_cursorIndexOfemployeeId));
          // The integer column becomes a boolean: 0 reads as false, and 1 or any other non-zero
          // value reads as true.
          _item.setAllowQty(_cursor.getInt(_cursorIndexOfisAllowQty) != 0);
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // A NULL foreign id leaves the relation unset. An id with no matching row in its table
          // was never filled in the map, so get returns null and the relation is null in that case
          // too.
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _item.setOwner(_collectionOwner.get(_cursor.getString(_cursorIndexOfownerId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _item.setEmployee(_collectionEmployee.get(_cursor.getString(_cursorIndexOfemployeeId)));
          }
          _result.add(_item);
        }
        // Marks the transaction to commit. If anything above throws first, endTransaction rolls it
        // back instead.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released in the inner finally, before
        // endTransaction runs in the outer one.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Fetches the subject with this id together with its related rows, using the same two-pass
  // cursor pattern as getList.
  @Override
  @Nullable
  public SubjectDbEntityWithData getById(@NonNull final String id) {
    final String _sql = "SELECT * FROM subject WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is bound as argument 1 of the WHERE clause rather than joined into the SQL text.
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfinventoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfemployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfisAllowQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<String, EmployeeDbEntity>();
        // Collects ids from every returned row, not only the first, so the maps cover all rows
        // even though one item at most is built.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _collectionOwner.put(_cursor.getString(_cursorIndexOfownerId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _collectionEmployee.put(_cursor.getString(_cursorIndexOfemployeeId), null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        __fetchRelationshipEmployeeDbEntityById(_collectionEmployee);
        final SubjectDbEntityWithData _result;
        // moveToFirst builds the item from the first row only. If several rows share the id, the
        // related rows for all of them were fetched but only the first item is returned.
        if (_cursor.moveToFirst()) {
          final SubjectDbEntityWithData _item = new SubjectDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setInventoryNumber(_cursor.isNull(_cursorIndexOfinventoryNumber) ? null : _cursor.getString(_cursorIndexOfinventoryNumber));
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setEmployeeId(_cursor.isNull(_cursorIndexOfemployeeId) ? null : _cursor.getString(_cursorIndexOfemployeeId));
          _item.setAllowQty(_cursor.getInt(_cursorIndexOfisAllowQty) != 0);
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _item.setOwner(_collectionOwner.get(_cursor.getString(_cursorIndexOfownerId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _item.setEmployee(_collectionEmployee.get(_cursor.getString(_cursorIndexOfemployeeId)));
          }
          _result = _item;
        } else {
          // An empty cursor leaves the result null. The transaction is still marked successful and
          // committed, since nothing failed.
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

  // Returns subjects joined to subject_barcode rows whose value equals barcode. A subject linked
  // by two barcode rows with the same value appears twice in the list, and with no ORDER BY the
  // order is whatever SQLite returns.
  @Override
  @NonNull
  public List<SubjectDbEntityWithData> getListByBarcode(@NonNull final String barcode) {
    // Selecting s.* keeps only subject columns, so the column lookups below find the same names as
    // in the plain subject reads.
    final String _sql = "SELECT s.* FROM subject AS s INNER JOIN subject_barcode AS b ON b.subject_id = s.id WHERE b.value = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The barcode is bound as a string parameter and compared with b.value by SQL equality.
    _statement.bindString(1, barcode);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfinventoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfemployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfisAllowQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<String, EmployeeDbEntity>();
        // Duplicate subjects from the join add the same key again, and the map keeps just one
        // entry for it.
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _collectionOwner.put(_cursor.getString(_cursorIndexOfownerId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _collectionEmployee.put(_cursor.getString(_cursorIndexOfemployeeId), null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        __fetchRelationshipEmployeeDbEntityById(_collectionEmployee);
        // The list holds one item per joined row, so duplicates from the join stay in it.
        final List<SubjectDbEntityWithData> _result = new ArrayList<SubjectDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SubjectDbEntityWithData _item = new SubjectDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setInventoryNumber(_cursor.isNull(_cursorIndexOfinventoryNumber) ? null : _cursor.getString(_cursorIndexOfinventoryNumber));
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setEmployeeId(_cursor.isNull(_cursorIndexOfemployeeId) ? null : _cursor.getString(_cursorIndexOfemployeeId));
          _item.setAllowQty(_cursor.getInt(_cursorIndexOfisAllowQty) != 0);
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _item.setOwner(_collectionOwner.get(_cursor.getString(_cursorIndexOfownerId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _item.setEmployee(_collectionEmployee.get(_cursor.getString(_cursorIndexOfemployeeId)));
          }
          _result.add(_item);
        }
        // The read commits only after every item is built. An exception while mapping any row
        // rolls back before endTransaction returns.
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

  // Returns subjects joined to subject_rfid rows whose value equals rfid. The duplicate and
  // ordering rules are the same as for the barcode lookup.
  @Override
  @NonNull
  public List<SubjectDbEntityWithData> getListByRfid(@NonNull final String rfid) {
    // Only the join table and its value column differ from the barcode query, so the row mapping
    // below is identical.
    final String _sql = "SELECT s.* FROM subject AS s INNER JOIN subject_rfid AS r ON r.subject_id = s.id WHERE r.value = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, rfid);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfinventoryNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "inventory_number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfemployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfisAllowQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<String, EmployeeDbEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _collectionOwner.put(_cursor.getString(_cursorIndexOfownerId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _collectionEmployee.put(_cursor.getString(_cursorIndexOfemployeeId), null);
          }
        }
        // The rewind lets the second loop read the joined rows again from the first one.
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        __fetchRelationshipEmployeeDbEntityById(_collectionEmployee);
        // No match yields an empty list, never null.
        final List<SubjectDbEntityWithData> _result = new ArrayList<SubjectDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SubjectDbEntityWithData _item = new SubjectDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setInventoryNumber(_cursor.isNull(_cursorIndexOfinventoryNumber) ? null : _cursor.getString(_cursorIndexOfinventoryNumber));
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setEmployeeId(_cursor.isNull(_cursorIndexOfemployeeId) ? null : _cursor.getString(_cursorIndexOfemployeeId));
          _item.setAllowQty(_cursor.getInt(_cursorIndexOfisAllowQty) != 0);
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _item.setOwner(_collectionOwner.get(_cursor.getString(_cursorIndexOfownerId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _item.setEmployee(_collectionEmployee.get(_cursor.getString(_cursorIndexOfemployeeId)));
          }
          _result.add(_item);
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

  // Returns the SQLite row id of the inserted row. When REPLACE removes a conflicting row first,
  // the returned id belongs to the newly inserted row.
  @Override
  public long insert(@NonNull final SubjectDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the entity and runs its INSERT OR REPLACE inside this transaction.
      final long _result = __insertionAdapterOfSubjectDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Binds each argument to the reusable UPDATE, with NULL for null values, and returns the count
  // from executeUpdateDelete. updateOrInsert treats a count of 0 as no such row and inserts
  // instead.
  @Override
  public int update(@NonNull final String id, @Nullable final String name, @Nullable final String inventoryNumber, @Nullable final String comment, @Nullable final String organizationId, @Nullable final String ownerId, @Nullable final String placeId, @Nullable final String employeeId, final boolean isAllowQty, @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired and bound before the transaction starts. The outer finally
    // releases it on every path, including a failed bind.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (inventoryNumber == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, inventoryNumber);
    }
    if (comment == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, comment);
    }
    if (organizationId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, organizationId);
    }
    if (ownerId == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, ownerId);
    }
    if (placeId == null) {
      _stmt.bindNull(6);
    } else {
      _stmt.bindString(6, placeId);
    }
    if (employeeId == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, employeeId);
    }
    // Stored as 1 or 0, matching the insert adapter, so both write paths read back the same way.
    _stmt.bindLong(8, isAllowQty ? 1 : 0);
    if (updatedAt == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindLong(9, updatedAt);
    }
    // The id goes last because its placeholder sits in the WHERE clause after the nine SET
    // placeholders.
    _stmt.bindString(10, id);
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows matched by the WHERE clause. Since the lookup is on id alone,
        // that is 0 or the number of rows with that id.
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

  // Runs the interface's default body inside one transaction. The transactions that update and
  // insert open nest inside it, so if the insert throws after a zero-row update, the whole call
  // rolls back.
  @Override
  public void updateOrInsert(@NonNull final SubjectDbEntity entity) {
    __db.beginTransaction();
    try {
      // DefaultImpls holds the Kotlin interface's default method body. Passing this object lets
      // that body call update and insert here, which are the methods of this class.
      SubjectDao.DefaultImpls.updateOrInsert(SubjectDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row with this id. The number of deleted rows is discarded, so a missing id gives
  // the caller no signal.
  @Override
  public void delete(@NonNull final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored. The call succeeds whether 0 or 1 rows went.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Clears the subject table. Rows in the barcode, RFID, organization, owner, place and employee
  // tables are left in place by this statement.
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

  // Returns a limit/offset paging source over the caller's query that loads pages of subjects with
  // their related rows. The query must return every subject column by its plain name, or column
  // lookup throws on the first page.
  @Override
  @NonNull
  public PagingSource<Integer, SubjectDbEntityWithData> getPagingSource(@NonNull final SimpleSQLiteQuery query) {
    // The five table names are the ones the source watches. A change to any of them invalidates
    // it, so the pager requests a fresh source and the attached rows do not go stale.
    return new LimitOffsetPagingSource<SubjectDbEntityWithData>(query, __db, "subject","organization","owner","place","employee") {
      @Override
      @NonNull
      protected List<SubjectDbEntityWithData> convertRows(@NonNull final Cursor cursor) {
        // Column indexes are looked up once per page from that page's cursor, not once per row.
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfinventoryNumber = CursorUtil.getColumnIndexOrThrow(cursor, "inventory_number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(cursor, "place_id");
        final int _cursorIndexOfemployeeId = CursorUtil.getColumnIndexOrThrow(cursor, "employee_id");
        final int _cursorIndexOfisAllowQty = CursorUtil.getColumnIndexOrThrow(cursor, "is_allow_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        // These maps hold only ids referenced on the current page, so each page makes its own four
        // lookups.
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<String, EmployeeDbEntity>();
        // The paging cursor reads forward only, so the rows are read in one pass and their
        // organizations, owners, places and employees are set on them afterwards.
        final List<SubjectDbEntityWithData> _result = new ArrayList<SubjectDbEntityWithData>();
        while (cursor.moveToNext()) {
          final SubjectDbEntityWithData _item = new SubjectDbEntityWithData();
          _item.setRowId(cursor.isNull(_cursorIndexOfrowId) ? null : cursor.getLong(_cursorIndexOfrowId));
          _item.id = cursor.getString(_cursorIndexOfid);
          _item.setName(cursor.isNull(_cursorIndexOfname) ? null : cursor.getString(_cursorIndexOfname));
          _item.setInventoryNumber(cursor.isNull(_cursorIndexOfinventoryNumber) ? null : cursor.getString(_cursorIndexOfinventoryNumber));
          _item.setComment(cursor.isNull(_cursorIndexOfcomment) ? null : cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(cursor.isNull(_cursorIndexOforganizationId) ? null : cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(cursor.isNull(_cursorIndexOfownerId) ? null : cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(cursor.isNull(_cursorIndexOfplaceId) ? null : cursor.getString(_cursorIndexOfplaceId));
          _item.setEmployeeId(cursor.isNull(_cursorIndexOfemployeeId) ? null : cursor.getString(_cursorIndexOfemployeeId));
          _item.setAllowQty(cursor.getInt(_cursorIndexOfisAllowQty) != 0);
          _item.setCreatedAt(cursor.isNull(_cursorIndexOfcreatedAt) ? null : cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(cursor.isNull(_cursorIndexOfupdatedAt) ? null : cursor.getLong(_cursorIndexOfupdatedAt));
          // Each non-null foreign id is recorded as the item is built. The same id repeated on the
          // page collapses to one key.
          if (_item.getOrganizationId() != null) _collectionOrganization.put(_item.getOrganizationId(), null);
          if (_item.getOwnerId() != null) _collectionOwner.put(_item.getOwnerId(), null);
          if (_item.getPlaceId() != null) _collectionPlace.put(_item.getPlaceId(), null);
          if (_item.getEmployeeId() != null) _collectionEmployee.put(_item.getEmployeeId(), null);
          _result.add(_item);
        }
        // One lookup per table for the whole page, not one per row. Example: 20 rows that
        // reference 3 distinct places produce a single place query with 3 placeholders.
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        __fetchRelationshipEmployeeDbEntityById(_collectionEmployee);
        // Reads the foreign ids back from the built items, because the cursor has already been
        // consumed.
        for (final SubjectDbEntityWithData _item : _result) {
          if (_item.getOrganizationId() != null) _item.setOrganization(_collectionOrganization.get(_item.getOrganizationId()));
          if (_item.getOwnerId() != null) _item.setOwner(_collectionOwner.get(_item.getOwnerId()));
          if (_item.getPlaceId() != null) _item.setPlace(_collectionPlace.get(_item.getPlaceId()));
          if (_item.getEmployeeId() != null) _item.setEmployee(_collectionEmployee.get(_item.getEmployeeId()));
        }
        return _result;
      }
    };
  }

  // No type converters are needed, because every column maps to a string, a long or a boolean
  // stored as an integer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map in place: each key whose organization row exists gets that row as its value, and
  // keys with no row keep null. It opens no transaction of its own and relies on the caller's
  // transaction.
  private void __fetchRelationshipOrganizationDbEntityById(@NonNull final ArrayMap<String, OrganizationDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any SQL is built, so no query with an empty IN list is ever
    // sent.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Past the bind limit, the map is split into chunks, each fetched by a recursive call, and the
    // results are copied back. With a limit of 999, 2,500 ids run as three queries binding 999,
    // 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOrganizationDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds SELECT ... WHERE id IN (?, ?, ...) with one placeholder per key. For the keys A and B
    // the list is (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `organization` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Keys are bound to positions 1 through n in set order. The order does not matter, because IN
    // only tests membership.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Passes false because this cursor is read once from front to back and never rewound.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result has no id column, the method returns with every key still null. The finally
      // block still closes the cursor and releases the statement.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Each returned row replaces the null value for its id. A row whose id is not a key is
        // skipped.
        if (_map.containsKey(_tmpKey)) {
          final OrganizationDbEntity _item_1 = new OrganizationDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Fills owner rows in the same way as the organization fetch. Owners also carry barcode,
  // organization_id and place_id, but those ids are only copied onto the owner object and not
  // resolved into further rows.
  private void __fetchRelationshipOwnerDbEntityById(@NonNull final ArrayMap<String, OwnerDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Uses the same chunking as the organization fetch, so a page or list of any size stays within
    // the bind limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOwnerDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the columns the owner object needs, naming them so that the indexes below match
    // by name.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`organization_id`,`place_id`,`created_at`,`updated_at` FROM `owner` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A key with no owner row stays null, which leaves that subject's owner empty.
        if (_map.containsKey(_tmpKey)) {
          final OwnerDbEntity _item_1 = new OwnerDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item_1.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item_1.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Fills place rows keyed by id. A place's organization_id is copied as a plain string and not
  // looked up.
  private void __fetchRelationshipPlaceDbEntityById(@NonNull final ArrayMap<String, PlaceDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunks oversized maps the same way, with one recursive call per chunk.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPlaceDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Names the seven place columns explicitly rather than selecting every column.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`organization_id`,`created_at`,`updated_at` FROM `place` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only ids present in the map are stored, and each one replaces its null value.
        if (_map.containsKey(_tmpKey)) {
          final PlaceDbEntity _item_1 = new PlaceDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item_1.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Fills employee rows keyed by id, following the same empty check, chunking, IN query and
  // in-place fill as the other three fetchers.
  private void __fetchRelationshipEmployeeDbEntityById(@NonNull final ArrayMap<String, EmployeeDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More ids than the bind limit are fetched in chunks through recursive calls.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipEmployeeDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the six employee columns by name. Employees carry a barcode but no organization or
    // place id.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`created_at`,`updated_at` FROM `employee` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // A missing id column leaves every employee key null, so no subject gets an employee from
      // this call.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Each found employee replaces the null value for its id. Ids with no employee row keep
        // null.
        if (_map.containsKey(_tmpKey)) {
          final EmployeeDbEntity _item_1 = new EmployeeDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}
