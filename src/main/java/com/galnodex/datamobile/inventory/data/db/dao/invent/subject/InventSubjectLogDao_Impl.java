/*
 * Stores and reads inventory log rows in the invent_subject_log table through Room. Writes use an
 * insertion adapter and seven pooled SQL statements built once in the constructor. Each write
 * method acquires its statement, binds arguments, runs it in a transaction and releases it;
 * updateOrInsert instead wraps the interface's default logic in a transaction. Full-row reads
 * share a two-pass pattern: one cursor pass gathers foreign keys into maps, private fetch helpers
 * fill the maps with one IN query per related table, and a rewound second pass builds each result
 * with its related objects attached. Scalar sum and existence queries skip relations and
 * transactions.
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
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData;
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity;
import com.galnodex.datamobile.inventory.data.db.typeConverters.DocLogSourceConverter;
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements InventSubjectLogDao over a single RoomDatabase. The object keeps no per-call state
 * apart from its pooled statements, and Room's acquire and release handshake on those statements
 * keeps two concurrent callers from binding into the same compiled statement at once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventSubjectLogDao_Impl implements InventSubjectLogDao {
  // The database that every statement, query and transaction in this class runs against.
  // Transactions on it are bound to the calling thread, so the relation queries issued by the
  // fetch helpers join the transaction that the calling read method already opened.
  @NonNull
  private final RoomDatabase __db;

  // Compiles and binds the INSERT for one log entity. Within this class only insert uses it.
  @NonNull
  private final EntityInsertionAdapter<InventSubjectLogDbEntity> __insertionAdapterOfInventSubjectLogDbEntity;

  // Pooled UPDATE that rewrites every column except row_id for the rows whose id matches. The
  // update method binds and runs it.
  @NonNull
  private final SharedSQLiteStatement __updateStatement;

  // Pooled DELETE of the rows whose id matches, used by delete.
  @NonNull
  private final SharedSQLiteStatement __deleteStatement;

  // Pooled DELETE of one document's rows whose stored source value is 0.
  @NonNull
  private final SharedSQLiteStatement __deleteAllWithLocalSourceStatement;

  // Pooled DELETE of one document's rows whose stored source value is 1.
  @NonNull
  private final SharedSQLiteStatement __deleteAllWithFileSourceStatement;

  // Pooled DELETE of one subject's rows in one document that keeps the rows whose source is 1.
  @NonNull
  private final SharedSQLiteStatement __deleteByDocIdSubjectIdStatement;

  // Pooled DELETE with no WHERE clause. It empties the whole table.
  @NonNull
  private final SharedSQLiteStatement __deleteAllStatement;

  // Pooled statement behind deleteLastLog. Its row-choice rules are described where it is built in
  // the constructor.
  @NonNull
  private final SharedSQLiteStatement __deleteLastLogStatement;

  // Converts DocLogSource values to the integer stored in the source column and back. A single
  // instance, created with the DAO rather than supplied from outside, serves the insert binder,
  // update and every row reader.
  @NonNull
  private final DocLogSourceConverter __docLogSourceConverter = new DocLogSourceConverter();

  // Supplies the SQL text for the insertion adapter and the seven pooled statements. Room compiles
  // each statement only the first time it is acquired, so constructing the DAO runs no SQL and
  // touches no table.
  public InventSubjectLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventSubjectLogDbEntity = new EntityInsertionAdapter<InventSubjectLogDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes any constraint conflict fail the statement with an exception
        // instead of replacing or skipping the row. insert then leaves its transaction unmarked,
        // so nothing is written. The sixteen placeholders are filled by bind in the order of the
        // column list.
        return "INSERT OR ABORT INTO `invent_subject_log` (`row_id`,`id`,`invent_subject_doc_id`,`subject_id`,`barcode`,`rfid`,`write_off_id`,`owner_id`,`place_id`,`employee_id`,`user_id`,`comment`,`qty`,`source`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final InventSubjectLogDbEntity entity) {
        // Placeholder numbers follow the column list, from 1 for row_id to 16 for updated_at. A
        // null rowId binds SQL NULL, which leaves the stored value to however the row_id column is
        // defined.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // id, docId, subjectId and userId (placeholder 11) are bound without a null check, so the
        // entity must carry values in them. Every other nullable field binds NULL when it is
        // absent.
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.docId);
        statement.bindString(4, entity.subjectId);
        if (entity.getBarcode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getBarcode());
        }
        if (entity.getRfid() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getRfid());
        }
        if (entity.getWriteOffId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWriteOffId());
        }
        if (entity.getOwnerId() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getOwnerId());
        }
        if (entity.getPlaceId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getPlaceId());
        }
        if (entity.getEmployeeId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getEmployeeId());
        }
        statement.bindString(11, entity.userId);
        if (entity.getComment() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getComment());
        }
        // qty is an Integer widened to long for binding. A null stores NULL, and SUM in
        // getQtyBySubjectId then skips that row.
        if (entity.getQty() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getQty());
        }
        // source has no null check. The converter's integer is bound as is, and the delete
        // statements and the source != 1 filters compare against that stored number.
        statement.bindLong(14, __docLogSourceConverter.fromDocLogSource(entity.source));
        if (entity.getCreatedAt() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getUpdatedAt());
        }
      }
    };
    this.__updateStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The fourteen SET placeholders come first and the id in the WHERE clause is placeholder
        // 15, which is why update binds id last. row_id is not in the SET list, so it keeps its
        // old value.
        final String _query = "\n"
                + "            UPDATE\n"
                + "                invent_subject_log\n"
                + "            SET\n"
                + "                invent_subject_doc_id = ?,\n"
                + "                subject_id = ?,\n"
                + "                barcode = ?,\n"
                + "                rfid = ?,\n"
                + "                write_off_id = ?,\n"
                + "                owner_id = ?,\n"
                + "                place_id = ?,\n"
                + "                employee_id = ?,\n"
                + "                user_id = ?,\n"
                + "                comment = ?,\n"
                + "                qty = ?,\n"
                + "                source = ?,\n"
                + "                created_at = ?,\n"
                + "                updated_at = ?\n"
                + "            WHERE\n"
                + "                id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__deleteStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on the id column, not on row_id. If several rows shared an id, all of them would
        // be removed.
        final String _query = "\n"
                + "        DELETE FROM invent_subject_log \n"
                + "        WHERE id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__deleteAllWithLocalSourceStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // A row is removed only when both the document id and the literal source value 0 match.
        // Rows of other source values in the same document stay.
        final String _query = "\n"
                + "            DELETE FROM invent_subject_log \n"
                + "            WHERE invent_subject_doc_id = ?\n"
                + "            AND source = 0\n"
                + "        ";
        return _query;
      }
    };
    this.__deleteAllWithFileSourceStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same as the previous statement but with source 1. Between them, the two statements clear
        // a document's rows of those two source values independently of each other.
        final String _query = "\n"
                + "            DELETE FROM invent_subject_log \n"
                + "            WHERE invent_subject_doc_id = ?\n"
                + "            AND source = 1\n"
                + "        ";
        return _query;
      }
    };
    this.__deleteByDocIdSubjectIdStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Rows with source 1 are excluded, so for a given document and subject only rows of other
        // source values are removed. In SQLite a NULL source would also fail the != test and be
        // kept.
        final String _query = "\n"
                + "        DELETE FROM invent_subject_log \n"
                + "        WHERE invent_subject_doc_id = ?\n"
                + "        AND subject_id = ?\n"
                + "        AND source != 1\n"
                + "        ";
        return _query;
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With no WHERE clause, every row is removed regardless of document or source.
        final String _query = "\n"
                + "        DELETE FROM invent_subject_log\n"
                + "        ";
        return _query;
      }
    };
    // Deletes the single row of the document whose source is not 1 with the greatest created_at.
    // SQLite sorts NULL lowest, so under DESC a row with a NULL created_at is chosen only when no
    // such row of the document has a timestamp. Among equal timestamps the choice is unspecified. The
    // subquery yields an id, so any other row sharing that id is deleted as well.
    this.__deleteLastLogStatement = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM invent_subject_log \n"
                + "        WHERE id IN (\n"
                + "            SELECT id \n"
                + "            FROM invent_subject_log \n"
                + "            WHERE invent_subject_doc_id = ? \n"
                + "            AND source != 1\n"
                + "            ORDER BY created_at DESC\n"
                + "            LIMIT 1\n"
                + "        )\n"
                + "        ";
        return _query;
      }
    };
  }

  // Inserts one log row and returns the rowid that SQLite reports for it. Wrapping the single
  // insert in a transaction lets it commit on its own, or join as a nested transaction one that
  // the caller already holds on this thread.
  @Override
  public long insert(@NonNull final InventSubjectLogDbEntity doc) {
    // Room's check that this blocking method is not being called from inside a suspending
    // transaction. In that case it throws instead of running the insert.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId acquires the adapter's pooled statement, binds the entity through bind,
      // executes it and releases the statement. A constraint failure throws here, which skips
      // setTransactionSuccessful.
      final long _result = __insertionAdapterOfInventSubjectLogDbEntity.insertAndReturnId(doc);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending a transaction that was not marked successful rolls it back. Under Android's
      // SQLiteDatabase rules, a nested one ending this way also makes the enclosing transaction
      // roll back.
      __db.endTransaction();
    }
  }

  // Runs the interface's default updateOrInsert body with this instance as receiver, inside one
  // transaction. Any of this DAO's methods that the body calls on the same thread open nested
  // transactions. If any of them throws, setTransactionSuccessful is skipped and all of the body's
  // writes are rolled back together.
  @Override
  public void updateOrInsert(@NonNull final InventSubjectLogDbEntity doc) {
    __db.beginTransaction();
    try {
      // Passing this instance makes the default body's calls go through this implementation's
      // methods and so through the same database.
      InventSubjectLogDao.DefaultImpls.updateOrInsert(InventSubjectLogDao_Impl.this, doc);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column except row_id of the rows whose id equals id, and returns how many
  // rows changed. The result is 0 when no row has that id. Nullable arguments store NULL, so
  // passing null clears a column instead of leaving it unchanged; for example, comment = null
  // erases an existing comment.
  @Override
  public int update(@NonNull final String id, @NonNull final String docId,
      @Nullable final String subjectId, @Nullable final String barcode,
      @Nullable final String rfid, @Nullable final String writeOffId,
      @Nullable final String ownerId, @Nullable final String placeId,
      @Nullable final String employeeId, @NonNull final String userId,
      @Nullable final String comment, @Nullable final Integer qty,
      @NonNull final DocLogSource source, @Nullable final Long createdAt,
      @Nullable final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the pooled statement when no other caller holds it, and otherwise a fresh
    // one. All fifteen placeholders are rebound below, so no value from an earlier call can carry
    // over.
    final SupportSQLiteStatement _stmt = __updateStatement.acquire();
    int _argIndex = 1;
    // Arguments are bound in SQL order, not parameter order. docId is placeholder 1, and id, the
    // first parameter, is bound last as 15.
    _stmt.bindString(_argIndex, docId);
    _argIndex = 2;
    if (subjectId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, subjectId);
    }
    _argIndex = 3;
    if (barcode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, barcode);
    }
    _argIndex = 4;
    if (rfid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rfid);
    }
    _argIndex = 5;
    if (writeOffId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, writeOffId);
    }
    _argIndex = 6;
    if (ownerId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ownerId);
    }
    _argIndex = 7;
    if (placeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, placeId);
    }
    _argIndex = 8;
    if (employeeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, employeeId);
    }
    _argIndex = 9;
    _stmt.bindString(_argIndex, userId);
    _argIndex = 10;
    if (comment == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, comment);
    }
    _argIndex = 11;
    if (qty == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, qty);
    }
    _argIndex = 12;
    // source cannot be null here. The converter maps it to the same integer form the delete
    // filters and the source != 1 reads test against.
    _stmt.bindLong(_argIndex, __docLogSourceConverter.fromDocLogSource(source));
    _argIndex = 13;
    if (createdAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, createdAt);
    }
    _argIndex = 14;
    if (updatedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, updatedAt);
    }
    _argIndex = 15;
    // id fills the WHERE placeholder. A row whose id differs is untouched even if every other
    // value matches.
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the UPDATE changed. The count is returned
        // only after the transaction is marked successful.
        final int _result = _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        __db.endTransaction();
      }
    } finally {
      // The statement goes back to the pool in the outer finally, whether the update succeeded or
      // threw, so the next caller can reuse it.
      __updateStatement.release(_stmt);
    }
  }

  // Removes the rows whose id matches. The count SQLite reports is discarded, so an unknown id is
  // a no-op with no signal to the caller.
  @Override
  public void delete(@NonNull final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // Runs inside its own transaction, so the delete either commits fully or, on an exception,
        // rolls back before the statement is released.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteStatement.release(_stmt);
    }
  }

  // Removes every row of the document whose stored source is 0 and leaves rows of other source
  // values. Like the other deletes, it acquires the pooled statement, binds, runs in a transaction
  // and releases in finally.
  @Override
  public void deleteAllWithLocalSourceByDocId(@NonNull final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllWithLocalSourceStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, docId);
    try {
      __db.beginTransaction();
      try {
        // The number of removed rows is not reported. An unknown document id removes nothing and
        // does not throw.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteAllWithLocalSourceStatement.release(_stmt);
    }
  }

  // Removes every row of the document whose stored source is 1, keeping rows of other source
  // values. Calling both this and deleteAllWithLocalSourceByDocId leaves only rows whose source is
  // neither 0 nor 1.
  @Override
  public void deleteAllWithFileSourceByDocId(@NonNull final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllWithFileSourceStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, docId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteAllWithFileSourceStatement.release(_stmt);
    }
  }

  // Removes one subject's rows in one document but keeps those with source 1. For example, with
  // three matching rows of sources 0, 1 and 0, one row remains.
  @Override
  public void deleteByDocIdSubjectId(@NonNull final String docId, @NonNull final String subjectId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteByDocIdSubjectIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, docId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, subjectId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteByDocIdSubjectIdStatement.release(_stmt);
    }
  }

  // Empties the table. Nothing is bound because the statement has no placeholders.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteAllStatement.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteAllStatement.release(_stmt);
    }
  }

  // Binds the single document id into the subquery. When no qualifying row exists, the IN list is
  // empty and nothing is deleted. Repeating the call therefore removes rows one at a time, newest
  // created_at first, until hasLastLog turns false.
  @Override
  public void deleteLastLog(@NonNull final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __deleteLastLogStatement.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, docId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __deleteLastLogStatement.release(_stmt);
    }
  }

  // Returns every log row in the table, each with its subject, barcode, RFID, employee, place,
  // owner, write-off and user objects attached. The main query and all relation queries run in one
  // transaction so they see one consistent state. An empty table yields an empty list, not null.
  @Override
  @NonNull
  public List<InventSubjectLogDbEntityWithData> getList() {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM invent_subject_log\n"
            + "        ";
    // The query has no placeholders, so it is acquired with an argument count of 0. It is released
    // in the inner finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Every relation query issued by the fetch helpers below runs inside this transaction because
    // they use the same database on the same thread.
    __db.beginTransaction();
    try {
      // The true flag lets Room copy the result into memory when needed. The cursor is walked
      // twice: once to gather keys, and again after a rewind to build the items.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indexes are looked up by name. getColumnIndexOrThrow fails at once if SELECT * no longer
        // returns a column this reader expects.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // One map per relation, keyed by the foreign key string. Keys go in with null values, and
        // a fetch helper replaces a null with the loaded entity only when a matching row exists.
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        // The first pass only collects keys. Because map keys are unique, ten log rows that point
        // at the same place add one key and later cause one lookup for that place.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          // subject_id and user_id are added without a null check, unlike the optional keys that
          // follow.
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          // A NULL barcode adds no key. Rows without a barcode therefore cause no lookup, and
          // their subjectBarcode is null later.
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        // Rewinds to before the first row so the second loop starts at row 0. Without it,
        // moveToNext would return false at once and the list would be empty.
        _cursor.moveToPosition(-1);
        // Each helper issues its own IN query and fills its map in place. They must run before the
        // second pass, which reads from the maps. Their order among themselves does not matter,
        // because none of them reads another's map.
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        // Sized to the row count, so the list does not need to grow while items are added.
        final List<InventSubjectLogDbEntityWithData> _result = new ArrayList<InventSubjectLogDbEntityWithData>(_cursor.getCount());
        // The second pass turns each row into an item and looks up its related objects in the
        // filled maps.
        while (_cursor.moveToNext()) {
          final InventSubjectLogDbEntityWithData _item;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          // A subject with no matching row leaves null here. Log rows with the same subject_id
          // receive the very same SubjectDbEntityWithData instance, so a change made through one
          // item shows through the others.
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            // get is called only for a non-null key. A key whose lookup found no row still maps to
            // null, which gives a null subjectBarcode.
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          // The user key is never skipped, so a user_id with no matching user row gives a null
          // user on the item.
          _tmpUser = _collectionUser.get(_tmpKey_15);
          // The plain columns are copied first. The relation setters come after them at the end of
          // the row.
          _item = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          _item.id = _cursor.getString(_cursorIndexOfId);
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item.setEmployeeId(_tmpEmployeeId);
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            // getInt would return 0 for NULL, so the isNull test is what keeps an absent quantity
            // as null instead of 0.
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          // The stored integer is turned back into a DocLogSource by the converter. There is no
          // null check, which matches the binder, because it always writes a value for source.
          _item.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item.setUpdatedAt(_tmpUpdatedAt);
          // Each item takes the shared objects from the maps, as described for the subject lookup,
          // and not copies of them.
          _item.setSubject(_tmpSubject);
          _item.setSubjectBarcode(_tmpSubjectBarcode);
          _item.setSubjectRfid(_tmpSubjectRfid);
          _item.setEmployee(_tmpEmployee);
          _item.setPlace(_tmpPlace);
          _item.setOwner(_tmpOwner);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
          _result.add(_item);
        }
        // Success is marked only after the last row is built, so an exception in either pass ends
        // the read transaction without it.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the transaction ends, on
        // success and on failure.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same two-pass read as getList, limited to one document's rows and skipping rows whose source
  // is 1. The relation maps and lookups behave identically. Returns an empty list when the
  // document has no qualifying rows.
  @Override
  @NonNull
  public List<InventSubjectLogDbEntityWithData> getListByDocId(@NonNull final String docId) {
    // The source != 1 filter matches the one used by deleteByDocIdSubjectId and deleteLastLog, so
    // this list shows the rows those deletes can reach.
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM invent_subject_log \n"
            + "        WHERE invent_subject_doc_id = ?\n"
            + "        AND source != 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The document filter means only the keys of this document's rows are gathered, so the
      // relation queries stay as small as the document.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        // Rewinds before the building pass, for the same reason as in getList.
        _cursor.moveToPosition(-1);
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        final List<InventSubjectLogDbEntityWithData> _result = new ArrayList<InventSubjectLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventSubjectLogDbEntityWithData _item;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_15);
          _item = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          _item.id = _cursor.getString(_cursorIndexOfId);
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item.setEmployeeId(_tmpEmployeeId);
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item.setUpdatedAt(_tmpUpdatedAt);
          _item.setSubject(_tmpSubject);
          _item.setSubjectBarcode(_tmpSubjectBarcode);
          _item.setSubjectRfid(_tmpSubjectRfid);
          _item.setEmployee(_tmpEmployee);
          _item.setPlace(_tmpPlace);
          _item.setOwner(_tmpOwner);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
          _result.add(_item);
        }
        // The list is complete only when both passes finish. A failure in between throws and
        // returns nothing.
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

  // Reads every log row whose owner_id equals ownerId, in any document and of any source value,
  // with relations attached by the same two-pass method as getList. Rows with a NULL owner_id
  // never match, because equality with NULL is not true in SQL.
  @Override
  @NonNull
  public List<InventSubjectLogDbEntityWithData> getListByOwnerId(@NonNull final String ownerId) {
    // There is no document or source filter, unlike getListByDocId.
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM invent_subject_log \n"
            + "        WHERE owner_id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, ownerId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs in a transaction so the owner-filtered rows and their related lookups come from one
      // consistent state.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        // Each returned item carries the owner object loaded for its own owner_id, which is
        // ownerId whenever a matching owner row exists.
        final List<InventSubjectLogDbEntityWithData> _result = new ArrayList<InventSubjectLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventSubjectLogDbEntityWithData _item;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_15);
          _item = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          _item.id = _cursor.getString(_cursorIndexOfId);
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item.setEmployeeId(_tmpEmployeeId);
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item.setUpdatedAt(_tmpUpdatedAt);
          _item.setSubject(_tmpSubject);
          _item.setSubjectBarcode(_tmpSubjectBarcode);
          _item.setSubjectRfid(_tmpSubjectRfid);
          _item.setEmployee(_tmpEmployee);
          _item.setPlace(_tmpPlace);
          _item.setOwner(_tmpOwner);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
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

  // Reads every log row whose place_id equals placeId, across all documents and source values,
  // with relations attached as in getList. Rows with a NULL place_id never match.
  @Override
  @NonNull
  public List<InventSubjectLogDbEntityWithData> getListByPlaceId(@NonNull final String placeId) {
    // Only the log row's own place_id is compared. A subject's place is not considered by this
    // filter.
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM invent_subject_log \n"
            + "        WHERE place_id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, placeId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        // The same rewind as the other list reads. The place map is filled in the same helper
        // round.
        _cursor.moveToPosition(-1);
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        final List<InventSubjectLogDbEntityWithData> _result = new ArrayList<InventSubjectLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventSubjectLogDbEntityWithData _item;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_15);
          _item = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          _item.id = _cursor.getString(_cursorIndexOfId);
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item.setEmployeeId(_tmpEmployeeId);
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item.setUpdatedAt(_tmpUpdatedAt);
          _item.setSubject(_tmpSubject);
          _item.setSubjectBarcode(_tmpSubjectBarcode);
          _item.setSubjectRfid(_tmpSubjectRfid);
          _item.setEmployee(_tmpEmployee);
          _item.setPlace(_tmpPlace);
          _item.setOwner(_tmpOwner);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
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

  // Returns every row that matches both docId and subjectId, of any source value. This differs
  // from getListByDocId, whose filter excludes source 1. Relations are loaded as in getList.
  @Override
  @NonNull
  public List<InventSubjectLogDbEntityWithData> getListBySubjectId(@NonNull final String docId,
      @NonNull final String subjectId) {
    // With no source filter, rows of source 1 appear here even though deleteByDocIdSubjectId would
    // keep them.
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM invent_subject_log \n"
            + "        WHERE invent_subject_doc_id = ?\n"
            + "            AND subject_id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, subjectId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        // Rewinds to before the first row so the building pass sees every row of the subject
        // again.
        _cursor.moveToPosition(-1);
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        final List<InventSubjectLogDbEntityWithData> _result = new ArrayList<InventSubjectLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventSubjectLogDbEntityWithData _item;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_15);
          _item = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          _item.id = _cursor.getString(_cursorIndexOfId);
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item.setEmployeeId(_tmpEmployeeId);
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item.setUpdatedAt(_tmpUpdatedAt);
          _item.setSubject(_tmpSubject);
          _item.setSubjectBarcode(_tmpSubjectBarcode);
          _item.setSubjectRfid(_tmpSubjectRfid);
          _item.setEmployee(_tmpEmployee);
          _item.setPlace(_tmpPlace);
          _item.setOwner(_tmpOwner);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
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

  // Returns the row whose id matches, with its relations, or null when there is none. The relation
  // maps are filled from every row the cursor holds, but only the first row becomes the result. If
  // several rows shared an id, SQLite's scan order decides which one that is.
  @Override
  @Nullable
  public InventSubjectLogDbEntityWithData getById(@NonNull final String id) {
    final String _sql = "\n"
            + "        SELECT * \n"
            + "        FROM invent_subject_log \n"
            + "        WHERE id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        // The key-gathering pass still walks every returned row, even though only the first is
        // used later.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        final InventSubjectLogDbEntityWithData _result;
        // moveToFirst both positions the cursor and reports whether any row exists. False leads to
        // a null result instead of an exception.
        if (_cursor.moveToFirst()) {
          final InventSubjectLogDbEntityWithData _item_2;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_15);
          _item_2 = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_2.setRowId(_tmpRowId);
          _item_2.id = _cursor.getString(_cursorIndexOfId);
          _item_2.docId = _cursor.getString(_cursorIndexOfDocId);
          _item_2.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item_2.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item_2.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item_2.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item_2.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item_2.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item_2.setEmployeeId(_tmpEmployeeId);
          _item_2.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item_2.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item_2.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          _item_2.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_2.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_2.setUpdatedAt(_tmpUpdatedAt);
          _item_2.setSubject(_tmpSubject);
          _item_2.setSubjectBarcode(_tmpSubjectBarcode);
          _item_2.setSubjectRfid(_tmpSubjectRfid);
          _item_2.setEmployee(_tmpEmployee);
          _item_2.setPlace(_tmpPlace);
          _item_2.setOwner(_tmpOwner);
          _item_2.setWriteOff(_tmpWriteOff);
          _item_2.setUser(_tmpUser);
          _result = _item_2;
        } else {
          // No row has this id. The relation helpers saw empty maps and returned without issuing
          // any query.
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

  // Returns one row of the given subject in the given document, of any source value, with
  // relations, or null when none matches. The query has LIMIT 1 and no ORDER BY, so when several
  // rows match, SQLite decides which one comes back.
  @Override
  @Nullable
  public InventSubjectLogDbEntityWithData getByDocIdSubjectId(@NonNull final String docId,
      @NonNull final String subjectId) {
    final String _sql = "\n"
            + "            SELECT *\n"
            + "            FROM invent_subject_log\n"
            + "            WHERE invent_subject_doc_id = ? \n"
            + "                AND subject_id = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, subjectId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_subject_doc_id");
        final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "owner_id");
        final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
        final int _cursorIndexOfEmployeeId = CursorUtil.getColumnIndexOrThrow(_cursor, "employee_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, SubjectDbEntityWithData> _collectionSubject = new ArrayMap<>();
        final ArrayMap<String, SubjectBarcodeDbEntity> _collectionSubjectBarcode = new ArrayMap<>();
        final ArrayMap<String, SubjectRfidDbEntity> _collectionSubjectRfid = new ArrayMap<>();
        final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
        final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
        final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<>();
        // With LIMIT 1 at most one row is read here, so each relation helper receives at most one
        // key.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfSubjectId);
          _collectionSubject.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionSubjectBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionSubjectRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_3 != null) {
            _collectionEmployee.put(_tmpKey_3, null);
          }
          final String _tmpKey_4;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_4 = null;
          } else {
            _tmpKey_4 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_4 != null) {
            _collectionPlace.put(_tmpKey_4, null);
          }
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_5 != null) {
            _collectionOwner.put(_tmpKey_5, null);
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_6 != null) {
            _collectionWriteOff.put(_tmpKey_6, null);
          }
          final String _tmpKey_7;
          _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_7, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(_collectionSubject);
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(_collectionSubjectBarcode);
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(_collectionSubjectRfid);
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(_collectionWriteOff);
        __fetchRelationshipUserDbEntityAscomExampleUserData(_collectionUser);
        final InventSubjectLogDbEntityWithData _result;
        // A matching row is built the same way as in the list reads. Otherwise the result stays
        // null.
        if (_cursor.moveToFirst()) {
          final InventSubjectLogDbEntityWithData _item_2;
          final String _tmpKey_8;
          _tmpKey_8 = _cursor.getString(_cursorIndexOfSubjectId);
          final SubjectDbEntityWithData _tmpSubject;
          _tmpSubject = _collectionSubject.get(_tmpKey_8);
          final SubjectBarcodeDbEntity _tmpSubjectBarcode;
          final String _tmpKey_9;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_9 = null;
          } else {
            _tmpKey_9 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_9 != null) {
            _tmpSubjectBarcode = _collectionSubjectBarcode.get(_tmpKey_9);
          } else {
            _tmpSubjectBarcode = null;
          }
          final SubjectRfidDbEntity _tmpSubjectRfid;
          final String _tmpKey_10;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_10 = null;
          } else {
            _tmpKey_10 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_10 != null) {
            _tmpSubjectRfid = _collectionSubjectRfid.get(_tmpKey_10);
          } else {
            _tmpSubjectRfid = null;
          }
          final EmployeeDbEntity _tmpEmployee;
          final String _tmpKey_11;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_11 = null;
          } else {
            _tmpKey_11 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          if (_tmpKey_11 != null) {
            _tmpEmployee = _collectionEmployee.get(_tmpKey_11);
          } else {
            _tmpEmployee = null;
          }
          final PlaceDbEntity _tmpPlace;
          final String _tmpKey_12;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_12 = null;
          } else {
            _tmpKey_12 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          if (_tmpKey_12 != null) {
            _tmpPlace = _collectionPlace.get(_tmpKey_12);
          } else {
            _tmpPlace = null;
          }
          final OwnerDbEntity _tmpOwner;
          final String _tmpKey_13;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_13 = null;
          } else {
            _tmpKey_13 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          if (_tmpKey_13 != null) {
            _tmpOwner = _collectionOwner.get(_tmpKey_13);
          } else {
            _tmpOwner = null;
          }
          final WriteOffDbEntity _tmpWriteOff;
          final String _tmpKey_14;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_14 = null;
          } else {
            _tmpKey_14 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_14 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_14);
          } else {
            _tmpWriteOff = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_15;
          _tmpKey_15 = _cursor.getString(_cursorIndexOfUserId);
          _tmpUser = _collectionUser.get(_tmpKey_15);
          _item_2 = new InventSubjectLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_2.setRowId(_tmpRowId);
          _item_2.id = _cursor.getString(_cursorIndexOfId);
          _item_2.docId = _cursor.getString(_cursorIndexOfDocId);
          _item_2.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item_2.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _item_2.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _item_2.setWriteOffId(_tmpWriteOffId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item_2.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item_2.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item_2.setEmployeeId(_tmpEmployeeId);
          _item_2.userId = _cursor.getString(_cursorIndexOfUserId);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item_2.setComment(_tmpComment);
          final Integer _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getInt(_cursorIndexOfQty);
          }
          _item_2.setQty(_tmpQty);
          final int _tmpSource;
          _tmpSource = _cursor.getInt(_cursorIndexOfSource);
          _item_2.source = __docLogSourceConverter.toDocLogSource(_tmpSource);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_2.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_2.setUpdatedAt(_tmpUpdatedAt);
          _item_2.setSubject(_tmpSubject);
          _item_2.setSubjectBarcode(_tmpSubjectBarcode);
          _item_2.setSubjectRfid(_tmpSubjectRfid);
          _item_2.setEmployee(_tmpEmployee);
          _item_2.setPlace(_tmpPlace);
          _item_2.setOwner(_tmpOwner);
          _item_2.setWriteOff(_tmpWriteOff);
          _item_2.setUser(_tmpUser);
          _result = _item_2;
        } else {
          // No match. The transaction is still marked successful below, because an empty read is
          // not an error.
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

  // Adds up qty over all rows of the subject in the document, including every source value. SUM
  // skips NULL quantities and yields NULL when no row matches or every quantity is NULL. For
  // example, rows with qty 2, NULL and 3 give 5, and no rows give null, not 0.
  @Override
  @Nullable
  public Integer getQtyBySubjectId(@NonNull final String docId, @NonNull final String subjectId) {
    // There is no source filter, so rows of source 1 count toward the total too.
    final String _sql = "\n"
            + "            SELECT SUM(qty)\n"
            + "            FROM invent_subject_log\n"
            + "            WHERE invent_subject_doc_id = ? \n"
            + "                AND subject_id = ?\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, subjectId);
    __db.assertNotSuspendingTransaction();
    // A single scalar is read, so there is no relation step and no explicit transaction. The false
    // flag tells Room no cursor copy is wanted.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Integer _result;
      // An aggregate without GROUP BY returns one row even when nothing matches. moveToFirst
      // therefore normally succeeds, and the NULL check below is what yields null.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // getInt narrows the stored integer to a Java int, so totals are expected to stay within
          // int range.
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether the document has at least one row for the subject, of any source value. SELECT
  // 1 with LIMIT 1 lets SQLite stop at the first match instead of counting rows.
  @Override
  public boolean hasInDocByDocIdSubjectId(@NonNull final String docId,
      @NonNull final String subjectId) {
    // Only existence is tested here. A row with qty NULL or 0 still makes the result true.
    final String _sql = "\n"
            + "            SELECT 1\n"
            + "            FROM invent_subject_log\n"
            + "            WHERE invent_subject_doc_id = ? \n"
            + "                AND subject_id = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, subjectId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The selected value is the constant 1, so any row found gives true. No row leaves
        // moveToFirst false and the result false.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether any row of the document carries exactly this RFID string, of any source value.
  // Rows whose rfid is NULL never match, because the bound string is compared with =.
  @Override
  public boolean hasInDocByRfid(@NonNull final String docId, @NonNull final String rfid) {
    // The comparison is exact string equality, so an RFID that differs only in letter case does
    // not match under SQLite's default collation.
    final String _sql = "\n"
            + "            SELECT 1\n"
            + "            FROM invent_subject_log\n"
            + "            WHERE invent_subject_doc_id = ? \n"
            + "                AND rfid = ?\n"
            + "            LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, rfid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // True when the document has at least one row whose source is not 1. deleteLastLog picks its row
  // from those same rows.
  @Override
  public boolean hasLastLog(@NonNull final String docId) {
    // Shaped like hasInDocByDocIdSubjectId but filtered only by document and source. LIMIT 1 stops
    // at the first qualifying row.
    final String _sql = "\n"
            + "        SELECT 1\n"
            + "        FROM invent_subject_log \n"
            + "        WHERE invent_subject_doc_id = ?\n"
            + "        AND source != 1\n"
            + "        LIMIT 1\n"
            + "        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    // Like the other existence checks, it opens no transaction and asks Room for no cursor copy.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs a query built by the caller and treats a nonzero integer in the first column of its first
  // row as true. An empty result gives false. The SQL text and its arguments are taken as given,
  // with no check here.
  @Override
  public boolean hasInOtherDocs(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query goes through Room's DBUtil like the others, but with no copy flag and no
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // getInt reads a NULL first column as 0, which gives false just as an empty result does.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Only the cursor is closed. The caller's SimpleSQLiteQuery is not a pooled RoomSQLiteQuery,
      // so there is nothing to release.
      _cursor.close();
    }
  }

  // Reports no type converters that must be supplied from outside. The source converter is created
  // by the DAO itself in its field.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map with organization rows whose id is among its keys. Within this class it is reached
  // only from the subject helper, for the organizations of the loaded subjects. Keys with no
  // matching row keep their null value.
  private void __fetchRelationshipOrganizationDbEntityAscomExampleSubjectData(
      @NonNull final ArrayMap<String, OrganizationDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means nothing to look up, so no query is issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // For more than 999 keys, RelationUtil splits the map into chunks of at most 999, SQLite's
    // long-standing default cap on bound parameters. It calls this method for each chunk and
    // copies the results back into _map. For example, 2,500 keys run as chunks of 999, 999 and
    // 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOrganizationDbEntityAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds a SELECT with an IN list of one placeholder per key. For three keys,
    // appendPlaceholders writes ?,?,? and the argument count is 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `organization` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The query has no other parameters, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at placeholder 1. The order does not
    // matter for IN.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // No transaction is opened here. The query runs inside the one held by the read method that
    // started the chain.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result lacks an id column, the method returns with every value still null, which
      // the caller sees as missing relations.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions are valid because the SELECT lists its columns explicitly in this order.
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey filters out rows whose id is not a requested key. If two rows shared an id,
        // the later one in the cursor would replace the earlier one in the map.
        if (_map.containsKey(_tmpKey)) {
          final OrganizationDbEntity _item_1;
          _item_1 = new OrganizationDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1.setName(_tmpName);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // Replacing the null value keeps the map's key set unchanged, so iteration elsewhere is
          // not disturbed.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads owner rows for the keys of _map using the organization helper's empty check, 999-key
  // chunking and IN query. In one read it can run twice, once with the log rows' owner ids and
  // once from the subject helper with the subjects' owner ids, each time with its own map.
  private void __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(
      @NonNull final ArrayMap<String, OwnerDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight columns are selected, so positions 0 to 7 below follow this list. organization_id and
    // place_id are copied as plain strings and not resolved into objects.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`organization_id`,`place_id`,`created_at`,`updated_at` FROM `owner` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfBarcode = 3;
      final int _cursorIndexOfOrganizationId = 4;
      final int _cursorIndexOfPlaceId = 5;
      final int _cursorIndexOfCreatedAt = 6;
      final int _cursorIndexOfUpdatedAt = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows for ids that were not requested are ignored. Requested ids with no row stay null.
        if (_map.containsKey(_tmpKey)) {
          final OwnerDbEntity _item_1;
          _item_1 = new OwnerDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item_1.setBarcode(_tmpBarcode);
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          _item_1.setOrganizationId(_tmpOrganizationId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item_1.setPlaceId(_tmpPlaceId);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads place rows for the keys of _map the same way. Like the owner helper, it is reached both
  // for log rows and for subjects, each with a separate map, so one place can be loaded as two
  // distinct objects in one read.
  private void __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(
      @NonNull final ArrayMap<String, PlaceDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // organization_id is copied as a string only. No organization object is attached to places.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`organization_id`,`created_at`,`updated_at` FROM `place` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfBarcode = 3;
      final int _cursorIndexOfOrganizationId = 4;
      final int _cursorIndexOfCreatedAt = 5;
      final int _cursorIndexOfUpdatedAt = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final PlaceDbEntity _item_1;
          _item_1 = new PlaceDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item_1.setBarcode(_tmpBarcode);
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          _item_1.setOrganizationId(_tmpOrganizationId);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads employee rows by id for the keys of _map, following the organization helper's steps. It
  // is reached both from the log rows and from the subject helper.
  private void __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(
      @NonNull final ArrayMap<String, EmployeeDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns are selected, so positions 0 to 5 below follow this list.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`created_at`,`updated_at` FROM `employee` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfBarcode = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfUpdatedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final EmployeeDbEntity _item_1;
          _item_1 = new EmployeeDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _item_1.setBarcode(_tmpBarcode);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads subject rows for the keys of _map and resolves each subject's organization, owner, place
  // and employee through the nested helpers. It repeats the two-pass pattern of the list reads:
  // gather the subjects' foreign keys, fetch them, rewind, then build SubjectDbEntityWithData
  // objects.
  private void __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(
      @NonNull final ArrayMap<String, SubjectDbEntityWithData> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Chunking applies at this level too. Each chunk of up to 999 subjects gathers and fetches its
    // own nested keys.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipSubjectDbEntityWithDataAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`inventory_number`,`comment`,`organization_id`,`owner_id`,`place_id`,`employee_id`,`is_allow_qty`,`created_at`,`updated_at` FROM `subject` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Passes true, unlike the simpler helpers, because this cursor is walked twice and Room may
    // need to copy it into memory.
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These maps are local to this call and separate from the outer read's maps. An owner
      // referenced both by a log row and by its subject is therefore fetched in two queries.
      final ArrayMap<String, OrganizationDbEntity> _collectionOrganization = new ArrayMap<>();
      final ArrayMap<String, OwnerDbEntity> _collectionOwner = new ArrayMap<>();
      final ArrayMap<String, PlaceDbEntity> _collectionPlace = new ArrayMap<>();
      final ArrayMap<String, EmployeeDbEntity> _collectionEmployee = new ArrayMap<>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        // Positions 5 to 8 are organization_id, owner_id, place_id and employee_id in the SELECT
        // list. A NULL id adds no key.
        if (_cursor.isNull(5)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(5);
        }
        if (_tmpKey != null) {
          _collectionOrganization.put(_tmpKey, null);
        }
        final String _tmpKey_1;
        if (_cursor.isNull(6)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(6);
        }
        if (_tmpKey_1 != null) {
          _collectionOwner.put(_tmpKey_1, null);
        }
        final String _tmpKey_2;
        if (_cursor.isNull(7)) {
          _tmpKey_2 = null;
        } else {
          _tmpKey_2 = _cursor.getString(7);
        }
        if (_tmpKey_2 != null) {
          _collectionPlace.put(_tmpKey_2, null);
        }
        final String _tmpKey_3;
        if (_cursor.isNull(8)) {
          _tmpKey_3 = null;
        } else {
          _tmpKey_3 = _cursor.getString(8);
        }
        if (_tmpKey_3 != null) {
          _collectionEmployee.put(_tmpKey_3, null);
        }
      }
      // Rewinds so the building pass sees every subject row again.
      _cursor.moveToPosition(-1);
      // The four nested fetches each fill their own map before any subject object is built, so the
      // lookups below find either a loaded entity or null.
      __fetchRelationshipOrganizationDbEntityAscomExampleSubjectData(_collectionOrganization);
      __fetchRelationshipOwnerDbEntityAscomExampleSubjectData(_collectionOwner);
      __fetchRelationshipPlaceDbEntityAscomExampleSubjectData(_collectionPlace);
      __fetchRelationshipEmployeeDbEntityAscomExampleSubjectData(_collectionEmployee);
      // These positions follow the explicit SELECT list. Positions 5 to 8 are the same ones the
      // first pass read by literal number.
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfInventoryNumber = 3;
      final int _cursorIndexOfComment = 4;
      final int _cursorIndexOfOrganizationId = 5;
      final int _cursorIndexOfOwnerId = 6;
      final int _cursorIndexOfPlaceId = 7;
      final int _cursorIndexOfEmployeeId = 8;
      final int _cursorIndexOfAllowQty = 9;
      final int _cursorIndexOfCreatedAt = 10;
      final int _cursorIndexOfUpdatedAt = 11;
      while (_cursor.moveToNext()) {
        final String _tmpKey_4;
        _tmpKey_4 = _cursor.getString(_itemKeyIndex);
        // Only requested subjects are built. Each one's relations are looked up from the nested
        // maps, and a null or unmatched id gives null.
        if (_map.containsKey(_tmpKey_4)) {
          final String _tmpKey_5;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpKey_5 = null;
          } else {
            _tmpKey_5 = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          final OrganizationDbEntity _tmpOrganizationDbEntity;
          if (_tmpKey_5 != null) {
            _tmpOrganizationDbEntity = _collectionOrganization.get(_tmpKey_5);
          } else {
            _tmpOrganizationDbEntity = null;
          }
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfOwnerId);
          }
          final OwnerDbEntity _tmpOwnerDbEntity;
          if (_tmpKey_6 != null) {
            _tmpOwnerDbEntity = _collectionOwner.get(_tmpKey_6);
          } else {
            _tmpOwnerDbEntity = null;
          }
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfPlaceId);
          }
          final PlaceDbEntity _tmpPlaceDbEntity;
          if (_tmpKey_7 != null) {
            _tmpPlaceDbEntity = _collectionPlace.get(_tmpKey_7);
          } else {
            _tmpPlaceDbEntity = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          final EmployeeDbEntity _tmpEmployeeDbEntity;
          if (_tmpKey_8 != null) {
            _tmpEmployeeDbEntity = _collectionEmployee.get(_tmpKey_8);
          } else {
            _tmpEmployeeDbEntity = null;
          }
          final SubjectDbEntityWithData _item_1;
          _item_1 = new SubjectDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          _item_1.setName(_tmpName);
          final String _tmpInventoryNumber;
          if (_cursor.isNull(_cursorIndexOfInventoryNumber)) {
            _tmpInventoryNumber = null;
          } else {
            _tmpInventoryNumber = _cursor.getString(_cursorIndexOfInventoryNumber);
          }
          _item_1.setInventoryNumber(_tmpInventoryNumber);
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item_1.setComment(_tmpComment);
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          _item_1.setOrganizationId(_tmpOrganizationId);
          final String _tmpOwnerId;
          if (_cursor.isNull(_cursorIndexOfOwnerId)) {
            _tmpOwnerId = null;
          } else {
            _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
          }
          _item_1.setOwnerId(_tmpOwnerId);
          final String _tmpPlaceId;
          if (_cursor.isNull(_cursorIndexOfPlaceId)) {
            _tmpPlaceId = null;
          } else {
            _tmpPlaceId = _cursor.getString(_cursorIndexOfPlaceId);
          }
          _item_1.setPlaceId(_tmpPlaceId);
          final String _tmpEmployeeId;
          if (_cursor.isNull(_cursorIndexOfEmployeeId)) {
            _tmpEmployeeId = null;
          } else {
            _tmpEmployeeId = _cursor.getString(_cursorIndexOfEmployeeId);
          }
          _item_1.setEmployeeId(_tmpEmployeeId);
          final boolean _tmpIsAllowQty;
          final int _tmp;
          // is_allow_qty is stored as an integer and read as a boolean. 0 gives false, and any
          // other value, for example 1 or 2, gives true.
          _tmp = _cursor.getInt(_cursorIndexOfAllowQty);
          _tmpIsAllowQty = _tmp != 0;
          _item_1.setAllowQty(_tmpIsAllowQty);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // The relation setters run after the plain columns. A null or unmatched foreign key
          // leaves that relation null.
          _item_1.setOrganization(_tmpOrganizationDbEntity);
          _item_1.setOwner(_tmpOwnerDbEntity);
          _item_1.setPlace(_tmpPlaceDbEntity);
          _item_1.setEmployee(_tmpEmployeeDbEntity);
          // Replaces the null value for this subject id with the linked object that the outer read
          // then attaches to its log rows.
          _map.put(_tmpKey_4, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads subject_barcode rows whose value column equals one of the log rows' barcode strings, so
  // the match is on the stored value and not on a row id. The loaded entity carries its own
  // subject_id, and nothing here compares it with the log row's subject_id.
  private void __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(
      @NonNull final ArrayMap<String, SubjectBarcodeDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipSubjectBarcodeDbEntityAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list is over value, which is also why the key index below is looked up under that
    // name.
    _stringBuilder.append("SELECT `row_id`,`subject_id`,`value`,`is_updated`,`created_at`,`updated_at` FROM `subject_barcode` WHERE `value` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is value. If it is missing from the result, every barcode relation stays
      // null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "value");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfSubjectId = 1;
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfIsUpdated = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfUpdatedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final SubjectBarcodeDbEntity _item_1;
          _item_1 = new SubjectBarcodeDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          _item_1.value = _cursor.getString(_cursorIndexOfValue);
          final boolean _tmpIsUpdated;
          final int _tmp;
          // is_updated is an integer read as a boolean, with nonzero meaning true.
          _tmp = _cursor.getInt(_cursorIndexOfIsUpdated);
          _tmpIsUpdated = _tmp != 0;
          _item_1.setUpdated(_tmpIsUpdated);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // When several subject_barcode rows share one value, each later row overwrites the
          // earlier one, so the last row the cursor returns is the one kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Performs the same lookup as the barcode helper, but against subject_rfid. The log row's rfid
  // string is matched to the value column, and when several rows share a value the last one read
  // is kept.
  private void __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(
      @NonNull final ArrayMap<String, SubjectRfidDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipSubjectRfidDbEntityAscomExampleSubjectData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same six columns and order as the barcode query, so the fixed positions below match those of
    // that helper.
    _stringBuilder.append("SELECT `row_id`,`subject_id`,`value`,`is_updated`,`created_at`,`updated_at` FROM `subject_rfid` WHERE `value` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing value column ends the method with all RFID relations left null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "value");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfSubjectId = 1;
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfIsUpdated = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfUpdatedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final SubjectRfidDbEntity _item_1;
          _item_1 = new SubjectRfidDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.subjectId = _cursor.getString(_cursorIndexOfSubjectId);
          _item_1.value = _cursor.getString(_cursorIndexOfValue);
          final boolean _tmpIsUpdated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsUpdated);
          _tmpIsUpdated = _tmp != 0;
          _item_1.setUpdated(_tmpIsUpdated);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // A log row whose rfid has no subject_rfid row keeps a null subjectRfid.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads write_off rows by id for the write_off_id keys of the log rows, with the same empty
  // check, chunking and IN query as the other helpers.
  private void __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(
      @NonNull final ArrayMap<String, WriteOffDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipWriteOffDbEntityAscomExampleWriteOffData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five columns are selected, so positions 0 to 4 below follow this list.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `write_off` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final WriteOffDbEntity _item_1;
          _item_1 = new WriteOffDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          // name is copied without a null check, so a NULL name arrives as null in the field.
          _item_1.name = _cursor.getString(_cursorIndexOfName);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Loads user rows by id for the user_id keys gathered from the log rows, with the same empty
  // check, chunking and IN query as the other helpers. A log row whose user is missing gets a null
  // user.
  private void __fetchRelationshipUserDbEntityAscomExampleUserData(
      @NonNull final ArrayMap<String, UserDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipUserDbEntityAscomExampleUserData(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // All eight columns are read, so each attached UserDbEntity carries every stored column,
    // password included.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`barcode`,`password`,`is_admin`,`created_at`,`updated_at` FROM `user` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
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
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfBarcode = 3;
      final int _cursorIndexOfPassword = 4;
      final int _cursorIndexOfIsAdmin = 5;
      final int _cursorIndexOfCreatedAt = 6;
      final int _cursorIndexOfUpdatedAt = 7;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final UserDbEntity _item_1;
          _item_1 = new UserDbEntity();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          // name and barcode are copied without null checks, while password is nullable and
          // checked.
          _item_1.name = _cursor.getString(_cursorIndexOfName);
          _item_1.barcode = _cursor.getString(_cursorIndexOfBarcode);
          final String _tmpPassword;
          if (_cursor.isNull(_cursorIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
          }
          _item_1.setPassword(_tmpPassword);
          final boolean _tmpIsAdmin;
          final int _tmp;
          // is_admin is stored as an integer, and a nonzero value reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
          _tmpIsAdmin = _tmp != 0;
          _item_1.setAdmin(_tmpIsAdmin);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _item_1.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
