/*
 * Assembles UnloadArticleUpdatedBarcodesUseCase from ArticleBarcodeDbRepository, SettingsManager
 * and the three barcode unload use cases (local, FTP and Yandex Disk), all from one Koin scope.
 * This factory succeeds only if each of those nested use cases can itself be resolved in that
 * scope, together with the repositories and settings they need.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedBarcodesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для выгрузки обновленных штрихкодов. */
internal object UnloadArticleUpdatedBarcodesUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleUpdatedBarcodesUseCase> {
    /**
     * Order is database repository, settings, then local, FTP and Yandex Disk, matching the
     * positional constructor. A failure in any nested lookup aborts the whole construction.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleUpdatedBarcodesUseCase {
        return UnloadArticleUpdatedBarcodesUseCase(
            scope.get<ArticleBarcodeDbRepository>(),
            scope.get<SettingsManager>(),
            scope.get<UnloadArticleBarcodesLocalUseCase>(),
            scope.get<UnloadArticleBarcodesFtpUseCase>(),
            scope.get<UnloadArticleBarcodesYandexDiskUseCase>(),
        )
    }
}
