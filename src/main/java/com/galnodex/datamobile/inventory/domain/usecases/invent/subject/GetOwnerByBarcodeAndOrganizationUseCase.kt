/*
 * Finds an owner by a scanned barcode within one organization and converts it to the model type.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner

/** The owner of the organization whose badge carries the scanned barcode. */
class GetOwnerByBarcodeAndOrganizationUseCase(
    private val ownerDbRepository: OwnerDbRepository,
) : UseCase<Owner, GetOwnerByBarcodeAndOrganizationUseCase.Params>() {

    /**
     * The organization id narrows the barcode search, unlike GetOwnerByBarcodeUseCase. A
     * repository failure is returned unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, Owner> =
        ownerDbRepository.getByBarcodeAndOrganization(params.barcode, params.organizationId).map { it.toModel() }

    /**
     * The scanned barcode and the id of the organization to search in.
     */
    data class Params(val barcode: String, val organizationId: String)
}
