/*
 * Reads SUBJECT_EXCEL files through loadIncomingExcelFiles and saves each row with saveRow. The
 * row's organization, place, owner and employee are written first, then the subject that points at
 * them, then its barcode. The writes are chained with flatMap, so the first Left skips the rest of
 * that row, while writes already made stay in place. Rows share no state in this class and meet
 * only through ids taken from cell text.
 */
package com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.loadIncomingExcelFiles
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.toDbEntity
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Loads subjects with their data from the incoming Excel files (*subject.xlsx). One row a subject:
 * code;name;inventory number;barcode;organization;owner;place;employee;comment.
 * The organization, owner, place and employee are given by name: each is saved with its name as
 * its id, so rows naming the same one share it. Empty cells leave the field empty.
 */
class SubjectsWithDataFromExcelFilesLoader(
    private val fileRepository: FileRepository,
    private val employeeDbRepository: EmployeeDbRepository,
    private val organizationDbRepository: OrganizationDbRepository,
    private val ownerDbRepository: OwnerDbRepository,
    private val placeDbRepository: PlaceDbRepository,
    private val subjectDbRepository: SubjectDbRepository,
    private val subjectBarcodeDbRepository: SubjectBarcodeDbRepository,
    // Named by the DI definition of this loader; rows of these files hold no document data.
    @Suppress("unused") private val inventSubjectDocDbRepository: InventSubjectDocDbRepository,
) {

    /**
     * The helper's Either is returned unchanged. COLUMNS_COUNT tells the helper how many cells a
     * row has, and saveRow's result for a row goes back to the helper through the lambda.
     */
    suspend operator fun invoke(
        progressListener: MutableSharedFlow<LoadingProgress>,
        isFromRemoteExchange: Boolean
    ): Either<Failure, Boolean> = fileRepository.loadIncomingExcelFiles(
        ExchangeFileType.SUBJECT_EXCEL, COLUMNS_COUNT, progressListener, isFromRemoteExchange
    ) { row -> saveRow(row) }

    /**
     * Cells 0 to 8 are read by index, so the row must hold at least COLUMNS_COUNT cells.
     */
    private fun saveRow(row: List<String>): Either<Failure, UseCase.None> {
        // A row without a code is not saved: ifEmpty returns from saveRow with WrongItemFormat
        // holding the cells joined by semicolons, e.g. ["", "Chair", …] gives ";Chair;…". Only an
        // empty cell stops it, and spaces alone become the id.
        val subjectId = row[0].ifEmpty { return Either.Left(Failure.FileExchange.WrongItemFormat(row.joinToString(";"))) }
        // An empty reference cell becomes null, so save skips that write and the subject gets no
        // link for it.
        val organizationId = row[4].ifEmpty { null }
        val ownerId = row[5].ifEmpty { null }
        val placeId = row[6].ifEmpty { null }
        val employeeId = row[7].ifEmpty { null }
        // The organization is saved first, and its id is the same cell text that place and owner
        // carry below.
        return save(organizationId) { organizationDbRepository.updateOrInsert(Organization(id = it, name = it).toDbEntity()) }
            .flatMap {
                // The place is linked to this row's organization, or to none when cell 4 is empty.
                save(placeId) {
                    placeDbRepository.updateOrInsert(
                        Place(id = it, name = it, barcode = null, organizationId = organizationId).toDbEntity()
                    )
                }
            }
            .flatMap {
                // The owner takes both the organization and the place of the same row.
                save(ownerId) {
                    ownerDbRepository.updateOrInsert(
                        Owner(id = it, name = it, barcode = null, organizationId = organizationId, placeId = placeId).toDbEntity()
                    )
                }
            }
            .flatMap { save(employeeId) { employeeDbRepository.updateOrInsert(Employee(id = it, name = it, barcode = null).toDbEntity()) } }
            .flatMap {
                // The subject is written only after every non-empty reference above was saved.
                // isAllowQty is false for each subject loaded here.
                subjectDbRepository.updateOrInsert(
                    Subject(
                        id = subjectId,
                        name = row[1].ifEmpty { null },
                        inventoryNumber = row[2].ifEmpty { null },
                        comment = row[8].ifEmpty { null },
                        organizationId = organizationId,
                        ownerId = ownerId,
                        placeId = placeId,
                        employeeId = employeeId,
                        isAllowQty = false,
                    ).toDbEntity()
                )
            }
            .flatMap {
                // A barcode from cell 3 is inserted only when the subject lacks that value, so
                // loading the same file twice keeps one barcode. A Left from hasBarcode or insert
                // ends the row.
                save(row[3].ifEmpty { null }) { barcode ->
                    subjectBarcodeDbRepository.hasBarcode(subjectId, barcode).flatMap { hasBarcode ->
                        if (hasBarcode) UseCase.None.toRight()
                        else subjectBarcodeDbRepository.insert(SubjectBarcode(subjectId = subjectId, value = barcode).toDbEntity())
                    }
                }
            }
    }

    /**
     * With a null id the block is never run and the result is Right(None). Otherwise a Left from
     * the block is returned as is, and its Right value of any type becomes None, so the chain
     * keeps one type.
     */
    private inline fun save(id: String?, block: (String) -> Either<Failure, Any>): Either<Failure, UseCase.None> =
        if (id == null) UseCase.None.toRight()
        else when (val result = block(id)) {
            is Either.Left -> result
            is Either.Right -> UseCase.None.toRight()
        }

    private companion object {
        /**
         * Nine columns match cells 0 to 8, which saveRow reads.
         */
        const val COLUMNS_COUNT = 9
    }
}
