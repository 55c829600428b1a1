/*
 * Deletes one subject barcode from the store. The model is turned into a bare database entity that
 * the barcode repository deletes.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity

/** Removes a barcode from a subject. */
class DeleteSubjectBarcodeUseCase(
    private val repository: SubjectBarcodeDbRepository,
) : UseCase<UseCase.None, DeleteSubjectBarcodeUseCase.Params>() {

    /**
     * The delete goes through a newly built entity rather than one read from the database.
     */
    override suspend fun run(params: Params): Either<Failure, None> =
        repository.delete(
            SubjectBarcodeDbEntity().apply {
                // Only the subject id and the barcode value are copied; every other field of the
                // entity keeps its constructor default.
                subjectId = params.barcode.subjectId
                value = params.barcode.value
            }
        )

    /**
     * The barcode model supplies both values used to build the entity.
     */
    data class Params(val barcode: SubjectBarcode)
}
