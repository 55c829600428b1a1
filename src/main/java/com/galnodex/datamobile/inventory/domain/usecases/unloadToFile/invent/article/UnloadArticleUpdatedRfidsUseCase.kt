package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.unloadUpdatedItems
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

    override suspend fun run(params: Params): Either<Failure, Boolean> = unloadUpdatedItems(
        articleRfidDbRepository.getUpdatedList(), { "${it.articleId};${it.value}" }, articleRfidDbRepository::resetUpdated,
        settingsManager, params.progress,
        unloadArticleRfidsLocalUseCase, unloadArticleRfidsFtpUseCase, unloadArticleRfidsYandexDiskUseCase,
    )

    class Params(val progress: MutableSharedFlow<LoadingProgress> = MutableSharedFlow(extraBufferCapacity = 64))
}
