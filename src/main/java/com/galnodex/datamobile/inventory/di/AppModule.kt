/*
 * Registers the application's Koin bindings, mapping each provider, storage and database interface
 * to an implementation built from the Android application context. Because the module is created
 * at start, each single here is instantiated eagerly when Koin starts, so a get() lookup whose
 * type has no definition in a loaded module fails at startup rather than on first use. Koin
 * resolves definitions by type, not by declaration order, so these lines can be reordered freely.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.provider.ResourcesProviderImpl
import com.galnodex.component.provider.StringsProvider
import com.galnodex.component.provider.StringsProviderImpl
import com.galnodex.component.source.SystemStringsSourceImpl
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.providers.AndroidFileProvider
import com.galnodex.datamobile.inventory.data.providers.AndroidFileProviderImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProvider
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProviderImpl
import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.providers.PrinterProvider
import com.galnodex.datamobile.inventory.data.providers.PrinterProviderImpl
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.providers.SessionProviderImpl
import com.galnodex.datamobile.inventory.data.providers.SystemServiceProvider
import com.galnodex.datamobile.inventory.data.providers.SystemServiceProviderImpl
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStoreImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

internal object AppModule {

    @Suppress("MemberVisibilityCanBePrivate")
    val module = module(createdAtStart = true) {

        single<SystemServiceProvider> { SystemServiceProviderImpl(androidApplication()) }
        single<PreferencesDataStore> { PreferencesDataStoreImpl(androidApplication()) }
        single<FileStorage> { FileStorageImpl(androidApplication()) }
        single<DmInventDatabase> { DmInventDatabaseImpl(androidApplication()) }
        // The explicit type argument asks Koin for a SettingsManager definition, which is not
        // declared in this module.
        single<LicenseProvider> { LicenseProviderImpl(get<SettingsManager>()) }
        single<BuildInfoProvider> { BuildInfoProviderImpl(androidApplication()) }
        // As a factory, each injection receives a new AndroidFileProviderImpl, so no state is
        // shared between callers.
        factory<AndroidFileProvider> { AndroidFileProviderImpl(androidApplication(), get()) }

        single<AppScopeProvider> { AppScopeProviderImpl() }
        single<SessionProvider> { SessionProviderImpl(get()) }
        // Each get() takes its type from the matching constructor parameter, and all seven must
        // resolve, including types not declared in this module.
        single<PrinterProvider> {
            PrinterProviderImpl(
                appScopeProvider = get(),
                adapterProvider = get(),
                settings = get(),
                fileRepo = get(),
                fileStore = get(),
                ftpRepo = get(),
                yandexDiskRepo = get()
            )
        }
        // Without a type argument, this single is bound only to its concrete class,
        // SystemStringsSourceImpl.
        single { SystemStringsSourceImpl(androidContext()) }
        // The explicit type argument matches the concrete-class binding above; binding that source
        // to an interface instead would make this lookup fail.
        single<StringsProvider> { StringsProviderImpl(get<SystemStringsSourceImpl>()) }
        single<ResourcesProvider> { ResourcesProviderImpl(get()) }
    }
}
