/*
 * Maps the rows of caller-built SQLite queries onto InventArticleDocDetailEntity objects, each
 * holding an optional nested ArticleDbEntity plus a UserDbEntity and a WriteOffDbEntity resolved
 * by id. The blocking methods run inside a transaction on the shared RoomDatabase. They scan the
 * cursor once for distinct user_id and log_write_off_id keys, rewind it, let two private helpers
 * fill those keys through batched `IN (...)` queries on `user` and `write_off`, then scan again to
 * build results. The count methods return the first column of the first row. The paging sources
 * map each page in one forward pass, then resolve relations and patch them onto the items.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article;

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
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity;
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDetailEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

/**
 * Implements the DAO by executing whatever SimpleSQLiteQuery the caller passes in; no SQL for the
 * detail rows lives in this class. The result columns must therefore carry the exact aliases
 * looked up below (`doc_id`, `log_qty`, `article_item_name` and so on), or the matching properties
 * are never set. The only SQL written here is the lookup SQL for `user` and `write_off`, which the
 * two private relation helpers at the end of the class run.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class InventArticleDocDetailDao_Impl implements InventArticleDocDetailDao {
  // The one database that every method queries and every paging source watches. It is the only
  // state the object keeps. Maps, cursors and statements are all local to a single call, so
  // concurrent calls do not share intermediate results.
  private final RoomDatabase __db;

  // Keeps the RoomDatabase that owns this DAO for all later queries; construction itself runs no
  // SQL.
  public InventArticleDocDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Runs the caller's query and returns its first row as an InventArticleDocDetailEntity, or null
  // when the query yields no rows. Nothing in the body filters by article id: whatever WHERE and
  // ORDER BY the SimpleSQLiteQuery carries decides which row comes first. Relation keys are still
  // gathered from every returned row, so users and write-offs are fetched for all matching rows
  // even though only the first row's are attached.
  @Override
  @Nullable
  public InventArticleDocDetailEntity getItemByArticleId(@NonNull final SimpleSQLiteQuery query) {
    // Room check for blocking DAO calls: it throws when this call comes from a coroutine context
    // tied to a suspending Room transaction that the current connection is not part of, instead of
    // letting the call block on another connection.
    __db.assertNotSuspendingTransaction();
    // The main query and the two follow-up relation queries share this transaction, so users and
    // write-offs are read from the same database state as the rows that point at them. The
    // transaction opens before the cursor exists and ends in the outer finally, after the cursor
    // has been closed.
    __db.beginTransaction();
    try {
      // The `true` argument lets Room hand back a copied, in-memory cursor. This method reads the
      // rows twice (key collection, then mapping), so the cursor it gets must support moving back
      // to before the first row.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        // Each column is found by name because the SQL comes from the caller.
        // CursorUtil.getColumnIndex returns -1 for a name the result set lacks, and every scalar
        // field below is set only when its index is not -1. A query that omits `rfid`, for
        // example, simply never reaches setRfid. These names form the contract the caller's SELECT
        // list has to meet.
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        // The seven `article_item_`-prefixed names feed the nested ArticleDbEntity. The prefix
        // keeps them apart from detail columns with the same base name, which is why two comment
        // indexes exist: _cursorIndexOfComment for the detail row and _cursorIndexOfComment_1 for
        // the article.
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Both maps start as key sets whose values are null placeholders. The first pass adds ids,
        // the relation helpers replace each placeholder with the matching entity, and the second
        // read looks entities up by the same ids. ArrayMap keeps one entry per key, so an id
        // shared by many rows is queried once.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // First pass: it only gathers relation keys and builds no entities. It ends with the
        // cursor positioned after the last row.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // user_id is read with no -1 check, unlike the mapped scalar fields, so the caller's
          // query has to include this column. A NULL value adds no key, and that row later gets no
          // user.
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          // Same key collection for log_write_off_id. Example: rows with write-off ids W1, W1,
          // NULL and W2 leave the map holding W1 and W2, each mapped to null until the write-off
          // helper runs.
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Rewinds to before the first row. This method then calls moveToFirst, which repositions
        // on its own; the list methods below rely on this rewind for their second moveToNext loop.
        _cursor.moveToPosition(-1);
        // Fills _collectionUser in place: each id found in the `user` table gets its UserDbEntity,
        // and ids with no match keep their null value. An empty map returns at once without
        // running a query.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        // Same for write-offs, against the `write_off` table. Both helpers must finish before the
        // mapping below, because the mapping only reads from the maps and never queries on its
        // own.
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        final InventArticleDocDetailEntity _result;
        // Only the first row becomes the result; later rows are ignored. An empty cursor makes
        // moveToFirst return false, and the method returns null after still marking the
        // transaction successful.
        if (_cursor.moveToFirst()) {
          final ArticleDbEntity _tmpArticle;
          // The nested article is built only if at least one of its seven columns is both present
          // and non-NULL. When all seven are NULL or absent, the result's article is null rather
          // than an empty ArticleDbEntity. A row where only `article_item_name` is non-NULL still
          // yields an article whose other fields are null.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            // Each article field is again guarded by its own -1 check, so an article can be built
            // with only some of its properties filled.
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            // The article id goes straight into the public `id` field with no NULL check, while
            // the other article fields go through setters after one.
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Booleans are stored as integers: any non-zero value maps to true, so 1 and 2 both
            // give true and 0 gives false. No NULL check comes before getInt for this column.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            // Timestamps are nullable Long values: a NULL column stays null rather than becoming
            // 0, so an unset time is distinguishable from the epoch.
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          // The user is taken from the map the helper filled, keyed by this row's user_id. A NULL
          // id gives null, and so does an id with no row in `user`, because its map value is still
          // the null placeholder.
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          // A write-off id present in the detail row but missing from `write_off` resolves to null
          // here, while setLogWriteOffId below still stores the raw id. After mapping,
          // getLogWriteOffId can therefore be non-null while getLogWriteOff is null.
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // The entity is built with its no-argument constructor and then filled one property at a
          // time; related objects are attached only after every scalar field has been set.
          _result = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _result.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _result.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _result.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _result.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _result.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _result.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _result.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _result.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // Quantities come back as nullable Float: NULL stays null, so a missing log quantity is
          // distinguishable from 0.0. getFloat narrows the stored value to float precision, so a
          // stored 0.1 reads as the float nearest to 0.1.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _result.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _result.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _result.setArticleId(_tmpArticleId);
          }
          // user_id is also stored on the entity as plain text, whether or not the user lookup
          // above found a row.
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _result.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // The flag follows the same non-zero rule as the article's quantity flag: an integer
          // such as 3 in this column reads as true.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _result.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // The three related objects are set last. Each may be null, either because its key was
          // NULL or because no matching row exists.
          _result.setArticle(_tmpArticle);
          _result.setUser(_tmpUser);
          _result.setLogWriteOff(_tmpLogWriteOff);
        } else {
          _result = null;
        }
        // The transaction is marked successful only after the result is fully built. If any
        // earlier step throws, endTransaction in the outer finally ends it without this mark.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The inner finally runs before the outer one, so the cursor is always closed before the
        // transaction ends.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same mapping as getItemByArticleId, applied to the caller's query for the most recent row. The
  // method itself neither orders nor limits anything: the caller's SQL has to sort or filter so
  // that the wanted row comes first, because only the first row is mapped. With no rows the result
  // is null.
  @Override
  @Nullable
  public InventArticleDocDetailEntity getLastInserted(
      @NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // The transaction covers the main query and both relation lookups; it ends in the outer
    // finally on every path, including when mapping throws.
    __db.beginTransaction();
    try {
      // The rows are read in two passes here too, so the cursor must be able to move back to its
      // start.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        // Column lookups use the same aliases as getItemByArticleId; a column absent from the
        // caller's SELECT leaves its property untouched.
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Per-call maps from relation id to entity; their values stay null until the helpers run.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // The key pass visits every row, not only the first one returned. With 50 rows carrying 10
        // distinct user ids, all 10 users are queried even though one is attached.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          // A NULL user_id contributes no key, so no user is looked up for that row.
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Rewind after the key pass; moveToFirst below also positions the cursor on its own.
        _cursor.moveToPosition(-1);
        // Both relation maps are filled before the first row is mapped. If the mapping ran first,
        // every lookup would find only null placeholders and the result's user and write-off would
        // be null.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        final InventArticleDocDetailEntity _result;
        // An empty result set skips all mapping and yields null.
        if (_cursor.moveToFirst()) {
          final ArticleDbEntity _tmpArticle;
          // Article presence test: any one of the seven article columns present and non-NULL is
          // enough to build the nested ArticleDbEntity.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              // Direct field assignment, as in the other methods; no NULL check precedes it.
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Non-zero means true: a stored 1 gives true, 0 gives false.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          // The user comes from the filled map; a key with no `user` row maps to null.
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          // Same lookup for the write-off; the raw id is still stored on the entity further down.
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // The scalar properties are then set one by one, each only when its column exists.
          _result = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _result.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _result.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _result.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _result.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _result.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _result.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _result.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _result.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL quantities stay null; non-NULL ones are narrowed to float.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _result.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _result.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _result.setArticleId(_tmpArticleId);
          }
          // The stored user_id does not depend on the lookup succeeding.
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _result.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // Non-zero means true for the local-source flag as well.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _result.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Relations go on last; any of the three may be null.
          _result.setArticle(_tmpArticle);
          _result.setUser(_tmpUser);
          _result.setLogWriteOff(_tmpLogWriteOff);
        } else {
          _result = null;
        }
        // Reached only when mapping finished without throwing; it precedes the return so the
        // transaction commits in the outer finally.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closed before endTransaction runs.
        _cursor.close();
      }
    } finally {
      // Ends the transaction whether or not it was marked successful.
      __db.endTransaction();
    }
  }

  // Runs the caller's query in full and maps every row into a list. No paging happens inside this
  // method: any LIMIT or OFFSET has to be in the SQL already. An empty result gives an empty list,
  // never null, and in that case both relation helpers return without querying.
  @Override
  @NonNull
  public List<InventArticleDocDetailEntity> getPagedListByAllDataFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Blocking call, so the same suspending-transaction check applies as in the single-row
    // methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor is walked twice, once for keys and once for mapping, so it must allow
      // rewinding.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        // Same column contract as the single-row methods; the filter in the method name affects
        // only the caller's SQL, not this mapping.
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Id-to-entity maps shared by the key pass, the two helpers and the mapping pass, in that
        // order.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // Key pass over every row; no entities are created yet.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Rewind before the second pass. Without it the second moveToNext loop would return false
        // at once and the method would return an empty list.
        _cursor.moveToPosition(-1);
        // Users and write-offs for all rows are loaded here in one batch per table, not one query
        // per row. 200 rows sharing 5 user ids cause a single `IN` query with 5 placeholders.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Pre-sized to the cursor's row count; for 25 rows it reserves room for exactly the 25
        // items added below.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>(_cursor.getCount());
        // Second pass: one entity per row, in cursor order, so the list keeps whatever ORDER BY
        // the caller's SQL uses.
        while (_cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // As elsewhere, the article is null unless one of its seven columns is present and
          // non-NULL in this row.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            // The id field is assigned directly with no NULL check, unlike the setter-based
            // fields.
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Integer flag: non-zero gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          // User resolution for this row: a NULL user_id or an id missing from `user` both end as
          // null.
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // A write-off key with no matching `write_off` row finds the null placeholder and
          // resolves to null.
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // A fresh entity per row; no instance is reused between rows.
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // Nullable Float: a NULL log quantity stays null instead of becoming 0.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          // Same rule for the task quantity.
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // The local-source flag is read without a NULL check; non-zero gives true.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Related objects are attached after all scalar fields.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          // Added in cursor order.
          _result.add(_item);
        }
        // Marked successful only after every row has been mapped without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor closes before the transaction ends.
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same full-result mapping as getPagedListByAllDataFilter, for the caller's log-filter query.
  // The SQL alone decides which rows come back and how many; this method adds no limit. Empty
  // results give an empty list.
  @Override
  @NonNull
  public List<InventArticleDocDetailEntity> getPagedListByLogFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Guard against calling this blocking method from a suspending Room transaction's coroutine
    // context on the wrong connection.
    __db.assertNotSuspendingTransaction();
    // The main query and the two relation queries read the same database state inside this
    // transaction.
    __db.beginTransaction();
    try {
      // Rewindable cursor required, because keys are collected before the rows are mapped.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Maps from relation id to entity; every value is null until the helpers fill it.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // Collects the distinct user and write-off ids of all rows.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Returns the cursor to before the first row so the mapping loop below starts at the top.
        _cursor.moveToPosition(-1);
        // Both maps are filled here, before any row is mapped; the mapping only reads from them.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Capacity equals the row count, which is exactly the number of items added.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>(_cursor.getCount());
        // One entity per row, in the order the caller's SQL returns them.
        while (_cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // With all seven article columns NULL or absent, the nested article stays null.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Integer flag: any non-zero value gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          // Looked up by this row's user_id; a missing user gives null.
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // Scalars are set first, each guarded by its own column check.
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL stays null; other values are narrowed to float.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // Non-zero gives true.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // The related objects are attached last and may each be null.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          // List order matches cursor order.
          _result.add(_item);
        }
        // Committed only after the loop completes without an exception.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same full-result mapping for the caller's lost-filter query: every row becomes one entity, and
  // an empty result gives an empty list. Which rows count as lost is decided entirely by the SQL
  // passed in.
  @Override
  @NonNull
  public List<InventArticleDocDetailEntity> getPagedListByLostFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Blocking-call check, as in the other list methods.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The cursor is read twice, so it must be able to move back to its start.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Id-to-entity maps; ArrayMap keeps one entry per id, so repeated ids are fetched once.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // Key pass: NULL ids are skipped, and duplicates collapse into one entry.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Rewind; the mapping loop depends on it to see any rows at all.
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Sized to the row count.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>(_cursor.getCount());
        // Mapping pass in cursor order.
        while (_cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // The nested article exists only when at least one of its columns is present and
          // non-NULL.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Non-zero gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          // A user id with no `user` row still holds its null placeholder, so the lookup yields
          // null.
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // Same for the write-off; the raw id is still stored below.
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // A new entity per row.
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL quantity stays null.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // Local-source flag: non-zero gives true.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Relations set after the scalars; any may be null.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          _result.add(_item);
        }
        // Committed only after every row is mapped.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // The cursor closes before the transaction ends.
        _cursor.close();
      }
    } finally {
      // Ends the transaction on every path.
      __db.endTransaction();
    }
  }

  // Same full-result mapping for the caller's task-filter query. The task columns (`task_row_id`,
  // `task_qty`) are read like any others: set when present, left unset when the SQL omits them.
  @Override
  @NonNull
  public List<InventArticleDocDetailEntity> getPagedListByTaskFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Guard for blocking calls made from a suspending transaction's context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Two passes over the result, so the cursor has to be rewindable.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Relation maps, filled in place by the two private helpers.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // Gathers relation ids from every row before any entity exists.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Back to before the first row, ready for the mapping pass.
        _cursor.moveToPosition(-1);
        // One batched query per relation table for the whole result, split into chunks only above
        // 999 ids.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Sized to the row count.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>(_cursor.getCount());
        // One entity per row, preserving the query's order.
        while (_cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // Article built only when one of its seven columns has a non-NULL value.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Non-zero gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          // Map lookup by this row's user_id; unmatched or NULL ids give null.
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // Fresh entity for this row.
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          // The task quantity is nullable: NULL stays null, while a stored 3 reads as 3.0f.
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // Non-zero gives true.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Relations go on last and may each be null.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          // Order follows the cursor.
          _result.add(_item);
        }
        // Committed only after mapping has finished.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Same full-result mapping for the caller's discrepancy-filter query. Both quantities (`log_qty`
  // and `task_qty`) are returned as read; this method compares nothing, so any difference has to
  // be computed by the SQL or by callers.
  @Override
  @NonNull
  public List<InventArticleDocDetailEntity> getPagedListByDiscrepancyFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Blocking-call guard.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the main query and both relation lookups.
    __db.beginTransaction();
    try {
      // Rewindable cursor needed for the two passes.
      final Cursor _cursor = DBUtil.query(__db, query, true, null);
      try {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(_cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(_cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(_cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(_cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(_cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(_cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(_cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(_cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(_cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(_cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(_cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(_cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(_cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(_cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(_cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(_cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(_cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(_cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(_cursor, "article_item_updated_at");
        // Id-to-entity maps filled in place between the two passes.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // Key pass: collects ids only.
        while (_cursor.moveToNext()) {
          final String _tmpKey;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey != null) {
            _collectionUser.put(_tmpKey, null);
          }
          final String _tmpKey_1;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_1 = null;
          } else {
            _tmpKey_1 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          if (_tmpKey_1 != null) {
            _collectionWriteOff.put(_tmpKey_1, null);
          }
        }
        // Rewind; without it the mapping loop would find no rows and return an empty list.
        _cursor.moveToPosition(-1);
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Capacity equals the number of rows.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>(_cursor.getCount());
        // Second pass building the entities.
        while (_cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // Article present only if at least one of its columns is non-NULL.
          if ((!(_cursorIndexOfRowId == -1 || _cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || _cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || _cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || _cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || _cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || _cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (_cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = _cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (_cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = _cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (_cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = _cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Non-zero gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (_cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
          }
          if (_tmpKey_2 != null) {
            _tmpUser = _collectionUser.get(_tmpKey_2);
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = _cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // An unmatched write-off id resolves to null, while the raw id is kept on the entity.
          if (_tmpKey_3 != null) {
            _tmpLogWriteOff = _collectionWriteOff.get(_tmpKey_3);
          } else {
            _tmpLogWriteOff = null;
          }
          // New entity per row.
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (_cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = _cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (_cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = _cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (_cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (_cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (_cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = _cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (_cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = _cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (_cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = _cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL log quantity stays null, so "not counted" stays distinct from a count of 0.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (_cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = _cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (_cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = _cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (_cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = _cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (_cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = _cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          // Non-zero gives true.
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Related objects attached last.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          // Cursor order is kept.
          _result.add(_item);
        }
        // Committed only after every row is mapped.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      // Ends the transaction on every path.
      __db.endTransaction();
    }
  }

  // Returns the integer in column 0 of the first row, which suits a `SELECT COUNT(*)`-style query.
  // If the caller's SQL returns no rows, the result is 0. No column name is checked, so whatever
  // sits in the first column is read with getInt.
  @Override
  public int getTotalCountByAllDataFilter(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    // Even a single read runs in a transaction here, following the same begin, mark successful,
    // end pattern as the mapping methods.
    __db.beginTransaction();
    try {
      // `false` asks for no copied cursor: only the first row is read, once, so no rewinding is
      // needed.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final int _result;
        // Only the first row matters; extra rows, such as those from a grouped count, are ignored.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          // An empty result counts as 0 rather than failing.
          _result = 0;
        }
        // Marked successful after the value is read; the cursor still closes before the
        // transaction ends.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // First column of the first row for the caller's log-filter count query, or 0 when the query
  // returns nothing.
  @Override
  public int getTotalCountByLogFilter(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Plain cursor: a single forward read is enough.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final int _result;
        // With rows present, only column 0 of the first row is read.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // First column of the first row for the caller's lost-filter count query, or 0 when no row comes
  // back.
  @Override
  public int getTotalCountByLostFilter(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No copy requested; the cursor is read once.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final int _result;
        // Extra rows or columns beyond the first are ignored.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // First column of the first row for the caller's task-filter count query, defaulting to 0.
  @Override
  public int getTotalCountByTaskFilter(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Single forward read, so no copied cursor.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final int _result;
        // Reads column 0 by position, not by name.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // First column of the first row for the caller's discrepancy-filter count query, defaulting to
  // 0.
  @Override
  public int getTotalCountByDiscrepancyFilter(@NonNull final SimpleSQLiteQuery query) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // No copy requested; one value is read.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final int _result;
        // Only the first row's first column is used.
        if (_cursor.moveToFirst()) {
          _result = _cursor.getInt(0);
        } else {
          // No rows gives 0.
          _result = 0;
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Returns a Room LimitOffsetPagingSource over the caller's query. Creating it runs no SQL. When
  // the Paging library loads, the source wraps the caller's SQL in an outer query with LIMIT and
  // OFFSET, counts all rows with a COUNT query over it, and passes each page's cursor to
  // convertRows below.
  @Override
  @NonNull
  public PagingSource<Integer, InventArticleDocDetailEntity> getPagingSourceByAllDataFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // These three table names are the ones the source watches: a write to `user`, `write_off` or
    // `article` invalidates it, and the Paging library then loads afresh. Tables that the caller's
    // SQL reads but that are not listed here do not trigger invalidation.
    return new LimitOffsetPagingSource<InventArticleDocDetailEntity>(query,__db,"user","write_off","article") {
      // Turns one page's cursor into entities. The maps are local to this call, so each page
      // fetches only the users and write-offs its own rows reference; a page of 20 rows puts at
      // most 20 user ids into one `IN (...)` query.
      @NonNull
      @Override
      protected List<InventArticleDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        // Same column contract as the blocking methods: properties whose alias is absent are left
        // unset.
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "article_item_updated_at");
        // Here the maps are filled during the single pass itself and queried only after it ends.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // The paging cursor reads forward only: the rows are read in one pass, and their
        // relations are fetched and set on them afterwards.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>();
        while (cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // The nested article is built only when one of its seven columns is present and non-NULL
          // in this row.
          if ((!(_cursorIndexOfRowId == -1 || cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              // Direct assignment with no NULL check, as in the blocking methods.
              _tmpArticle.id = cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Integer flag: non-zero gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfUserId);
          }
          // The key is recorded and the user left null for now, since no user has been fetched
          // yet; the loop after the pass replaces it.
          if (_tmpKey_2 != null) {
            _collectionUser.put(_tmpKey_2, null);
            _tmpUser = null;
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // Same deferral for the write-off: the id is recorded and the object is filled in later.
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
            _tmpLogWriteOff = null;
          } else {
            _tmpLogWriteOff = null;
          }
          // Scalars are set in this pass, so each item is complete except for its two relations.
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL quantities stay null.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // At this point the user and write-off setters store null; the article is final, since
          // it comes from this row's own columns.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          // Page order follows the cursor.
          _result.add(_item);
        }
        // Runs after the whole page is read, so each distinct id is queried once per page; an
        // empty map returns without querying.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Patches relations by reading each item's own ids back through its getters. Items whose
        // id is null keep the null set earlier; an id with no matching row gets null from the map.
        for (final InventArticleDocDetailEntity _item : _result) {
          if (_item.getUserId() != null) {
            _item.setUser(_collectionUser.get(_item.getUserId()));
          }
          // The write-off is resolved the same way, from the id stored on the item.
          if (_item.getLogWriteOffId() != null) {
            _item.setLogWriteOff(_collectionWriteOff.get(_item.getLogWriteOffId()));
          }
        }
        // The list is this page's data; the PagingSource decides the keys for the neighbouring
        // pages.
        return _result;
      }
    };
  }

  // Paging source over the caller's log-filter query. Same watched tables and per-page mapping as
  // getPagingSourceByAllDataFilter; the only difference lies in the SQL passed in.
  @Override
  @NonNull
  public PagingSource<Integer, InventArticleDocDetailEntity> getPagingSourceByLogFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Invalidated by writes to `user`, `write_off` or `article`.
    return new LimitOffsetPagingSource<InventArticleDocDetailEntity>(query,__db,"user","write_off","article") {
      // Maps one page; relations are resolved for that page's ids only.
      @NonNull
      @Override
      protected List<InventArticleDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "article_item_updated_at");
        // Page-local id-to-entity maps.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // The paging cursor reads forward only: the rows are read in one pass, and their
        // relations are fetched and set on them afterwards.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>();
        // Reads the page's rows once.
        while (cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // The article stays null when all its columns are NULL or absent.
          if ((!(_cursorIndexOfRowId == -1 || cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            // Non-zero gives true.
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfUserId);
          }
          // Records the user id; the user is attached after the fetch.
          if (_tmpKey_2 != null) {
            _collectionUser.put(_tmpKey_2, null);
            _tmpUser = null;
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // Records the write-off id for the later fetch.
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
            _tmpLogWriteOff = null;
          } else {
            _tmpLogWriteOff = null;
          }
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL stays null.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // User and write-off are null placeholders at this point.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          _result.add(_item);
        }
        // Batched lookups for the whole page, run once the row loop has finished.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Replaces the placeholder relations with the fetched entities.
        for (final InventArticleDocDetailEntity _item : _result) {
          if (_item.getUserId() != null) {
            _item.setUser(_collectionUser.get(_item.getUserId()));
          }
          // A write-off id with no row in `write_off` leaves the item's write-off null.
          if (_item.getLogWriteOffId() != null) {
            _item.setLogWriteOff(_collectionWriteOff.get(_item.getLogWriteOffId()));
          }
        }
        // This page's items in cursor order.
        return _result;
      }
    };
  }

  // Paging source over the caller's lost-filter query; per-page mapping and relation patching as
  // in the other paging sources.
  @Override
  @NonNull
  public PagingSource<Integer, InventArticleDocDetailEntity> getPagingSourceByLostFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Watches `user`, `write_off` and `article` for invalidation.
    return new LimitOffsetPagingSource<InventArticleDocDetailEntity>(query,__db,"user","write_off","article") {
      // Converts one page's cursor; called once per loaded page.
      @NonNull
      @Override
      protected List<InventArticleDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "article_item_updated_at");
        // Page-local maps.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // The paging cursor reads forward only: the rows are read in one pass, and their
        // relations are fetched and set on them afterwards.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>();
        // Single pass over the page's rows.
        while (cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // Article built only if one of its columns has a value.
          if ((!(_cursorIndexOfRowId == -1 || cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfUserId);
          }
          // The id goes into the map; the user is set after the fetch.
          if (_tmpKey_2 != null) {
            _collectionUser.put(_tmpKey_2, null);
            _tmpUser = null;
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // Same deferral for the write-off.
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
            _tmpLogWriteOff = null;
          } else {
            _tmpLogWriteOff = null;
          }
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // Nullable log quantity.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Only the article is final here; the two relations are patched below.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          _result.add(_item);
        }
        // One query per relation table for this page, made only when the page referenced at least
        // one id.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Sets each item's user and write-off from the filled maps, keyed by the ids on the item.
        for (final InventArticleDocDetailEntity _item : _result) {
          if (_item.getUserId() != null) {
            _item.setUser(_collectionUser.get(_item.getUserId()));
          }
          if (_item.getLogWriteOffId() != null) {
            _item.setLogWriteOff(_collectionWriteOff.get(_item.getLogWriteOffId()));
          }
        }
        // Returns the page in cursor order.
        return _result;
      }
    };
  }

  // Paging source over the caller's task-filter query, built the same way as the other paging
  // sources.
  @Override
  @NonNull
  public PagingSource<Integer, InventArticleDocDetailEntity> getPagingSourceByTaskFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Invalidated by changes to the three listed tables.
    return new LimitOffsetPagingSource<InventArticleDocDetailEntity>(query,__db,"user","write_off","article") {
      // Per-page conversion, with relation lookups scoped to this page.
      @NonNull
      @Override
      protected List<InventArticleDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "article_item_updated_at");
        // Maps built fresh for every page.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // The paging cursor reads forward only: the rows are read in one pass, and their
        // relations are fetched and set on them afterwards.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>();
        // One pass over the page.
        while (cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // Article presence test over its seven columns.
          if ((!(_cursorIndexOfRowId == -1 || cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfUserId);
          }
          // Deferred user: only the id is kept here.
          if (_tmpKey_2 != null) {
            _collectionUser.put(_tmpKey_2, null);
            _tmpUser = null;
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // Deferred write-off: only the id is kept here.
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
            _tmpLogWriteOff = null;
          } else {
            _tmpLogWriteOff = null;
          }
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // The task quantity is nullable; NULL stays null.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Relations are null until the patching loop below.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          _result.add(_item);
        }
        // Fills both maps for the page's ids, after the row loop.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Attaches the fetched entities to the items.
        for (final InventArticleDocDetailEntity _item : _result) {
          if (_item.getUserId() != null) {
            _item.setUser(_collectionUser.get(_item.getUserId()));
          }
          if (_item.getLogWriteOffId() != null) {
            _item.setLogWriteOff(_collectionWriteOff.get(_item.getLogWriteOffId()));
          }
        }
        // Returns this page's items.
        return _result;
      }
    };
  }

  // Paging source over the caller's discrepancy-filter query, mapped and patched like the other
  // paging sources.
  @Override
  @NonNull
  public PagingSource<Integer, InventArticleDocDetailEntity> getPagingSourceByDiscrepancyFilter(
      @NonNull final SimpleSQLiteQuery query) {
    // Watches `user`, `write_off` and `article`.
    return new LimitOffsetPagingSource<InventArticleDocDetailEntity>(query,__db,"user","write_off","article") {
      // Converts one page; relation lookups are limited to this page's ids.
      @NonNull
      @Override
      protected List<InventArticleDocDetailEntity> convertRows(@NonNull final Cursor cursor) {
        final int _cursorIndexOfDocId = CursorUtil.getColumnIndex(cursor, "doc_id");
        final int _cursorIndexOfLogId = CursorUtil.getColumnIndex(cursor, "log_id");
        final int _cursorIndexOfTaskId = CursorUtil.getColumnIndex(cursor, "task_row_id");
        final int _cursorIndexOfBarcode = CursorUtil.getColumnIndex(cursor, "barcode");
        final int _cursorIndexOfRfid = CursorUtil.getColumnIndex(cursor, "rfid");
        final int _cursorIndexOfComment = CursorUtil.getColumnIndex(cursor, "comment");
        final int _cursorIndexOfLogCreatedAt = CursorUtil.getColumnIndex(cursor, "log_created_at");
        final int _cursorIndexOfLogUpdatedAt = CursorUtil.getColumnIndex(cursor, "log_updated_at");
        final int _cursorIndexOfLogQty = CursorUtil.getColumnIndex(cursor, "log_qty");
        final int _cursorIndexOfTaskQty = CursorUtil.getColumnIndex(cursor, "task_qty");
        final int _cursorIndexOfArticleId = CursorUtil.getColumnIndex(cursor, "article_id");
        final int _cursorIndexOfUserId = CursorUtil.getColumnIndex(cursor, "user_id");
        final int _cursorIndexOfLogWriteOffId = CursorUtil.getColumnIndex(cursor, "log_write_off_id");
        final int _cursorIndexOfHasLogWithLocalSource = CursorUtil.getColumnIndex(cursor, "has_log_with_local_source");
        final int _cursorIndexOfRowId = CursorUtil.getColumnIndex(cursor, "article_item_row_id");
        final int _cursorIndexOfId = CursorUtil.getColumnIndex(cursor, "article_item_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndex(cursor, "article_item_name");
        final int _cursorIndexOfComment_1 = CursorUtil.getColumnIndex(cursor, "article_item_comment");
        final int _cursorIndexOfIsAllowQty = CursorUtil.getColumnIndex(cursor, "article_item_is_allow_qty");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndex(cursor, "article_item_created_at");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndex(cursor, "article_item_updated_at");
        // Maps local to this page.
        final ArrayMap<String, UserDbEntity> _collectionUser = new ArrayMap<String, UserDbEntity>();
        final ArrayMap<String, WriteOffDbEntity> _collectionWriteOff = new ArrayMap<String, WriteOffDbEntity>();
        // The paging cursor reads forward only: the rows are read in one pass, and their
        // relations are fetched and set on them afterwards.
        final List<InventArticleDocDetailEntity> _result = new ArrayList<InventArticleDocDetailEntity>();
        // Single pass over the page's rows.
        while (cursor.moveToNext()) {
          final InventArticleDocDetailEntity _item;
          final ArticleDbEntity _tmpArticle;
          // The article stays null unless one of its columns holds a value.
          if ((!(_cursorIndexOfRowId == -1 || cursor.isNull(_cursorIndexOfRowId)) || !(_cursorIndexOfId == -1 || cursor.isNull(_cursorIndexOfId)) || !(_cursorIndexOfName == -1 || cursor.isNull(_cursorIndexOfName)) || !(_cursorIndexOfComment_1 == -1 || cursor.isNull(_cursorIndexOfComment_1)) || !(_cursorIndexOfIsAllowQty == -1 || cursor.isNull(_cursorIndexOfIsAllowQty)) || !(_cursorIndexOfCreatedAt == -1 || cursor.isNull(_cursorIndexOfCreatedAt)) || !(_cursorIndexOfUpdatedAt == -1 || cursor.isNull(_cursorIndexOfUpdatedAt)))) {
            _tmpArticle = new ArticleDbEntity();
            if (_cursorIndexOfRowId != -1) {
              final Long _tmpRowId;
              if (cursor.isNull(_cursorIndexOfRowId)) {
                _tmpRowId = null;
              } else {
                _tmpRowId = cursor.getLong(_cursorIndexOfRowId);
              }
              _tmpArticle.setRowId(_tmpRowId);
            }
            if (_cursorIndexOfId != -1) {
              _tmpArticle.id = cursor.getString(_cursorIndexOfId);
            }
            if (_cursorIndexOfName != -1) {
              final String _tmpName;
              if (cursor.isNull(_cursorIndexOfName)) {
                _tmpName = null;
              } else {
                _tmpName = cursor.getString(_cursorIndexOfName);
              }
              _tmpArticle.setName(_tmpName);
            }
            if (_cursorIndexOfComment_1 != -1) {
              final String _tmpComment;
              if (cursor.isNull(_cursorIndexOfComment_1)) {
                _tmpComment = null;
              } else {
                _tmpComment = cursor.getString(_cursorIndexOfComment_1);
              }
              _tmpArticle.setComment(_tmpComment);
            }
            if (_cursorIndexOfIsAllowQty != -1) {
              final boolean _tmpIsAllowQty;
              final int _tmp;
              _tmp = cursor.getInt(_cursorIndexOfIsAllowQty);
              _tmpIsAllowQty = _tmp != 0;
              _tmpArticle.setAllowQty(_tmpIsAllowQty);
            }
            if (_cursorIndexOfCreatedAt != -1) {
              final Long _tmpCreatedAt;
              if (cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmpCreatedAt = null;
              } else {
                _tmpCreatedAt = cursor.getLong(_cursorIndexOfCreatedAt);
              }
              _tmpArticle.setCreatedAt(_tmpCreatedAt);
            }
            if (_cursorIndexOfUpdatedAt != -1) {
              final Long _tmpUpdatedAt;
              if (cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmpUpdatedAt = null;
              } else {
                _tmpUpdatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
              }
              _tmpArticle.setUpdatedAt(_tmpUpdatedAt);
            }
          } else  {
            _tmpArticle = null;
          }
          final UserDbEntity _tmpUser;
          final String _tmpKey_2;
          if (cursor.isNull(_cursorIndexOfUserId)) {
            _tmpKey_2 = null;
          } else {
            _tmpKey_2 = cursor.getString(_cursorIndexOfUserId);
          }
          // Records the user id for the later batch fetch.
          if (_tmpKey_2 != null) {
            _collectionUser.put(_tmpKey_2, null);
            _tmpUser = null;
          } else {
            _tmpUser = null;
          }
          final WriteOffDbEntity _tmpLogWriteOff;
          final String _tmpKey_3;
          if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
            _tmpKey_3 = null;
          } else {
            _tmpKey_3 = cursor.getString(_cursorIndexOfLogWriteOffId);
          }
          // Records the write-off id for the later batch fetch.
          if (_tmpKey_3 != null) {
            _collectionWriteOff.put(_tmpKey_3, null);
            _tmpLogWriteOff = null;
          } else {
            _tmpLogWriteOff = null;
          }
          _item = new InventArticleDocDetailEntity();
          if (_cursorIndexOfDocId != -1) {
            final String _tmpDocId;
            if (cursor.isNull(_cursorIndexOfDocId)) {
              _tmpDocId = null;
            } else {
              _tmpDocId = cursor.getString(_cursorIndexOfDocId);
            }
            _item.setDocId(_tmpDocId);
          }
          if (_cursorIndexOfLogId != -1) {
            final String _tmpLogId;
            if (cursor.isNull(_cursorIndexOfLogId)) {
              _tmpLogId = null;
            } else {
              _tmpLogId = cursor.getString(_cursorIndexOfLogId);
            }
            _item.setLogId(_tmpLogId);
          }
          if (_cursorIndexOfTaskId != -1) {
            final String _tmpTaskId;
            if (cursor.isNull(_cursorIndexOfTaskId)) {
              _tmpTaskId = null;
            } else {
              _tmpTaskId = cursor.getString(_cursorIndexOfTaskId);
            }
            _item.setTaskId(_tmpTaskId);
          }
          if (_cursorIndexOfBarcode != -1) {
            final String _tmpBarcode;
            if (cursor.isNull(_cursorIndexOfBarcode)) {
              _tmpBarcode = null;
            } else {
              _tmpBarcode = cursor.getString(_cursorIndexOfBarcode);
            }
            _item.setBarcode(_tmpBarcode);
          }
          if (_cursorIndexOfRfid != -1) {
            final String _tmpRfid;
            if (cursor.isNull(_cursorIndexOfRfid)) {
              _tmpRfid = null;
            } else {
              _tmpRfid = cursor.getString(_cursorIndexOfRfid);
            }
            _item.setRfid(_tmpRfid);
          }
          if (_cursorIndexOfComment != -1) {
            final String _tmpComment_1;
            if (cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment_1 = null;
            } else {
              _tmpComment_1 = cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment_1);
          }
          if (_cursorIndexOfLogCreatedAt != -1) {
            final Long _tmpLogCreatedAt;
            if (cursor.isNull(_cursorIndexOfLogCreatedAt)) {
              _tmpLogCreatedAt = null;
            } else {
              _tmpLogCreatedAt = cursor.getLong(_cursorIndexOfLogCreatedAt);
            }
            _item.setLogCreatedAt(_tmpLogCreatedAt);
          }
          if (_cursorIndexOfLogUpdatedAt != -1) {
            final Long _tmpLogUpdatedAt;
            if (cursor.isNull(_cursorIndexOfLogUpdatedAt)) {
              _tmpLogUpdatedAt = null;
            } else {
              _tmpLogUpdatedAt = cursor.getLong(_cursorIndexOfLogUpdatedAt);
            }
            _item.setLogUpdatedAt(_tmpLogUpdatedAt);
          }
          // NULL log quantity stays null.
          if (_cursorIndexOfLogQty != -1) {
            final Float _tmpLogQty;
            if (cursor.isNull(_cursorIndexOfLogQty)) {
              _tmpLogQty = null;
            } else {
              _tmpLogQty = cursor.getFloat(_cursorIndexOfLogQty);
            }
            _item.setLogQty(_tmpLogQty);
          }
          if (_cursorIndexOfTaskQty != -1) {
            final Float _tmpTaskQty;
            if (cursor.isNull(_cursorIndexOfTaskQty)) {
              _tmpTaskQty = null;
            } else {
              _tmpTaskQty = cursor.getFloat(_cursorIndexOfTaskQty);
            }
            _item.setTaskQty(_tmpTaskQty);
          }
          if (_cursorIndexOfArticleId != -1) {
            final String _tmpArticleId;
            if (cursor.isNull(_cursorIndexOfArticleId)) {
              _tmpArticleId = null;
            } else {
              _tmpArticleId = cursor.getString(_cursorIndexOfArticleId);
            }
            _item.setArticleId(_tmpArticleId);
          }
          if (_cursorIndexOfUserId != -1) {
            final String _tmpUserId;
            if (cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
          }
          if (_cursorIndexOfLogWriteOffId != -1) {
            final String _tmpLogWriteOffId;
            if (cursor.isNull(_cursorIndexOfLogWriteOffId)) {
              _tmpLogWriteOffId = null;
            } else {
              _tmpLogWriteOffId = cursor.getString(_cursorIndexOfLogWriteOffId);
            }
            _item.setLogWriteOffId(_tmpLogWriteOffId);
          }
          if (_cursorIndexOfHasLogWithLocalSource != -1) {
            final boolean _tmpHasLogWithLocalSource;
            final int _tmp_1;
            _tmp_1 = cursor.getInt(_cursorIndexOfHasLogWithLocalSource);
            _tmpHasLogWithLocalSource = _tmp_1 != 0;
            _item.setHasLogWithLocalSource(_tmpHasLogWithLocalSource);
          }
          // Relations are placeholders until patched.
          _item.setArticle(_tmpArticle);
          _item.setUser(_tmpUser);
          _item.setLogWriteOff(_tmpLogWriteOff);
          _result.add(_item);
        }
        // Both lookups run after the row loop for the whole page.
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(_collectionUser);
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(_collectionWriteOff);
        // Resolves each item's relations from its own stored ids.
        for (final InventArticleDocDetailEntity _item : _result) {
          if (_item.getUserId() != null) {
            _item.setUser(_collectionUser.get(_item.getUserId()));
          }
          if (_item.getLogWriteOffId() != null) {
            _item.setLogWriteOff(_collectionWriteOff.get(_item.getLogWriteOffId()));
          }
        }
        // Returns this page.
        return _result;
      }
    };
  }

  // Lists the type converter classes this DAO needs. The empty list means every column handled
  // here maps through the cursor's own getters, with no custom converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map's values with users whose `id` equals a key. The map is both input (its keys) and
  // output (its values). Keys with no matching user keep the value they came in with, which is
  // null from every caller in this class. No key is ever added or removed.
  private void __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(
      @NonNull final ArrayMap<String, UserDbEntity> _map) {
    // The key set is iterated twice, once to bind arguments and once indirectly through
    // containsKey, so the map must not change between those steps.
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query, which also avoids building an `IN ()` with no placeholders. Pages
    // and results where every user_id is NULL end here.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // 999 matches SQLite's long-standing default limit on bound parameters per statement. Larger
    // maps go through RelationUtil instead of a single query.
    if (_map.size() > 999) {
      // Splits _map into sub-maps of at most 999 keys, calls this helper on each, and copies each
      // sub-map's filled values back into _map. Example: 2,500 keys become batches of 999, 999 and
      // 502. The `false` means one entity per key, not a collection.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipuserAscomScanportDatamobileInventoryDataDbEntitiesUserDbEntity(map);
        // The callback is a Kotlin function type, so it has to return Unit.
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the lookup SQL; for three keys it reads `... WHERE `id` IN (?,?,?)`.
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The explicit column list fixes the positions used by the constant indexes further down.
    _sb.append("SELECT `row_id`,`id`,`name`,`barcode`,`password`,`is_admin`,`created_at`,`updated_at` FROM `user` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends exactly one `?` per key, comma-separated.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // Room's pooled statement, sized for one argument per key.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // Arguments bind from position 1, in key-set iteration order; the order does not matter for an
    // `IN` test.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs on the caller's thread and inside the caller's transaction when there is one, as in the
    // blocking methods of this class.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Position of the `id` column used to match rows back to keys.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      // Returns with every value still null if `id` is missing; the finally still closes the
      // cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the SELECT list's order; changing that list means changing these
      // numbers too.
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfBarcode = 3;
      final int _cursorIndexOfPassword = 4;
      final int _cursorIndexOfIsAdmin = 5;
      final int _cursorIndexOfCreatedAt = 6;
      final int _cursorIndexOfUpdatedAt = 7;
      // Each fetched user is matched to its key by its id.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey keeps only ids that were asked for; inside a batched call the map is the
        // sub-map, so the check uses that batch's keys.
        if (_map.containsKey(_tmpKey)) {
          final UserDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          // Built with the no-argument constructor and filled field by field.
          _item_1 = new UserDbEntity();
          _item_1.setRowId(_tmpRowId);
          final String _tmpId;
          // id, name and barcode are read without NULL checks; password and the two timestamps are
          // checked first and can be null.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item_1.id = _tmpId;
          final String _tmpName;
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item_1.name = _tmpName;
          final String _tmpBarcode;
          _tmpBarcode = _cursor.getString(_cursorIndexOfBarcode);
          _item_1.barcode = _tmpBarcode;
          final String _tmpPassword;
          // A NULL password stays null.
          if (_cursor.isNull(_cursorIndexOfPassword)) {
            _tmpPassword = null;
          } else {
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
          }
          _item_1.setPassword(_tmpPassword);
          final boolean _tmpIsAdmin;
          final int _tmp;
          // is_admin: non-zero gives true.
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
          // Replaces the null placeholder. If two `user` rows share an id, the later row in cursor
          // order wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed on every path, including the early return above.
      _cursor.close();
    }
  }

  // Same fill-in-place lookup as the user helper, against `write_off`: each key with a matching
  // row gets its WriteOffDbEntity, and unmatched keys keep their null value.
  private void __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(
      @NonNull final ArrayMap<String, WriteOffDbEntity> _map) {
    // Keys to look up; the values are overwritten in place.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 ids the work is split into batches of at most 999, each running this helper again.
    if (_map.size() > 999) {
      // `false` marks a one-to-one relation, so each key receives a single WriteOffDbEntity.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipwriteOffAscomScanportDatamobileInventoryDataDbEntitiesInventWriteOffDbEntity(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _sb = StringUtil.newStringBuilder();
    // The explicit five-column list sets the positions the constant indexes below rely on.
    _sb.append("SELECT `row_id`,`id`,`name`,`created_at`,`updated_at` FROM `write_off` WHERE `id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, e.g. `IN (?,?)` for two write-off ids.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // Pooled statement with one argument slot per key.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // One-based binding in key-set order.
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Reads the fetched write-offs on the caller's thread.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Matches each row back to its key through the `id` column.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Constant indexes tied to the SELECT order above.
      final int _cursorIndexOfRowId = 0;
      final int _cursorIndexOfId = 1;
      final int _cursorIndexOfName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      // Every returned row is checked against the requested keys.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose id was not requested in this batch are skipped.
        if (_map.containsKey(_tmpKey)) {
          final WriteOffDbEntity _item_1;
          final Long _tmpRowId;
          if (_cursor.isNull(_cursorIndexOfRowId)) {
            _tmpRowId = null;
          } else {
            _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
          }
          _item_1 = new WriteOffDbEntity();
          _item_1.setRowId(_tmpRowId);
          final String _tmpId;
          // id and name are read without NULL checks; the timestamps are nullable.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          _item_1.id = _tmpId;
          final String _tmpName;
          // name is assigned to the public field directly.
          _tmpName = _cursor.getString(_cursorIndexOfName);
          _item_1.name = _tmpName;
          final Long _tmpCreatedAt;
          // A NULL created time stays null.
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
          // Replaces the placeholder; a repeated id keeps the last row read.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even when the method returns early.
      _cursor.close();
    }
  }
}
