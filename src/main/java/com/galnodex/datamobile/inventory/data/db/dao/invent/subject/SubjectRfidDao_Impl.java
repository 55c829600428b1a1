/*
 * Implements SubjectRfidDao over a RoomDatabase by running each declared query through SQLite.
 * Reads acquire a pooled RoomSQLiteQuery, bind arguments, map cursor columns by name onto new
 * entities, and close the cursor and release the query in finally blocks. Writes reuse one
 * SharedSQLiteStatement per query, created in the constructor, and run each statement inside its
 * own transaction. getListWithObjectByValue loads tag rows and then fills each row's subject
 * through a chain of batched IN lookups: first subjects, then the organizations, owners, places
 * and employees those subjects point to.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntityWithObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.Unit;

/**
 * Data access for the subject_rfid table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SubjectRfidDao_Impl implements SubjectRfidDao {
  // Every query and transaction goes through this database; the statement holders below are bound
  // to it too.
  private final RoomDatabase __db;

  // Inserts whole entities with INSERT OR REPLACE; insertAndReturnId acquires its statement, calls
  // bind, executes it and releases it.
  private final EntityInsertionAdapter<SubjectRfidDbEntity> __insertionAdapterOfSubjectRfidDbEntity;

  // Shared statements are compiled on first acquire and reused after that; each method must
  // release what it acquires, which the finally blocks do even when execution throws.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfResetUpdated;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds only the statement holders; no SQL is compiled or run until a method first acquires
  // one.
  public SubjectRfidDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSubjectRfidDbEntity = new EntityInsertionAdapter<SubjectRfidDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 6 in bind below: row id, subject id,
        // value, flag, created, updated.
        return "INSERT OR REPLACE INTO `subject_rfid` (`row_id`,`subject_id`,`value`,`is_updated`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SubjectRfidDbEntity entity) {
        // A null row id is bound as SQL NULL rather than as a number.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // bindString takes no null, so subjectId and value must both be set before insert.
        statement.bindString(2, entity.subjectId);
        statement.bindString(3, entity.value);
        // The flag is stored as 1 or 0, which is what the is_updated = 1 filters in the reads
        // expect.
        statement.bindLong(4, entity.isUpdated() ? 1 : 0);
        // Null timestamps stay NULL instead of becoming 0.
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
    // Holders for the four fixed write statements; each holds its SQL and is acquired and released
    // around every call.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Bind order used by update: flag at 1, timestamp at 2, then subject id at 3 and value at
        // 4 as the key.
        return "UPDATE subject_rfid SET is_updated = ?, updated_at = ? WHERE subject_id = ? AND value = ?";
      }
    };
    this.__preparedStmtOfResetUpdated = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes no arguments, so nothing is bound before it runs.
        return "UPDATE subject_rfid SET is_updated = 0 WHERE is_updated = 1";
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Binds the subject id at 1 and the value at 2; only that exact pair is affected.
        return "DELETE FROM subject_rfid WHERE subject_id = ? AND value = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // No WHERE clause: every row goes, flagged or not.
        return "DELETE FROM subject_rfid";
      }
    };
  }

  @Override
  @NonNull
  public List<SubjectRfidDbEntity> getList() {
    // Unfiltered read; with no arguments, the query is acquired with zero bind slots.
    final String _sql = "SELECT * FROM subject_rfid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room's check that this blocking call isn't mixed into a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // false asks for no cursor copy, and null means the query can't be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name once, so the mapping doesn't depend on the column order of
      // SELECT *; a missing column throws here before any row is read.
      final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfsubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfisUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
      final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // getCount presizes the list; an empty table returns an empty list, not null.
      final List<SubjectRfidDbEntity> _result = new ArrayList<SubjectRfidDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectRfidDbEntity _item = new SubjectRfidDbEntity();
        // Nullable columns are checked with isNull first, so SQL NULL becomes null rather than a
        // number.
        _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
        _item.subjectId = _cursor.getString(_cursorIndexOfsubjectId);
        _item.value = _cursor.getString(_cursorIndexOfvalue);
        // Any nonzero stored value counts as true.
        _item.setUpdated(_cursor.getInt(_cursorIndexOfisUpdated) != 0);
        _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
        _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on success and on any exception, so the cursor is closed and the pooled query goes
      // back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  @NonNull
  public List<SubjectRfidDbEntity> getListBySubjectId(@NonNull final String subjectId) {
    final String _sql = "SELECT * FROM subject_rfid WHERE subject_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The subject id is bound as a parameter; a subject with no tags yields an empty list.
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
      final List<SubjectRfidDbEntity> _result = new ArrayList<SubjectRfidDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectRfidDbEntity _item = new SubjectRfidDbEntity();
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
  public List<SubjectRfidDbEntity> getListByValue(@NonNull final String value) {
    final String _sql = "SELECT * FROM subject_rfid WHERE value = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The value is bound, not pasted into the SQL; rows of different subjects that share it all
    // come back.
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
      final List<SubjectRfidDbEntity> _result = new ArrayList<SubjectRfidDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectRfidDbEntity _item = new SubjectRfidDbEntity();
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
  public List<SubjectRfidDbEntity> getUpdatedList() {
    // Only rows stored as exactly 1 match; the insert, update and reset paths here write only 1 or
    // 0.
    final String _sql = "SELECT * FROM subject_rfid WHERE is_updated = 1";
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
      // Every entity in this list ends up with isUpdated true, since the filter admits only 1.
      final List<SubjectRfidDbEntity> _result = new ArrayList<SubjectRfidDbEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubjectRfidDbEntity _item = new SubjectRfidDbEntity();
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
  public boolean hasRfid(@NonNull final String subjectId, @NonNull final String value) {
    // LIMIT 1 stops at the first match, so even if the pair is stored more than once, the answer
    // comes from one row.
    final String _sql = "SELECT 1 FROM subject_rfid WHERE subject_id = ? AND value = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindString(1, subjectId);
    _statement.bindString(2, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The selected constant is 1, so any row gives true. For example, with subject A holding
      // value X, hasRfid(A, X) reads one row and returns true; hasRfid(A, Y) reads none and
      // returns false.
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
    // Same test as hasRfid but on the value alone, so a match under any subject returns true.
    final String _sql = "SELECT 1 FROM subject_rfid WHERE value = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, value);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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
  public long insert(@NonNull final SubjectRfidDbEntity entity) {
    // Runs in its own transaction; if the insert throws, setTransactionSuccessful is skipped and
    // endTransaction rolls back. Inside a caller's transaction this one nests, and a failure here
    // marks the outer one failed too.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, or -1 when SQLite reports the insert as failed
      // without throwing.
      final long _result = __insertionAdapterOfSubjectRfidDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final String subjectId, @NonNull final String value, final boolean isUpdated, @Nullable final Long updatedAt) {
    // The statement is acquired and bound before the transaction starts; the outer finally
    // releases it even if beginTransaction throws.
    __db.assertNotSuspendingTransaction();
    // Hands out the shared compiled statement; a concurrent call while it is in use gets a
    // separate one.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    _stmt.bindLong(1, isUpdated ? 1 : 0);
    // A null updatedAt clears the stored timestamp to NULL rather than leaving the old value.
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
        // Number of rows whose subject id and value both matched. For example, 1 for a stored pair
        // and 0 for an unknown one; an unknown pair is not inserted.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Release returns the statement for the next call, whether the update committed or threw.
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void resetUpdated() {
    __db.assertNotSuspendingTransaction();
    // Clears every flag in one statement; the count of cleared rows is discarded, so callers can't
    // tell whether anything was flagged.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUpdated.acquire();
    try {
      __db.beginTransaction();
      try {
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
    // Removes only the exact pair; the subject's other values stay.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindString(1, subjectId);
    _stmt.bindString(2, value);
    try {
      __db.beginTransaction();
      try {
        // The deleted count is dropped; deleting a pair that isn't there still commits normally.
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
    // Removes all rows in one statement within one transaction, so a failure leaves the table
    // unchanged.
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
  @NonNull
  public List<SubjectRfidDbEntityWithObject> getListWithObjectByValue(@NonNull final String value) {
    // Same filter as getListByValue, but each row also receives its subject along with that
    // subject's linked records.
    final String _sql = "SELECT * FROM subject_rfid WHERE value = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindString(1, value);
    __db.assertNotSuspendingTransaction();
    // The transaction spans the tag rows and every related lookup below, so they read one
    // consistent database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfrowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfsubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfvalue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
        final int _cursorIndexOfisUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_updated");
        final int _cursorIndexOfcreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfupdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // Keys are the distinct subject ids of the matched rows; values start null and are filled
        // in by the relation fetch.
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<String, SubjectDbEntityWithData>();
        while (_cursor.moveToNext()) {
          // Duplicates collapse: rows for subjects A, A and B give two keys, so each subject is
          // loaded once.
          _collectionSubject.put(_cursor.getString(_cursorIndexOfsubjectId), null);
        }
        // Rewinds to before the first row so the second loop walks the same rows again.
        _cursor.moveToPosition(-1);
        // Must finish before the second pass, which reads the filled map.
        __fetchRelationshipSubjectDbEntityWithDataById(_collectionSubject);
        final List<SubjectRfidDbEntityWithObject> _result = new ArrayList<SubjectRfidDbEntityWithObject>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final SubjectRfidDbEntityWithObject _item = new SubjectRfidDbEntityWithObject();
          _item.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item.subjectId = _cursor.getString(_cursorIndexOfsubjectId);
          _item.value = _cursor.getString(_cursorIndexOfvalue);
          _item.setUpdated(_cursor.getInt(_cursorIndexOfisUpdated) != 0);
          _item.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // An id with no subject row keeps its null value, so that item's subject is null; two
          // tag rows with the same subject id share the same subject object.
          _item.setSubject(_collectionSubject.get(_cursor.getString(_cursorIndexOfsubjectId)));
          _result.add(_item);
        }
        // Marked successful only after every item is built; an exception skips this, and
        // endTransaction closes the transaction without committing.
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

  // Empty: every column maps to a String, Long or boolean field with no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map in place. For each requested subject id it stores the subject row with its
  // organization, owner, place and employee attached, or leaves the value null when no subject has
  // that id.
  private void __fetchRelationshipSubjectDbEntityWithDataById(@NonNull final ArrayMap<String, SubjectDbEntityWithData> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No ids means nothing to fetch, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // With more keys than Room binds in one statement, RelationUtil splits the map into smaller
    // maps, calls this method on each, and copies their filled values back into _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipSubjectDbEntityWithDataById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed explicitly, so the indexes below resolve against this list.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`inventory_number`,`comment`,`organization_id`,`owner_id`,`place_id`,`employee_id`,`is_allow_qty`,`created_at`,`updated_at` FROM `subject` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key; for example, three keys give IN (?,?,?), bound below in key-set
    // order.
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
      // Unlike getColumnIndexOrThrow, this returns -1 when the column is absent; the method then
      // returns with every value still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      // Second level of the same pattern: collect the distinct foreign ids of the returned
      // subjects, load each table once, then attach the results.
      final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<String, OrganizationDbEntity>();
      final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<String, OwnerDbEntity>();
      final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<String, PlaceDbEntity>();
      final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<String, EmployeeDbEntity>();
      while (_cursor.moveToNext()) {
        // NULL foreign ids are skipped, so no lookup is made for them and those subjects get no
        // related row.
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
      // Rewinds so the same subject rows can be built once the four lookups are done.
      _cursor.moveToPosition(-1);
      // The four lookups are independent; each fills only its own map and runs inside the caller's
      // transaction.
      __fetchRelationshipOrganizationDbEntityById(_collectionOrganization);
      __fetchRelationshipOwnerDbEntityById(_collectionOwner);
      __fetchRelationshipPlaceDbEntityById(_collectionPlace);
      __fetchRelationshipEmployeeDbEntityById(_collectionEmployee);
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Stores only ids that were asked for; when this runs on a split batch, _map holds just
        // that batch's keys.
        if (_map.containsKey(_tmpKey)) {
          final SubjectDbEntityWithData _item_1 = new SubjectDbEntityWithData();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setInventoryNumber(_cursor.isNull(_cursorIndexOfinventoryNumber) ? null : _cursor.getString(_cursorIndexOfinventoryNumber));
          _item_1.setComment(_cursor.isNull(_cursorIndexOfcomment) ? null : _cursor.getString(_cursorIndexOfcomment));
          _item_1.setOrganizationId(_cursor.isNull(_cursorIndexOforganizationId) ? null : _cursor.getString(_cursorIndexOforganizationId));
          _item_1.setOwnerId(_cursor.isNull(_cursorIndexOfownerId) ? null : _cursor.getString(_cursorIndexOfownerId));
          _item_1.setPlaceId(_cursor.isNull(_cursorIndexOfplaceId) ? null : _cursor.getString(_cursorIndexOfplaceId));
          _item_1.setEmployeeId(_cursor.isNull(_cursorIndexOfemployeeId) ? null : _cursor.getString(_cursorIndexOfemployeeId));
          _item_1.setAllowQty(_cursor.getInt(_cursorIndexOfisAllowQty) != 0);
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // With a NULL foreign id the setter isn't called; with an id that matched no row, null
          // is set.
          if (!_cursor.isNull(_cursorIndexOforganizationId)) {
            _item_1.setOrganization(_collectionOrganization.get(_cursor.getString(_cursorIndexOforganizationId)));
          }
          if (!_cursor.isNull(_cursorIndexOfownerId)) {
            _item_1.setOwner(_collectionOwner.get(_cursor.getString(_cursorIndexOfownerId)));
          }
          if (!_cursor.isNull(_cursorIndexOfplaceId)) {
            _item_1.setPlace(_collectionPlace.get(_cursor.getString(_cursorIndexOfplaceId)));
          }
          if (!_cursor.isNull(_cursorIndexOfemployeeId)) {
            _item_1.setEmployee(_collectionEmployee.get(_cursor.getString(_cursorIndexOfemployeeId)));
          }
          // put overwrites, so if two subject rows share an id, the later one wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Same batched IN lookup as the subject fetch, for organization rows, which have no further
  // relations; ids with no row stay null.
  private void __fetchRelationshipOrganizationDbEntityById(@NonNull final ArrayMap<String, OrganizationDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOrganizationDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Loads only the five columns the mapping below reads.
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
      // If the id column is missing, every requested organization stays null.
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
        // Ignores rows whose id wasn't requested, which matters when a split batch is being
        // filled.
        if (_map.containsKey(_tmpKey)) {
          final OrganizationDbEntity _item_1 = new OrganizationDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfrowId) ? null : _cursor.getLong(_cursorIndexOfrowId));
          _item_1.id = _cursor.getString(_cursorIndexOfid);
          _item_1.setName(_cursor.isNull(_cursorIndexOfname) ? null : _cursor.getString(_cursorIndexOfname));
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfcreatedAt) ? null : _cursor.getLong(_cursorIndexOfcreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfupdatedAt) ? null : _cursor.getLong(_cursorIndexOfupdatedAt));
          // Replaces the null placeholder for this id; a repeated id keeps the last row read.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
      _stmt.release();
    }
  }

  // Loads owner rows by id in the same batched way; organization_id and place_id are kept as plain
  // ids and are not resolved to rows here.
  private void __fetchRelationshipOwnerDbEntityById(@NonNull final ArrayMap<String, OwnerDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOwnerDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight columns, barcode among them, matching the fields set below.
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
        // Owners that weren't requested are skipped even if the IN list returned them.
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

  // Loads place rows for the collected ids; organization_id stays a plain id.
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
    // Seven columns; place rows have no owner or employee reference to follow.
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
        // Only requested ids are filled; an id with no place row keeps null, so the subject's
        // place is set to null.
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

  // Loads employee rows for the collected ids; like the other lookups, it skips the query for an
  // empty map and splits batches above the bind limit.
  private void __fetchRelationshipEmployeeDbEntityById(@NonNull final ArrayMap<String, EmployeeDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipEmployeeDbEntityById(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns, including barcode; employees link to nothing further.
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
        // Rows for ids outside this map, as in a split batch, are skipped.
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
      // Closes on every path, including the early return when the id column is absent.
      _cursor.close();
      _stmt.release();
    }
  }
}
