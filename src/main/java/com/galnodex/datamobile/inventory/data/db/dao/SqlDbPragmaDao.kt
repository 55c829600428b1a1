package com.galnodex.datamobile.inventory.data.db.dao

import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * DAO Sql DB (некоторые системные/служебные запросы).
 */
@Dao
interface SqlDbPragmaDao {

    /**
     * Disable synchronous.
     */
    @RawQuery
    fun disableSynchronous(supportSQLiteQuery: SupportSQLiteQuery): Int

    /**
     * Enable synchronous.
     */
    @RawQuery
    fun enableSynchronous(supportSQLiteQuery: SupportSQLiteQuery): Int

    /**
     * Disable change counter.
     */
    @RawQuery
    fun disableChangeCounter(supportSQLiteQuery: SupportSQLiteQuery): Int

    /**
     * Checkpoint.
     */
    @RawQuery
    fun checkpoint(supportSQLiteQuery: SupportSQLiteQuery): Int
}
