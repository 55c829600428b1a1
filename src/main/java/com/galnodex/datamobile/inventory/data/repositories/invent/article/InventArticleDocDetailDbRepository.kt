package com.galnodex.datamobile.inventory.data.repositories.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDetailEntity
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

/**
 * Rows of an article document (task, log and article joined).
 */
interface InventArticleDocDetailDbRepository {
    /** The row of the log last written on this device in the document, or null. */
    fun getLastInserted(docId: String): Either<Failure, InventArticleDocDetailEntity?>
    /** True when the document has a task (planned articles). */
    fun hasTask(docId: String): Either<Failure, Boolean>

    /** The line of an article in a document: its task and its newest log, or null when it has neither. */
    fun getItemByArticleId(docId: String, articleId: String): Either<Failure, InventArticleDocDetailEntity?>

    /** Paged lines of the document for each filter of the details screen; searchText matches name, id or barcode. */
    fun getPagingSourceByAllDataFilter(docId: String, searchText: String?): PagingSource<Int, InventArticleDocDetailEntity>
    fun getPagingSourceByLogFilter(docId: String, searchText: String?): PagingSource<Int, InventArticleDocDetailEntity>
    fun getPagingSourceByLostFilter(docId: String, searchText: String?): PagingSource<Int, InventArticleDocDetailEntity>
    fun getPagingSourceByTaskFilter(docId: String, searchText: String?): PagingSource<Int, InventArticleDocDetailEntity>
    fun getPagingSourceByDiscrepancyFilter(docId: String, searchText: String?): PagingSource<Int, InventArticleDocDetailEntity>
}
