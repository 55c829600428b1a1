/*
 * Finds a warehouse by a scanned barcode through the warehouse repository and maps the stored row
 * to the model, returning any repository failure as it is.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.article.Warehouse

/** The warehouse whose label carries the scanned barcode. */
class GetWarehouseByBarcodeUseCase(
    private val warehouseDbRepository: WarehouseDbRepository,
) : UseCase<Warehouse, GetWarehouseByBarcodeUseCase.Params>() {

    /**
     * map only touches Right, so whatever Left getByBarcode reports, for example for an unknown
     * barcode, reaches the caller unchanged.
     */
    override suspend fun run(params: Params): Either<Failure, Warehouse> =
        warehouseDbRepository.getByBarcode(params.barcode).map { it.toModel() }

    data class Params(val barcode: String)
}
