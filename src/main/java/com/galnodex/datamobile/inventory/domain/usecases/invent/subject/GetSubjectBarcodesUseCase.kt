/*
 * Lists the barcodes stored for one subject, converting each to the model type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

/** The barcodes of a subject. */
class GetSubjectBarcodesUseCase(
    private val subjectsBarcodesRepository: SubjectBarcodeDbRepository,
) : UseCase<List<SubjectBarcode>, GetSubjectBarcodesUseCase.Params>() {

    /**
     * The list keeps the repository's order. A subject with no barcodes yields an empty list, and
     * a repository failure is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, List<SubjectBarcode>> =
        subjectsBarcodesRepository.getListBySubjectId(params.subjectId).map { list -> list.map { it.toModel() } }

    /**
     * The id of the subject whose barcodes are listed.
     */
    data class Params(val subjectId: String)
}
