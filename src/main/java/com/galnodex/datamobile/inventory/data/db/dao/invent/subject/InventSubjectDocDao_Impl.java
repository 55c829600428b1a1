/*
 * Implements the document DAO on a RoomDatabase. Each read runs one query on invent_subject_doc
 * and collects the distinct organization, owner and place ids from the rows. It then loads those
 * related rows with one IN query per table and sets them on each InventSubjectDocDbEntityWithData.
 * Writes use one shared prepared statement per SQL text, which is acquired, bound, run inside a
 * transaction and released in a finally block. updateOrInsert runs the interface's
 * update-then-insert body inside an outer transaction so both steps commit together, and the
 * paging source converts each page with the same relation lookup.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity;
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter;
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode;
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * Data access for the invent_subject_doc table; reads attach organization, owner and place.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventSubjectDocDao_Impl implements InventSubjectDocDao {
  // The one database every statement, query and transaction here runs on; each method begins and
  // ends its own transaction on it, so a call made while the caller already holds a transaction
  // nests inside that one.
  private final RoomDatabase __db;

  // Builds and binds the INSERT OR ABORT statement for insert; a row that breaks a key or
  // uniqueness constraint makes the insert fail rather than replace the stored row, which is why
  // updateOrInsert tries the update first.
  private final EntityInsertionAdapter<InventSubjectDocDbEntity> __insertionAdapterOfInventSubjectDocDbEntity;

  // Each SharedSQLiteStatement holds one statement for its fixed SQL text and hands it out through
  // acquire; every method that acquires one releases it in a finally block so the next caller can
  // reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfUpdateComment;

  private final SharedSQLiteStatement __preparedStmtOfUpdateAllowManualInputQty;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFilter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Creates the insert adapter and one statement holder per fixed SQL text, all tied to the same
  // database passed in here.
  public InventSubjectDocDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventSubjectDocDbEntity = new EntityInsertionAdapter<InventSubjectDocDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Thirteen placeholders in column order; bind fills them by the same 1-based positions, so
        // adding a column means changing both this list and every index after it in bind.
        return "INSERT OR ABORT INTO `invent_subject_doc` (`row_id`,`id`,`number`,`comment`,`organization_id`,`owner_id`,`place_id`,`status`,`filter_view_mode`,`filter`,`is_allow_manual_input_qty`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final InventSubjectDocDbEntity entity) {
        // Nullable wrapper fields are bound as SQL NULL explicitly, while the non-null id and
        // number go straight to bindString.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.number);
        if (entity.getComment() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getComment());
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getOrganizationId());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getOwnerId());
        }
        if (entity.getPlaceId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getPlaceId());
        }
        // The three enums are stored by their integer id and the flag as 1 or 0; the reads turn
        // them back with getById and a non-zero test.
        statement.bindLong(8, entity.status.getId());
        statement.bindLong(9, entity.getFilterViewMode().getId());
        statement.bindLong(10, entity.getFilter().getId());
        statement.bindLong(11, entity.isAllowManualInputQty() ? 1 : 0);
        // created_at is written only here; none of the update statements in this class set it, so
        // a row keeps the value it was inserted with.
        if (entity.getCreatedAt() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getUpdatedAt());
        }
      }
    };
    // Full-row update by id: every column except row_id, id and created_at is overwritten, nulls
    // included, so a null comment or link id clears the stored value.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE invent_subject_doc SET number = ?, comment = ?, organization_id = ?, owner_id = ?, place_id = ?, status = ?, filter_view_mode = ?, filter = ?, is_allow_manual_input_qty = ?, updated_at = ? WHERE id = ?";
      }
    };
    // Changes only status and updated_at, leaving every other column as stored.
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE invent_subject_doc SET status = ?, updated_at = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateComment = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE invent_subject_doc SET comment = ?, updated_at = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfUpdateAllowManualInputQty = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE invent_subject_doc SET is_allow_manual_input_qty = ?, updated_at = ? WHERE id = ?";
      }
    };
    // Changes only filter and filter_view_mode; this statement has no updated_at parameter, so
    // that column keeps its stored value.
    this.__preparedStmtOfUpdateFilter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE invent_subject_doc SET filter = ?, filter_view_mode = ? WHERE id = ?";
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM invent_subject_doc WHERE id = ?";
      }
    };
    // No WHERE clause: runs against every row of the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM invent_subject_doc";
      }
    };
  }

  // Reads every document, ordered by created_at descending. SQLite sorts NULL below any value, so
  // rows without created_at come last. The cursor is walked twice, first to collect the linked ids
  // and then to build the items. Both walks run inside one transaction, so the documents and their
  // related rows are read from the same database state.
  @Override
  @NonNull
  public List<InventSubjectDocDbEntityWithData> getList() {
    final String _sql = "SELECT * FROM invent_subject_doc ORDER BY created_at DESC";
    // Zero bind slots, because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Rejects this blocking call when it is made while a suspending transaction is open on the
    // database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Column indexes are looked up by name once, before any row is read; a missing column
        // throws here rather than partway through the rows.
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOffilterViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_view_mode");
        final int _cursorIndexOffilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
        final int _cursorIndexOfisAllowManualInputQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_manual_input_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // Keys are the distinct linked ids, and values start as null until the fetch helpers fill
        // them. Example: organization ids A, A and B across three rows give a two-key map and one
        // query with two placeholders.
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        while (_cursor.moveToNext()) {
          // Null link ids add no key, so a document without an organization triggers no lookup and
          // later keeps a null organization.
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(_cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _collectionOwner.put(_cursor.getString(_cursorIndexOfownerId), null);
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(_cursor.getString(_cursorIndexOfplaceId), null);
          }
        }
        // Rewinds to before the first row so the second moveToNext loop starts again at row one.
        _cursor.moveToPosition(-1);
        // One query per related table, not one per document, however many documents share an id.
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        // Sized to the row count because the second pass adds exactly one item per row.
        final List<InventSubjectDocDbEntityWithData> _result = new ArrayList<InventSubjectDocDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventSubjectDocDbEntityWithData _item = new InventSubjectDocDbEntityWithData();
          // Each nullable column is checked with isNull first so a NULL column gives a null field,
          // not a number.
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.number = _cursor.getString(_cursorIndexOfnumber);
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          // Status is read as an int and mapped back to its enum through getById, the reverse of
          // the getId bound on write.
          _item.status = InventDocStatus.Companion.getById(_cursor.getInt(_cursorIndexOfstatus));
          _item.setFilterViewMode(InventDocFilterViewMode.Companion.getById(_cursor.getInt(_cursorIndexOffilterViewMode)));
          _item.setFilter(InventDocDetailsFilter.Companion.getById(_cursor.getInt(_cursorIndexOffilter)));
          // Any non-zero value reads as true; the writers in this class only store 1 or 0.
          _item.setAllowManualInputQty(_cursor.getInt(_cursorIndexOfisAllowManualInputQty) != 0);
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // Looks the related row up by the same id; when the fetch found no row for that id, the
          // map value is still null and so is the organization set on the item.
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _item.setOwner(_collectionOwner.get(_cursor.getString(_cursorIndexOfownerId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          _result.add(_item);
        }
        // Marks success before returning, so endTransaction in the outer finally commits; if
        // anything throws earlier, endTransaction runs without the mark and the transaction rolls
        // back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are released even when reading throws; this inner
        // finally runs before the outer one ends the transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same two-pass read as getList, filtered by status id. The IN list gets one placeholder per
  // entry, so the SQL text depends on the list size. Example: statuses [1, 3] give IN (?,?) with 1
  // bound at index 1 and 3 at index 2. An empty list gives IN (), which SQLite accepts and which
  // matches no row, so the result is empty.
  @Override
  @NonNull
  public List<InventSubjectDocDbEntityWithData> getListByStatuses(@NonNull final List<Integer> statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM invent_subject_doc WHERE status IN (");
    final int _inputSize = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created_at DESC");
    final String _sql = _stringBuilder.toString();
    // Sizes the query's bind slots to match the number of placeholders just appended.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : statuses) {
      // Bind indexes are 1-based and follow list order; a status listed twice is bound twice but
      // does not make any row appear twice.
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOffilterViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_view_mode");
        final int _cursorIndexOffilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
        final int _cursorIndexOfisAllowManualInputQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_manual_input_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        // The key pass covers every matching row before any item is built, so the related queries
        // see the full set of ids.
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
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        // One item per matching row, in the order the query returned them.
        final List<InventSubjectDocDbEntityWithData> _result = new ArrayList<InventSubjectDocDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventSubjectDocDbEntityWithData _item = new InventSubjectDocDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.number = _cursor.getString(_cursorIndexOfnumber);
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.status = InventDocStatus.Companion.getById(_cursor.getInt(_cursorIndexOfstatus));
          _item.setFilterViewMode(InventDocFilterViewMode.Companion.getById(_cursor.getInt(_cursorIndexOffilterViewMode)));
          _item.setFilter(InventDocDetailsFilter.Companion.getById(_cursor.getInt(_cursorIndexOffilter)));
          _item.setAllowManualInputQty(_cursor.getInt(_cursorIndexOfisAllowManualInputQty) != 0);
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

  // Binds the id once and builds at most one item, from the first row; returns null when no row
  // has the id. The related ids are still collected over every returned row before that first row
  // is read.
  @Override
  @Nullable
  public InventSubjectDocDbEntityWithData getById(@NonNull final String id) {
    final String _sql = "SELECT * FROM invent_subject_doc WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The id is the only bind slot, used by the WHERE clause.
    _statement.bindString(1, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfnumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfstatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOffilterViewMode = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_view_mode");
        final int _cursorIndexOffilter = CursorUtil.getColumnIndexOrThrow(_cursor, "filter");
        final int _cursorIndexOfisAllowManualInputQty = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allow_manual_input_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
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
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        final InventSubjectDocDbEntityWithData _result;
        // moveToFirst both rewinds after the key pass and reports whether any row matched.
        if (_cursor.moveToFirst()) {
          final InventSubjectDocDbEntityWithData _item = new InventSubjectDocDbEntityWithData();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.id = _cursor.getString(_cursorIndexOfid);
          _item.number = _cursor.getString(_cursorIndexOfnumber);
          _item.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item.status = InventDocStatus.Companion.getById(_cursor.getInt(_cursorIndexOfstatus));
          _item.setFilterViewMode(InventDocFilterViewMode.Companion.getById(_cursor.getInt(_cursorIndexOffilterViewMode)));
          _item.setFilter(InventDocDetailsFilter.Companion.getById(_cursor.getInt(_cursorIndexOffilter)));
          _item.setAllowManualInputQty(_cursor.getInt(_cursorIndexOfisAllowManualInputQty) != 0);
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
          _result = _item;
        } else {
          // No matching row: the method returns null, and the transaction is still marked
          // successful.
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

  // Builds the filtered, newest-first query once, binds the statuses at call time and hands it to
  // LimitOffsetPagingSource, which runs it with LIMIT and OFFSET for each page. A different status
  // list needs a new source. The four table names are the ones the source watches, so a write to
  // any of them invalidates it, including a change to a related organization, owner or place.
  @Override
  @NonNull
  public PagingSource<Integer, InventSubjectDocDbEntityWithData> getPagingSource(@NonNull final List<Integer> statuses) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM invent_subject_doc WHERE status IN (");
    final int _inputSize = statuses.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY created_at DESC");
    final String _sql = _stringBuilder.toString();
    // Unlike the other reads, this query object is not released in this method; it stays with the
    // returned paging source.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (Integer _item : statuses) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    return new LimitOffsetPagingSource<InventSubjectDocDbEntityWithData>(_statement, __db, "invent_subject_doc","organization","owner","place") {
      @Override
      @NonNull
      protected List<InventSubjectDocDbEntityWithData> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(cursor, "row_id");
        final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfnumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
        final int _cursorIndexOfcomment = CursorUtil.getColumnIndexOrThrow(cursor, "comment");
        final int _cursorIndexOforganizationId = CursorUtil.getColumnIndexOrThrow(cursor, "organization_id");
        final int _cursorIndexOfownerId = CursorUtil.getColumnIndexOrThrow(cursor, "owner_id");
        final int _cursorIndexOfplaceId = CursorUtil.getColumnIndexOrThrow(cursor, "place_id");
        final int _cursorIndexOfstatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
        final int _cursorIndexOffilterViewMode = CursorUtil.getColumnIndexOrThrow(cursor, "filter_view_mode");
        final int _cursorIndexOffilter = CursorUtil.getColumnIndexOrThrow(cursor, "filter");
        final int _cursorIndexOfisAllowManualInputQty = CursorUtil.getColumnIndexOrThrow(cursor, "is_allow_manual_input_qty");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updated_at");
        final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
        // The paging cursor reads forward only: the rows are read in one pass, and their
        // relations are fetched and set on them afterwards.
        final List<InventSubjectDocDbEntityWithData> _result = new ArrayList<InventSubjectDocDbEntityWithData>();
        while (cursor.moveToNext()) {
          final InventSubjectDocDbEntityWithData _item = new InventSubjectDocDbEntityWithData();
          _item.setRowId(cursor.isNull(_cursorIndexOfrowId) ? null : cursor.getLong(_cursorIndexOfrowId));
          _item.id = cursor.getString(_cursorIndexOfid);
          _item.number = cursor.getString(_cursorIndexOfnumber);
          _item.setComment(cursor.isNull(_cursorIndexOfcomment) ? null : cursor.getString(_cursorIndexOfcomment));
          _item.setOrganizationId(cursor.isNull(_cursorIndexOforganizationId) ? null : cursor.getString(_cursorIndexOforganizationId));
          _item.setOwnerId(cursor.isNull(_cursorIndexOfownerId) ? null : cursor.getString(_cursorIndexOfownerId));
          _item.setPlaceId(cursor.isNull(_cursorIndexOfplaceId) ? null : cursor.getString(_cursorIndexOfplaceId));
          _item.status = InventDocStatus.Companion.getById(cursor.getInt(_cursorIndexOfstatus));
          _item.setFilterViewMode(InventDocFilterViewMode.Companion.getById(cursor.getInt(_cursorIndexOffilterViewMode)));
          _item.setFilter(InventDocDetailsFilter.Companion.getById(cursor.getInt(_cursorIndexOffilter)));
          _item.setAllowManualInputQty(cursor.getInt(_cursorIndexOfisAllowManualInputQty) != 0);
          _item.setCreatedAt(cursor.isNull(_cursorIndexOfcreatedAt) ? null : cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(cursor.isNull(_cursorIndexOfupdatedAt) ? null : cursor.getLong(_cursorIndexOfupdatedAt));
          if (!cursor.isNull(_cursorIndexOforganizationId)) {
            _collectionOrganization.put(cursor.getString(_cursorIndexOforganizationId), null);
          }
          if (!cursor.isNull(_cursorIndexOfownerId)) {
            _collectionOwner.put(cursor.getString(_cursorIndexOfownerId), null);
          }
          if (!cursor.isNull(_cursorIndexOfplaceId)) {
            _collectionPlace.put(cursor.getString(_cursorIndexOfplaceId), null);
          }
          _result.add(_item);
        }
        // Related rows are loaded only after the whole page is read, using the ids gathered in the
        // single pass.
        __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
        __fetchRelationshipOwnerDbEntityById(_collectionOwner);
        __fetchRelationshipPlaceDbEntityById(_collectionPlace);
        // Walks the built items, not the cursor, and takes each link id from the item, so an item
        // with a null id keeps that relation unset.
        for (final InventSubjectDocDbEntityWithData _item : _result) {
          if (_item.getOrganizationId() != null) {
            _item.setOrganization(_collectionOrganization.get(_item.getOrganizationId()));
          }
          if (_item.getOwnerId() != null) {
            _item.setOwner(_collectionOwner.get(_item.getOwnerId()));
          }
          if (_item.getPlaceId() != null) {
            _item.setPlace(_collectionPlace.get(_item.getPlaceId()));
          }
        }
        return _result;
      }
    };
  }

  // Returns the new row's id from insertAndReturnId. Under OR ABORT, a constraint conflict makes
  // the statement throw, so the transaction ends unmarked and nothing is written.
  @Override
  public long insert(@NonNull final InventSubjectDocDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInventSubjectDocDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Binds in SQL order: the ten SET values take positions 1 to 10 and the id, used by WHERE, takes
  // 11. Returns the count from executeUpdateDelete, which is 0 when no row has the id;
  // updateOrInsert uses that 0 to decide to insert.
  @Override
  public int update(@NonNull final String id, @NonNull final String number, @Nullable final String comment, @Nullable final String organizationId, @Nullable final String ownerId, @Nullable final String placeId, final int status, final int filterViewMode, final int filter, final boolean isAllowManualInputQty, @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    _stmt.bindString(1, number);
    if (comment == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, comment);
    }
    if (organizationId == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, organizationId);
    }
    if (ownerId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, ownerId);
    }
    if (placeId == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, placeId);
    }
    _stmt.bindLong(6, status);
    _stmt.bindLong(7, filterViewMode);
    _stmt.bindLong(8, filter);
    // The flag is stored as 1 or 0, the same encoding the insert uses.
    _stmt.bindLong(9, isAllowManualInputQty ? 1 : 0);
    if (updatedAt == null) {
      _stmt.bindNull(10);
    } else {
      _stmt.bindLong(10, updatedAt);
    }
    // The id binds last because WHERE follows SET in the SQL text.
    _stmt.bindString(11, id);
    // The outer finally releases the statement even if the transaction throws, so the shared
    // holder is never left checked out.
    try {
      __db.beginTransaction();
      try {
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

  // Runs the interface body inside one transaction: update first, then insert only when the update
  // changed no row. The inner update and insert transactions nest inside this one, so if the
  // insert throws, no part of the call is committed. Example: a stored id makes update return 1
  // and skips the insert. A new id gives 0 and then one insert carrying the entity's row_id and
  // created_at.
  @Override
  public void updateOrInsert(@NonNull final InventSubjectDocDbEntity entity) {
    __db.beginTransaction();
    try {
      // DefaultImpls carries the body written in the interface; passing this object routes its
      // update and insert calls back to the methods of this class.
      InventSubjectDocDao.DefaultImpls.updateOrInsert(InventSubjectDocDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes status and updated_at for the id and returns the number of rows changed, 0 when the id
  // is absent; it never inserts a row.
  @Override
  public int updateStatus(@NonNull final String id, final int status, @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    _stmt.bindLong(1, status);
    if (updatedAt == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, updatedAt);
    }
    _stmt.bindString(3, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  // A null comment is bound as NULL and clears the stored text; a null updatedAt likewise clears
  // the stored timestamp.
  @Override
  public int updateComment(@NonNull final String id, @Nullable final String comment, @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateComment.acquire();
    if (comment == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, comment);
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
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateComment.release(_stmt);
    }
  }

  // Sets only the manual-quantity flag and timestamp, storing the flag as 1 or 0 to match the
  // insert encoding and the non-zero read.
  @Override
  public int updateAllowManualInputQty(@NonNull final String id, final boolean isAllowManualInputQty, @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllowManualInputQty.acquire();
    _stmt.bindLong(1, isAllowManualInputQty ? 1 : 0);
    if (updatedAt == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindLong(2, updatedAt);
    }
    _stmt.bindString(3, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateAllowManualInputQty.release(_stmt);
    }
  }

  // Binds filter first and view mode second, following this statement's SET order, which is the
  // reverse of the full update's order; returns the changed row count.
  @Override
  public int updateFilter(@NonNull final String id, final int filter, final int filterViewMode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFilter.acquire();
    _stmt.bindLong(1, filter);
    _stmt.bindLong(2, filterViewMode);
    _stmt.bindString(3, id);
    try {
      __db.beginTransaction();
      try {
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateFilter.release(_stmt);
    }
  }

  // Deletes the row with this id; an unknown id changes nothing and raises no error, and the
  // affected-row count is not returned.
  @Override
  public void deleteById(@NonNull final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindString(1, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // Removes all documents in one statement inside one transaction, so either every row goes or
  // none do.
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

  // Empty because no type converter is used: enums and booleans are converted inline where they
  // are bound and read.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the map in place: each key is an organization id, and after the call a key whose id
  // exists in the organization table holds the loaded row, while the rest stay null. An empty map
  // returns at once without any query.
  private void __fetchRelationshipOrganizationDbEntityById(@NonNull final ArrayMap<String, OrganizationDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above Room's bind parameter limit of 999, the map is split into smaller maps, each fetched
    // by this same method, and the results are copied back. Example: 1500 keys give two queries,
    // with 999 and 501 placeholders.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOrganizationDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly rather than with *, so the indexes read below match this
    // list.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `organization` WHERE `id` IN (");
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
      // Without an id column in the result the method returns with every value still null; the
      // finally block still closes the cursor and releases the query.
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
        // Only ids that were asked for are filled; each match is built from all its columns and
        // replaces the null placeholder.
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

  // Same scheme as the organization fetch, over the owner table. The owner's own organization and
  // place ids are kept as plain strings and are not resolved to rows here.
  private void __fetchRelationshipOwnerDbEntityById(@NonNull final ArrayMap<String, OwnerDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // The same split as in the organization fetch applies when the owner keys exceed the bind
    // limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOwnerDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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

  // Same scheme as the organization fetch, over the place table; the place's organization id stays
  // a plain string and is not loaded as a row.
  private void __fetchRelationshipPlaceDbEntityById(@NonNull final ArrayMap<String, PlaceDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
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
        // A matched id gets a fresh PlaceDbEntity, so documents sharing a place id all receive
        // this one object through the map lookup.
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
}
