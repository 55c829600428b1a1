/*
 * Registers the inventory app's repository implementations in one Koin module so that callers can
 * inject them by interface type. Each definition calls get() for its dependencies. Koin resolves
 * those only when the definition is first needed, so the order of entries here does not matter and
 * a repository may depend on one declared further down. Most entries are singles that share
 * upstream objects such as the preferences data store and the file repository. The Yandex Disk
 * repository and the four document repositories at the end are factories instead. The module must
 * be loaded with modules that supply the database, settings manager, cloud service, data store,
 * file storage, SQLite repository and date utility, none of which are defined here.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService
import com.galnodex.datamobile.inventory.data.repositories.AppInfoRepository
import com.galnodex.datamobile.inventory.data.repositories.AppInfoRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.data.repositories.CloudRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.DeclaredDocUnitRepository
import com.galnodex.datamobile.inventory.data.repositories.DeclaredDocUnitRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.DocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.DocDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.DocLabelRepository
import com.galnodex.datamobile.inventory.data.repositories.DocLabelRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.DocRepository
import com.galnodex.datamobile.inventory.data.repositories.DocRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FilePathsRepository
import com.galnodex.datamobile.inventory.data.repositories.FilePathsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.LocalRepository
import com.galnodex.datamobile.inventory.data.repositories.LocalRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.RealUnitRepository
import com.galnodex.datamobile.inventory.data.repositories.RealUnitRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.ServiceLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.ServiceLogDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepository
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.SqliteAppRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.utils.DateUtility
import org.koin.dsl.module

/**
 * Koin module for repositories.
 * Bindings: repositories
 *
 * @property module The Koin module for repositories.
 */
object RepositoryModule {
    /**
     * With createdAtStart set to false, Koin builds no single here at startup. Each is created on
     * its first resolution, so a dependency that no loaded module defines shows up only then, as a
     * Koin resolution error.
     */
    val module =
        module(createdAtStart = false) {
            // DB repositories
            single { params -> UserDbRepositoryImpl(get<DmInventDatabase>()) as UserDbRepository }
            // The cast to the interface sets the type Koin registers. Callers must therefore ask
            // for ServiceLogDbRepository, because a request for the Impl class finds no
            // definition.
            single { params -> ServiceLogDbRepositoryImpl(get<DmInventDatabase>()) as ServiceLogDbRepository }
            // This entry needs AppSettingsRepository, which is declared further down. That works
            // because get runs when this single is first created, not when the module is built.
            single { params -> DocDbRepositoryImpl(get<DmInventDatabase>(), get<AppSettingsRepository>()) as DocDbRepository }
            single { params -> SqlDbPragmaRepositoryImpl(get<DmInventDatabase>()) as SqlDbPragmaRepository }

            // DB item repositories
            single { params -> ArticleDbRepositoryImpl(get<DmInventDatabase>()) as ArticleDbRepository }
            // ArticleBarcodeRepository below resolves both this and ArticleDbRepository, so the
            // first request for it also builds these two Db repositories.
            single { params -> ArticleBarcodeDbRepositoryImpl(get<DmInventDatabase>()) as ArticleBarcodeDbRepository }

            // Api Repositories
            single { params -> FtpRepository(get<SettingsManager>()) }
            // This is a factory, so each injection gets a new YandexDiskRepositoryImpl. The
            // FileRepository it receives is the single defined below, the same instance
            // LocalRepository holds.
            factory { params -> YandexDiskRepositoryImpl(get<SettingsManager>(), get<FileRepository>()) as YandexDiskRepository }
            // This single wraps whatever CloudService the container provides and is built once, on
            // first request.
            single { params -> CloudRepositoryImpl(get<CloudService>()) as CloudRepository }

            // Repositories
            single { params -> AppInfoRepositoryImpl(get<SettingsManager>(), get<AppSettingsRepository>()) as AppInfoRepository }
            // DocDbRepository and AppInfoRepository both resolve this single, so they work against
            // one settings repository instance.
            single { params -> AppSettingsRepositoryImpl(get<PreferencesDataStore>()) as AppSettingsRepository }
            single { params -> FilePathsRepositoryImpl(get<SettingsManager>()) as FilePathsRepository }
            single { params -> ExchangeSettingsRepositoryImpl(get<PreferencesDataStore>()) as ExchangeSettingsRepository }
            single { params -> DeveloperModeSettingsRepositoryImpl(get<PreferencesDataStore>()) as DeveloperModeSettingsRepository }

            // Every settings repository in this module takes PreferencesDataStore. Each is its own
            // single, created once on first use.
            single { params -> SoundSettingsRepositoryImpl(get<PreferencesDataStore>()) as SoundSettingsRepository }
            single { params -> LocalRepositoryImpl(get<FileRepository>()) as LocalRepository }
            // Only one FileRepositoryImpl exists in the container, shared by LocalRepository and
            // by every YandexDiskRepository the factory produces.
            single { params -> FileRepositoryImpl(get<FileStorage>()) as FileRepository }
            single { params -> LanguageSettingsRepositoryImpl(get<PreferencesDataStore>()) as LanguageSettingsRepository }

            // This single is built on SqliteAppRepository rather than on the
            // DmInventDatabase-based repositories above.
            single { params -> ArticleRepositoryImpl(get<SqliteAppRepository>()) as ArticleRepository }
            // Both arguments are singles, so every caller shares one ArticleBarcodeRepositoryImpl
            // over the same article and barcode Db repositories.
            single {
                params ->
                ArticleBarcodeRepositoryImpl(
                    get<ArticleDbRepository>(),
                    get<ArticleBarcodeDbRepository>(),
                )
                    as ArticleBarcodeRepository
            }

            single { params -> InventArticleSettingsRepositoryImpl(get<PreferencesDataStore>()) as InventArticleSettingsRepository }
            single { params -> InventImagesSettingsRepositoryImpl(get<PreferencesDataStore>()) as InventImagesSettingsRepository }

            // These are factories: each get returns a fresh DocRepositoryImpl, so no state inside
            // it is shared between callers. The SqliteAppRepository and DateUtility it holds come
            // from the container's own definitions.
            factory { params -> DocRepositoryImpl(get<SqliteAppRepository>(), get<DateUtility>()) as DocRepository }
            factory { params -> DocLabelRepositoryImpl(get<SqliteAppRepository>()) as DocLabelRepository }
            // DeclaredDocUnitRepository follows the same pattern, with a new instance per request
            // over whatever SqliteAppRepository and DateUtility the container resolves.
            factory { params -> DeclaredDocUnitRepositoryImpl(get<SqliteAppRepository>(), get<DateUtility>()) as DeclaredDocUnitRepository }
            // RealUnitRepository is also a factory, so two screens injecting it get separate
            // instances.
            factory { params -> RealUnitRepositoryImpl(get<SqliteAppRepository>(), get<DateUtility>()) as RealUnitRepository }
        }
}
