/*
 * Defines the article inventory settings store, a Preferences DataStore reached through
 * Context.inventArticlePreferencesStore, with its key names, typed keys and defaults. Its one
 * migration runs on first access, only while the store is empty, and copies the
 * mandatory-warehouse, search-type, confirm-article and manual-apply settings from the legacy
 * DMInventorySessionSettings SharedPreferences; the task violation action is not migrated.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleSearchType
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object InventArticlePreferencesStore {

    object Data {
        object Defaults {
            /**
             * Enum settings are persisted by integer id; the boolean defaults also serve as
             * fallbacks when a legacy key is missing.
             */
            val taskViolationAction = InventArticleTaskViolateAction.WITH_QUESTION
            val taskViolationActionId = taskViolationAction.id

            const val isMandatoryWarehouseOnStart = true
            val searchType = InventArticleSearchType.IN_BASE
            val searchTypeId = searchType.id
            const val isConfirmArticleEnabled = true
            const val isManualApplyArticle = true
        }

        object Keys {
            val TASK_VIOLATION_ACTION = intPreferencesKey(Names.TASK_VIOLATION_ACTION)
            val IS_MANDATORY_WAREHOUSE_ON_START =
                booleanPreferencesKey(Names.IS_MANDATORY_WAREHOUSE_ON_START)
            val SEARCH_TYPE = intPreferencesKey(Names.SEARCH_TYPE)
            val IS_CONFIRM_ARTICLE_ENABLED =
                booleanPreferencesKey(Names.IS_CONFIRM_ARTICLE_ENABLED)
            val IS_MANUAL_APPLY_ARTICLE = booleanPreferencesKey(Names.IS_MANUAL_APPLY_ARTICLE)
        }

        object Names {
            /**
             * Persisted key strings; renaming one orphans values already stored under it.
             */
            const val TASK_VIOLATION_ACTION = "task_violation_action"
            const val IS_MANDATORY_WAREHOUSE_ON_START = "is_mandatory_warehouse_on_start"
            const val SEARCH_TYPE = "search_type"
            const val IS_CONFIRM_ARTICLE_ENABLED = "is_confirm_article_enabled"
            const val IS_MANUAL_APPLY_ARTICLE = "is_manual_apply_article"
        }
    }

    /**
     * Each store name maps to its own file, so this must differ from other stores' names.
     */
    private const val DATA_STORE_NAME = "invent_article_preferences"

    val Context.inventArticlePreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->
            // Copies the legacy SharedPreferences settings while the store is still empty
            listOf(object : DataMigration<Preferences> {
                override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                    // Any existing entry blocks migration; because migrate always writes four
                    // keys, the store is non-empty afterwards and migration does not repeat.
                    if (currentData.asMap().isNotEmpty()) return false
                    return context.isHasAnySharedPreferences("DMInventorySessionSettings")
                }

                override suspend fun migrate(currentData: Preferences): Preferences {
                    val sharedPrefs =
                        context.getSharedPreferences(
                            "DMInventorySessionSettings", Context.MODE_PRIVATE
                        )
                    val prefs = currentData.toMutablePreferences()
                    // Each boolean falls back to its default when the legacy key is absent, so a
                    // missing OwnerAndPlaceNecessary stores true.
                    prefs[Data.Keys.IS_MANDATORY_WAREHOUSE_ON_START] = sharedPrefs.getBoolean(
                        "OwnerAndPlaceNecessary", Data.Defaults.isMandatoryWarehouseOnStart
                    )
                    // An id that InventArticleSearchType.getById does not recognise is replaced
                    // with the IN_BASE id, so only known search types are stored.
                    prefs[Data.Keys.SEARCH_TYPE] = sharedPrefs.getInt(
                        "OnArtScan", Data.Defaults.searchTypeId
                    ).let { InventArticleSearchType.getById(it)?.id ?: Data.Defaults.searchTypeId }
                    prefs[Data.Keys.IS_CONFIRM_ARTICLE_ENABLED] = sharedPrefs.getBoolean(
                        "CommitArt", Data.Defaults.isConfirmArticleEnabled
                    )
                    prefs[Data.Keys.IS_MANUAL_APPLY_ARTICLE] = sharedPrefs.getBoolean(
                        "ManualAddArt", Data.Defaults.isManualApplyArticle
                    )
                    // TASK_VIOLATION_ACTION stays unset by this migration.
                    return prefs.toPreferences()
                }

                // Legacy SharedPreferences are kept; only the emptiness check in shouldMigrate
                // prevents a repeat run.
                override suspend fun cleanUp() {}
            })
        })
}
