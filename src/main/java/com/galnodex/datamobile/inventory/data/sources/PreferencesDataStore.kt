/*
 * Gives the app one Preferences DataStore per settings group, each a separate store, so a setting
 * lives only in the store of its group.
 */
package com.galnodex.datamobile.inventory.data.sources

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Источник хранилищ настроек приложения: одно DataStore на каждую группу настроек.
 */
interface PreferencesDataStore {
    /**
     * DataStore allows one active instance per file in a process, so each property has to return
     * the same instance on every read.
     */
    val appPreferences: DataStore<Preferences>
    val exchangePreferences: DataStore<Preferences>
    val devicePreferences: DataStore<Preferences>
    val printPreferences: DataStore<Preferences>
    val licensePreferences: DataStore<Preferences>
    val sessionPreferences: DataStore<Preferences>
    val barcodeScannerPreferences: DataStore<Preferences>
    val remapButtonsPreferences: DataStore<Preferences>
    val inventSubjectPreferences: DataStore<Preferences>
    val inventArticlePreferences: DataStore<Preferences>
    val inventImagesPreferences: DataStore<Preferences>
    val soundsPreferences: DataStore<Preferences>
    val developerModePreferencesStore: DataStore<Preferences>
    val languagePreferences: DataStore<Preferences>
}
