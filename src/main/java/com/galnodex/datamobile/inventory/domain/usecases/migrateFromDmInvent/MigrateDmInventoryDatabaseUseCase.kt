/*
 * Copies the old app's SQLite database into this app's repositories, one source table at a time.
 * run opens the old file only if it exists and turns off synchronous writes for the duration. Its
 * finally block turns them back on and closes the old database. Every table passes through
 * migrateTable, which walks a cursor over all rows and gives each row to a lambda that builds an
 * entity and inserts it. A Left from any lambda is thrown as RowFailure, which unwinds the whole
 * run at once. Per-table counts are summed into the result and also reported to the
 * MigrationListener as the rows are read.
 */
package com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.consts.DbArtConst
import com.galnodex.datamobile.inventory.data.db.consts.DbBarcodeConst
import com.galnodex.datamobile.inventory.data.db.consts.DbEmployeeConst
import com.galnodex.datamobile.inventory.data.db.consts.DbLeftConst
import com.galnodex.datamobile.inventory.data.db.consts.DbLogConst
import com.galnodex.datamobile.inventory.data.db.consts.DbOwnerConst
import com.galnodex.datamobile.inventory.data.db.consts.DbPlaceConst
import com.galnodex.datamobile.inventory.data.db.consts.DbUserConst
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.extensions.getBooleanValue
import com.galnodex.datamobile.inventory.data.db.extensions.getIntOrNullValue
import com.galnodex.datamobile.inventory.data.db.extensions.getStringOrNullValue
import com.galnodex.datamobile.inventory.data.db.extensions.getStringValue
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectDocUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.MigrationListener
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.migration.MigrationListener.SqlTable
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

/**
 * Copies the old app's database (dminventory.db, see helpers/SQLiteDB) into the tables of this one:
 * Users to user (the login becomes the barcode), Employees, Owners and Places, Lefts to write_off,
 * Arts to subject with their barcode and RFID tag, Barcodes to subject_barcode or subject_rfid, and
 * the scans of Logs into one new inventory document. The target tables are expected empty
 * (MigrateFromDmInventoryUseCase clears them). The first row that cannot be written ends the run
 * with its failure; the rows written before it stay. Right(true) when any row was carried over.
 */
