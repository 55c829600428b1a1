package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

/**
 * Константы по настройке отладочных параметров.
 */
object DeveloperModePreferencesStore {

    object Data {
        object Names {
            /**
             * This string is the persisted key. Changing it orphans any value already saved under
             * the old name.
             */
            const val CLOUD_CUSTOM_ENDPOINT = "cloud_custom_endpoint"
            const val CLOUD_API_URL = "cloud_api_url"
        }

        object Keys {
            // Пользовательский эндпоинт облачного сервера
            val CLOUD_CUSTOM_ENDPOINT = intPreferencesKey(Names.CLOUD_CUSTOM_ENDPOINT)

            // Адрес API облачного сервера, заданный явно (важнее эндпоинта)
            val CLOUD_API_URL = stringPreferencesKey(Names.CLOUD_API_URL)
        }
    }

    /**
     * Name of the backing DataStore file. Renaming it starts an empty store and leaves the saved
     * developer settings unread.
     */
    private const val DATA_STORE_NAME = "developer_mode_preferences"

    /**
     * Extension for creating a [DataStore] instance.
     */
    val Context.developerModePreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
    )
}
