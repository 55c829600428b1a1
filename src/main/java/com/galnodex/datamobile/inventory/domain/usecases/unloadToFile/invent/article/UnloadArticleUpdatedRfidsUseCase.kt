package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemOperation
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the article RFID tags changed on the device (isUpdated) through the exchange chosen in
 * the settings, as a book file the exchange loads back: the file operation line "+" (add, no
 * clearing), then one "+;articleId;value" line per tag. Once sent, the marks are cleared.
 * Right(false) when nothing was changed.
 */
class UnloadArticleUpdatedRfidsUseCase(
    private val articleRfidDbRepository: ArticleRfidDbRepository,
    private val settingsManager: SettingsManager,
    private val unloadArticleRfidsLocalUseCase: UnloadArticleRfidsLocalUseCase,
    private val unloadArticleRfidsFtpUseCase: UnloadArticleRfidsFtpUseCase,
    private val unloadArticleRfidsYandexDiskUseCase: UnloadArticleRfidsYandexDiskUseCase,
) : UseCase<Boolean, UnloadArticleUpdatedRfidsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        articleRfidDbRepository.getUpdatedList().flatMap { items ->
            if (items.isEmpty()) return@flatMap Either.Right(false)
            val bom = if (settingsManager.exchange.isUnloadDataUseEncodingBom) "\uFEFF" else ""
            val lines = listOf(bom + ExchangeFileOperationType.LOAD.code) +
                items.map { "${ExchangeItemOperation.SAVE.code};${it.articleId};${it.value}" }
            val result = when (settingsManager.exchange.exchangeType) {
                ExchangeType.LOCAL -> unloadArticleRfidsLocalUseCase
                    .run(UnloadArticleRfidsLocalUseCase.Params(params.progress, lines))
                ExchangeType.FTP -> unloadArticleRfidsFtpUseCase
                    .run(UnloadArticleRfidsFtpUseCase.Params(params.progress, lines))
                ExchangeType.YANDEX_DISK -> unloadArticleRfidsYandexDiskUseCase
                    .run(UnloadArticleRfidsYandexDiskUseCase.Params(params.progress, lines))
            }
            result.flatMap { isUnloaded ->
                if (isUnloaded) articleRfidDbRepository.resetUpdated().flatMap { Either.Right(true) }
                else Either.Right(false)
            }
        }

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
