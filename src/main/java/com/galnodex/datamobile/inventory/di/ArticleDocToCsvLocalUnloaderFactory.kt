/*
 * Builds an ArticleDocToCsvLocalUnloader for Koin from the FileRepository and SettingsManager
 * resolved in the calling scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvLocalUnloader
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Implementing Function2 of Scope and ParametersHolder gives the same shape as a Koin definition
 * lambda, so this object can be handed to Koin wherever such a lambda is expected.
 */
internal object ArticleDocToCsvLocalUnloaderFactory :
    Function2<Scope, ParametersHolder, ArticleDocToCsvLocalUnloader> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ArticleDocToCsvLocalUnloader(
        fileRepository = scope.get(FileRepository::class),
        settingsManager = scope.get(SettingsManager::class)
    )
}
