/*
 * Cleans a scanned barcode with FormatBarcodeUseCase and then looks up the subjects carrying the
 * cleaned value. The formatting must run first, so the stored barcodes are matched against the
 * normalized form and not the raw scan.
 */
package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.db.mappers.toModel
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase

/** The subjects that carry a scanned barcode; the barcode is cleaned up first. */
class GetSubjectListByBarcodeUseCase(
    private val subjectDbRepository: SubjectDbRepository,
    private val formatBarcodeUseCase: FormatBarcodeUseCase,
) : UseCase<List<Subject>, GetSubjectListByBarcodeUseCase.Params>() {

    /**
     * flatMap chains the two steps. A Failure from formatting is returned and the database is not
     * queried. Otherwise the formatted value, not params.barcode, is searched.
     */
    override suspend fun run(params: Params): Either<Failure, List<Subject>> =
        formatBarcodeUseCase.run(FormatBarcodeUseCase.Params(params.barcode)).flatMap { barcode ->
            subjectDbRepository.getListByBarcode(barcode).map { list -> list.map { it.toModel() } }
        }

    /**
     * The raw scanned text. The lookup returns a list, so a barcode may match none, one or several
     * subjects.
     */
    data class Params(val barcode: String)
}
