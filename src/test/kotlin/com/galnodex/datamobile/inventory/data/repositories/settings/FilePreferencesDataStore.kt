/*
 * Gives tests a PreferencesDataStore whose stores are real DataStore preference files, one per
 * store, all in one folder. Each file name is the store name plus the .preferences_pb suffix. All
 * stores are built when the instance is created and run in one shared scope, so cancelling that
 * scope stops every store together. The lambda given to the factory only builds the file path;
 * DataStore opens the file itself when it is used.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job

/**
 * Real preference DataStores on files in [dir]. [close] ends them, so a new instance on the same
 * dir reads the files as an app would after a restart.
 */
class FilePreferencesDataStore(private val dir: File) : PreferencesDataStore {

    /**
     * SupervisorJob keeps a failure in one store's coroutine from cancelling the others, and
     * Dispatchers.IO runs the file reads and writes off the caller's thread.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Each call creates a new DataStore, so each property below calls it once with its own name; a
     * second active DataStore on the same file is not allowed by DataStore.
     */
    private fun store(name: String): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(scope = scope) { File(dir, "$name.preferences_pb") }

    /**
     * cancelAndJoin waits until the store coroutines have finished, so when it returns nothing in
     * this instance still holds the files.
     */
    suspend fun close() = scope.coroutineContext.job.cancelAndJoin()

    /**
     * For example, app_preferences gives the file app_preferences.preferences_pb in dir.
     */
    override val appPreferences = store("app_preferences")
    override val exchangePreferences = store("exchange_preferences")
    override val devicePreferences = store("device_preferences")
    override val printPreferences = store("print_preferences")
    override val licensePreferences = store("license_preferences")
    override val sessionPreferences = store("session_preferences")
    override val barcodeScannerPreferences = store("barcode_scanner_preferences")
    override val remapButtonsPreferences = store("remap_buttons_preferences")
    /**
     * The subject store keeps the file name invent_preferences, which sits beside
     * invent_article_preferences and invent_images_preferences.
     */
    override val inventSubjectPreferences = store("invent_preferences")
    override val inventArticlePreferences = store("invent_article_preferences")
    override val inventImagesPreferences = store("invent_images_preferences")
    override val soundsPreferences = store("sounds_preferences")
    override val developerModePreferencesStore = store("developer_mode_preferences")
    override val languagePreferences = store("language_preferences")
}
