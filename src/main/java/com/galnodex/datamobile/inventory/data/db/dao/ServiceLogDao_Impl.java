/*
 * Writes service log entries into the service_log table, one row per call. The constructor builds
 * one insertion adapter that holds the INSERT OR REPLACE text and the column binding. insert runs
 * that adapter inside its own transaction and returns the row id of the written row.
 */
package com.galnodex.datamobile.inventory.data.db.dao;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data access for the service_log table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServiceLogDao_Impl implements ServiceLogDao {
  private final RoomDatabase __db;

  // Reused by every insert: the statement text is fixed once, and each call binds one entity's
  // fields by position.
  private final EntityInsertionAdapter<ServiceLogDbEntity> __insertionAdapterOfServiceLogDbEntity;

  public ServiceLogDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServiceLogDbEntity = new EntityInsertionAdapter<ServiceLogDbEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The placeholder order fixes the bind indices below, from 1 for row_id to 7 for
        // updated_at. On a clash with an existing key, OR REPLACE drops the stored row and writes
        // this one instead of failing.
        return "INSERT OR REPLACE INTO `service_log` (`row_id`,`type`,`message`,`data`,`log_system_info`,`created_at`,`updated_at`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ServiceLogDbEntity entity) {
        if (entity.getRowId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getRowId());
        }
        // type is bound with no null check, so it always lands as an integer; each nullable field
        // goes in as SQL NULL when absent.
        statement.bindLong(2, entity.getType());
        if (entity.getMessage() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getMessage());
        }
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
        if (entity.getLogSystemInfo() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLogSystemInfo());
        }
        if (entity.getCreatedAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, entity.getCreatedAt());
        }
        if (entity.getUpdatedAt() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.getUpdatedAt());
        }
      }
    };
  }

  @Override
  public long insert(@NonNull final ServiceLogDbEntity entity) {
    // Room rejects this blocking call with an exception when it is made from inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      final long _result = __insertionAdapterOfServiceLogDbEntity.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Empty, because every column maps straight to a string or a number and needs no type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
