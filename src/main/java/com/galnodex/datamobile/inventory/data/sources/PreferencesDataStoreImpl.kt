package com.galnodex.datamobile.inventory.data.sources

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.galnodex.datamobile.inventory.data.sources.dataStore.AppPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.BarcodeScannerPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.DeveloperModePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.DevicePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventArticlePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventImagesPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventSubjectPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.LanguagePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.LicensePreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.PrintPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.RemapButtonsPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.SessionPreferencesStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.SoundPreferencesStore

/**
 * Реализация хранилища настроек приложения с использованием DataStore.
 *
 * @param context Контекст приложения, используемый для доступа к DataStore.
 */
class PreferencesDataStoreImpl(private val context: Context) : PreferencesDataStore {

    /**
     * Настройки приложения.
     */
    override val appPreferences: DataStore<Preferences>
        get() = with(AppPreferencesStore) { context.appPreferencesStore }

    /**
     * Настройки обмена данными.
     */
    override val exchangePreferences: DataStore<Preferences>
        get() = with(ExchangePreferencesStore) { context.exchangePreferencesStore }

    /**
     * Настройки устройства.
     */
    override val devicePreferences: DataStore<Preferences>
        get() = with(DevicePreferencesStore) { context.devicePreferencesStore }

    /**
     * Настройки печати.
     */
    override val printPreferences: DataStore<Preferences>
        get() = with(PrintPreferencesStore) { context.printPreferencesStore }

    /**
     * Настройки лицензии.
     */
    override val licensePreferences: DataStore<Preferences>
        get() = with(LicensePreferencesStore) { context.licensePreferencesStore }

    /**
     * Настройки сессии (инвентаризации).
     */
    override val sessionPreferences: DataStore<Preferences>
        get() = with(SessionPreferencesStore) { context.sessionPreferencesStore }

    /**
     * Настройки сканера штрих-кода.
     */
    override val barcodeScannerPreferences: DataStore<Preferences>
        get() = with(BarcodeScannerPreferencesStore) { context.barcodeScannerPreferencesStore }

    /**
     * Настройки переназначения кнопок.
     */
    override val remapButtonsPreferences: DataStore<Preferences>
        get() = with(RemapButtonsPreferencesStore) { context.remapButtonsPreferencesStore }

    /**
     * Настройки субъектов инвентаризации.
     */
    override val inventSubjectPreferences: DataStore<Preferences>
        get() = with(InventSubjectPreferencesStore) { context.inventSubjectPreferencesStore }

    /**
     * Настройки артикулов инвентаризации.
     */
    override val inventArticlePreferences: DataStore<Preferences>
        get() = with(InventArticlePreferencesStore) { context.inventArticlePreferencesStore }

    /**
     * Настройки изображений инвентаризации.
     */
    override val inventImagesPreferences: DataStore<Preferences>
        get() = with(InventImagesPreferencesStore) { context.inventImagesPreferencesStore }

    /**
     * Настройки звуков.
     */
    override val soundsPreferences: DataStore<Preferences>
        get() = with(SoundPreferencesStore) { context.soundPreferencesStore }

    /**
     * Настройки режима разработчика.
     */
    override val developerModePreferencesStore: DataStore<Preferences>
        get() = with(DeveloperModePreferencesStore) { context.developerModePreferencesStore }

    /**
     * Настройки языка приложения.
     */
    override val languagePreferences: DataStore<Preferences>
        get() = with(LanguagePreferencesStore) { context.languagePreferencesStore }
}
