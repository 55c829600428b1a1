/*
 * Stores and reads inventory article task rows in the invent_article_task table through Room, and
 * attaches to each row it reads the matching row from the article table. The constructor builds
 * the insert, delete and update adapters and two shared delete statements once, and every write
 * method then runs one of them inside its own transaction. The list and single-row readers make
 * two passes over the cursor: the first collects article ids, a batched lookup fills a map with
 * the articles, and the second builds result objects from the rows and that map. The sum and
 * existence checks read a single scalar column with no transaction and no article lookup.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntityWithData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

@SuppressWarnings({"unchecked", "deprecation"})
public final class InventArticleTaskDao_Impl implements InventArticleTaskDao {
  // The database that every adapter, shared statement and query in this class runs against; it
  // also opens and closes the transactions.
  private final RoomDatabase __db;

  // Binds all six task columns into an INSERT OR ABORT, so a constraint conflict throws instead of
  // replacing or skipping the row.
  private final EntityInsertionAdapter<InventArticleTaskDbEntity> __insertionAdapterOfInventArticleTaskDbEntity;

  // Deletes by row_id only; no other field of the entity affects which row is removed.
  private final EntityDeletionOrUpdateAdapter<InventArticleTaskDbEntity> __deletionAdapterOfInventArticleTaskDbEntity;

  // Rewrites all six columns of the row whose row_id matches the entity's own row id.
  private final EntityDeletionOrUpdateAdapter<InventArticleTaskDbEntity> __updateAdapterOfInventArticleTaskDbEntity;

  // Compiled once and then reused, so each use must acquire it and release it again, even when the
  // statement fails.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Same acquire and release rule as the delete-all statement; a doc id is bound to its single
  // parameter on each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByDocId;

  public InventArticleTaskDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInventArticleTaskDbEntity = new EntityInsertionAdapter<InventArticleTaskDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `invent_article_task` (`row_id`,`invent_article_doc_id`,`article_id`,`qty`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InventArticleTaskDbEntity entity) {
        // Nullable fields are bound as SQL NULL rather than skipped, because every placeholder in
        // the statement needs a value.
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // The doc id and article id are bound as strings with no null check, so both must be set
        // before insertion.
        statement.bindString(2, entity.docId);
        statement.bindString(3, entity.articleId);
        if (entity.getQty() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getQty());
        }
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
    this.__deletionAdapterOfInventArticleTaskDbEntity = new EntityDeletionOrUpdateAdapter<InventArticleTaskDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // If the entity has no row id, NULL is bound, and because NULL = NULL is never true in
        // SQL, no row is deleted.
        return "DELETE FROM `invent_article_task` WHERE `row_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InventArticleTaskDbEntity entity) {
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
      }
    };
    this.__updateAdapterOfInventArticleTaskDbEntity = new EntityDeletionOrUpdateAdapter<InventArticleTaskDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // row_id appears twice, at placeholder 1 in SET and at placeholder 7 in WHERE; both get
        // the same value, so the key itself does not change.
        return "UPDATE OR ABORT `invent_article_task` SET `row_id` = ?,`invent_article_doc_id` = ?,`article_id` = ?,`qty` = ?,`created_at` = ?,`updated_at` = ? WHERE `row_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final InventArticleTaskDbEntity entity) {
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        statement.bindString(2, entity.docId);
        statement.bindString(3, entity.articleId);
        if (entity.getQty() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getQty());
        }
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
        // Binds the WHERE key. With a null row id the comparison matches no row, and the update
        // reports zero changed rows.
        if (entity.getRowId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getRowId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no WHERE clause, so every task row for every document is removed.
        final String _query = "\n        DELETE FROM invent_article_task\n        ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByDocId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Removes only the tasks whose doc id equals the bound value; rows with a NULL doc id
        // never match.
        final String _query = "\n        DELETE\n        FROM invent_article_task\n        WHERE invent_article_doc_id = ?\n        ";
        return _query;
      }
    };
  }

  // Returns the row id that SQLite assigned to the new row; a conflict under OR ABORT throws
  // before the commit flag is set.
  @Override
  public long insert(@NonNull final InventArticleTaskDbEntity entity) {
    // Checks that the call is not being made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfInventArticleTaskDbEntity.insertAndReturnId(entity);
      // Only this call marks the transaction to commit; if an exception skips it, endTransaction
      // rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(@NonNull final InventArticleTaskDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter's result is discarded, so callers cannot tell whether any row matched.
      __deletionAdapterOfInventArticleTaskDbEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(@NonNull final InventArticleTaskDbEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of rows changed: 1 when the row id exists, 0 when it does not or is null.
      final int _total = __updateAdapterOfInventArticleTaskDbEntity.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the interface's default logic inside one transaction, so all the reads and writes it
  // performs commit or roll back together.
  @Override
  public void updateOrInsert(@NonNull final InventArticleTaskDbEntity entity) {
    __db.beginTransaction();
    try {
      // Passes this instance so that the default logic calls back into the methods of this class
      // for its own queries and writes.
      InventArticleTaskDao.DefaultImpls.updateOrInsert(InventArticleTaskDao_Impl.this, entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. The release in the outer finally returns it whether or
    // not the delete succeeds.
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
      // Without this release, later calls could not reuse the shared statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteByDocId(@NonNull final String docId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByDocId.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts; the parameter is rebound on each use, so a
    // value from an earlier call is never reused.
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
      __preparedStmtOfDeleteByDocId.release(_stmt);
    }
  }

  // Returns every task with its article loaded; an empty table gives an empty list, and the
  // article lookup stops early because no ids were collected.
  @Override
  @NonNull
  public List<InventArticleTaskDbEntityWithData> getList() {
    final String _sql = "\n        SELECT * \n        FROM invent_article_task\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The task query and the article query run in one transaction, so both read the same state of
    // the database.
    __db.beginTransaction();
    try {
      // The argument true is passed only by the readers that walk this cursor twice; the scalar
      // queries below pass false.
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        // Keys are article ids and values start as null; the relation loader later replaces each
        // value it can find in the article table.
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          // Duplicate ids collapse into one key. For example, three tasks for articles A, A and B
          // give the two keys A and B, so the lookup binds two parameters.
          _collectionArticle.put(_tmpKey, null);
        }
        // Rewinds to before the first row so that the second loop's moveToNext starts again at row
        // one.
        _cursor.moveToPosition(-1);
        // Fills the map in place. Ids with no article row keep their null value.
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        // Sized to the row count, since each cursor row produces exactly one result item.
        final List<InventArticleTaskDbEntityWithData> _result = new ArrayList<InventArticleTaskDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventArticleTaskDbEntityWithData _item;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfArticleId);
          // Tasks that share an article id get the same ArticleDbEntity instance, and the value is
          // null if the article row is missing.
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_1);
          _item = new InventArticleTaskDbEntityWithData();
          // A SQL NULL is checked first because getLong would return 0 for NULL and hide the
          // missing value.
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _item.setRowId(null);
          } else {
            _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          }
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.articleId = _cursor.getString(_cursorIndexOfArticleId);
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _item.setQty(null);
          } else {
            _item.setQty(_cursor.getString(_cursorIndexOfQty));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _item.setCreatedAt(null);
          } else {
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
          }
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _item.setUpdatedAt(null);
          } else {
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          }
          // The article is attached last, once all the column fields have been set from this row.
          _item.setArticle(_tmpArticle);
          _result.add(_item);
        }
        // The transaction is marked to commit only after every row has been mapped; an exception
        // in mapping leaves it uncommitted.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor is closed and the pooled query released before the transaction ends in the
        // outer finally.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Works like getList but binds the doc id, so only that document's tasks and their articles are
  // returned; with no match the list is empty.
  @Override
  @NonNull
  public List<InventArticleTaskDbEntityWithData> getListByDocId(@NonNull final String docId) {
    final String _sql = "\n        SELECT * \n        FROM invent_article_task \n        WHERE invent_article_doc_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        final List<InventArticleTaskDbEntityWithData> _result = new ArrayList<InventArticleTaskDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventArticleTaskDbEntityWithData _item;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_1);
          _item = new InventArticleTaskDbEntityWithData();
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _item.setRowId(null);
          } else {
            _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          }
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.articleId = _cursor.getString(_cursorIndexOfArticleId);
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _item.setQty(null);
          } else {
            _item.setQty(_cursor.getString(_cursorIndexOfQty));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _item.setCreatedAt(null);
          } else {
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
          }
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _item.setUpdatedAt(null);
          } else {
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          }
          _item.setArticle(_tmpArticle);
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

  // Works like getList but filters on article id, so each result carries the same article
  // instance, or null if that article is missing.
  @Override
  @NonNull
  public List<InventArticleTaskDbEntityWithData> getListByArticleId(@NonNull final String articleId) {
    final String _sql = "\n        SELECT * \n        FROM invent_article_task \n        WHERE article_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, articleId);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        final List<InventArticleTaskDbEntityWithData> _result = new ArrayList<InventArticleTaskDbEntityWithData>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final InventArticleTaskDbEntityWithData _item;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_1);
          _item = new InventArticleTaskDbEntityWithData();
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _item.setRowId(null);
          } else {
            _item.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          }
          _item.docId = _cursor.getString(_cursorIndexOfDocId);
          _item.articleId = _cursor.getString(_cursorIndexOfArticleId);
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _item.setQty(null);
          } else {
            _item.setQty(_cursor.getString(_cursorIndexOfQty));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _item.setCreatedAt(null);
          } else {
            _item.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
          }
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _item.setUpdatedAt(null);
          } else {
            _item.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          }
          _item.setArticle(_tmpArticle);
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

  // Returns the task whose row_id equals id with its article attached, or null when no row
  // matches.
  @Override
  @Nullable
  public InventArticleTaskDbEntityWithData getById(final long id) {
    final String _sql = "\n        SELECT * \n        FROM invent_article_task \n        WHERE row_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        // This first pass leaves the cursor after the last row; the rewind and moveToFirst below
        // bring it back to the single result row.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        final InventArticleTaskDbEntityWithData _result;
        // Only the first row is mapped; with at most one row per row_id, this is the one match or
        // nothing.
        if (_cursor.moveToFirst()) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_1);
          _result = new InventArticleTaskDbEntityWithData();
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _result.setRowId(null);
          } else {
            _result.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          }
          _result.docId = _cursor.getString(_cursorIndexOfDocId);
          _result.articleId = _cursor.getString(_cursorIndexOfArticleId);
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _result.setQty(null);
          } else {
            _result.setQty(_cursor.getString(_cursorIndexOfQty));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _result.setCreatedAt(null);
          } else {
            _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
          }
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _result.setUpdatedAt(null);
          } else {
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          }
          _result.setArticle(_tmpArticle);
        } else {
          // No matching row gives null, and the transaction still commits because nothing failed.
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

  // Returns one task for the doc and article pair, or null if none exists.
  @Override
  @Nullable
  public InventArticleTaskDbEntityWithData getByDocIdArticleId(@NonNull final String docId,
      @NonNull final String articleId) {
    // LIMIT 1 means that when several tasks share the pair, only the first one SQLite returns is
    // used, with no order given.
    final String _sql = "\n            SELECT *\n            FROM invent_article_task\n            WHERE invent_article_doc_id = ? \n                AND article_id = ?\n            LIMIT 1\n        ";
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
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndexOrThrow(_cursor, "invent_article_doc_id");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndexOrThrow(_cursor, "article_id");
        final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
        final ArrayMap<String, ArticleDbEntity> _collectionArticle = new ArrayMap<String, ArticleDbEntity>();
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfArticleId);
          _collectionArticle.put(_tmpKey, null);
        }
        _cursor.moveToPosition(-1);
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(_collectionArticle);
        final InventArticleTaskDbEntityWithData _result;
        if (_cursor.moveToFirst()) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfArticleId);
          final ArticleDbEntity _tmpArticle = _collectionArticle.get(_tmpKey_1);
          _result = new InventArticleTaskDbEntityWithData();
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _result.setRowId(null);
          } else {
            _result.setRowId(_cursor.getLong(_cursorIndexOfRowId));
          }
          _result.docId = _cursor.getString(_cursorIndexOfDocId);
          _result.articleId = _cursor.getString(_cursorIndexOfArticleId);
          if (_cursor.isNull(_cursorIndexOfQty)) {
            _result.setQty(null);
          } else {
            _result.setQty(_cursor.getString(_cursorIndexOfQty));
          }
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _result.setCreatedAt(null);
          } else {
            _result.setCreatedAt(_cursor.getLong(_cursorIndexOfCreatedAt));
          }
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _result.setUpdatedAt(null);
          } else {
            _result.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
          }
          _result.setArticle(_tmpArticle);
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

  // Adds up qty across all tasks for the doc and article pair.
  @Override
  @Nullable
  public Float geQtyByArticleId(@NonNull final String docId, @NonNull final String articleId) {
    // SUM returns a single row that holds NULL when no non-NULL qty matches. For example, rows
    // holding 2 and 3.5 give 5.5, while no rows give null.
    final String _sql = "\n            SELECT SUM(qty)\n            FROM invent_article_task\n            WHERE invent_article_doc_id = ? \n                AND article_id = ?\n        ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, docId);
    _argIndex = 2;
    _statement.bindString(_argIndex, articleId);
    __db.assertNotSuspendingTransaction();
    // No transaction and no article lookup are needed, because only one aggregate value is read.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final Float _result;
      if (_cursor.moveToFirst()) {
        // A NULL check is needed because getFloat would turn a NULL sum into 0 and hide that
        // nothing was found.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getFloat(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether at least one task exists for the doc and article pair.
  @Override
  public boolean hasTaskByDocIdArticleId(@NonNull final String docId,
      @NonNull final String articleId) {
    // Selects the constant 1 with LIMIT 1, so SQLite can stop at the first match and the cursor
    // holds either one row or none.
    final String _sql = "\n            SELECT 1\n            FROM invent_article_task\n            WHERE invent_article_doc_id = ? \n                AND article_id = ?\n            LIMIT 1\n        ";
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
        // A present row always holds 1, which gives true; no row falls to the else branch and
        // gives false.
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

  // The list is empty because every column maps directly to a string, long or int without a type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Loads articles whose id is a key of the map and stores each one as that key's value, changing
  // the map in place for the caller.
  private void __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(
      @NonNull final ArrayMap<String, ArticleDbEntity> _map) {
    final Set<String> __mapKeys = _map.keySet();
    // Nothing to look up. Returning here also avoids building the invalid SQL "IN ()".
    if (__mapKeys.isEmpty()) {
      return;
    }
    // There are more ids than SQLite allows bind parameters in one statement. The helper splits
    // the map into smaller maps, calls this method on each, and copies the results back.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiparticleAscomScanportDatamobileInventoryDataDbEntitiesInventArticleArticleDbEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The columns are listed in a fixed order, so the reads below can use the positions 0 to 6
    // instead of looking up names.
    _stringBuilder.append("SELECT `row_id`,`id`,`name`,`comment`,`is_allow_qty`,`created_at`,`updated_at` FROM `article` WHERE `id` IN (");
    final int _inputSize = __mapKeys.size();
    // Adds one placeholder for each key. For example, three keys give IN (?,?,?), and the loop
    // below binds them as arguments 1 to 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // There are no other parameters, so the argument count equals the number of keys.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Parameters are bound in the key set's iteration order. Their order does not matter for IN,
    // as long as each key is bound exactly once.
    for (String _item : __mapKeys) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the id column is missing from the result, the method returns early and every map value
      // stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions follow the SELECT list built above; changing that list means updating
      // these constants as well.
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfComment = 3;
      final int _cursorIndexOfIsAllowQty = 4;
      final int _cursorIndexOfCreatedAt = 5;
      final int _cursorIndexOfUpdatedAt = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows are kept only for keys the caller asked for, so no extra entries are added to the
        // map.
        if (_map.containsKey(_tmpKey)) {
          final ArticleDbEntity _item_1 = new ArticleDbEntity();
          _item_1.setRowId(_cursor.isNull(_cursorIndexOfRowId) ? null : _cursor.getLong(_cursorIndexOfRowId));
          _item_1.id = _cursor.getString(_cursorIndexOfId);
          _item_1.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
          _item_1.setComment(_cursor.isNull(_cursorIndexOfComment) ? null : _cursor.getString(_cursorIndexOfComment));
          final int _tmp;
          // is_allow_qty is read as an int with no null check, so a NULL reads as 0 and the flag
          // becomes false.
          _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
          _item_1.setAllowQty(_tmp != 0);
          _item_1.setCreatedAt(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getLong(_cursorIndexOfCreatedAt));
          _item_1.setUpdatedAt(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getLong(_cursorIndexOfUpdatedAt));
          // Replaces the null placeholder for this id. A duplicate id in the article table would
          // overwrite the earlier value, so the last row read wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
