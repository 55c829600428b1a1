/*
 * Stores subjects and builds the filtered paging query for them, ordered by name. Writes and
 * lookups go through dbResult to the subject DAO, which is resolved on every call. getById turns a
 * missing row into ItemNotFound, while the list lookups pass the DAO's list through with no such
 * check. subjectsQuery in the companion assembles the raw SQL for getPagingSource without touching
 * the database.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.core.functional.flatMap

import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.data.repositories.dbResult
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectFilterField
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

class SubjectDbRepositoryImpl(private val database: DmInventDatabase) : SubjectDbRepository {

    private val dao get() = database.activeDatabase().subjectDao()

    override fun insert(entity: SubjectDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: SubjectDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    override fun delete(entity: SubjectDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getPagingSource(
        searchText: String?,
        filterItems: List<SubjectFilterItem>,
        filter: SubjectsFilter
    ): PagingSource<Int, SubjectDbEntityWithData> = dao.getPagingSource(subjectsQuery(searchText, filterItems, filter))

    companion object {
        /** The values go in as bind arguments; only the shape of the WHERE clause varies. */
        internal fun subjectsQuery(
            searchText: String?,
            filterItems: List<SubjectFilterItem>,
            filter: SubjectsFilter
        ): SimpleSQLiteQuery {
            val conditions = mutableListOf<String>()
            val args = mutableListOf<Any>()
            // Null or blank text adds nothing. Otherwise one condition covers three columns, and
            // repeat(3) adds the same pattern three times to match its three placeholders.
            searchText?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
                conditions += "(s.name LIKE ? OR s.id LIKE ? OR s.inventory_number LIKE ?)"
                repeat(3) { args += "%$text%" }
            }
            // Organization, owner and place filters hold the picked item's name.
            filterItems.forEach { item ->
                when (item.filterBy) {
                    // Each branch adds its condition and its argument together, which keeps args
                    // aligned with the ? placeholders in order. Name filters match anywhere and
                    // use the value untrimmed.
                    SubjectFilterField.NAME -> { conditions += "s.name LIKE ?"; args += "%${item.filterValue}%" }
                    SubjectFilterField.ORGANIZATION -> { conditions += "s.organization_id IN (SELECT id FROM organization WHERE name = ?)"; args += item.filterValue }
                    SubjectFilterField.OWNER -> { conditions += "s.owner_id IN (SELECT id FROM owner WHERE name = ?)"; args += item.filterValue }
                    SubjectFilterField.PLACE -> { conditions += "s.place_id IN (SELECT id FROM place WHERE name = ?)"; args += item.filterValue }
                }
            }
            // ALL_DATA adds no condition. The other two test for any subject_rfid row with this
            // subject's id, so a subject with several RFIDs still appears once.
            when (filter) {
                SubjectsFilter.ALL_DATA -> Unit
                SubjectsFilter.WITH_RFID -> conditions += "EXISTS (SELECT 1 FROM subject_rfid r WHERE r.subject_id = s.id)"
                SubjectsFilter.WITHOUT_RFID -> conditions += "NOT EXISTS (SELECT 1 FROM subject_rfid r WHERE r.subject_id = s.id)"
            }
            // Example: the search "box", a PLACE filter and WITHOUT_RFID give WHERE (s.name LIKE ?
            // OR s.id LIKE ? OR s.inventory_number LIKE ?) AND s.place_id IN (...) AND NOT EXISTS
            // (...), with args ["%box%" three times, the place name]. With no search, no filters
            // and ALL_DATA there is no WHERE at all.
            val where = if (conditions.isEmpty()) "" else " WHERE " + conditions.joinToString(" AND ")
            return SimpleSQLiteQuery("SELECT s.* FROM subject s$where ORDER BY s.name", args.toTypedArray())
        }
    }

    /**
     * A found subject comes back as Right and a null from the DAO becomes Left(ItemNotFound). A
     * Left from dbResult is kept.
     */
    override fun getById(id: String): Either<Failure, SubjectDbEntityWithData> =
        dbResult { database.activeDatabase().subjectDao().getById(id) }.flatMap { it?.let { v -> Either.Right(v) } ?: Either.Left(Failure.LocalDb.ItemNotFound) }

    /**
     * A list comes back, and no match is not turned into a failure here, unlike getById.
     */
    override fun getListByBarcode(barcode: String): Either<Failure, List<SubjectDbEntityWithData>> =
        dbResult { database.activeDatabase().subjectDao().getListByBarcode(barcode) }

    override fun getListByRfid(rfid: String): Either<Failure, List<SubjectDbEntityWithData>> =
        dbResult { database.activeDatabase().subjectDao().getListByRfid(rfid) }

    override fun getList(): Either<Failure, List<SubjectDbEntityWithData>> =
        dbResult { database.activeDatabase().subjectDao().getList() }

}
