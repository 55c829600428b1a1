package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadUpdatedItems
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the subject RFID tags changed on the device (isUpdated) through the exchange chosen in
 * the settings, as a book file the exchange loads back: the file operation line "+" (add, no
 * clearing), then one "+;subjectId;value" line per tag. Once sent, the marks are cleared.
 * Right(false) when nothing was changed.
 */
class UnloadSubjectUpdatedRfidsUseCase(
    private val subjectRfidDbRepository: SubjectRfidDbRepository,
    private val settingsManager: SettingsManager,
    private val unloadSubjectRfidsLocalUseCase: UnloadSubjectRfidsLocalUseCase,
    private val unloadSubjectRfidsFtpUseCase: UnloadSubjectRfidsFtpUseCase,
    private val unloadSubjectRfidsYandexDiskUseCase: UnloadSubjectRfidsYandexDiskUseCase,
) : UseCase<Boolean, UnloadSubjectUpdatedRfidsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadUpdatedItems(
        subjectRfidDbRepository.getUpdatedList(), { "${it.subjectId};${it.value}" }, subjectRfidDbRepository::resetUpdated,
        settingsManager, params.progress,
        unloadSubjectRfidsLocalUseCase, unloadSubjectRfidsFtpUseCase, unloadSubjectRfidsYandexDiskUseCase,
    )

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
