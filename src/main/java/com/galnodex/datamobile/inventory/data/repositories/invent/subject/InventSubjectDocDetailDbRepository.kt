package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity

/**
 * Rows of a subject document: each subject of its tasks or logs, with the task and log joined.
 * [searchText] matches the subject's name, id or inventory number, or the scanned barcode.
 */
interface InventSubjectDocDetailDbRepository {
    fun getPagingSourceByAllDataFilter(docId: String, searchText: String?): PagingSource<Int, InventSubjectDocDetailEntity>

    /** Rows with a log. */
    fun getPagingSourceByLogFilter(docId: String, searchText: String?): PagingSource<Int, InventSubjectDocDetailEntity>

    /** Task rows without a log. */
    fun getPagingSourceByLostFilter(docId: String, searchText: String?): PagingSource<Int, InventSubjectDocDetailEntity>

    /** Rows with a task. */
    fun getPagingSourceByTaskFilter(docId: String, searchText: String?): PagingSource<Int, InventSubjectDocDetailEntity>

    /** Rows where task and log differ: no task, no log, or another quantity. */
    fun getPagingSourceByDiscrepancyFilter(docId: String, searchText: String?): PagingSource<Int, InventSubjectDocDetailEntity>

    fun getItemBySubjectId(docId: String, subjectId: String): Either<Failure, InventSubjectDocDetailEntity?>
    /** The row of the log last written on this device in the document, or null. */
    fun getLastInserted(docId: String): Either<Failure, InventSubjectDocDetailEntity?>
}
