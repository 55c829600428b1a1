package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadUpdatedItems
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the subject barcodes changed on the device (isUpdated) through the exchange chosen in the
 * settings, as a book file the exchange loads back: the file operation line "+" (add, no clearing),
 * then one "+;subjectId;value" line per barcode. Once sent, the marks are cleared. Right(false)
 * when nothing was changed.
 */
class UnloadSubjectUpdatedBarcodesUseCase(
    private val subjectBarcodeDbRepository: SubjectBarcodeDbRepository,
    private val settingsManager: SettingsManager,
    private val unloadSubjectBarcodesLocalUseCase: UnloadSubjectBarcodesLocalUseCase,
    private val unloadSubjectBarcodesFtpUseCase: UnloadSubjectBarcodesFtpUseCase,
    private val unloadSubjectBarcodesYandexDiskUseCase: UnloadSubjectBarcodesYandexDiskUseCase,
) : UseCase<Boolean, UnloadSubjectUpdatedBarcodesUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadUpdatedItems(
        subjectBarcodeDbRepository.getUpdatedList(), { "${it.subjectId};${it.value}" }, subjectBarcodeDbRepository::resetUpdated,
        settingsManager, params.progress,
        unloadSubjectBarcodesLocalUseCase, unloadSubjectBarcodesFtpUseCase, unloadSubjectBarcodesYandexDiskUseCase,
    )

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
