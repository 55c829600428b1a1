/*
 * Assembles the ArticleDocToCsvUnloader from the article document and article log database
 * repositories, the settings manager and one unloader per destination: local file, FTP and Yandex
 * Disk. The three destination unloaders are built by the sibling factories in this package. Their
 * types must therefore be registered in Koin for this definition to resolve. They are looked up
 * only when this definition runs, so the order in which the definitions are declared does not
 * matter.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvFtpUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvLocalUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvYandexDiskUnloader
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ArticleDocToCsvUnloaderFactory :
    Function2<Scope, ParametersHolder, ArticleDocToCsvUnloader> {
    /**
     * Lookups run top to bottom. If any one type lacks a definition, the call throws and no
     * unloader is created. Named arguments keep each dependency on the right parameter even if the
     * constructor's parameter order changes.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) = ArticleDocToCsvUnloader(
        inventArticleDocRepository = scope.get(InventArticleDocDbRepository::class),
        inventArticleLogRepository = scope.get(InventArticleLogDbRepository::class),
        settingsManager = scope.get(SettingsManager::class),
        localFileUnloader = scope.get(ArticleDocToCsvLocalUnloader::class),
        ftpFileUnloader = scope.get(ArticleDocToCsvFtpUnloader::class),
        yandexDiskFileUnloader = scope.get(ArticleDocToCsvYandexDiskUnloader::class)
    )
}
