/*
 * Finds an owner by a scanned barcode alone and converts the result to the model type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner

/** The owner whose badge carries the scanned barcode. */
class GetOwnerByBarcodeUseCase(
    private val ownerDbRepository: OwnerDbRepository,
) : UseCase<Owner, GetOwnerByBarcodeUseCase.Params>() {

    /**
     * No organization limits the search, unlike GetOwnerByBarcodeAndOrganizationUseCase. A
     * repository failure is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, Owner> =
        ownerDbRepository.getByBarcode(params.barcode).map { it.toModel() }

    /**
     * The scanned barcode value to search for.
     */
    data class Params(val barcode: String)
}
