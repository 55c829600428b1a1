package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Хранилище настроек сканера штрих-кодов.
 *
 * @see DATA_STORE_NAME Название хранилища настроек.
 */
object BarcodeScannerPreferencesStore {

    /**
     * This is the DataStore file name. The store has no migrations, so it starts empty, and
     * renaming it drops all saved scanner settings.
     */
    private const val DATA_STORE_NAME = "barcode_scanner_preferences"

    /**
     * DataStore для хранения настроек сканера штрих-кодов.
     */
    val Context.barcodeScannerPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
    )
}
