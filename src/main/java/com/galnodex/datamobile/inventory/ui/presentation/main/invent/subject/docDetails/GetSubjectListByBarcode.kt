/*
 * Looks up the subjects matching a scanned barcode through the view model's barcode use case.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase

/**
 * Получение списка ОС по штрих-коду.
 */
internal suspend fun InventSubjectDocDetailsViewModelImpl.getSubjectListByBarcode(
    barcodeData: BarcodeData,
): Either<Failure, List<Subject>> {
    // Only the barcode's value string reaches the use case, and its Either is returned unchanged,
    // so a Left or an empty Right list is the caller's to handle.
    return getSubjectListByBarcodeUseCase.run(GetSubjectListByBarcodeUseCase.Params(barcodeData.value))
}
