/*
 * Serves article-inventory settings from a Preferences DataStore. settingsFlow reads store.data,
 * maps it through mapPreferencesToEntity and passes the result through asSettingsFlow, and
 * settings returns the first emission. Each save runs inside handleSave and writes one key; enum
 * settings are written as their id and resolved back with getById.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import com.galnodex.datamobile.inventory.data.prefs.entities.InventArticleSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventArticlePreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.InventArticlePreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleSearchType
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория настроек инвентаризации товаров поверх DataStore.
 */
class InventArticleSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : InventArticleSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    private val store: DataStore<Preferences>
        get() = preferences.inventArticlePreferences

    /**
     * Only an IOException is replaced, by empty preferences so every field takes its default;
     * other errors end the flow. Example: with no search type stored, getById gets
     * Defaults.searchTypeId and returns that entry; with a stored id no entry carries, getById
     * yields null and Defaults.searchType is used.
     */
    override fun settingsFlow(): Flow<InventArticleSettingsEntity> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { mapPreferencesToEntity(it) }
            .asSettingsFlow()

    /**
     * Reads once: collection stops after the first entity.
     */
    override suspend fun settings(): InventArticleSettingsEntity = settingsFlow().first()

    override suspend fun saveTaskViolateAction(value: InventArticleTaskViolateAction) = handleSave {
        // Stored as the id, not the enum name, so renaming an entry keeps saved values while
        // changing its id makes them fall back to the default.
        store.editItem(Keys.TASK_VIOLATION_ACTION, value.id)
    }

    override suspend fun saveMandatoryWarehouseOnStart(value: Boolean) = handleSave {
        store.editItem(Keys.IS_MANDATORY_WAREHOUSE_ON_START, value)
    }

    override suspend fun saveSearchType(value: InventArticleSearchType) = handleSave {
        // Written as the id, the same way as the violate action.
        store.editItem(Keys.SEARCH_TYPE, value.id)
    }

    override suspend fun saveConfirmArticleEnabled(value: Boolean) = handleSave {
        store.editItem(Keys.IS_CONFIRM_ARTICLE_ENABLED, value)
    }

    override suspend fun saveManualApplyArticle(value: Boolean) = handleSave {
        store.editItem(Keys.IS_MANUAL_APPLY_ARTICLE, value)
    }

    /**
     * A missing key gives its default, and an id no enum entry carries gives the default entry.
     */
    private fun mapPreferencesToEntity(preferences: Preferences) = InventArticleSettingsEntity(
        taskViolateAction = InventArticleTaskViolateAction.getById(
            preferences[Keys.TASK_VIOLATION_ACTION] ?: Defaults.taskViolationActionId
        ) ?: Defaults.taskViolationAction,
        isMandatoryWarehouseOnStart = preferences[Keys.IS_MANDATORY_WAREHOUSE_ON_START]
            ?: Defaults.isMandatoryWarehouseOnStart,
        searchType = InventArticleSearchType.getById(
            preferences[Keys.SEARCH_TYPE] ?: Defaults.searchTypeId
        ) ?: Defaults.searchType,
        isConfirmArticleEnabled = preferences[Keys.IS_CONFIRM_ARTICLE_ENABLED]
            ?: Defaults.isConfirmArticleEnabled,
        isManualApplyArticle = preferences[Keys.IS_MANUAL_APPLY_ARTICLE] ?: Defaults.isManualApplyArticle,
    )
}
