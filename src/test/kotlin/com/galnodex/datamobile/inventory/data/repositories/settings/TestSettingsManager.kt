package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** The app's settings manager over the preference files of [store]. */
fun settingsManagerOn(store: FilePreferencesDataStore) = SettingsManagerImpl(
    object : AppScopeProvider { override val appScope = CoroutineScope(Dispatchers.IO) },
    AppSettingsRepositoryImpl(store), DeviceSettingsRepositoryImpl(store), ExchangeSettingsRepositoryImpl(store),
    LicenseSettingsRepositoryImpl(store), PrintSettingsRepositoryImpl(store), SessionSettingsRepositoryImpl(store),
    BarcodeScannerSettingsRepositoryImpl(store), RemapButtonsSettingsRepositoryImpl(store),
    InventSubjectSettingsRepositoryImpl(store), InventArticleSettingsRepositoryImpl(store),
    InventImagesSettingsRepositoryImpl(store), SoundSettingsRepositoryImpl(store),
    DeveloperModeSettingsRepositoryImpl(store), LanguageSettingsRepositoryImpl(store),
)
