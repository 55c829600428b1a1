package com.galnodex.datamobile.inventory.domain.usecases

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase

/**
 * Cleans a scanned barcode before it is looked up: the spaces around it and the control
 * characters some scanners add (prefix, suffix, GS separators) are removed.
 */
class FormatBarcodeUseCase : UseCase<String, FormatBarcodeUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, String> =
        Either.Right(params.barcode.filterNot { it.isISOControl() }.trim())

    data class Params(val barcode: String)
}
