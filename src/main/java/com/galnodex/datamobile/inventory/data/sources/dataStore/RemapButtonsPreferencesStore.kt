/*
 * Declares a Preferences DataStore that holds the integer key codes assigned to hardware and
 * navigation buttons, plus the typed keys, stored entry names and fallback codes used to read and
 * write it. The store is exposed as a Context extension, so callers reach one shared instance
 * through any Context. On first access, its migration may copy the scan and RFID codes out of the
 * legacy DMInventorySettings shared preferences before any read completes. Defaults supplies the
 * ButtonType default codes, which the migration also uses when a legacy entry is missing.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import com.galnodex.datamobile.inventory.domain.enums.ButtonType
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object RemapButtonsPreferencesStore {
    private const val DATA_STORE_NAME = "remap_buttons_preferences"

    /**
     * The preferencesDataStore delegate keeps a single DataStore per process for this file name,
     * so every Context resolves to the same store. The produceMigrations lambda receives the
     * application context.
     */
    val Context.remapButtonsPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = {
            context -> listOf(
                // Moves the scan and RFID key codes over from the legacy shared preferences
                object : DataMigration<Preferences> {
                    // This migration runs only while the store holds no entries at all, so once
                    // any button code has been written, the legacy file is never consulted again.
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                        return currentData.asMap().isEmpty()
                                && context.isHasAnySharedPreferences("DMInventorySettings")
                    }

                    // Reads SCANKEY and RFIDKEY from the legacy file and writes both into the new
                    // store, falling back to the ButtonType defaults when either entry is absent.
                    // The other seven buttons are not migrated.
                    override suspend fun migrate(currentData: Preferences): Preferences {
                        val sharedPreferences = context.getSharedPreferences("DMInventorySettings", Context.MODE_PRIVATE)
                        return currentData.toMutablePreferences().apply {
                            set(Data.Keys.SCAN_KEY_PREFERENCE, sharedPreferences.getInt("SCANKEY", Data.Defaults.scanKey))
                            set(Data.Keys.RFID_KEY_PREFERENCE, sharedPreferences.getInt("RFIDKEY", Data.Defaults.rfidKey))
                        }.toPreferences()
                    }

                    // Nothing is deleted here, so the legacy shared preferences file stays on disk
                    // after the migration.
                    override suspend fun cleanUp() {}
                },
            )
        }
    )

    object Data {
        object Keys {
            val SCAN_KEY_PREFERENCE = intPreferencesKey(Names.SCAN_KEY)
            val RFID_KEY_PREFERENCE = intPreferencesKey(Names.RFID_KEY)
            val ENTER_KEY_PREFERENCE = intPreferencesKey(Names.ENTER_KEY)
            val ESCAPE_KEY_PREFERENCE = intPreferencesKey(Names.ESCAPE_KEY)
            val TAB_KEY_PREFERENCE = intPreferencesKey(Names.TAB_KEY)
            val UP_ARROW_KEY_PREFERENCE = intPreferencesKey(Names.UP_ARROW_KEY)
            val DOWN_ARROW_KEY_PREFERENCE = intPreferencesKey(Names.DOWN_ARROW_KEY)
            val LEFT_ARROW_KEY_PREFERENCE = intPreferencesKey(Names.LEFT_ARROW_KEY)
            val RIGHT_ARROW_KEY_PREFERENCE = intPreferencesKey(Names.RIGHT_ARROW_KEY)
        }

        // These strings are the on-disk entry names, so renaming one orphans any value already
        // saved under the old name.
        object Names {
            const val SCAN_KEY = "scan_key"
            const val RFID_KEY = "rfid_key"
            const val ENTER_KEY = "enter_key"
            const val ESCAPE_KEY = "escape_key"
            const val TAB_KEY = "tab_key"
            const val UP_ARROW_KEY = "up_arrow_key"
            const val DOWN_ARROW_KEY = "down_arrow_key"
            const val LEFT_ARROW_KEY = "left_arrow_key"
            const val RIGHT_ARROW_KEY = "right_arrow_key"
        }

        // These are declared as var, so the fallbacks can be reassigned at runtime, and readers
        // see the current value rather than the ButtonType constant.
        object Defaults {
            var scanKey = ButtonType.SCAN.defaultCode
            var rfidKey = ButtonType.RFID.defaultCode
            var enterKey = ButtonType.ENTER.defaultCode
            var escapeKey = ButtonType.ESCAPE.defaultCode
            var tabKey = ButtonType.TAB.defaultCode
            var upArrowKey = ButtonType.UP.defaultCode
            var downArrowKey = ButtonType.DOWN.defaultCode
            var leftArrowKey = ButtonType.LEFT.defaultCode
            var rightArrowKey = ButtonType.RIGHT.defaultCode
        }
    }
}
