/*
 * Reads and writes the scanner's own settings as JSON text kept in a Preferences DataStore.
 * settingsFlow parses every stored string back into an entity, drops entries that fail and sorts
 * by key, and settings takes one emission of it. saveSetting runs inside handleSave, and since the
 * preference name comes from the key, saving a key again replaces the old entry.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType
import com.galnodex.datamobile.inventory.data.prefs.const_.BarcodeScannerSettingsConst
import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import org.json.JSONException
import org.json.JSONObject

/**
 * Реализация репозитория настроек сканера поверх DataStore.
 *
 * Each setting is one string preference named after the setting's key and holding a JSON object
 * with its key, value and type name.
 */
class BarcodeScannerSettingsRepositoryImpl(
    private val preferences: PreferencesDataStore,
) : BarcodeScannerSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    /**
     * A getter, so the store is fetched from PreferencesDataStore on each access rather than held
     * in a field.
     */
    private val store: DataStore<Preferences>
        get() = preferences.barcodeScannerPreferences

    /**
     * An IOException becomes empty preferences, giving an empty list instead of a failed flow;
     * other errors still propagate. Non-string values are skipped before parsing.
     */
    override fun settingsFlow(): Flow<List<BarcodeScannerSettingEntity>> =
        store.data
            .catch { if (it is IOException) emit(emptyPreferences()) else throw it }
            .map { prefs ->
                prefs.asMap().values.mapNotNull { (it as? String)?.let(::parseSetting) }
                    .sortedBy { it.key }
            }
            .asSettingsFlow()

    override suspend fun settings(): List<BarcodeScannerSettingEntity> = settingsFlow().first()

    override suspend fun saveSetting(setting: BarcodeScannerSettingEntity) = handleSave {
        // A null value is written as JSON null so the value field is always present; parseSetting
        // turns it back into null.
        val json = JSONObject()
            .put(BarcodeScannerSettingsConst.ITEM_KEY, setting.key)
            .put(BarcodeScannerSettingsConst.ITEM_VALUE, setting.value ?: JSONObject.NULL)
            .put(BarcodeScannerSettingsConst.ITEM_TYPE, setting.type.name)
        // The key also becomes the preference name; reading uses the key inside the JSON, not this
        // name.
        store.editItem(stringPreferencesKey(setting.key), json.toString())
    }

    /**
     * An entry that is not such an object, or names an unknown type, is skipped.
     */
    private fun parseSetting(raw: String): BarcodeScannerSettingEntity? = try {
        val json = JSONObject(raw)
        val type = BarcodeScannerPropertyType.valueOf(json.getString(BarcodeScannerSettingsConst.ITEM_TYPE))
        BarcodeScannerSettingEntity(
            key = json.getString(BarcodeScannerSettingsConst.ITEM_KEY),
            value = json.opt(BarcodeScannerSettingsConst.ITEM_VALUE)?.takeIf { it != JSONObject.NULL },
            type = type,
        )
    } catch (e: JSONException) {
        null
    } catch (e: IllegalArgumentException) {
        // Thrown by valueOf when the stored type name matches no BarcodeScannerPropertyType entry,
        // for example after an entry is renamed.
        null
    }
}
