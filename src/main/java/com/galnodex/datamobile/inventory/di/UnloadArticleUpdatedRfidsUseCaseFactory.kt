/*
 * Assembles UnloadArticleUpdatedRfidsUseCase from ArticleRfidDbRepository, SettingsManager and the
 * three RFID unload use cases (local, FTP and Yandex Disk), all resolved from one Koin scope. It
 * mirrors the updated-barcodes factory, with RFID types in place of barcode types throughout.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedRfidsUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для выгрузки обновленных RFID-меток. */
internal object UnloadArticleUpdatedRfidsUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleUpdatedRfidsUseCase> {
    /**
     * Arguments go database repository, settings, then local, FTP and Yandex Disk, and must follow
     * the constructor. If any of the five lookups throws, no use case is returned.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleUpdatedRfidsUseCase {
        return UnloadArticleUpdatedRfidsUseCase(
            scope.get<ArticleRfidDbRepository>(),
            scope.get<SettingsManager>(),
            scope.get<UnloadArticleRfidsLocalUseCase>(),
            scope.get<UnloadArticleRfidsFtpUseCase>(),
            scope.get<UnloadArticleRfidsYandexDiskUseCase>(),
        )
    }
}
