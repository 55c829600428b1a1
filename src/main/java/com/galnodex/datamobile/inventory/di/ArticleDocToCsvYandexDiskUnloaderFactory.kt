/*
 * Builds an ArticleDocToCsvYandexDiskUnloader for Koin from the FileRepository, the
 * YandexDiskRepository and the SettingsManager resolved in the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvYandexDiskUnloader
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleDocToCsvYandexDiskUnloaderFactory :
    Function2<Scope, ParametersHolder, ArticleDocToCsvYandexDiskUnloader> {
    /**
     * Unlike the local and FTP unloader factories, this one needs two repositories. Both
     * FileRepository and YandexDiskRepository must have definitions reachable from the scope, or
     * this call throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        ArticleDocToCsvYandexDiskUnloader(
            fileRepository = scope.get(FileRepository::class),
            yandexDiskRepository = scope.get(YandexDiskRepository::class),
            settingsManager = scope.get(SettingsManager::class)
        )
}
