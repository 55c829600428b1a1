/*
 * Declares the read queries for joined document rows, each taking a complete SQL query built by
 * its caller and returning one nullable row, a list, or a paging source over the same row type.
 * The annotations name the entity tables that observers of these queries watch, and the
 * implementing class does the row mapping and the lookup of the linked records.
 */
package com.galnodex.datamobile.inventory.data.db.dao.invent.subject

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.RawQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity

/**
 * Joined task/log view of a subject document. Every query is built by the caller (the columns are
 * named by DbInventSubjectDocDetailConst: subject, subject place and subject owner come as
 * prefixed columns); the DAO maps the rows and attaches user, write-off, owner, place and employee
 * of the log by their ids.
 */
@Dao
interface InventSubjectDocDetailDao {

    /**
     * Yields the first mapped row, or null when nothing matches. No LIMIT is added here, so the
     * caller's query alone decides how many rows are read before the rest are dropped.
     */
    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getItemBySubjectId(query: SimpleSQLiteQuery): InventSubjectDocDetailEntity?

    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getLastInserted(query: SimpleSQLiteQuery): InventSubjectDocDetailEntity?

    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getListByQuery(query: SimpleSQLiteQuery): List<InventSubjectDocDetailEntity>

    /**
     * The paging source wraps this query and appends its own LIMIT and OFFSET for each page, so a
     * LIMIT inside the query caps every page the pager can reach. Page keys are Int offsets.
     */
    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getPagingSourceByAllDataFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventSubjectDocDetailEntity>

    /**
     * The log, lost, task and discrepancy variants share this signature and row type with the
     * all-data variant. What each one returns is set only by the query the caller passes.
     */
    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getPagingSourceByLogFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventSubjectDocDetailEntity>

    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getPagingSourceByLostFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventSubjectDocDetailEntity>

    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getPagingSourceByTaskFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventSubjectDocDetailEntity>

    @RawQuery(observedEntities = [SubjectDbEntity::class, UserDbEntity::class, WriteOffDbEntity::class, OwnerDbEntity::class, PlaceDbEntity::class, EmployeeDbEntity::class])
    fun getPagingSourceByDiscrepancyFilter(query: SimpleSQLiteQuery): PagingSource<Int, InventSubjectDocDetailEntity>
}
