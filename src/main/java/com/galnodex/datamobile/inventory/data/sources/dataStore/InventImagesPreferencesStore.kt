/*
 * Declares the keys, defaults and DataStore for inventory image settings, and seeds that store
 * once from the legacy DMInventorySessionSettings SharedPreferences. The Context extension
 * property gives one Preferences DataStore. Before its first read, DataStore runs the migration:
 * shouldMigrate first, then migrate, whose result is persisted, then cleanUp. Only the
 * photofixation flag is carried over, so the load-mode key stays absent after migration.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object InventImagesPreferencesStore {

    object Data {

        object Names {
            const val IMAGES_LOAD_MODE = "images_load_mode"
            const val IS_PHOTOFIXATION_ENABLED = "is_photofixation_enabled"
        }

        object Keys {
            /**
             * The load mode is kept as an Int, not as the enum, so it has to be converted to and
             * from InventImagesLoadMode outside this store.
             */
            val IMAGES_LOAD_MODE = intPreferencesKey(Names.IMAGES_LOAD_MODE)
            val IS_PHOTOFIXATION_ENABLED = booleanPreferencesKey(Names.IS_PHOTOFIXATION_ENABLED)
        }

        /**
         * These are the fallbacks for absent keys. isPhotofixationEnabled is also the value
         * migrated when the legacy file has no UsePhotofixation entry.
         */
        object Defaults {
            val inventImagesLoadMode = InventImagesLoadMode.LOCAL
            var isPhotofixationEnabled = true
        }
    }

    private const val DATA_STORE_NAME = "invent_images_preferences"

    /**
     * preferencesDataStore keeps one instance per process for this name, and DataStore rejects two
     * active instances over the same file, so all access should go through this property.
     */
    val Context.inventImagesPreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->
            listOf(object : DataMigration<Preferences> {

                // Migration runs only while the new store holds no keys at all. Once migrate
                // writes the photofixation flag, later opens see non-empty data and skip it.
                override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                    val isDataEmpty = currentData.asMap().isEmpty()
                    val hasLegacyPrefs = context.isHasAnySharedPreferences("DMInventorySessionSettings")
                    return isDataEmpty && hasLegacyPrefs
                }

                override suspend fun migrate(currentData: Preferences): Preferences {
                    val legacyPrefs = context.getSharedPreferences(
                        "DMInventorySessionSettings",
                        Context.MODE_PRIVATE,
                    )

                    // Building on the current data makes the returned Preferences a full snapshot,
                    // which DataStore writes in place of the old contents.
                    val mutablePrefs: MutablePreferences = currentData.toMutablePreferences()

                    mutablePrefs[Data.Keys.IS_PHOTOFIXATION_ENABLED] =
                        legacyPrefs.getBoolean("UsePhotofixation", Data.Defaults.isPhotofixationEnabled)

                    return mutablePrefs.toPreferences()
                }

                override suspend fun cleanUp() {
                    // Nothing to clean up
                }
            })
        },
    )
}
