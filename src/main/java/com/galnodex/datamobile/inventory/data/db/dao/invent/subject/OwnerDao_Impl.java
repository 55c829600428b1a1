/*
 * Runs the owner table's SQL over one RoomDatabase and, on every read, attaches the organization
 * and place each owner row points to. A read walks its owner cursor once to gather the distinct
 * organization_id and place_id values into two maps. The two private fetch methods then fill those
 * maps with one IN query per table. A second walk builds the owners and sets their organization
 * and place from the maps. The non-paging reads run inside a transaction that spans all three
 * queries. Writes use one insertion adapter and three shared statements built in the constructor,
 * and updateOrInsert wraps update and insert in an outer transaction. The paging source gathers
 * the ids in a single forward pass per page.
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
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntityWithData;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * Data access for the owner table; reads attach the organization and place.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OwnerDao_Impl implements OwnerDao {
  // The database that every statement, cursor and transaction here goes through, including the
  // relation lookups.
  private final RoomDatabase __db;

  // Builds the eight-column INSERT OR REPLACE statement that insert runs.
  private final EntityInsertionAdapter<OwnerDbEntity> __insertionAdapterOfOwnerDbEntity;

  // Reused by update; the five SET values and the id are rebound on each call.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OwnerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOwnerDbEntity = new EntityInsertionAdapter<OwnerDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, a row that clashes with a unique constraint is deleted and the new one
        // written instead, so insert does not fail on a duplicate key.
        return "INSERT OR REPLACE INTO `owner` (`row_id`,`id`,`name`,`barcode`,`organization_id`,`place_id`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OwnerDbEntity entity) {
        // Bind positions follow the column list: row_id 1, id 2, name 3, barcode 4,
        // organization_id 5, place_id 6, created_at 7, updated_at 8. Every column but id binds
        // NULL when its field is null.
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
        if (entity.getBarcode() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getBarcode());
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrganizationId());
        }
        if (entity.getPlaceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getPlaceId());
        }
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
        // organization_id and place_id are overwritten with the caller's values, so passing null
        // clears the link and later reads leave that owner's organization or place unset.
        return "UPDATE owner SET name = ?, barcode = ?, organization_id = ?, place_id = ?, updated_at = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM owner WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM owner";
      }
    };
  }

  @Override
  @NonNull
  public List<OwnerDbEntityWithData> getList() {
    final String _sql = "SELECT * FROM owner ORDER BY name";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The transaction spans the owner query and both relation queries, so the attached
    // organizations and places are read in the same unit of work as the owners.
    __db.beginTransaction();
    try {
      // Unlike the plain reads elsewhere, this passes true, which permits the cursor to be copied
      // before use; the rows are walked twice below.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // The ArrayMap keys hold each distinct id once, with a null value that the fetch methods
        // later replace with the loaded entity. Example: owners pointing to organizations A, A and
        // B give the keys A and B, so the IN query binds two ids.
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        while (_cursor.moveToNext()) {
          // Null foreign keys are skipped, so an owner without an organization or place adds
          // nothing to the lookup.
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
        }
        // Rewinds to before the first row so the second loop's moveToNext starts again at row 0.
        _cursor.moveToPosition(-1);
        // Both maps are filled before any owner object is built; an id with no matching row keeps
        // its null value.
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        // Sized from the row count; for an empty table this gives an empty list, and both fetch
        // methods return at once on their empty maps.
        final List<OwnerDbEntityWithData> _result = new ArrayList<OwnerDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final OwnerDbEntityWithData _item = new OwnerDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // The organization is set only when organization_id is not null; an id missing from the
          // organization table hands null from the map to the setter.
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          _result.add(_item);
        }
        // Marked successful just before returning, so endTransaction in the outer finally commits;
        // an exception anywhere skips the mark and the transaction is rolled back.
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
  @Nullable
  public OwnerDbEntityWithData getById(@NonNull final String id) {
    // Same two-pass scheme as getList, but only the first matching row becomes the result; with no
    // match the maps stay empty, no relation query runs and null is returned.
    final String _sql = "SELECT * FROM owner WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        final OwnerDbEntityWithData _result;
        if (_cursor.moveToFirst()) {
          final OwnerDbEntityWithData _item = new OwnerDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          _result = _item;
        } else {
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

  @Override
  @Nullable
  public OwnerDbEntityWithData getByBarcode(@NonNull final String barcode) {
    // LIMIT 1 caps the cursor at one row, so each map holds at most one id; no ORDER BY fixes
    // which owner is returned when several share the barcode.
    final String _sql = "SELECT * FROM owner WHERE barcode = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, barcode);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        final OwnerDbEntityWithData _result;
        if (_cursor.moveToFirst()) {
          final OwnerDbEntityWithData _item = new OwnerDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          _result = _item;
        } else {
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

  @Override
  @Nullable
  public OwnerDbEntityWithData getByBarcodeAndOrganization(@NonNull final String barcode, @NonNull final String organizationId) {
    // Both the barcode and the organization must match; organizationId is bound as a string, so it
    // never matches an owner whose organization_id is NULL.
    final String _sql = "SELECT * FROM owner WHERE barcode = ? AND organization_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, barcode);
    _statement.bindString(2, organizationId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        final OwnerDbEntityWithData _result;
        if (_cursor.moveToFirst()) {
          final OwnerDbEntityWithData _item = new OwnerDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          _result = _item;
        } else {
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

  @Override
  public long insert(@NonNull final OwnerDbEntity entity) {
    // Runs in its own transaction and returns the row id the adapter reports for the written row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfOwnerDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final String id, @Nullable final String name, @Nullable final String barcode, @Nullable final String organizationId, @Nullable final String placeId, @Nullable final Long updatedAt) {
    // Arguments are bound in SQL order before the transaction opens, and the shared statement is
    // released in the outer finally even if the update throws.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    if (name == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, name);
    }
    if (barcode == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, barcode);
    }
    if (organizationId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, organizationId);
    }
    if (placeId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, placeId);
    }
    if (updatedAt == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindLong(5, updatedAt);
    }
    _stmt.bindString(6, id);
    try {
      __db.beginTransaction();
      try {
        // The changed-row count drives updateOrInsert: 0 means no owner has this id, so the entity
        // is inserted, while 1 means the row was updated in place. created_at and row_id are not
        // in the SET list, so an update keeps their stored values.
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
  public void updateOrInsert(@NonNull final OwnerDbEntity entity) {
    // The transactions that update and a possible insert open nest inside this one and only take
    // effect when it is marked successful, so both steps commit as one unit.
    __db.beginTransaction();
    try {
      // Runs the interface's default body, which calls back into this object's update and insert.
      OwnerDao.DefaultImpls.updateOrInsert(OwnerDao_Impl.this, entity);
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
        // Removes every owner row with one statement inside one transaction.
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
  public PagingSource<Integer, OwnerDbEntityWithData> getPagingSource(@NonNull final SimpleSQLiteQuery query) {
    // Listing owner, organization and place makes a change in any of the three tables invalidate
    // the source, so pages load again when a linked organization or place changes as well. The
    // source adds LIMIT and OFFSET to the caller's query for each page.
    return new LimitOffsetPagingSource<OwnerDbEntityWithData>(query, __db, "owner","organization","place") {
      @Override
      @NonNull
      protected List<OwnerDbEntityWithData> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(cursor, "name");
        final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(cursor, "barcode");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "organization_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(cursor, "place_id");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        // The paging cursor reads forward only, so the rows are read in one pass and the
        // organizations and places are set on them afterwards.
        final List<OwnerDbEntityWithData> _result = new ArrayList<OwnerDbEntityWithData>();
        while (cursor.moveToNext()) {
          final OwnerDbEntityWithData _item = new OwnerDbEntityWithData();
          _item.setRowId(cursor.isNull(_cursorIndexOfrowId) ? null : cursor.getLong(_cursorIndexOfrowId));
          _item.id = cursor.getString(_cursorIndexOfid);
          _item.setName(cursor.isNull(_cursorIndexOfname) ? null : cursor.getString(_cursorIndexOfname));
          _item.setBarcode(cursor.isNull(_cursorIndexOfbarcode) ? null : cursor.getString(_cursorIndexOfbarcode));
          _item.setOrganizationId(cursor.isNull(_cursorIndexOforganizationId) ? null : cursor.getString(_cursorIndexOforganizationId));
          _item.setPlaceId(cursor.isNull(_cursorIndexOfplaceId) ? null : cursor.getString(_cursorIndexOfplaceId));
          _item.setCreatedAt(cursor.isNull(_cursorIndexOfcreatedAt) ? null : cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(cursor.isNull(_cursorIndexOfupdatedAt) ? null : cursor.getLong(_cursorIndexOfupdatedAt));
          // The ids are taken from the item just filled rather than from the cursor, so the
          // relation maps are built during the single pass.
          if (_item.getOrganizationId() != null) {
            _collectionOrganization.put(_item.getOrganizationId(), null);
          }
          if (_item.getPlaceId() != null) {
            _collectionPlace.put(_item.getPlaceId(), null);
          }
          _result.add(_item);
        }
        // Runs one organization query and one place query per loaded page; the loop below then
        // sets each item's links from the filled maps.
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        for (final OwnerDbEntityWithData _item : _result) {
          if (_item.getOrganizationId() != null) {
            _item.setOrganization(_collectionOrganization.get(_item.getOrganizationId()));
          }
          if (_item.getPlaceId() != null) {
            _item.setPlace(_collectionPlace.get(_item.getPlaceId()));
          }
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

  // Fills the given map in place: each key is an organization id, and its value becomes the loaded
  // OrganizationDbEntity, while keys with no matching row keep null. Every read in this class
  // depends on the map being filled before it sets the links.
  private void __fetchRelationshipOrganizationDbEntityById(@NonNull final ArrayMap<String, OrganizationDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means no owner in the batch had an organization, so no query runs.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above RoomDatabase.MAX_BIND_PARAMETER_CNT (999) keys the map is split into chunks of at most
    // that size, this method runs on each chunk, and the loaded values are copied back into the
    // map. Example: 2500 ids give chunks of 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOrganizationDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `organization` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key: with two ids the SQL ends in IN (?,?), and the loop below binds
    // them in key-set order starting at position 1.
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
      // Without an id column in the result no row can be matched to a key, so the map is left as
      // it was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns are looked up by name and must all be present, or the lookup throws.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose id is a requested key are kept; each such row replaces that key's null
        // value with a new entity.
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

  // Works like the organization fetch but for places: the SELECT also reads barcode and
  // organization_id, and the loaded PlaceDbEntity values go into the place map.
  private void __fetchRelationshipPlaceDbEntityById(@NonNull final ArrayMap<String, PlaceDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same chunking as for organizations applies when the place ids exceed the bind-parameter
    // cap.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPlaceDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`organization_id`,`created_at`,`updated_at` FROM `place` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per distinct place id, bound in key-set order below.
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
      // Without an id column nothing can be matched, so the map keeps its null values.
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
        if (_map.containsKey(_tmpKey)) {
          final PlaceDbEntity _item_1 = new PlaceDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item_1.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // Each place is stored under its id; an owner whose place_id has no row in place keeps
          // null from the map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }
}
