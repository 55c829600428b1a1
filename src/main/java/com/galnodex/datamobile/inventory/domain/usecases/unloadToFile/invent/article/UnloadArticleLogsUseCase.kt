package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadLogs
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Sends the exchange files that wait in the local out folder (written while the article documents
 * were unloaded) to the FTP or Yandex Disk out folder of [Params.exchangeType]. With a local
 * exchange the files are where they belong already. Right(false) when no article document has been
 * unloaded, so there are no logs to send.
 */
class UnloadArticleLogsUseCase(
    private val inventArticleDocDbRepository: InventArticleDocDbRepository,
    private val unloadExchangeFilesToFtpUseCase: UnloadExchangeFilesToFtpUseCase,
    private val unloadExchangeFilesToYandexDiskUseCase: UnloadExchangeFilesToYandexDiskUseCase,
) : UseCase<Boolean, UnloadArticleLogsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadLogs(
        inventArticleDocDbRepository.getListByStatuses(listOf(InventDocStatus.UNLOADED)), params.exchangeType, params.progress,
        unloadExchangeFilesToFtpUseCase, unloadExchangeFilesToYandexDiskUseCase,
    )

    class Params(
        val exchangeType: ExchangeType,
        val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64)
    )
}
