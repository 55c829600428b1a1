package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.flatMap
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemOperation
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Unloads the article barcodes changed on the device (isUpdated) through the exchange chosen in the
 * settings, as a book file the exchange loads back: the file operation line "+" (add, no clearing),
 * then one "+;articleId;value" line per barcode. Once sent, the marks are cleared. Right(false)
 * when nothing was changed.
 */
class UnloadArticleUpdatedBarcodesUseCase(
    private val articleBarcodeDbRepository: ArticleBarcodeDbRepository,
    private val settingsManager: SettingsManager,
    private val unloadArticleBarcodesLocalUseCase: UnloadArticleBarcodesLocalUseCase,
    private val unloadArticleBarcodesFtpUseCase: UnloadArticleBarcodesFtpUseCase,
    private val unloadArticleBarcodesYandexDiskUseCase: UnloadArticleBarcodesYandexDiskUseCase,
) : UseCase<Boolean, UnloadArticleUpdatedBarcodesUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, Boolean> =
        articleBarcodeDbRepository.getUpdatedList().flatMap { items ->
            if (items.isEmpty()) return@flatMap Either.Right(false)
            val bom = if (settingsManager.exchange.isUnloadDataUseEncodingBom) "\uFEFF" else ""
            val lines = listOf(bom + ExchangeFileOperationType.LOAD.code) +
                items.map { "${ExchangeItemOperation.SAVE.code};${it.articleId};${it.value}" }
            val result = when (settingsManager.exchange.exchangeType) {
                ExchangeType.LOCAL -> unloadArticleBarcodesLocalUseCase
                    .run(UnloadArticleBarcodesLocalUseCase.Params(params.progress, lines))
                ExchangeType.FTP -> unloadArticleBarcodesFtpUseCase
                    .run(UnloadArticleBarcodesFtpUseCase.Params(params.progress, lines))
                ExchangeType.YANDEX_DISK -> unloadArticleBarcodesYandexDiskUseCase
                    .run(UnloadArticleBarcodesYandexDiskUseCase.Params(params.progress, lines))
            }
            result.flatMap { isUnloaded ->
                if (isUnloaded) articleBarcodeDbRepository.resetUpdated().flatMap { Either.Right(true) }
                else Either.Right(false)
            }
        }

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
