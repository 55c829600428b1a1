/*
 * Stores organization rows and builds the search query that pages them by name. Writes and deletes
 * go through dbResult to the DAO that dao resolves anew on each access. Paging builds raw SQL with
 * searchCondition and bookQuery, helpers the owner and place repositories here also use, which
 * keep the placeholders and the bind arguments in the same order.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import androidx.paging.PagingSource
import androidx.sqlite.db.SimpleSQLiteQuery

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.repositories.dbResult

class OrganizationDbRepositoryImpl(private val database: DmInventDatabase) : OrganizationDbRepository {

    private val dao get() = database.activeDatabase().organizationDao()

    override fun insert(entity: OrganizationDbEntity): Either<Failure, Long> = dbResult { dao.insert(entity) }

    override fun updateOrInsert(entity: OrganizationDbEntity): Either<Failure, None> =
        dbResult { dao.updateOrInsert(entity) }.map { None }

    override fun delete(entity: OrganizationDbEntity): Either<Failure, None> =
        dbResult { dao.delete(entity.id) }.map { None }

    override fun deleteAll(): Either<Failure, None> = dbResult { dao.deleteAll() }.map { None }

    override fun getPagingSource(searchText: String?): PagingSource<Int, OrganizationDbEntity> {
        val args = mutableListOf<Any>()
        // args must be passed by name because it follows the vararg, and searchCondition fills it
        // as a side effect. Null or blank text gives no condition, so bookQuery adds no WHERE.
        val conditions = listOfNotNull(searchCondition(searchText, "t.name", args = args))
        return dao.getPagingSource(bookQuery("organization", conditions, args))
    }
}

/** A LIKE condition over the columns for a non-blank search text; its values go in as bind arguments. */
internal fun searchCondition(searchText: String?, vararg columns: String, args: MutableList<Any>): String? =
    searchText?.trim()?.takeIf { it.isNotEmpty() }?.let { text ->
        columns.forEach { _ -> args += "%$text%" }
        // One argument is added per column, in column order, to match the placeholders joined
        // here. With columns t.name and t.barcode and the text " oak ", the result is "(t.name
        // LIKE ? OR t.barcode LIKE ?)" and args gains "%oak%" twice.
        columns.joinToString(" OR ", "(", ")") { "$it LIKE ?" }
    }

/** The query over table t with the conditions joined by AND, ordered by name. */
internal fun bookQuery(table: String, conditions: List<String>, args: List<Any>): SimpleSQLiteQuery {
    val where = if (conditions.isEmpty()) "" else " WHERE " + conditions.joinToString(" AND ")
    // The table name is pasted into the SQL rather than bound. The conditions must come in the
    // same order as their values in args.
    return SimpleSQLiteQuery("SELECT t.* FROM $table t$where ORDER BY t.name", args.toTypedArray())
}