class MigrateDmInventoryDatabaseUseCase(
    private val context: Context,
    private val sqlDbPragmaRepository: SqlDbPragmaRepository,
    private val subjectDbRepository: SubjectDbRepository,
    private val subjectBarcodeDbRepository: SubjectBarcodeDbRepository,
    private val subjectRfidDbRepository: SubjectRfidDbRepository,
    private val employeeDbRepository: EmployeeDbRepository,
    private val writeOffDbRepository: WriteOffDbRepository,
    private val inventSubjectLogDbRepository: InventSubjectLogDbRepository,
    private val ownerDbRepository: OwnerDbRepository,
    private val placeDbRepository: PlaceDbRepository,
    private val userDbRepository: UserDbRepository,
    private val createSubjectDocUseCase: CreateSubjectDocUseCase,
) : UseCase<Boolean, MigrateDmInventoryDatabaseUseCase.Params>() {

    /**
     * The listener is called directly from the non-suspending copy loop, so its callbacks run on
     * the same coroutine and thread as run.
     */
    class Params(val listener: MigrationListener)

    /** Ends the run with the failure of a row that could not be written. */
    private class RowFailure(val failure: Failure) : Exception()

    override suspend fun run(params: Params): Either<Failure, Boolean> {
        if (!context.getDatabasePath(OldDmInventoryDb.NAME).exists()) return Either.Right(false)
        val oldDb = OldDmInventoryDb.open(context)
        /**
         * The matching enableSynchronous call is in finally, so it runs on success, on RowFailure
         * and on any other exception alike.
         */
        sqlDbPragmaRepository.disableSynchronous()
        return try {
            val db = oldDb.activeDatabase()
            val listener = params.listener
            // Arts are copied before Barcodes, so a Barcodes row that repeats an art's own barcode
            // is found by the hasBarcode check and skipped.
            var total = migrateUsers(db, listener)
            total += migrateTable(db, DbEmployeeConst.TABLE, SqlTable.EMPLOYEES, listener) { c ->
                employeeDbRepository.insert(EmployeeDbEntity().apply {
                    id = c.getStringValue(DbEmployeeConst.CODE)
                    name = c.getStringOrNullValue(DbEmployeeConst.NAME)
                    barcode = c.getStringOrNullValue(DbEmployeeConst.BARCODE)
                    // updatedAt copies createdAt instead of calling now() again, so both fields
                    // hold the same millisecond.
                    createdAt = now(); updatedAt = createdAt
                })
            }
            total += migrateTable(db, DbOwnerConst.TABLE, SqlTable.OWNERS, listener) { c ->
                ownerDbRepository.insert(OwnerDbEntity().apply {
                    id = c.getStringValue(DbOwnerConst.CODE)
                    name = c.getStringOrNullValue(DbOwnerConst.NAME)
                    barcode = c.getStringOrNullValue(DbOwnerConst.BARCODE)
                    createdAt = now(); updatedAt = createdAt
                })
            }
            total += migrateTable(db, DbPlaceConst.TABLE, SqlTable.PLACES, listener) { c ->
                placeDbRepository.insert(PlaceDbEntity().apply {
                    id = c.getStringValue(DbPlaceConst.CODE)
                    name = c.getStringOrNullValue(DbPlaceConst.NAME)
                    barcode = c.getStringOrNullValue(DbPlaceConst.BARCODE)
                    createdAt = now(); updatedAt = createdAt
                })
            }
            total += migrateTable(db, DbLeftConst.TABLE, SqlTable.LEFTS, listener) { c ->
                writeOffDbRepository.insert(WriteOffDbEntity().apply {
                    id = c.getStringValue(DbLeftConst.CODE)
                    // Here name is read with getStringValue, unlike Employees, Owners and Places,
                    // where it may be null.
                    name = c.getStringValue(DbLeftConst.NAME)
                    createdAt = now(); updatedAt = createdAt
                })
            }
            total += migrateTable(db, DbArtConst.TABLE, SqlTable.ARTS, listener) { c -> insertArt(c) }
            total += migrateTable(db, DbBarcodeConst.TABLE, SqlTable.BARCODES, listener) { c -> insertBarcode(c) }
            // Logs go last, and this is the only step that suspends, because it creates a document
            // through another use case.
            total += migrateLogs(db, listener)
            // checkpoint is reached only when every table finished without a failure.
            sqlDbPragmaRepository.checkpoint()
            // For example, 3 places and every other table empty or absent give a total of 3 and
            // Right(true). All tables empty or absent give Right(false).
            Either.Right(total > 0)
        } catch (e: RowFailure) {
            Either.Left(e.failure)
        } catch (e: Exception) {
            // Any other exception thrown in the try, including errors from reading the old cursor,
            // becomes SqlError.
            Either.Left(Failure.LocalDb.SqlError(e))
        } finally {
            sqlDbPragmaRepository.enableSynchronous()
            oldDb.close()
        }
    }

    /**
     * Reads every row of [table] (none when the old base predates it) and writes each through
     * [insert], telling the listener the count every [PROGRESS_STEP] rows and at the end.
     */
    private fun migrateTable(
        db: SQLiteDatabase,
        table: String,
        sqlTable: SqlTable,
        listener: MigrationListener,
        insert: (Cursor) -> Either<Failure, Any>,
    ): Int {
        // An absent table counts as 0 rows and gets no progress call at all.
        if (!OldDmInventoryDb.tableExists(db, table)) return 0
        var qty = 0
        // use closes the cursor even when RowFailure is thrown from inside the loop.
        db.rawQuery("SELECT * FROM $table", null).use { c ->
            while (c.moveToNext()) {
                val result = insert(c)
                // The first failing row ends the loop by throwing, so qty stays at the number of
                // rows already written and the final progress call below is skipped.
                if (result is Either.Left) throw RowFailure(result.a)
                qty++
                if (qty % PROGRESS_STEP == 0) listener.onTableProgressChanged(sqlTable, qty)
            }
        }
        // With PROGRESS_STEP 100 and 250 rows, the loop reports 100 and 200 and this line reports
        // 250. With exactly 200 rows, 200 is reported twice.
        listener.onTableProgressChanged(sqlTable, qty)
        return qty
    }

    /** The default admin goes once an admin of the old app is in, as when users are loaded. */
    private fun migrateUsers(db: SQLiteDatabase, listener: MigrationListener): Int {
        // The lambda sets this flag while rows are read, so it holds its final value only after
        // migrateTable returns.
        var isAdminMigrated = false
        val qty = migrateTable(db, OLD_USERS_TABLE, SqlTable.USERS, listener) { c ->
            val user = UserDbEntity().apply {
                id = c.getStringValue(DbUserConst.CODE)
                // barcode falls back to the id only when LOGIN is null, not when it is blank. name
                // then falls back to barcode, so a user with neither login nor name gets the id in
                // both fields.
                barcode = c.getStringOrNullValue(DbUserConst.LOGIN) ?: id
                name = c.getStringOrNullValue(OLD_NAME) ?: barcode
                password = c.getStringOrNullValue(OLD_PASSWORD)
                isAdmin = c.getBooleanValue(OLD_IS_ADMIN)
                createdAt = now(); updatedAt = createdAt
            }
            if (user.isAdmin) isAdminMigrated = true
            userDbRepository.insert(user)
        }
        // The default admin is removed only after every user row was inserted. If a row fails,
        // RowFailure skips this line and the default admin stays.
        if (isAdminMigrated) userDbRepository.deleteDefaultAdmin()
        return qty
    }

    /** An art becomes a subject; its own barcode and RFID tag become its first barcode and RFID. */
    private fun insertArt(c: Cursor): Either<Failure, Any> {
        val subject = SubjectDbEntity().apply {
            id = c.getStringValue(DbArtConst.CODE)
            name = c.getStringOrNullValue(DbArtConst.NAME)
            comment = c.getStringOrNullValue(DbArtConst.COMMENT)
            ownerId = c.getStringOrNullValue(DbArtConst.OWNER_CODE)
            placeId = c.getStringOrNullValue(DbArtConst.PLACE_CODE)
            employeeId = c.getStringOrNullValue(DbArtConst.EMPLOYEE_CODE)
            isAllowQty = c.getBooleanValue(DbArtConst.ALLOW_QTY)
            createdAt = now(); updatedAt = createdAt
        }
        // A failed subject insert returns before any barcode or RFID is written. A failed barcode
        // or RFID insert returns after the subject row is already stored.
        val inserted = subjectDbRepository.insert(subject)
        if (inserted is Either.Left) return inserted
        // Null or blank values are skipped, so an art without its own barcode gets no barcode row.
        c.getStringOrNullValue(DbArtConst.BARCODE)?.takeIf { it.isNotBlank() }?.let { value ->
            val result = insertSubjectBarcode(subject.id, value)
            if (result is Either.Left) return result
        }
        c.getStringOrNullValue(DbArtConst.RFID_TICKET)?.takeIf { it.isNotBlank() }?.let { value ->
            val result = insertSubjectRfid(subject.id, value)
            if (result is Either.Left) return result
        }
        // The subject insert's result is returned, so migrateTable counts one row per art however
        // many barcode rows it added.
        return inserted
    }

    /** A row of Barcodes is a further barcode of an art, or its RFID tag when isRfid is set. */
    private fun insertBarcode(c: Cursor): Either<Failure, Any> {
        val subjectId = c.getStringOrNullValue(DbBarcodeConst.ART_ID)
        val value = c.getStringOrNullValue(DbBarcodeConst.BARCODE)
        // A row missing either the art id or the value is skipped as a Right, and migrateTable
        // still counts it as migrated.
        if (subjectId.isNullOrBlank() || value.isNullOrBlank()) return Either.Right(UseCase.None)
        return if (c.getBooleanValue(DbBarcodeConst.IS_RFID)) insertSubjectRfid(subjectId, value)
        else insertSubjectBarcode(subjectId, value)
    }

    /** A pair already stored (the art's own barcode repeated in Barcodes) is not written twice. */
    private fun insertSubjectBarcode(subjectId: String, value: String): Either<Failure, Any> =
        when (val has = subjectBarcodeDbRepository.hasBarcode(subjectId, value)) {
            is Either.Left -> has
            is Either.Right -> if (has.b) has else subjectBarcodeDbRepository.insert(SubjectBarcodeDbEntity().apply {
                this.subjectId = subjectId
                this.value = value
                createdAt = now(); updatedAt = createdAt
            })
        }

    /**
     * Works like insertSubjectBarcode, for RFID values. A Right(true) from hasRfid is returned
     * unchanged and counts as a row. A Left from the check is passed up and ends the run.
     */
    private fun insertSubjectRfid(subjectId: String, value: String): Either<Failure, Any> =
        when (val has = subjectRfidDbRepository.hasRfid(subjectId, value)) {
            is Either.Left -> has
            is Either.Right -> if (has.b) has else subjectRfidDbRepository.insert(SubjectRfidDbEntity().apply {
                this.subjectId = subjectId
                this.value = value
                createdAt = now(); updatedAt = createdAt
            })
        }

    /**
     * The old app kept one running inventory in Logs; its scans go into one new subject document.
     * No document is made when there are no scans.
     */
    private suspend fun migrateLogs(db: SQLiteDatabase, listener: MigrationListener): Int {
        // An empty Logs table reports 0 here, because migrateTable is never called and so would
        // not report it.
        if (OldDmInventoryDb.countRows(db, DbLogConst.TABLE) == 0) {
            listener.onTableProgressChanged(SqlTable.LOGS, 0)
            return 0
        }
        // The document is created before any log row is read. Its failure is thrown as RowFailure,
        // so run returns it like a row failure. If a later log row fails, the document stays with
        // the logs inserted so far.
        val doc = when (val created = createSubjectDocUseCase.run(CreateSubjectDocUseCase.Params(number = MIGRATED_DOC_NUMBER, isStartedByUser = false))) {
            is Either.Left -> throw RowFailure(created.a)
            is Either.Right -> created.b
        }
        return migrateTable(db, DbLogConst.TABLE, SqlTable.LOGS, listener) { c ->
            val date = parseLogDate(c.getStringOrNullValue(DbLogConst.LOG_DATE)) ?: now()
            inventSubjectLogDbRepository.insert(InventSubjectLogDbEntity().apply {
                // Ids are new random UUIDs and are not taken from the old row.
                id = UUID.randomUUID().toString()
                docId = doc.id
                subjectId = c.getStringValue(DbLogConst.ART_CODE)
                barcode = c.getStringOrNullValue(DbLogConst.BARCODE)
                writeOffId = c.getStringOrNullValue(DbLogConst.LEFT_CODE)
                ownerId = c.getStringOrNullValue(DbLogConst.OWNER_CODE)
                placeId = c.getStringOrNullValue(DbLogConst.PLACE_CODE)
                employeeId = c.getStringOrNullValue(DbLogConst.EMPLOYEE_CODE)
                userId = c.getStringValue(DbLogConst.USER_CODE)
                comment = c.getStringOrNullValue(DbLogConst.COMMENT)
                qty = c.getIntOrNullValue(DbLogConst.QTY)
                source = DocLogSource.Local
                // Both timestamps take the log's own date, not the migration time.
                createdAt = date; updatedAt = date
            })
        }
    }

    /** LogDate was written as "yyyy-MM-dd HH:mm:ss" in local time (objects/Log.insert). */
    private fun parseLogDate(text: String?): Long? =
        text?.let { runCatching { SimpleDateFormat(OLD_LOG_DATE_FORMAT, Locale.getDefault()).parse(it)?.time }.getOrNull() }

    /**
     * Milliseconds since the epoch, the same unit parseLogDate returns through Date.time.
     */
    private fun now() = System.currentTimeMillis()

    private companion object {
        // Sets how often migrateTable reports progress inside its loop. A table's final count is
        // reported after the loop in any case.
        const val PROGRESS_STEP = 100
        // Old-schema table and column names that migrateUsers reads next to the DbUserConst
        // columns.
        const val OLD_USERS_TABLE = "Users"
        const val OLD_NAME = "Name"
        const val OLD_PASSWORD = "Password"
        const val OLD_IS_ADMIN = "IsAdmin"
        // The string is parsed in the device's default locale and time zone. A string that does
        // not match makes parse throw, runCatching turns that into null, and the row uses now().
        const val OLD_LOG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
        // The number given to the single document created for migrated logs.
        const val MIGRATED_DOC_NUMBER = "DM Inventory"
    }
}
