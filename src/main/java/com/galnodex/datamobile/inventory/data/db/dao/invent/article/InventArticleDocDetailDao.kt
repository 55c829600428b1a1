/*
 * Room DAO that turns SQL built by the caller into InventArticleDocDetailEntity rows, or into a
 * count. Each filter (all data, log, lost, task, discrepancy) has three forms: a full list, a
 * total count and a PagingSource. The list, single-row and paging forms name the article, user and
 * write-off tables as observed. Room watches those tables for changes to observable results such
 * as the PagingSource. The count forms observe nothing and are one-shot reads.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.article

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDetailEntity

/**
 * Joined task/log view of an article document. Every query is built by the caller (the columns are
 * named by DbInventArticleDocDetailConst); the DAO only maps the rows.
 */
@Dao
interface InventArticleDocDetailDao {

    /**
     * Room returns the first row the query yields, or null when it yields none.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getItemByArticleId(query: SimpleSQLiteQuery): InventArticleDocDetailEntity?

    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getLastInserted(query: SimpleSQLiteQuery): InventArticleDocDetailEntity?

    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagedListByAllDataFilter(query: SimpleSQLiteQuery): List<InventArticleDocDetailEntity>

    /**
     * The whole result is read into memory, so any page size or offset has to be written into the
     * caller's SQL.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagedListByLogFilter(query: SimpleSQLiteQuery): List<InventArticleDocDetailEntity>

    /**
     * Same mapping as the other list reads; only the caller's WHERE clause makes it the lost set.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagedListByLostFilter(query: SimpleSQLiteQuery): List<InventArticleDocDetailEntity>

    /**
     * Same mapping as the other list reads; only the caller's WHERE clause makes it the task set.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagedListByTaskFilter(query: SimpleSQLiteQuery): List<InventArticleDocDetailEntity>

    /**
     * Same mapping as the other list reads; only the caller's WHERE clause makes it the
     * discrepancy set.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagedListByDiscrepancyFilter(query: SimpleSQLiteQuery): List<InventArticleDocDetailEntity>

    /**
     * The query must yield one integer column; Room reads it from the first row.
     */
    @RawQuery
    fun getTotalCountByAllDataFilter(query: SimpleSQLiteQuery): Int

    /**
     * Should use the same filter as the log list and paging queries, so the count matches the rows
     * shown.
     */
    @RawQuery
    fun getTotalCountByLogFilter(query: SimpleSQLiteQuery): Int

    @RawQuery
    fun getTotalCountByLostFilter(query: SimpleSQLiteQuery): Int

    @RawQuery
    fun getTotalCountByTaskFilter(query: SimpleSQLiteQuery): Int

    @RawQuery
    fun getTotalCountByDiscrepancyFilter(query: SimpleSQLiteQuery): Int

    /**
     * Room wraps the caller's SQL in an outer query to count it and to add its own LIMIT and
     * OFFSET. The caller's SQL should therefore carry no paging of its own.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagingSourceByAllDataFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventArticleDocDetailEntity>

    /**
     * Any write to the article, user or write-off table invalidates this source, and the pager
     * then reloads from a new one.
     */
    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagingSourceByLogFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventArticleDocDetailEntity>

    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagingSourceByLostFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventArticleDocDetailEntity>

    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagingSourceByTaskFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventArticleDocDetailEntity>

    @RawQuery(observedEntities = [ArticleDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class])
    fun getPagingSourceByDiscrepancyFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventArticleDocDetailEntity>
}
