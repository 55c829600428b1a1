package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadUpdatedItems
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

    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadUpdatedItems(
        articleBarcodeDbRepository.getUpdatedList(), { "${it.articleId};${it.value}" }, articleBarcodeDbRepository::resetUpdated,
        settingsManager, params.progress,
        unloadArticleBarcodesLocalUseCase, unloadArticleBarcodesFtpUseCase, unloadArticleBarcodesYandexDiskUseCase,
    )

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
