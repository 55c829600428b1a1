/*
 * Answers whether a barcode value is still free by asking the barcode repository if it exists.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository

/** True when no subject carries the barcode yet. */
class IsSubjectBarcodeUniqueUseCase(
    private val repository: SubjectBarcodeDbRepository,
) : UseCase<Boolean, IsSubjectBarcodeUniqueUseCase.Params>() {

    /**
     * hasValue reports presence, so the flag is negated: a barcode already stored gives false. The
     * value is not trimmed here; SaveSubjectBarcodeUseCase trims before calling.
     */
    override suspend fun run(params: Params): Either<Failure, Boolean> =
        repository.hasValue(params.barcode).map { !it }

    data class Params(val barcode: String)
}
