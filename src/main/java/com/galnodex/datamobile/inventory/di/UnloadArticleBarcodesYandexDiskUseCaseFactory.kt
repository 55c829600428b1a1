/*
 * Wires UnloadArticleBarcodesYandexDiskUseCase for Koin from SettingsManager, FileRepository and
 * YandexDiskRepository. Unlike the local and FTP variants, SettingsManager comes first here.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesYandexDiskUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Фабрика создания Use Case для выгрузки штрихкодов в файл на Yandex диск. */
internal object UnloadArticleBarcodesYandexDiskUseCaseFactory : Function2<Scope, ParametersHolder, UnloadArticleBarcodesYandexDiskUseCase> {
    /**
     * Argument order is SettingsManager, FileRepository, YandexDiskRepository and must follow the
     * constructor. UnloadArticleUpdatedBarcodesUseCaseFactory also requests this type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): UnloadArticleBarcodesYandexDiskUseCase {
        return UnloadArticleBarcodesYandexDiskUseCase(
            scope.get<SettingsManager>(),
            scope.get<FileRepository>(),
            scope.get<YandexDiskRepository>()
        )
    }
}
