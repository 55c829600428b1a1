/*
 * Runs caller-built queries over joined document rows and turns every cursor row into an
 * InventSubjectDocDetailEntity, reading its subject, subject place and subject owner from prefixed
 * columns of that same row. Each read path ends in __convertRows: getListByQuery calls it inside
 * one transaction, getItemBySubjectId and getLastInserted keep the first element of that list, and
 * the five paging sources call it once per loaded page. During the row pass __convertRows gathers
 * the distinct user, write-off, owner, place and employee ids into maps. The five fetch methods
 * then fill those maps with IN queries, and a second pass hands each row its records from them.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * Data access for the joined task/log rows of a subject document. The caller builds every query;
 * the rows are mapped by column name (DbInventSubjectDocDetailConst), and the log's user, write-off,
 * owner, place and employee are loaded in one batched query each.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventSubjectDocDetailDao_Impl implements InventSubjectDocDetailDao {
  // Every query, transaction and paging source of this class uses this database. The paging
  // sources also register with it, so writes to their tables invalidate them.
  private final RoomDatabase __db;

  // Only stores the database; nothing is opened or read until a method runs.
  public InventSubjectDocDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Maps the full result through getListByQuery, linked lookups included, and keeps the first row.
  // A query matching three rows still maps all three and returns the first in the query's order,
  // and an empty result gives null.
  @Override
  @Nullable
  public InventSubjectDocDetailEntity getItemBySubjectId(@NonNull final SimpleSQLiteQuery query) {
    final List<InventSubjectDocDetailEntity> _list = getListByQuery(query);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // Same first-row rule as getItemBySubjectId. Which row counts as last rests wholly on the ORDER
  // BY, and any LIMIT, in the caller's query.
  @Override
  @Nullable
  public InventSubjectDocDetailEntity getLastInserted(@NonNull final SimpleSQLiteQuery query) {
    final List<InventSubjectDocDetailEntity> _list = getListByQuery(query);
    return _list.isEmpty() ? null : _list.get(0);
  }

  // The one non-paging read: mapping and every linked lookup run on the calling thread, so it
  // blocks until all rows and their records are loaded.
  @Override
  @NonNull
  public List<InventSubjectDocDetailEntity> getListByQuery(@NonNull final SimpleSQLiteQuery query) {
    // Room check that throws when this blocking call is made from inside a suspending
    // transaction's context.
    __db.assertNotSuspendingTransaction();
    // The rows and the related lookups are read in one transaction, so they match.
    __db.beginTransaction();
    try {
      // With true, DBUtil may copy a large windowed cursor into memory before it is read. No
      // cancellation signal is passed.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        final List<InventSubjectDocDetailEntity> _result = __convertRows(_cursor);
        // Marked successful only after __convertRows and its five lookups return. If any of them
        // throws, this line is skipped and endTransaction ends the transaction without success.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally closes the cursor before the outer one ends the transaction, on both
        // the normal and the thrown path.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // LimitOffsetPagingSource wraps the caller's query with LIMIT and OFFSET and counts it; the
  // query needs a fixed ORDER BY so pages neither repeat nor skip rows.
  @Override
  @NonNull
  public PagingSource<Integer, InventSubjectDocDetailEntity> getPagingSourceByAllDataFilter(@NonNull final SimpleSQLiteQuery query) {
    // A write to any of the eight named tables invalidates this source, so the pager drops it and
    // loads from a fresh one. The log and task tables are watched here along with the six entity
    // tables.
    return new LimitOffsetPagingSource<InventSubjectDocDetailEntity>(query, __db, "subject", "user", "write_off", "owner", "place", "employee", "invent_subject_log", "invent_subject_task") {
      @Override
      @NonNull
      protected List<InventSubjectDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        // Called for each page's cursor, so the linked lookups cover only the ids on that page.
        // For example, a page of 20 rows holding 3 distinct user ids runs one user query with 3
        // placeholders.
        return __convertRows(cursor);
      }
    };
  }

  // LimitOffsetPagingSource wraps the caller's query with LIMIT and OFFSET and counts it; the
  // Same as getPagingSourceByAllDataFilter, for the caller's query of this filter.
  @Override
  @NonNull
  public PagingSource<Integer, InventSubjectDocDetailEntity> getPagingSourceByLogFilter(@NonNull final SimpleSQLiteQuery query) {
    // A new source is created on each call, and the caller's query object is shared by every page
    // that source loads.
    return new LimitOffsetPagingSource<InventSubjectDocDetailEntity>(query, __db, "subject", "user", "write_off", "owner", "place", "employee", "invent_subject_log", "invent_subject_task") {
      @Override
      @NonNull
      protected List<InventSubjectDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        // The method adds no filter condition of its own; the rows are whatever the caller's query
        // selects.
        return __convertRows(cursor);
      }
    };
  }

  // LimitOffsetPagingSource wraps the caller's query with LIMIT and OFFSET and counts it; the
  // Same as getPagingSourceByAllDataFilter, for the caller's query of this filter.
  @Override
  @NonNull
  public PagingSource<Integer, InventSubjectDocDetailEntity> getPagingSourceByLostFilter(@NonNull final SimpleSQLiteQuery query) {
    return new LimitOffsetPagingSource<InventSubjectDocDetailEntity>(query, __db, "subject", "user", "write_off", "owner", "place", "employee", "invent_subject_log", "invent_subject_task") {
      @Override
      @NonNull
      protected List<InventSubjectDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        // Paged rows are mapped outside getListByQuery's transaction; the paging source runs the
        // page query and this conversion itself.
        return __convertRows(cursor);
      }
    };
  }

  // LimitOffsetPagingSource wraps the caller's query with LIMIT and OFFSET and counts it; the
  // Same as getPagingSourceByAllDataFilter, for the caller's query of this filter.
  @Override
  @NonNull
  public PagingSource<Integer, InventSubjectDocDetailEntity> getPagingSourceByTaskFilter(@NonNull final SimpleSQLiteQuery query) {
    return new LimitOffsetPagingSource<InventSubjectDocDetailEntity>(query, __db, "subject", "user", "write_off", "owner", "place", "employee", "invent_subject_log", "invent_subject_task") {
      @Override
      @NonNull
      protected List<InventSubjectDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        // The cursor passed here holds one page only, so the number of distinct ids per lookup
        // stays bounded by the page size.
        return __convertRows(cursor);
      }
    };
  }

  // LimitOffsetPagingSource wraps the caller's query with LIMIT and OFFSET and counts it; the
  // Same as getPagingSourceByAllDataFilter, for the caller's query of this filter.
  @Override
  @NonNull
  public PagingSource<Integer, InventSubjectDocDetailEntity> getPagingSourceByDiscrepancyFilter(@NonNull final SimpleSQLiteQuery query) {
    return new LimitOffsetPagingSource<InventSubjectDocDetailEntity>(query, __db, "subject", "user", "write_off", "owner", "place", "employee", "invent_subject_log", "invent_subject_task") {
      @Override
      @NonNull
      protected List<InventSubjectDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        // An empty page gives an empty list and runs no linked lookup.
        return __convertRows(cursor);
      }
    };
  }

  // Maps every row of the cursor; the related rows are looked up afterwards for the distinct ids.
  private List<InventSubjectDocDetailEntity> __convertRows(@NonNull final Cursor cursor) {
    // Indexes are looked up once per cursor. A value of -1 means the caller's query has no such
    // column, and the matching setter is then skipped, so that field keeps the entity's default
    // value.
    final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "doc_id");
    final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(cursor, "log_id");
    // The task id comes from the column task_row_id, so a query that names it task_id leaves the
    // field unset.
    final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "task_row_id");
    final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(cursor, "barcode");
    final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(cursor, "rfid");
    final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
    final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(cursor, "log_created_at");
    final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(cursor, "log_updated_at");
    final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(cursor, "log_qty");
    final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(cursor, "task_qty");
    // user_id and the four log_*_id columns also serve as keys for the linked lookups below;
    // subject_id is only stored.
    final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndex(cursor, "subject_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
    final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(cursor, "log_write_off_id");
    final int _cursorIndexOfLogOwnerId = CursorUtil.getColumnIndex(cursor, "log_owner_id");
    final int _cursorIndexOfLogPlaceId = CursorUtil.getColumnIndex(cursor, "log_place_id");
    final int _cursorIndexOfLogEmployeeId = CursorUtil.getColumnIndex(cursor, "log_employee_id");
    final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(cursor, "has_log_with_local_source");
    // Each map starts with the distinct linked ids as keys and null values, and a repeated id
    // collapses to one key. For example, rows with user ids A, A and B give keys A and B, so one
    // user query with two placeholders serves all three rows.
    final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
    final ArrayMap<String, WriteOffDbEntity> _collectionLogWriteOff = new ArrayMap<String, WriteOffDbEntity>();
    final ArrayMap<String, OwnerDbEntity> _collectionLogOwner = new ArrayMap<String, OwnerDbEntity>();
    final ArrayMap<String, PlaceDbEntity> _collectionLogPlace = new ArrayMap<String, PlaceDbEntity>();
    final ArrayMap<String, EmployeeDbEntity> _collectionLogEmployee = new ArrayMap<String, EmployeeDbEntity>();
    // getCount only presizes the list. Rows are appended in cursor order, so the result keeps the
    // order set by the query.
    final List<InventSubjectDocDetailEntity> _result = new ArrayList<InventSubjectDocDetailEntity>(cursor.getCount());
    // moveToNext starts before the first row, so an empty cursor skips the loop entirely.
    while (cursor.moveToNext()) {
      final InventSubjectDocDetailEntity _item = new InventSubjectDocDetailEntity();
      if (_cursorIndexOfDocId != -1) { _item.setDocId(cursor.isNull(_cursorIndexOfDocId) ? null : cursor.getString(_cursorIndexOfDocId)); }
      if (_cursorIndexOfLogId != -1) { _item.setLogId(cursor.isNull(_cursorIndexOfLogId) ? null : cursor.getString(_cursorIndexOfLogId)); }
      if (_cursorIndexOfTaskId != -1) { _item.setTaskId(cursor.isNull(_cursorIndexOfTaskId) ? null : cursor.getString(_cursorIndexOfTaskId)); }
      if (_cursorIndexOfBarcode != -1) { _item.setBarcode(cursor.isNull(_cursorIndexOfBarcode) ? null : cursor.getString(_cursorIndexOfBarcode)); }
      if (_cursorIndexOfRfid != -1) { _item.setRfid(cursor.isNull(_cursorIndexOfRfid) ? null : cursor.getString(_cursorIndexOfRfid)); }
      if (_cursorIndexOfComment != -1) { _item.setComment(cursor.isNull(_cursorIndexOfComment) ? null : cursor.getString(_cursorIndexOfComment)); }
      // For timestamps and quantities the isNull test turns SQL NULL into a null Long or Integer
      // rather than a number read from the cursor.
      if (_cursorIndexOfLogCreatedAt != -1) { _item.setLogCreatedAt(cursor.isNull(_cursorIndexOfLogCreatedAt) ? null : cursor.getLong(_cursorIndexOfLogCreatedAt)); }
      if (_cursorIndexOfLogUpdatedAt != -1) { _item.setLogUpdatedAt(cursor.isNull(_cursorIndexOfLogUpdatedAt) ? null : cursor.getLong(_cursorIndexOfLogUpdatedAt)); }
      if (_cursorIndexOfLogQty != -1) { _item.setLogQty(cursor.isNull(_cursorIndexOfLogQty) ? null : cursor.getInt(_cursorIndexOfLogQty)); }
      if (_cursorIndexOfTaskQty != -1) { _item.setTaskQty(cursor.isNull(_cursorIndexOfTaskQty) ? null : cursor.getInt(_cursorIndexOfTaskQty)); }
      if (_cursorIndexOfSubjectId != -1) { _item.setSubjectId(cursor.isNull(_cursorIndexOfSubjectId) ? null : cursor.getString(_cursorIndexOfSubjectId)); }
      if (_cursorIndexOfUserId != -1) { _item.setUserId(cursor.isNull(_cursorIndexOfUserId) ? null : cursor.getString(_cursorIndexOfUserId)); }
      if (_cursorIndexOfLogWriteOffId != -1) { _item.setLogWriteOffId(cursor.isNull(_cursorIndexOfLogWriteOffId) ? null : cursor.getString(_cursorIndexOfLogWriteOffId)); }
      if (_cursorIndexOfLogOwnerId != -1) { _item.setLogOwnerId(cursor.isNull(_cursorIndexOfLogOwnerId) ? null : cursor.getString(_cursorIndexOfLogOwnerId)); }
      if (_cursorIndexOfLogPlaceId != -1) { _item.setLogPlaceId(cursor.isNull(_cursorIndexOfLogPlaceId) ? null : cursor.getString(_cursorIndexOfLogPlaceId)); }
      if (_cursorIndexOfLogEmployeeId != -1) { _item.setLogEmployeeId(cursor.isNull(_cursorIndexOfLogEmployeeId) ? null : cursor.getString(_cursorIndexOfLogEmployeeId)); }
      // Read with no isNull test: any non-zero integer sets true and zero sets false.
      if (_cursorIndexOfHasLogWithLocalSource != -1) { _item.setHasLogWithLocalSource(cursor.getInt(_cursorIndexOfHasLogWithLocalSource) != 0); }
      // These indexes are looked up inside the loop, once per row, though they are the same for
      // every row of the cursor.
      final int _iSubjectrowId = CursorUtil.getColumnIndex(cursor, "subject_item_row_id");
      final int _iSubjectid = CursorUtil.getColumnIndex(cursor, "subject_item_id");
      final int _iSubjectname = CursorUtil.getColumnIndex(cursor, "subject_item_name");
      final int _iSubjectinventoryNumber = CursorUtil.getColumnIndex(cursor, "subject_item_inventory_number");
      final int _iSubjectcomment = CursorUtil.getColumnIndex(cursor, "subject_item_comment");
      final int _iSubjectorganizationId = CursorUtil.getColumnIndex(cursor, "subject_item_organization_id");
      final int _iSubjectownerId = CursorUtil.getColumnIndex(cursor, "subject_item_owner_id");
      final int _iSubjectplaceId = CursorUtil.getColumnIndex(cursor, "subject_item_place_id");
      final int _iSubjectemployeeId = CursorUtil.getColumnIndex(cursor, "subject_item_employee_id");
      final int _iSubjectisAllowQty = CursorUtil.getColumnIndex(cursor, "subject_item_is_allow_qty");
      final int _iSubjectcreatedAt = CursorUtil.getColumnIndex(cursor, "subject_item_created_at");
      final int _iSubjectupdatedAt = CursorUtil.getColumnIndex(cursor, "subject_item_updated_at");
      SubjectDbEntity _Subject = null;
      // The subject is built only when subject_item_id exists and is not NULL. Otherwise the item
      // gets a null subject rather than an object with every field empty.
      if (_iSubjectid != -1 && !cursor.isNull(_iSubjectid)) {
        _Subject = new SubjectDbEntity();
        if (_iSubjectrowId != -1) { _Subject.setRowId(cursor.isNull(_iSubjectrowId) ? null : cursor.getLong(_iSubjectrowId)); }
        // No isNull test is needed here, since the guard above has already shown this column is
        // non-NULL.
        if (_iSubjectid != -1) { _Subject.id = cursor.getString(_iSubjectid); }
        if (_iSubjectname != -1) { _Subject.setName(cursor.isNull(_iSubjectname) ? null : cursor.getString(_iSubjectname)); }
        if (_iSubjectinventoryNumber != -1) { _Subject.setInventoryNumber(cursor.isNull(_iSubjectinventoryNumber) ? null : cursor.getString(_iSubjectinventoryNumber)); }
        if (_iSubjectcomment != -1) { _Subject.setComment(cursor.isNull(_iSubjectcomment) ? null : cursor.getString(_iSubjectcomment)); }
        if (_iSubjectorganizationId != -1) { _Subject.setOrganizationId(cursor.isNull(_iSubjectorganizationId) ? null : cursor.getString(_iSubjectorganizationId)); }
        if (_iSubjectownerId != -1) { _Subject.setOwnerId(cursor.isNull(_iSubjectownerId) ? null : cursor.getString(_iSubjectownerId)); }
        if (_iSubjectplaceId != -1) { _Subject.setPlaceId(cursor.isNull(_iSubjectplaceId) ? null : cursor.getString(_iSubjectplaceId)); }
        if (_iSubjectemployeeId != -1) { _Subject.setEmployeeId(cursor.isNull(_iSubjectemployeeId) ? null : cursor.getString(_iSubjectemployeeId)); }
        // Read with no isNull test, so zero gives false and any other integer gives true.
        if (_iSubjectisAllowQty != -1) { _Subject.setAllowQty(cursor.getInt(_iSubjectisAllowQty) != 0); }
        if (_iSubjectcreatedAt != -1) { _Subject.setCreatedAt(cursor.isNull(_iSubjectcreatedAt) ? null : cursor.getLong(_iSubjectcreatedAt)); }
        if (_iSubjectupdatedAt != -1) { _Subject.setUpdatedAt(cursor.isNull(_iSubjectupdatedAt) ? null : cursor.getLong(_iSubjectupdatedAt)); }
      }
      _item.setSubject(_Subject);
      final int _iSubjectPlacerowId = CursorUtil.getColumnIndex(cursor, "subject_place_item_row_id");
      final int _iSubjectPlaceid = CursorUtil.getColumnIndex(cursor, "subject_place_item_id");
      final int _iSubjectPlacename = CursorUtil.getColumnIndex(cursor, "subject_place_item_name");
      final int _iSubjectPlacebarcode = CursorUtil.getColumnIndex(cursor, "subject_place_item_barcode");
      final int _iSubjectPlaceorganizationId = CursorUtil.getColumnIndex(cursor, "subject_place_item_organization_id");
      final int _iSubjectPlacecreatedAt = CursorUtil.getColumnIndex(cursor, "subject_place_item_created_at");
      final int _iSubjectPlaceupdatedAt = CursorUtil.getColumnIndex(cursor, "subject_place_item_updated_at");
      PlaceDbEntity _SubjectPlace = null;
      // Same rule as the subject: a missing or NULL subject_place_item_id means a null subject
      // place.
      if (_iSubjectPlaceid != -1 && !cursor.isNull(_iSubjectPlaceid)) {
        _SubjectPlace = new PlaceDbEntity();
        if (_iSubjectPlacerowId != -1) { _SubjectPlace.setRowId(cursor.isNull(_iSubjectPlacerowId) ? null : cursor.getLong(_iSubjectPlacerowId)); }
        if (_iSubjectPlaceid != -1) { _SubjectPlace.id = cursor.getString(_iSubjectPlaceid); }
        if (_iSubjectPlacename != -1) { _SubjectPlace.setName(cursor.isNull(_iSubjectPlacename) ? null : cursor.getString(_iSubjectPlacename)); }
        if (_iSubjectPlacebarcode != -1) { _SubjectPlace.setBarcode(cursor.isNull(_iSubjectPlacebarcode) ? null : cursor.getString(_iSubjectPlacebarcode)); }
        if (_iSubjectPlaceorganizationId != -1) { _SubjectPlace.setOrganizationId(cursor.isNull(_iSubjectPlaceorganizationId) ? null : cursor.getString(_iSubjectPlaceorganizationId)); }
        if (_iSubjectPlacecreatedAt != -1) { _SubjectPlace.setCreatedAt(cursor.isNull(_iSubjectPlacecreatedAt) ? null : cursor.getLong(_iSubjectPlacecreatedAt)); }
        if (_iSubjectPlaceupdatedAt != -1) { _SubjectPlace.setUpdatedAt(cursor.isNull(_iSubjectPlaceupdatedAt) ? null : cursor.getLong(_iSubjectPlaceupdatedAt)); }
      }
      _item.setSubjectPlace(_SubjectPlace);
      final int _iSubjectOwnerrowId = CursorUtil.getColumnIndex(cursor, "subject_owner_item_row_id");
      final int _iSubjectOwnerid = CursorUtil.getColumnIndex(cursor, "subject_owner_item_id");
      final int _iSubjectOwnername = CursorUtil.getColumnIndex(cursor, "subject_owner_item_name");
      final int _iSubjectOwnerbarcode = CursorUtil.getColumnIndex(cursor, "subject_owner_item_barcode");
      final int _iSubjectOwnerorganizationId = CursorUtil.getColumnIndex(cursor, "subject_owner_item_organization_id");
      final int _iSubjectOwnerplaceId = CursorUtil.getColumnIndex(cursor, "subject_owner_item_place_id");
      final int _iSubjectOwnercreatedAt = CursorUtil.getColumnIndex(cursor, "subject_owner_item_created_at");
      final int _iSubjectOwnerupdatedAt = CursorUtil.getColumnIndex(cursor, "subject_owner_item_updated_at");
      OwnerDbEntity _SubjectOwner = null;
      // Same rule for the owner, keyed on subject_owner_item_id. The owner's place_id is stored as
      // a string, and no place is loaded for it.
      if (_iSubjectOwnerid != -1 && !cursor.isNull(_iSubjectOwnerid)) {
        _SubjectOwner = new OwnerDbEntity();
        if (_iSubjectOwnerrowId != -1) { _SubjectOwner.setRowId(cursor.isNull(_iSubjectOwnerrowId) ? null : cursor.getLong(_iSubjectOwnerrowId)); }
        if (_iSubjectOwnerid != -1) { _SubjectOwner.id = cursor.getString(_iSubjectOwnerid); }
        if (_iSubjectOwnername != -1) { _SubjectOwner.setName(cursor.isNull(_iSubjectOwnername) ? null : cursor.getString(_iSubjectOwnername)); }
        if (_iSubjectOwnerbarcode != -1) { _SubjectOwner.setBarcode(cursor.isNull(_iSubjectOwnerbarcode) ? null : cursor.getString(_iSubjectOwnerbarcode)); }
        if (_iSubjectOwnerorganizationId != -1) { _SubjectOwner.setOrganizationId(cursor.isNull(_iSubjectOwnerorganizationId) ? null : cursor.getString(_iSubjectOwnerorganizationId)); }
        if (_iSubjectOwnerplaceId != -1) { _SubjectOwner.setPlaceId(cursor.isNull(_iSubjectOwnerplaceId) ? null : cursor.getString(_iSubjectOwnerplaceId)); }
        if (_iSubjectOwnercreatedAt != -1) { _SubjectOwner.setCreatedAt(cursor.isNull(_iSubjectOwnercreatedAt) ? null : cursor.getLong(_iSubjectOwnercreatedAt)); }
        if (_iSubjectOwnerupdatedAt != -1) { _SubjectOwner.setUpdatedAt(cursor.isNull(_iSubjectOwnerupdatedAt) ? null : cursor.getLong(_iSubjectOwnerupdatedAt)); }
      }
      _item.setSubjectOwner(_SubjectOwner);
      // Only non-null ids join the maps. An item whose id is null takes no part in the lookups,
      // and its linked field is never set in the second pass.
      if (_item.getUserId() != null) { _collectionUser.put(_item.getUserId(), null); }
      if (_item.getLogWriteOffId() != null) { _collectionLogWriteOff.put(_item.getLogWriteOffId(), null); }
      if (_item.getLogOwnerId() != null) { _collectionLogOwner.put(_item.getLogOwnerId(), null); }
      if (_item.getLogPlaceId() != null) { _collectionLogPlace.put(_item.getLogPlaceId(), null); }
      if (_item.getLogEmployeeId() != null) { _collectionLogEmployee.put(_item.getLogEmployeeId(), null); }
      // The item is added with its links still unset; they are filled in after the lookups below.
      _result.add(_item);
    }
    // The lookups run after the whole cursor is read, one fetch per linked type, each filling its
    // map's null values with the records it finds.
    __fetchRelationshipUserDbEntityById(_collectionUser);
    __fetchRelationshipWriteOffDbEntityById(_collectionLogWriteOff);
    __fetchRelationshipOwnerDbEntityById(_collectionLogOwner);
    __fetchRelationshipPlaceDbEntityById(_collectionLogPlace);
    __fetchRelationshipEmployeeDbEntityById(_collectionLogEmployee);
    // In the second pass each item takes its record from the map by id. An id with no row in its
    // table still maps to null, so, for example, a log owner id absent from owner leaves logOwner
    // null.
    for (InventSubjectDocDetailEntity _item : _result) {
      if (_item.getUserId() != null) { _item.setUser(_collectionUser.get(_item.getUserId())); }
      if (_item.getLogWriteOffId() != null) { _item.setLogWriteOff(_collectionLogWriteOff.get(_item.getLogWriteOffId())); }
      if (_item.getLogOwnerId() != null) { _item.setLogOwner(_collectionLogOwner.get(_item.getLogOwnerId())); }
      if (_item.getLogPlaceId() != null) { _item.setLogPlace(_collectionLogPlace.get(_item.getLogPlaceId())); }
      if (_item.getLogEmployeeId() != null) { _item.setLogEmployee(_collectionLogEmployee.get(_item.getLogEmployeeId())); }
    }
    // An empty cursor returns an empty list, and with no ids collected the five fetches return
    // without querying.
    return _result;
  }

  // Empty because no column here goes through a type converter; every value is read as a string,
  // number or boolean.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the map with users for its keys, each stored under its id. Keys with no user row keep
  // their null value.
  private void __fetchRelationshipUserDbEntityById(@NonNull final ArrayMap<String, UserDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns at once and runs no query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above the bind-parameter limit the map goes to RelationUtil.recursiveFetchArrayMap, which
    // calls this method again on smaller maps so each IN list fits within the limit. This call
    // then returns without querying itself.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipUserDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The ids go in as bound parameters rather than SQL text, with one ? per key following.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`password`,`is_admin`,`created_at`,`updated_at` FROM `user` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // For example, two keys give IN (?,?) and a statement with two arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // acquire takes a statement from Room's pool sized for this many arguments; release in the
    // finally block gives it back.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // Bind indexes start at 1 and follow key-set order, which has no effect on which rows IN
    // matches.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // false: no cursor copy is asked for here, unlike the main row query, and no cancellation
    // signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // id is in the SELECT list, so this branch is only a guard. If it were taken, the map would
      // keep its nulls and the finally block would still close and release.
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining columns use the throwing lookup, so a missing one fails the whole read
      // instead of leaving a field unset.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfid = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfname = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfbarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
      final int _cursorIndexOfpassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfisAdmin = CursorUtil.getColumnIndexOrThrow(_cursor, "is_admin");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose id is not a key is skipped. If two rows share an id, the later one
        // overwrites the earlier in the map.
        if (_map.containsKey(_tmpKey)) {
          final UserDbEntity _item_1 = new UserDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          // name and barcode are assigned straight from getString with no isNull test, unlike
          // password and the timestamps.
          _item_1.name = _cursor.getString(_cursorIndexOfname);
          _item_1.barcode = _cursor.getString(_cursorIndexOfbarcode);
          _item_1.setPassword(_cursor.isNull(_cursorIndexOfpassword) ? null : _cursor.getString(_cursorIndexOfpassword));
          // is_admin is stored as an integer; any non-zero value reads as true.
          _item_1.setAdmin(_cursor.getInt(_cursorIndexOfisAdmin) != 0);
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed, and the statement is then released to Room's statement pool, on
      // every path including the early return above.
      _cursor.close();
      _stmt.release();
    }
  }

  // Loads write-offs for the map's keys by the same steps as the user fetch, skipping an empty key
  // set and batching above the bind limit.
  private void __fetchRelationshipWriteOffDbEntityById(@NonNull final ArrayMap<String, WriteOffDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipWriteOffDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five columns of write_off; the query takes one ? per distinct id collected from
    // log_write_off_id.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `write_off` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      // Write-off ids are bound as strings, in key-set order.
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
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Same skip-and-overwrite rule as the user fetch: unknown ids are ignored and a repeated
        // id keeps the last row.
        if (_map.containsKey(_tmpKey)) {
          final WriteOffDbEntity _item_1 = new WriteOffDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          // name is assigned with no isNull test, while the timestamps go through one.
          _item_1.name = _cursor.getString(_cursorIndexOfname);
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

  // Loads owners for the log owner ids collected in __convertRows. The subject's own owner comes
  // from the row's prefixed columns and never goes through this method.
  private void __fetchRelationshipOwnerDbEntityById(@NonNull final ArrayMap<String, OwnerDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batches above the bind limit through RelationUtil, then returns without a query of its own.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOwnerDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Owner rows carry place_id and organization_id as plain strings; no place is loaded for an
    // owner here.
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
        // Owners whose id is not among the keys are skipped, and a repeated id keeps the later
        // row.
        if (_map.containsKey(_tmpKey)) {
          final OwnerDbEntity _item_1 = new OwnerDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          // Unlike the user and write-off fetches, name and barcode here go through isNull, so
          // NULL stays null.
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

  // Loads places for the log place ids. The subject place is read from the row itself, so the same
  // place can exist twice on one item as separate objects.
  private void __fetchRelationshipPlaceDbEntityById(@NonNull final ArrayMap<String, PlaceDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same batching rule as the other fetches.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPlaceDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns of place; one ? per distinct log place id.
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
        // Same skip-and-overwrite rule as above: unknown ids are ignored and the last row for an
        // id wins.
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
      // Closed and released on both the normal path and the early return.
      _cursor.close();
      _stmt.release();
    }
  }

  // Loads employees for the log employee ids, the last of the five lookups __convertRows runs. The
  // subject's own employee_id is stored only as a string.
  private void __fetchRelationshipEmployeeDbEntityById(@NonNull final ArrayMap<String, EmployeeDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same batching above the bind limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipEmployeeDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns of employee; one ? per distinct log employee id.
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
        // Same skip rule; a repeated id keeps the later row.
        if (_map.containsKey(_tmpKey)) {
          final EmployeeDbEntity _item_1 = new EmployeeDbEntity();
          // rowId goes through isNull and may be null, while id, the key, is assigned without a
          // test.
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setBarcode(_cursor.isNull(_cursorIndexOfbarcode) ? null : _cursor.getString(_cursorIndexOfbarcode));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // Stores the record under the id read from the key column, which is the same value as
          // the id field just set.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed and the statement then released, whatever the outcome of the read.
      _cursor.close();
      _stmt.release();
    }
  }
}
