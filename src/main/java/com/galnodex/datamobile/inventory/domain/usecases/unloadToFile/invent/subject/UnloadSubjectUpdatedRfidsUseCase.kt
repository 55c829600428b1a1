package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemOperation
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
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

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        subjectRfidDbRepository.getUpdatedList().flatMap { items ->
            if (items.isEmpty()) return@flatMap Either.Right(false)
            val bom = if (settingsManager.exchange.isUnloadDataUseEncodingBom) "\uFEFF" else ""
            val lines = listOf(bom + ExchangeFileOperationType.LOAD.code) +
                items.map { "${ExchangeItemOperation.SAVE.code};${it.subjectId};${it.value}" }
            val result = when (settingsManager.exchange.exchangeType) {
                ExchangeType.LOCAL -> unloadSubjectRfidsLocalUseCase
                    .run(UnloadSubjectRfidsLocalUseCase.Params(params.progress, lines))
                ExchangeType.FTP -> unloadSubjectRfidsFtpUseCase
                    .run(UnloadSubjectRfidsFtpUseCase.Params(params.progress, lines))
                ExchangeType.YANDEX_DISK -> unloadSubjectRfidsYandexDiskUseCase
                    .run(UnloadSubjectRfidsYandexDiskUseCase.Params(params.progress, lines))
            }
            result.flatMap { isUnloaded ->
                if (isUnloaded) subjectRfidDbRepository.resetUpdated().flatMap { Either.Right(true) }
                else Either.Right(false)
            }
        }

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
