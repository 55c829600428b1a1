package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppComponentsUseCase
import org.koin.core.definition.Definition

/**
 * Creates a use case per request that initializes the app components:
 * storage, build info, settings, sounds, auto-detect, default data fill,
 * backup, update check and device id.
 */
internal val InitAppComponentsUseCaseDefinition: Definition<InitAppComponentsUseCase> = {
    InitAppComponentsUseCase(
        fileStorage = get(),
        buildInfoProvider = get(),
        settingsManager = get(),
        soundManager = get(),
        autoDetector = get(),
        fillDefaultDataUseCase = get(),
        backupDataUseCase = get(),
        isAppUpdatedUseCase = get(),
        deviceIdManager = get(),
    )
}
