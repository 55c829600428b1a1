package com.galnodex.datamobile.inventory.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// The modules App starts Koin with. Each type is registered once, through its definition in this
// package (the *Factory and *Definition objects); a class that joins the program gets its line in
// the module of its area.

/** Repositories, data sources and other app-wide single instances. */
internal val repositoryModule = module {
    single { BarcodeScannerSettingsRepositoryFactory(this, it) }
    single { LicenseSettingsRepositoryFactory(this, it) }
    single { RemapButtonsSettingsRepositoryFactory(this, it) }
    single { SessionSettingsRepositoryFactory(this, it) }
}

/** Use cases and the helpers they are built from; a new instance per injection. */
internal val useCaseModule = module {
}

/** The screens' view models. */
internal val viewModelModule = module {
    viewModel { RootMainViewModelDefinition(this, it) }
}

internal val appKoinModules: List<Module> = listOf(
    AppModule.module,
    UtilsModule.module,
    ManagersModule.module,
    CloudModule.cloudModule,
    repositoryModule,
    useCaseModule,
    viewModelModule,
)
