/*
 * Stores and reads rows of the invent_article_log table through Room on a SQLite database. The
 * writes are an insert, a full-row update and deletes by id, by document, by document and article,
 * by the source column, of the newest row or of everything. The reads return either plain values
 * (a sum, existence checks) or log rows with their related article, barcode, RFID, write-off and
 * user rows attached. Each write acquires a cached statement, binds arguments in placeholder
 * order, runs it in a transaction and releases the statement in a finally block. Each enriched
 * read runs in a transaction and makes two passes over one cursor: the first collects distinct
 * foreign keys into maps, the five private helpers fill those maps with IN queries, and the second
 * pass builds each result and attaches the rows found. One DocLogSourceConverter translates
 * between DocLogSource and the integer source column in both directions.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntityWithData;
import com.galnodex.datamobile.inventory.data.db.typeConverters.DocLogSourceConverter;
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Turns off unchecked and deprecation warnings for the whole class. Apart from the constructor and
 * getRequiredConverters, each public method overrides an InventArticleLogDao method and runs on
 * the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventArticleLogDao_Impl implements InventArticleLogDao {
  // The database that every statement, cursor and transaction in this class goes through. It is
  // set once in the constructor and shared by the insertion adapter and all seven cached
  // statements.
  private final RoomDatabase __db;

  // Performs the single-row INSERT for insert(). It owns its own cached statement and binds the
  // thirteen entity fields to the thirteen placeholders, in the column order its query lists.
  private final EntityInsertionAdapter<InventArticleLogDbEntity> __insertionAdapterOfInventArticleLogDbEntity;

  private final DocLogSourceConverter __docLogSourceConverter = new DocLogSourceConverter();

  // Cached UPDATE used by update(). Like the other statement fields, it is acquired before binding
  // and released after running, so the next caller can reuse the compiled statement while it is
  // not in use.
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  // Cached DELETE by id, used by delete().
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Cached DELETE for one document limited to rows whose source column holds 0. Rows of that
  // document with any other source value stay.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWithLocalSourceByDocId;

  // Cached DELETE for one document limited to rows whose source column holds 1, the mirror of the
  // statement above.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllWithFileSourceByDocId;

  // Cached DELETE for one document and one article that keeps that pair's rows whose source is 1.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDocIdArticleId;

  // Cached DELETE with no WHERE clause and no parameters, used by deleteAll().
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Cached DELETE that removes at most one row per call, the newest qualifying row of a document,
  // used by deleteLastLog().
  private final SharedSQLiteStatement __preparedStmtOfDeleteLastLog;

  // Wires the insertion adapter and the seven shared statements to __db. Only the SQL text is
  // defined here. SharedSQLiteStatement compiles that text when a statement is first acquired, so
  // a bad SQL string shows up on the first call of its method, not when this object is built.
  public InventArticleLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventArticleLogDbEntity = new EntityInsertionAdapter<InventArticleLogDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR ABORT means a row that breaks a table constraint makes SQLite raise an error and undo
        // just this statement. insert() then rolls back its transaction and the exception reaches
        // the caller. row_id is in the column list, so a caller-set value is written as given.
        return "INSERT OR ABORT INTO `invent_article_log` (`row_id`,`id`,`invent_article_doc_id`,`article_id`,`barcode`,`rfid`,`write_off_id`,`user_id`,`comment`,`qty`,`source`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InventArticleLogDbEntity entity) {
        // Nullable fields each get a null check because bindLong and bindString take no null. A
        // null value is bound with bindNull and stored as SQL NULL.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // id, docId, articleId and userId are bound without a null check, so each must be
        // non-null. bindString rejects a null value with an IllegalArgumentException before the
        // insert runs.
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.docId);
        statement.bindString(4, entity.articleId);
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
        statement.bindString(8, entity.userId);
        if (entity.getComment() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getComment());
        }
        if (entity.getQty() == null) {
          statement.bindNull(10);
        } else {
          // qty is stored as text, not as a number. getQtyByArticleId relies on SQLite converting
          // these strings to numbers when it sums them.
          statement.bindString(10, entity.getQty());
        }
        // The converter result is always bound as an integer. Rows inserted here therefore always
        // carry a number in source, which the source = 0, source = 1 and source != 1 filters below
        // compare against.
        statement.bindLong(11, __docLogSourceConverter.fromDocLogSource(entity.source));
        // created_at may be stored as NULL. The DELETE built further down orders by this column,
        // so a missing timestamp changes which row it picks.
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
    // Placeholder positions are fixed by this text. Positions 1 to 11 are the SET values in the
    // order listed, and 12 is the id in WHERE. update() binds by those numbers, so reordering a
    // line here means renumbering there. row_id is not in the SET list, so an update never changes
    // it.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        // The leading newline and indentation in this and the other query strings are plain
        // whitespace. SQLite ignores them, so they have no effect on matching or results.
        query.append("\n");
        query.append("            UPDATE\n");
        query.append("                invent_article_log\n");
        query.append("            SET\n");
        query.append("                invent_article_doc_id = ?,\n");
        query.append("                article_id = ?,\n");
        query.append("                barcode = ?,\n");
        query.append("                rfid = ?,\n");
        query.append("                write_off_id = ?,\n");
        query.append("                user_id = ?,\n");
        query.append("                comment = ?,\n");
        query.append("                qty = ?,\n");
        query.append("                source = ?,\n");
        query.append("                created_at = ?,\n");
        query.append("                updated_at = ?\n");
        query.append("            WHERE\n");
        query.append("                id = ?\n");
        query.append("        ");
        return query.toString();
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        // Matches by id only, with no document or source condition, so a row of any document and
        // any source can be removed this way.
        query.append("        DELETE FROM invent_article_log \n");
        query.append("        WHERE id = ?\n");
        query.append("        ");
        return query.toString();
      }
    };
    this.__preparedStmtOfDeleteAllWithLocalSourceByDocId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        query.append("            DELETE FROM invent_article_log \n");
        // A document with no rows makes this a no-op rather than an error. executeUpdateDelete
        // simply reports zero rows.
        query.append("            WHERE invent_article_doc_id = ?\n");
        // The literal 0 is compared with the stored integer. Only rows whose converter output was
        // 0 when they were written are deleted.
        query.append("            AND source = 0\n");
        query.append("        ");
        return query.toString();
      }
    };
    this.__preparedStmtOfDeleteAllWithFileSourceByDocId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        query.append("            DELETE FROM invent_article_log \n");
        query.append("            WHERE invent_article_doc_id = ?\n");
        // Only rows holding 1 in source are removed. Rows with source 0 or any other value survive
        // this call.
        query.append("            AND source = 1\n");
        query.append("        ");
        return query.toString();
      }
    };
    this.__preparedStmtOfDeleteByDocIdArticleId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        query.append("        DELETE FROM invent_article_log \n");
        query.append("        WHERE invent_article_doc_id = ?\n");
        query.append("        AND article_id = ?\n");
        // source != 1 also leaves out rows whose source is NULL, because NULL compared with 1
        // yields NULL, not true. Rows written by insert() always have a number there.
        query.append("        AND source != 1\n");
        query.append("        ");
        return query.toString();
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        // No WHERE clause, so rows of every document and every source are removed in one
        // statement.
        query.append("        DELETE FROM invent_article_log\n");
        query.append("        ");
        return query.toString();
      }
    };
    // Removes the single newest row of the document by created_at among rows whose source is not
    // 1. Under DESC, SQLite puts rows with a null created_at last, so such a row goes only when no
    // such row of the document has a timestamp. When several rows share the newest created_at, the query does
    // not fix which of them is picked.
    this.__preparedStmtOfDeleteLastLog = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final StringBuilder query = new StringBuilder();
        query.append("\n");
        query.append("        DELETE FROM invent_article_log \n");
        // The subquery picks a single id and the outer DELETE removes every row carrying that id.
        // If two rows ever shared an id, both would go.
        query.append("        WHERE id IN (\n");
        query.append("            SELECT id \n");
        query.append("            FROM invent_article_log \n");
        query.append("            WHERE invent_article_doc_id = ? \n");
        query.append("            AND source != 1\n");
        query.append("            ORDER BY created_at DESC\n");
        query.append("            LIMIT 1\n");
        query.append("        )\n");
        query.append("        ");
        return query.toString();
      }
    };
  }

  // Runs the adapter's INSERT inside its own transaction. It returns what insertAndReturnId
  // reports, which is the SQLite rowid of the new row. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls everything back.
  @Override
  public long insert(final InventArticleLogDbEntity invActLog) {
    // Room's guard against making this blocking call from inside a coroutine-based suspending
    // transaction. Every blocking method in this class that touches the database, except
    // updateOrInsert, starts with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInventArticleLogDbEntity.insertAndReturnId(invActLog);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Delegates to the interface's default updateOrInsert and wraps it in one transaction. Whatever
  // reads and writes that method makes through this DAO commit together or roll back together.
  @Override
  public void updateOrInsert(final InventArticleLogDbEntity invActLog) {
    __db.beginTransaction();
    try {
      // The default method receives this instance, so the DAO calls it makes land back in this
      // class. Their own beginTransaction calls nest inside the one opened above. With Android
      // SQLite nesting, any nested part ending without success makes the whole outer transaction
      // roll back.
      InventArticleLogDao.DefaultImpls.updateOrInsert(InventArticleLogDao_Impl.this, invActLog);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Overwrites every column except row_id in the rows whose id matches. It returns how many rows
  // changed: 0 when no row has that id. docId, userId and id are bound without a null check and
  // must be non-null. The other string and Long parameters may be null and are stored as SQL NULL.
  @Override
  public int update(final String id, final String docId, final String articleId,
      final String barcode, final String rfid, final String writeOffId, final String userId,
      final String comment, final String qty, @NonNull final DocLogSource source, final Long createdAt,
      final Long updatedAt) {
    __db.assertNotSuspendingTransaction();
    // acquire hands back the cached compiled statement if no other caller holds it, otherwise a
    // fresh one. The release in the outer finally returns it so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    // Position 1 is invent_article_doc_id, matching the first SET line of the UPDATE text. Each
    // _argIndex below follows the same order down to id at 12.
    _stmt.bindString(_argIndex, docId);
    _argIndex = 2;
    if (articleId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, articleId);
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
    _stmt.bindString(_argIndex, userId);
    _argIndex = 7;
    if (comment == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, comment);
    }
    _argIndex = 8;
    if (qty == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, qty);
    }
    _argIndex = 9;
    // Goes through the same converter as insert(), so a given DocLogSource is stored as the same
    // integer whether the row was inserted or updated.
    _stmt.bindLong(_argIndex, __docLogSourceConverter.fromDocLogSource(source));
    _argIndex = 10;
    // A null createdAt clears the stored timestamp rather than keeping the old one, because every
    // column in the SET list is always written.
    if (createdAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, createdAt);
    }
    _argIndex = 11;
    if (updatedAt == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, updatedAt);
    }
    _argIndex = 12;
    _stmt.bindString(_argIndex, id);
    // The outer try releases the statement even if beginTransaction or the update throws. The
    // inner try ends the transaction, which rolls back when setTransactionSuccessful was not
    // reached.
    try {
      __db.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows the UPDATE changed, and this method
        // passes that count straight back. For example, 1 means the id was found, 0 means it was
        // not.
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

  // Removes the rows with the given id inside a short transaction. A missing id is not an error:
  // the statement just affects no rows. The affected-row count is thrown away.
  @Override
  public void delete(final String _id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, _id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes this document's rows whose source is 0 and leaves every other row of the document.
  // Calling it again deletes nothing, since the first call already removed all matches.
  @Override
  public void deleteAllWithLocalSourceByDocId(final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWithLocalSourceByDocId.acquire();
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
      __preparedStmtOfDeleteAllWithLocalSourceByDocId.release(_stmt);
    }
  }

  // Deletes this document's rows whose source is 1. Together with the method above it can clear
  // those two source values of a document separately.
  @Override
  public void deleteAllWithFileSourceByDocId(final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllWithFileSourceByDocId.acquire();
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
      __preparedStmtOfDeleteAllWithFileSourceByDocId.release(_stmt);
    }
  }

  // Deletes this document's rows for one article unless their source is 1. For example, an article
  // with three rows of sources 0, 0 and 1 keeps only the source-1 row. Other documents are
  // untouched.
  @Override
  public void deleteByDocIdArticleId(final String docId, final String articleId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDocIdArticleId.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, docId);
    _argIndex = 2;
    _stmt.bindString(_argIndex, articleId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByDocIdArticleId.release(_stmt);
    }
  }

  // Empties the whole table. The statement has no placeholders, so nothing is bound before it
  // runs.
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

  // Removes at most one row, the newest of the document by created_at among rows whose source is
  // not 1. For example, rows at 100 (source 0), 250 (source 1) and 200 (source 0) lose the one at
  // 200. hasLastLog reports whether such a row exists.
  @Override
  public void deleteLastLog(final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLastLog.acquire();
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
      __preparedStmtOfDeleteLastLog.release(_stmt);
    }
  }

  // Returns every row of the table, across all documents and sources, each with its related rows
  // attached. There is no ORDER BY, so the order is whatever SQLite produces. An empty table gives
  // an empty list, not null.
  @Override
  public List<InventArticleLogDbEntityWithData> getList() {
    final String _sql = "\n        SELECT * \n        FROM invent_article_log\n        ";
    // Takes a pooled RoomSQLiteQuery sized for zero arguments. It goes back to the pool through
    // release in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The transaction holds off other writers while the log rows and the five related tables are
    // read. The looked-up rows therefore match the state the main query saw.
    __db.beginTransaction();
    try {
      // true lets Room copy the rows into an in-memory cursor when it decides to. The code below
      // rewinds the cursor after the first pass and reads the same rows a second time.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Indexes are looked up by name once, before the loops. getColumnIndexOrThrow throws if
        // the result lacks a column, for example when the table does not have a column this
        // mapping expects.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // Each map starts with keys only. The null values are placeholders that the helper methods
        // overwrite with the rows they find. Keys are distinct, so ten log rows for one article
        // put one key in the map and one parameter in the lookup query.
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        final ArrayMap<String, ArticleBarcodeDbEntity> _collectionArticleBarcode = new ArrayMap<String, ArticleBarcodeDbEntity>();
        final ArrayMap<String, ArticleRfidDbEntity> _collectionArticleRfid = new ArrayMap<String, ArticleRfidDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        while (_cursor.moveToNext()) {
          // article_id and user_id are always added as keys. The barcode, rfid and write_off_id
          // keys below are added only when the column is not NULL, so a row without a barcode
          // triggers no barcode lookup.
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionArticleBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionArticleRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
          }
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_4, null);
        }
        // Puts the cursor back before the first row. The first loop left it past the last row, so
        // without this the second loop would build nothing.
        _cursor.moveToPosition(-1);
        // All five lookups finish before any result object is built. Each helper sends one IN
        // query to its table, or several when there are too many keys for one query.
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(_collectionArticleBarcode);
        __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(_collectionArticleRfid);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        // Sizes the list to the row count up front, so it never has to grow while rows are added.
        final List<InventArticleLogDbEntityWithData> _result = new ArrayList<InventArticleLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventArticleLogDbEntityWithData _item;
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfArticleId);
          // A key that no article row matched still maps to null, so the result's article is null.
          // Log rows sharing an article_id receive the same ArticleDbEntity object, and a change
          // made through one is seen through all of them.
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_5);
          final String _tmpKey_6;
          // Applies the same NULL test as the first pass. A row without a barcode gets a null
          // related barcode directly, without touching the map.
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfBarcode);
          }
          final ArticleBarcodeDbEntity _tmpArticleBarcode;
          if (_tmpKey_6 != null) {
            _tmpArticleBarcode = _collectionArticleBarcode.get(_tmpKey_6);
          } else {
            _tmpArticleBarcode = null;
          }
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfRfid);
          }
          final ArticleRfidDbEntity _tmpArticleRfid;
          if (_tmpKey_7 != null) {
            _tmpArticleRfid = _collectionArticleRfid.get(_tmpKey_7);
          } else {
            _tmpArticleRfid = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          final WriteOffDbEntity _tmpWriteOff;
          if (_tmpKey_8 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_8);
          } else {
            _tmpWriteOff = null;
          }
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfUserId);
          final UserDbEntity _tmpUser = _collectionUser.get(_tmpKey_9);
          // Each result is filled field by field. Nullable columns go through isNull first. id,
          // docId, articleId and userId are read straight with getString.
          _item = new InventArticleLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.id = _tmpId;
          final String _tmpDocId;
          _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
          _item.docId = _tmpDocId;
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          _item.articleId = _tmpArticleId;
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
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          _item.userId = _tmpUserId;
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmp;
          // The stored integer goes back through the shared converter. A NULL source would reach
          // it as 0, because Android cursors return 0 for getInt on NULL.
          _tmp = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmp);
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
          // The related rows are attached last, after every plain column has been copied from the
          // current cursor row.
          _item.setArticle(_tmpArticle);
          _item.setArticleBarcode(_tmpArticleBarcode);
          _item.setArticleRfid(_tmpArticleRfid);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
          _result.add(_item);
        }
        // The transaction is marked successful even though it only reads, so endTransaction
        // commits instead of rolling back. The stored data ends up the same either way.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor and the pooled query are released here, before the outer finally ends the
        // transaction.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Works like getList but returns only the given document's rows whose source is not 1, with
  // related rows attached. A document with no such rows gives an empty list.
  @Override
  public List<InventArticleLogDbEntityWithData> getListByDocId(final String docId) {
    // The filter sits in the SQL, so rows with source 1 never reach the key maps. Their articles
    // and users are not looked up at all.
    final String _sql = "\n        SELECT * \n        FROM invent_article_log \n        WHERE invent_article_doc_id = ?\n        AND source != 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // docId is bound without a null check and must be non-null, since bindString rejects null.
    _statement.bindString(_argIndex, docId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        final ArrayMap<String, ArticleBarcodeDbEntity> _collectionArticleBarcode = new ArrayMap<String, ArticleBarcodeDbEntity>();
        final ArrayMap<String, ArticleRfidDbEntity> _collectionArticleRfid = new ArrayMap<String, ArticleRfidDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        // First pass: gather the distinct keys of only the filtered rows into the five maps, the
        // same way as getList.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionArticleBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionArticleRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
          }
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_4, null);
        }
        // Rewinds to before the first row so the second loop sees every filtered row again.
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(_collectionArticleBarcode);
        __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(_collectionArticleRfid);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        // Second pass: build one result per filtered row in cursor order and look up each relation
        // in the maps filled above.
        final List<InventArticleLogDbEntityWithData> _result = new ArrayList<InventArticleLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventArticleLogDbEntityWithData _item;
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_5);
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfBarcode);
          }
          final ArticleBarcodeDbEntity _tmpArticleBarcode;
          if (_tmpKey_6 != null) {
            _tmpArticleBarcode = _collectionArticleBarcode.get(_tmpKey_6);
          } else {
            _tmpArticleBarcode = null;
          }
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfRfid);
          }
          final ArticleRfidDbEntity _tmpArticleRfid;
          if (_tmpKey_7 != null) {
            _tmpArticleRfid = _collectionArticleRfid.get(_tmpKey_7);
          } else {
            _tmpArticleRfid = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          final WriteOffDbEntity _tmpWriteOff;
          if (_tmpKey_8 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_8);
          } else {
            _tmpWriteOff = null;
          }
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfUserId);
          final UserDbEntity _tmpUser = _collectionUser.get(_tmpKey_9);
          _item = new InventArticleLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.id = _tmpId;
          final String _tmpDocId;
          _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
          _item.docId = _tmpDocId;
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          _item.articleId = _tmpArticleId;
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
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          _item.userId = _tmpUserId;
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmp);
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
          _item.setArticle(_tmpArticle);
          _item.setArticleBarcode(_tmpArticleBarcode);
          _item.setArticleRfid(_tmpArticleRfid);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
          _result.add(_item);
        }
        // Committing a read-only transaction changes no data. It just closes the transaction
        // without a rollback.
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

  // Returns every row of one document and article, with related rows attached, whatever its
  // source. Unlike getListByDocId there is no source filter, so rows with source 1 are included.
  // The order is not fixed.
  @Override
  public List<InventArticleLogDbEntityWithData> getListByArticleId(final String docId,
      final String articleId) {
    final String _sql = "\n        SELECT * \n        FROM invent_article_log \n        WHERE invent_article_doc_id = ?\n            AND article_id = ?\n        ";
    // Two placeholders: 1 is the document id and 2 is the article id, bound below in that order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, articleId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        final ArrayMap<String, ArticleBarcodeDbEntity> _collectionArticleBarcode = new ArrayMap<String, ArticleBarcodeDbEntity>();
        final ArrayMap<String, ArticleRfidDbEntity> _collectionArticleRfid = new ArrayMap<String, ArticleRfidDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        // Every row here has the same article_id, so the article map ends up with one key. One
        // ArticleDbEntity is shared by all results.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionArticleBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionArticleRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
          }
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_4, null);
        }
        // Rewinds before the second pass, as in the list methods above.
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(_collectionArticleBarcode);
        __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(_collectionArticleRfid);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        // An empty result still returns an empty list, because the list is always created before
        // the loop.
        final List<InventArticleLogDbEntityWithData> _result = new ArrayList<InventArticleLogDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventArticleLogDbEntityWithData _item;
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_5);
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfBarcode);
          }
          final ArticleBarcodeDbEntity _tmpArticleBarcode;
          if (_tmpKey_6 != null) {
            _tmpArticleBarcode = _collectionArticleBarcode.get(_tmpKey_6);
          } else {
            _tmpArticleBarcode = null;
          }
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfRfid);
          }
          final ArticleRfidDbEntity _tmpArticleRfid;
          if (_tmpKey_7 != null) {
            _tmpArticleRfid = _collectionArticleRfid.get(_tmpKey_7);
          } else {
            _tmpArticleRfid = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          final WriteOffDbEntity _tmpWriteOff;
          if (_tmpKey_8 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_8);
          } else {
            _tmpWriteOff = null;
          }
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfUserId);
          final UserDbEntity _tmpUser = _collectionUser.get(_tmpKey_9);
          _item = new InventArticleLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item.setRowId(_tmpRowId);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item.id = _tmpId;
          final String _tmpDocId;
          _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
          _item.docId = _tmpDocId;
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          _item.articleId = _tmpArticleId;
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
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          _item.userId = _tmpUserId;
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _item.setComment(_tmpComment);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _item.setQty(_tmpQty);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSource);
          _item.source = __docLogSourceConverter.toDocLogSource(_tmp);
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
          _item.setArticle(_tmpArticle);
          _item.setArticleBarcode(_tmpArticleBarcode);
          _item.setArticleRfid(_tmpArticleRfid);
          _item.setWriteOff(_tmpWriteOff);
          _item.setUser(_tmpUser);
          _result.add(_item);
        }
        // The transaction commits after all results are built, so the cursor and the related
        // lookups stay consistent for the whole method.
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

  // Returns the row with this id with its related rows attached, or null when no row matches. If
  // several rows shared the id, only the first row the cursor yields would be returned.
  @Override
  public InventArticleLogDbEntityWithData getById(final String _id) {
    final String _sql = "\n        SELECT * \n        FROM invent_article_log \n        WHERE id = ?\n        ";
    // One placeholder for the id. The pooled query is released in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, _id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        final ArrayMap<String, ArticleBarcodeDbEntity> _collectionArticleBarcode = new ArrayMap<String, ArticleBarcodeDbEntity>();
        final ArrayMap<String, ArticleRfidDbEntity> _collectionArticleRfid = new ArrayMap<String, ArticleRfidDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        // The key-gathering pass still walks every returned row, so the lookups cover all of them
        // even though only the first becomes the result.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionArticleBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionArticleRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
          }
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_4, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(_collectionArticleBarcode);
        __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(_collectionArticleRfid);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        final InventArticleLogDbEntityWithData _result;
        // moveToFirst returns false on an empty cursor, which leads to the null result further
        // down.
        if (_cursor.moveToFirst()) {
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_5);
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfBarcode);
          }
          final ArticleBarcodeDbEntity _tmpArticleBarcode;
          if (_tmpKey_6 != null) {
            _tmpArticleBarcode = _collectionArticleBarcode.get(_tmpKey_6);
          } else {
            _tmpArticleBarcode = null;
          }
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfRfid);
          }
          final ArticleRfidDbEntity _tmpArticleRfid;
          if (_tmpKey_7 != null) {
            _tmpArticleRfid = _collectionArticleRfid.get(_tmpKey_7);
          } else {
            _tmpArticleRfid = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          final WriteOffDbEntity _tmpWriteOff;
          if (_tmpKey_8 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_8);
          } else {
            _tmpWriteOff = null;
          }
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfUserId);
          final UserDbEntity _tmpUser = _collectionUser.get(_tmpKey_9);
          // Mapping matches the list methods, but the fields are written into _result directly
          // instead of into a list item.
          _result = new InventArticleLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _result.setRowId(_tmpRowId);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.id = _tmpId;
          final String _tmpDocId;
          _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
          _result.docId = _tmpDocId;
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          _result.articleId = _tmpArticleId;
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _result.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _result.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _result.setWriteOffId(_tmpWriteOffId);
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          _result.userId = _tmpUserId;
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _result.setComment(_tmpComment);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _result.setQty(_tmpQty);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSource);
          _result.source = __docLogSourceConverter.toDocLogSource(_tmp);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _result.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _result.setUpdatedAt(_tmpUpdatedAt);
          _result.setArticle(_tmpArticle);
          _result.setArticleBarcode(_tmpArticleBarcode);
          _result.setArticleRfid(_tmpArticleRfid);
          _result.setWriteOff(_tmpWriteOff);
          _result.setUser(_tmpUser);
        } else {
          // No row with this id: null is returned, and the transaction is still marked successful
          // and committed.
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

  // Returns one row of the document and article with its related rows attached, or null when none
  // exists. LIMIT 1 without ORDER BY leaves the choice to SQLite when several rows match. Rows of
  // any source qualify.
  @Override
  public InventArticleLogDbEntityWithData getByDocIdArticleId(final String docId,
      final String articleId) {
    // LIMIT 1 also keeps the cursor to at most one row, so each key map gets at most one key.
    final String _sql = "\n            SELECT *\n            FROM invent_article_log\n            WHERE invent_article_doc_id = ? \n                AND article_id = ?\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, articleId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndexOrThrow(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndexOrThrow(_cursor, "rfid");
        final int _cursorIndexOfWriteOffId = CursorUtil.getColumnIndexOrThrow(_cursor, "write_off_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        final ArrayMap<String, ArticleBarcodeDbEntity> _collectionArticleBarcode = new ArrayMap<String, ArticleBarcodeDbEntity>();
        final ArrayMap<String, ArticleRfidDbEntity> _collectionArticleRfid = new ArrayMap<String, ArticleRfidDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        // With at most one row, this first pass adds at most one key per map.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfBarcode);
          }
          if (_tmpKey_1 != null) {
            _collectionArticleBarcode.put(_tmpKey_1, null);
          }
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfRfid);
          }
          if (_tmpKey_2 != null) {
            _collectionArticleRfid.put(_tmpKey_2, null);
          }
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
          }
          final String _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
          _collectionUser.put(_tmpKey_4, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(_collectionArticleBarcode);
        __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(_collectionArticleRfid);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        final InventArticleLogDbEntityWithData _result;
        // A false moveToFirst means no row matched, and the method returns null.
        if (_cursor.moveToFirst()) {
          final String _tmpKey_5 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_5);
          final String _tmpKey_6;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpKey_6 = null;
          } else {
            _tmpKey_6 = _cursor.getString(_cursorIndexOfBarcode);
          }
          final ArticleBarcodeDbEntity _tmpArticleBarcode;
          if (_tmpKey_6 != null) {
            _tmpArticleBarcode = _collectionArticleBarcode.get(_tmpKey_6);
          } else {
            _tmpArticleBarcode = null;
          }
          final String _tmpKey_7;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpKey_7 = null;
          } else {
            _tmpKey_7 = _cursor.getString(_cursorIndexOfRfid);
          }
          final ArticleRfidDbEntity _tmpArticleRfid;
          if (_tmpKey_7 != null) {
            _tmpArticleRfid = _collectionArticleRfid.get(_tmpKey_7);
          } else {
            _tmpArticleRfid = null;
          }
          final String _tmpKey_8;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpKey_8 = null;
          } else {
            _tmpKey_8 = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          final WriteOffDbEntity _tmpWriteOff;
          if (_tmpKey_8 != null) {
            _tmpWriteOff = _collectionWriteOff.get(_tmpKey_8);
          } else {
            _tmpWriteOff = null;
          }
          final String _tmpKey_9 = _cursor.getString(_cursorIndexOfUserId);
          final UserDbEntity _tmpUser = _collectionUser.get(_tmpKey_9);
          _result = new InventArticleLogDbEntityWithData();
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _result.setRowId(_tmpRowId);
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _result.id = _tmpId;
          final String _tmpDocId;
          _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
          _result.docId = _tmpDocId;
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          _result.articleId = _tmpArticleId;
          final String _tmpBarcode;
          if (_cursor.isNull(_cursorIndexOfBarcode)) {
            _tmpBarcode = null;
          } else {
            _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          }
          _result.setBarcode(_tmpBarcode);
          final String _tmpRfid;
          if (_cursor.isNull(_cursorIndexOfRfid)) {
            _tmpRfid = null;
          } else {
            _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
          }
          _result.setRfid(_tmpRfid);
          final String _tmpWriteOffId;
          if (_cursor.isNull(_cursorIndexOfWriteOffId)) {
            _tmpWriteOffId = null;
          } else {
            _tmpWriteOffId = _cursor.getString(_cursorIndexOfWriteOffId);
          }
          _result.setWriteOffId(_tmpWriteOffId);
          final String _tmpUserId;
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
          _result.userId = _tmpUserId;
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          _result.setComment(_tmpComment);
          final String _tmpQty;
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _tmpQty = null;
          } else {
            _tmpQty = _cursor.getString(_cursorIndexOfQty);
          }
          _result.setQty(_tmpQty);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfSource);
          _result.source = __docLogSourceConverter.toDocLogSource(_tmp);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          _result.setCreatedAt(_tmpCreatedAt);
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _result.setUpdatedAt(_tmpUpdatedAt);
          _result.setArticle(_tmpArticle);
          _result.setArticleBarcode(_tmpArticleBarcode);
          _result.setArticleRfid(_tmpArticleRfid);
          _result.setWriteOff(_tmpWriteOff);
          _result.setUser(_tmpUser);
        } else {
          _result = null;
        }
        // The transaction is committed whether a row was found or not.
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

  // Adds up qty over every row of the document and article, of any source, and returns the sum as
  // a Float. There is no transaction, just a single cursor read. For example, stored texts "2",
  // "3.5" and NULL give 5.5. No rows, or only NULL qty, give null.
  @Override
  public Float getQtyByArticleId(final String docId, final String articleId) {
    // qty is stored as text, so SUM depends on SQLite turning each string into a number. A string
    // that does not read as a number counts as 0 in the sum.
    final String _sql = "\n            SELECT SUM(qty)\n            FROM invent_article_log\n            WHERE invent_article_doc_id = ? \n                AND article_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, articleId);
    __db.assertNotSuspendingTransaction();
    // false means no in-memory copy is requested. The single aggregate row is read once, with no
    // second pass.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Float _result;
      // An aggregate without GROUP BY always yields exactly one row, so the else branch only runs
      // if the cursor is unexpectedly empty. A null sum is caught by the isNull check below.
      if (_cursor.moveToFirst()) {
        final Float _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          // getFloat narrows the sum to float precision, about seven significant digits, so a
          // large or finely fractional total may come back rounded.
          _tmp = _cursor.getFloat(0);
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

  // Reports whether the document has at least one row for the article, of any source. The constant
  // 1 from SELECT 1 reads as true, and no row reads as false.
  @Override
  public boolean hasInDocByDocIdArticleId(final String docId, final String articleId) {
    // LIMIT 1 lets SQLite stop at the first match, since only existence matters here.
    final String _sql = "\n            SELECT 1\n            FROM invent_article_log\n            WHERE invent_article_doc_id = ? \n                AND article_id = ?\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, articleId);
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

  // Reports whether the document has at least one row with this RFID value, of any source. rfid =
  // ? never matches a NULL rfid, so rows without an RFID never count.
  @Override
  public boolean hasInDocByRfid(final String docId, final String rfid) {
    final String _sql = "\n            SELECT 1\n            FROM invent_article_log\n            WHERE invent_article_doc_id = ? \n                AND rfid = ?\n            LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    // rfid is bound without a null check and must be non-null, because bindString rejects null.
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

  // Reports whether the document has a row whose source is not 1, which is exactly the set
  // deleteLastLog picks from. true means a following deleteLastLog call removes a row.
  @Override
  public boolean hasLastLog(final String docId) {
    // The source filter matches the one in getListByDocId and in the delete-last-log subquery, so
    // all three see the same rows of a document.
    final String _sql = "\n        SELECT 1\n        FROM invent_article_log \n        WHERE invent_article_doc_id = ?\n        AND source != 1\n        LIMIT 1\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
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

  // Runs a query the caller builds and returns true only when its first row's first column reads
  // as a nonzero integer. An empty result gives false. A NULL or non-numeric first value reads as
  // 0 and also gives false.
  @Override
  public boolean hasInOtherDocs(final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The query is passed through as given, with its own bindings. Nothing here checks which table
    // it reads or how many columns it returns.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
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
      // The caller owns the SimpleSQLiteQuery, so only the cursor is closed. There is no pooled
      // statement to release.
      _cursor.close();
    }
  }

  // Room reads this list to learn which type converters must be supplied from outside. It is empty
  // because this class creates its only converter itself, in a field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map with article rows keyed by article id. A key with no matching article keeps its
  // null value. Callers read the map afterwards, so the method returns nothing and changes the map
  // in place.
  private void __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(
      @NonNull final ArrayMap<String, ArticleDbEntity> _map) {
    // The key set is a view of _map, so it reflects exactly the keys the calling read put in.
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query at all, which avoids building an IN list with nothing in it.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one statement's bind limit. recursiveFetchArrayMap splits them into
    // batches no larger than the limit, runs this method on each and copies the results back into
    // _map. For example, with 2,500 keys and a limit of 999, the batches are 999, 999 and 502.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column order here fixes the cursor positions 0 to 6 assigned below. Adding or moving a
    // column means renumbering them.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`comment`,`is_allow_qty`,`created_at`,`updated_at` FROM `article` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one ? per key, comma-separated. For example, three keys give "(?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Exactly one argument per key, since the query has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds in key-set iteration order. The order does not matter for IN, as long as each
    // placeholder gets one key.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Finds the key column by name. If it were missing, the early return would leave every value
      // in _map null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfComment = 3;
      final int _cursorIndexOfIsAllowQty = 4;
      final int _cursorIndexOfCreatedAt = 5;
      final int _cursorIndexOfUpdatedAt = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose id was asked for are kept. In a batched call, _map is the current batch.
        if (_map.containsKey(_tmpKey)) {
          final ArticleDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpName = null;
          } else {
            _tmpName = _cursor.getString(_cursorIndexOfName);
          }
          final String _tmpComment;
          if (_cursor.isNull(_cursorIndexOfComment)) {
            _tmpComment = null;
          } else {
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
          }
          final boolean _tmpIsAllowQty;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
          // is_allow_qty is stored as an integer: any nonzero value reads as true, and 0 or NULL
          // as false.
          _tmpIsAllowQty = _tmp != 0;
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1 = new ArticleDbEntity();
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _tmpId;
          _item_1.setName(_tmpName);
          _item_1.setComment(_tmpComment);
          _item_1.setAllowQty(_tmpIsAllowQty);
          _item_1.setCreatedAt(_tmpCreatedAt);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // Replaces the null placeholder. If the table held two article rows with the same id,
          // the one read last would be kept.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with article_barcode rows. The keys are barcode strings matched against the value
  // column, not ids: each log row's barcode text is looked up in article_barcode.value.
  private void __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(
      @NonNull final ArrayMap<String, ArticleBarcodeDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same batching as the article helper. Very many distinct barcodes are split into batches
    // within the bind limit.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiparticleBarcodeAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleBarcodeDbEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects six columns. Their order defines positions 0 to 5 below, and value is both the match
    // key and a stored field.
    _stringBuilder.append("SELECT `row_id`,`article_id`,`value`,`is_updated`,`created_at`,`updated_at` FROM `article_barcode` WHERE `value` IN (");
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
      // The key index is looked up by the name value. It points at the same column as the fixed
      // position 2.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "value");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfArticleId = 1;
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfIsUpdated = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfUpdatedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Skips rows whose value was not requested. The remaining ones become
        // ArticleBarcodeDbEntity objects.
        if (_map.containsKey(_tmpKey)) {
          final ArticleBarcodeDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final boolean _tmpIsUpdated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsUpdated);
          // is_updated reads as true for any nonzero integer, and as false for 0 or NULL.
          _tmpIsUpdated = _tmp != 0;
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1 = new ArticleBarcodeDbEntity();
          _item_1.setRowId(_tmpRowId);
          _item_1.articleId = _tmpArticleId;
          _item_1.value = _tmpValue;
          _item_1.setUpdated(_tmpIsUpdated);
          _item_1.setCreatedAt(_tmpCreatedAt);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // When several article_barcode rows share one value, each overwrites the previous. The
          // last row the cursor returns is the one attached.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with article_rfid rows keyed by their value column, the same way the barcode helper
  // does. Each log row's rfid text is the lookup key.
  private void __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(
      @NonNull final ArrayMap<String, ArticleRfidDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batches oversized key sets within the bind limit, exactly as the other helpers do.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiparticleRfidAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleRfidDbEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same six-column layout as the barcode table. The fixed positions 0 to 5 below depend on this
    // order.
    _stringBuilder.append("SELECT `row_id`,`article_id`,`value`,`is_updated`,`created_at`,`updated_at` FROM `article_rfid` WHERE `value` IN (");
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
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "value");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfArticleId = 1;
      final int _cursorIndexOfValue = 2;
      final int _cursorIndexOfIsUpdated = 3;
      final int _cursorIndexOfCreatedAt = 4;
      final int _cursorIndexOfUpdatedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only requested RFID values are mapped. A log row whose rfid has no match here gets a
        // null articleRfid.
        if (_map.containsKey(_tmpKey)) {
          final ArticleRfidDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          final String _tmpArticleId;
          _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final boolean _tmpIsUpdated;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsUpdated);
          _tmpIsUpdated = _tmp != 0;
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1 = new ArticleRfidDbEntity();
          _item_1.setRowId(_tmpRowId);
          _item_1.articleId = _tmpArticleId;
          _item_1.value = _tmpValue;
          _item_1.setUpdated(_tmpIsUpdated);
          _item_1.setCreatedAt(_tmpCreatedAt);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // With duplicate values in article_rfid, the last row read for a value is the one that
          // ends up in the map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with write_off rows keyed by id. Only log rows with a non-NULL write_off_id
  // contribute keys, so the map is often empty and the method returns at once.
  private void __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(
      @NonNull final ArrayMap<String, WriteOffDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Five columns, giving fixed positions 0 to 4 below.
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
        // Ids not requested are skipped. A write-off id with no row keeps a null value and gives a
        // null writeOff.
        if (_map.containsKey(_tmpKey)) {
          final WriteOffDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          // name is read without an isNull check. A NULL name therefore arrives as null, because
          // getString returns null for NULL.
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1 = new WriteOffDbEntity();
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _tmpId;
          _item_1.name = _tmpName;
          _item_1.setCreatedAt(_tmpCreatedAt);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // Replaces the placeholder for this id. Duplicate ids would leave the last row read.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills _map with user rows keyed by user id. Every log row contributes its user_id, so this
  // helper runs a query whenever the main result has any rows.
  private void __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(
      @NonNull final ArrayMap<String, UserDbEntity> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Batches oversized key sets the same way as the other helpers. Many distinct users is the
    // case that would trigger it.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(map);
        return kotlin.Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Eight columns, giving fixed positions 0 to 7 below. password is the only nullable text
    // column that is checked before it is read.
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
        // Rows whose id was not requested are ignored. Users missing from the table leave a null
        // user on their log rows.
        if (_map.containsKey(_tmpKey)) {
          final UserDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          final String _tmpBarcode;
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          final String _tmpPassword;
          if (_cursor.isNull(_cursorIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
          }
          final boolean _tmpIsAdmin;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsAdmin);
          // is_admin reads as true for any nonzero integer, and as false for 0 or NULL.
          _tmpIsAdmin = _tmp != 0;
          final Long _tmpCreatedAt;
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmpCreatedAt = null;
          } else {
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          }
          final Long _tmpUpdatedAt;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null;
          } else {
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          }
          _item_1 = new UserDbEntity();
          _item_1.setRowId(_tmpRowId);
          _item_1.id = _tmpId;
          _item_1.name = _tmpName;
          _item_1.barcode = _tmpBarcode;
          _item_1.setPassword(_tmpPassword);
          _item_1.setAdmin(_tmpIsAdmin);
          _item_1.setCreatedAt(_tmpCreatedAt);
          _item_1.setUpdatedAt(_tmpUpdatedAt);
          // Puts the built user under its id, replacing the null placeholder. All log rows with
          // that user_id then share this object.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
