/*
 * Rebuilds a barcode entity from its model and hands it to the repository's update, setting the
 * updated flag and a fresh updatedAt.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity

/** Marks a barcode of a subject as changed, so that it is unloaded with the updated barcodes. */
class UpdateSubjectBarcodeUseCase(
    private val subjectsBarcodesRepository: SubjectBarcodeDbRepository,
) : UseCase<Int, UpdateSubjectBarcodeUseCase.Params>() {

    /**
     * The entity is built from the model alone, with no read of the stored row, so rowId must
     * identify the row to change.
     */
    override suspend fun run(params: Params): Either<Failure, Int> {
        val entity = SubjectBarcodeDbEntity().apply {
            rowId = params.barcode.rowId
            subjectId = params.barcode.subjectId
            value = params.barcode.value
            // isUpdated becomes true whatever the model held.
            isUpdated = true
            createdAt = params.barcode.createdAt
            // createdAt is copied unchanged, while updatedAt takes the current time in
            // milliseconds.
            updatedAt = System.currentTimeMillis()
        }
        // The Int from update is returned as is.
        return subjectsBarcodesRepository.update(entity)
    }

    data class Params(val barcode: SubjectBarcode)
}
