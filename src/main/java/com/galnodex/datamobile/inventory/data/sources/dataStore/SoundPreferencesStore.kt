/*
 * Declares a Preferences DataStore for sound settings, attached to Context, with its key names,
 * typed keys and default values. Code elsewhere reads and writes these settings through Data.Keys.
 * Default values come from Data.Defaults, because nothing here writes them into the store. The
 * first time the store is opened while it is empty, a one-time migration copies the master sound
 * switch from an older SharedPreferences file.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.datamobile.inventory.domain.enums.SoundType
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object SoundPreferencesStore {
    /**
     * This is the file name on disk, so renaming it points the delegate at a new, empty store and
     * saved settings stop being found.
     */
    private const val DATA_STORE_NAME = "sounds_preferences"

    // Создаем DataStore для настроек звука
    val Context.soundPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->
            listOf(
                object : DataMigration<Preferences> {
                    // The migration runs only when the store has no entries and the helper check
                    // for "DMInventorySettings" passes. Once use_sounds is written, the map is no
                    // longer empty, so the migration never repeats.
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                        // Если DataStore пуст и существует старые SharedPreferences, то выполняем миграцию
                        val result = currentData.asMap().isEmpty() && context.isHasAnySharedPreferences(
                            "DMInventorySettings"
                        )
                        return result
                    }

                    // Only the old "EnableSound" flag is copied, into use_sounds, and it becomes
                    // true when absent, which matches Defaults.useSounds. Each per-sound key stays
                    // unset.
                    override suspend fun migrate(currentData: Preferences): Preferences {
                        val sharedPrefs = context.getSharedPreferences(
                            "DMInventorySettings",
                            Context.MODE_PRIVATE
                        )
                        // The snapshot is copied into a mutable form, the key is set, and the
                        // result is frozen again. DataStore then persists the returned value as
                        // the new data.
                        return currentData.toMutablePreferences().apply {
                            this[Data.Keys.USE_SOUNDS] = sharedPrefs.getBoolean("EnableSound", true)
                        }.toPreferences()
                    }

                    override suspend fun cleanUp() {
                        // Здесь можно удалить старые настройки после миграции, если это необходимо
                    }
                }
            )
        }
    )

    object Data {

        // Ключи для полей DataStore
        object Names {
            /**
             * These strings are the stored key names, so changing one orphans any value already
             * saved under it.
             */
            const val USE_SOUNDS = "use_sounds"

            const val IS_SUCCESS_SCAN_SOUND_ENABLED = "is_success_scan_sound_enabled"
            const val SUCCESS_SCAN_SOUND_FILENAME = "success_scan_sound_filename"
            const val IS_SUCCESS_ROW_SOUND_ENABLED = "is_success_row_sound_enabled"
            const val SUCCESS_ROW_SOUND_FILENAME = "success_row_sound_filename"
            const val IS_SUCCESS_OPERATION_SOUND_ENABLED = "is_success_operation_sound_enabled"
            const val SUCCESS_OPERATION_SOUND_FILENAME = "success_operation_sound_filename"
            const val IS_NEW_DATA_SOUND_ENABLED = "is_new_data_sound_enabled"
            const val NEW_DATA_SOUND_FILENAME = "new_data_sound_filename"
            const val IS_ERROR_SOUND_ENABLED = "is_error_sound_enabled"
            const val ERROR_SOUND_FILENAME = "error_sound_filename"
            const val IS_WARNING_OPERATION_SOUND_ENABLED = "is_warning_operation_sound_enabled"
            const val WARNING_OPERATION_SOUND_FILENAME = "warning_operation_sound_filename"
        }

        // Each sound type has a boolean key for whether it is enabled and a string key for its
        // sound file name. The master switch USE_SOUNDS sits alongside them.
        object Keys {

            val USE_SOUNDS = booleanPreferencesKey(Names.USE_SOUNDS)
            val IS_SUCCESS_SCAN_SOUND_ENABLED = booleanPreferencesKey(Names.IS_SUCCESS_SCAN_SOUND_ENABLED)
            val SUCCESS_SCAN_SOUND_FILENAME = stringPreferencesKey(Names.SUCCESS_SCAN_SOUND_FILENAME)
            val IS_SUCCESS_ROW_SOUND_ENABLED = booleanPreferencesKey(Names.IS_SUCCESS_ROW_SOUND_ENABLED)
            val SUCCESS_ROW_SOUND_FILENAME = stringPreferencesKey(Names.SUCCESS_ROW_SOUND_FILENAME)
            val IS_SUCCESS_OPERATION_SOUND_ENABLED =
                booleanPreferencesKey(Names.IS_SUCCESS_OPERATION_SOUND_ENABLED)
            val SUCCESS_OPERATION_SOUND_FILENAME =
                stringPreferencesKey(Names.SUCCESS_OPERATION_SOUND_FILENAME)
            val IS_NEW_DATA_SOUND_ENABLED =
                booleanPreferencesKey(Names.IS_NEW_DATA_SOUND_ENABLED)
            val NEW_DATA_SOUND_FILENAME =
                stringPreferencesKey(Names.NEW_DATA_SOUND_FILENAME)
            val IS_ERROR_SOUND_ENABLED = booleanPreferencesKey(Names.IS_ERROR_SOUND_ENABLED)
            val ERROR_SOUND_FILENAME = stringPreferencesKey(Names.ERROR_SOUND_FILENAME)
            val IS_WARNING_OPERATION_SOUND_ENABLED =
                booleanPreferencesKey(Names.IS_WARNING_OPERATION_SOUND_ENABLED)
            val WARNING_OPERATION_SOUND_FILENAME =
                stringPreferencesKey(Names.WARNING_OPERATION_SOUND_FILENAME)
        }

        // Значения по умолчанию
        object Defaults {
            /**
             * Every enabled flag defaults to true, so a sound plays unless a stored value turns it
             * off.
             */
            const val useSounds = true

            const val isSuccessScanSoundEnabled = true
            /**
             * Filename defaults are plain vals rather than consts, because they are computed
             * through SoundType when Defaults is first accessed.
             */
            val successScanSoundFilename = SoundType.SUCCESS_SCAN.defaultSoundName()
            const val isSuccessRowSoundEnabled = true
            val successRowSoundFilename = SoundType.SUCCESS_ROW.defaultSoundName()
            const val isSuccessOperationSoundEnabled = true
            val successOperationSoundFilename = SoundType.SUCCESS_OPERATION.defaultSoundName()
            const val isNewDataSoundEnabled = true
            val newDataSoundFilename = SoundType.NEW_DATA.defaultSoundName()
            const val isErrorSoundEnabled = true
            val errorSoundFilename = SoundType.ERROR.defaultSoundName()
            const val isWarningOperationSoundEnabled = true
            /**
             * The warning-operation filename default comes from SoundType.OTHER_NOTIFICATION.
             */
            val warningOperationSoundFilename = SoundType.OTHER_NOTIFICATION.defaultSoundName()

        }
    }
}
