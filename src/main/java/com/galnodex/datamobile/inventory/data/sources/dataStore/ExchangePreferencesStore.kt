/*
 * Defines the exchange settings store: a Preferences DataStore reached through
 * Context.exchangePreferencesStore, together with the key names, typed keys and defaults shared by
 * its readers and writers. On first access DataStore runs the single migration before data is
 * served; while the store is empty it copies exchange type, FTP address, port, login, password and
 * file encoding from the legacy DMInventorySettings SharedPreferences. Defaults are never written
 * on their own; some only act as fallbacks inside that migration.
 */
package com.galnodex.datamobile.inventory.data.sources.dataStore

import android.content.Context

import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.extensions.isHasAnySharedPreferences

object ExchangePreferencesStore {

    object Data {
        object Defaults {
            /**
             * A null default means no value is preset for that setting.
             */
            val exchangeType = ExchangeType.LOCAL
            val exchangeTypeId = exchangeType.id

            val isUseFtps: Boolean? = null
            val isUseImplicitFtps: Boolean? = null
            val ftpAddress: String? = null
            val ftpPort: Int? = null
            val ftpLogin: String? = null
            val ftpPassword: String? = null

            val yandexDiskToken: String? = null

            val loadDataEncoding = Encoding.UTF_8
            /**
             * Encodings are persisted by their string code, matching the string keys
             * LOAD_DATA_ENCODING and UNLOAD_DATA_ENCODING.
             */
            val loadDataEncodingCode = loadDataEncoding.code
            val unloadDataEncoding = Encoding.UTF_8
            val unloadDataEncodingCode = unloadDataEncoding.code
            const val isLoadDataUseEncodingBom = false
            const val isUnloadDataUseEncodingBom = false
        }

        object Keys {
            /**
             * Each key's type must stay the same as the type already written under its name, or
             * stored values stop matching.
             */
            val EXCHANGE_TYPE = intPreferencesKey(Names.EXCHANGE_TYPE)
            val FTP_ADDRESS = stringPreferencesKey(Names.FTP_ADDRESS)
            val FTP_PORT = intPreferencesKey(Names.FTP_PORT)
            val FTP_LOGIN = stringPreferencesKey(Names.FTP_LOGIN)
            val FTP_PASSWORD = stringPreferencesKey(Names.FTP_PASSWORD)
            val IS_USE_FTPS = booleanPreferencesKey(Names.IS_USE_FTPS)
            val IS_USE_IMPLICIT_FTPS = booleanPreferencesKey(Names.IS_USE_IMPLICIT_FTPS)
            val YANDEX_DISK_TOKEN = stringPreferencesKey(Names.YANDEX_DISK_TOKEN)
            val YANDEX_DISK_API_URL = stringPreferencesKey(Names.YANDEX_DISK_API_URL)
            val LOAD_DATA_ENCODING = stringPreferencesKey(Names.LOAD_DATA_ENCODING)
            val UNLOAD_DATA_ENCODING = stringPreferencesKey(Names.UNLOAD_DATA_ENCODING)
            val IS_LOAD_DATA_USE_ENCODING_BOM =
                booleanPreferencesKey(Names.IS_LOAD_DATA_USE_ENCODING_BOM)
            val IS_UNLOAD_DATA_USE_ENCODING_BOM =
                booleanPreferencesKey(Names.IS_UNLOAD_DATA_USE_ENCODING_BOM)
        }

        object Names {
            /**
             * These strings are the persisted key names; renaming one leaves existing values under
             * the old name.
             */
            const val EXCHANGE_TYPE = "exchange_type"
            const val FTP_ADDRESS = "ftp_address"
            const val FTP_PORT = "ftp_port"
            const val FTP_LOGIN = "ftp_login"
            const val FTP_PASSWORD = "ftp_password"
            const val IS_USE_FTPS = "is_use_ftps"
            const val IS_USE_IMPLICIT_FTPS = "is_use_implicit_ftps"
            const val YANDEX_DISK_TOKEN = "yandex_disk_token"
            const val YANDEX_DISK_API_URL = "yandex_disk_api_url"
            const val LOAD_DATA_ENCODING = "load_data_encoding"
            const val UNLOAD_DATA_ENCODING = "unload_data_encoding"
            const val IS_LOAD_DATA_USE_ENCODING_BOM = "is_load_data_use_encoding_bom"
            const val IS_UNLOAD_DATA_USE_ENCODING_BOM = "is_unload_data_use_encoding_bom"
        }
    }

    /**
     * Changing the file name starts an empty store, so the migration could run again while the
     * legacy file still has entries.
     */
    private const val DATA_STORE_NAME = "exchange_preferences"

    /**
     * The preferencesDataStore delegate keeps one instance per process whichever Context reads it,
     * so all access should use this property.
     */
    val Context.exchangePreferencesStore: DataStore<Preferences> by preferencesDataStore(
        name = DATA_STORE_NAME,
        produceMigrations = { context ->
            listOf(
                // Copies the legacy SharedPreferences settings while the store is still empty
                object : DataMigration<Preferences> {
                    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
                        // Any existing entry blocks the migration so legacy values never overwrite
                        // current ones; migrate always writes EXCHANGE_TYPE, so this check also
                        // stops a second run.
                        if (currentData.asMap().isNotEmpty()) return false
                        return context.isHasAnySharedPreferences("DMInventorySettings")
                    }

                    override suspend fun migrate(currentData: Preferences): Preferences {
                        val sharedPrefs =
                            context.getSharedPreferences("DMInventorySettings", Context.MODE_PRIVATE)
                        val prefs = currentData.toMutablePreferences()
                        // An id that ExchangeType.getById does not recognise falls back to the
                        // LOCAL id; an unknown TypeOffline value therefore stores LOCAL.
                        prefs[Data.Keys.EXCHANGE_TYPE] = sharedPrefs.getInt(
                                "TypeOffline", Data.Defaults.exchangeTypeId
                            ).let { ExchangeType.getById(it)?.id ?: Data.Defaults.exchangeTypeId }
                        // With a null default, a missing FTPPath yields null and is stored as an
                        // empty string, since a Preferences value cannot be null.
                        prefs[Data.Keys.FTP_ADDRESS] = sharedPrefs.getString(
                            "FTPPath", Data.Defaults.ftpAddress
                        ) ?: ""
                        // With a null default port, a missing FTPPort is stored as 0.
                        prefs[Data.Keys.FTP_PORT] = sharedPrefs.getInt(
                            "FTPPort", Data.Defaults.ftpPort ?: 0
                        )
                        prefs[Data.Keys.FTP_LOGIN] = sharedPrefs.getString(
                            "FTPLogin", Data.Defaults.ftpLogin
                        ) ?: ""
                        prefs[Data.Keys.FTP_PASSWORD] = sharedPrefs.getString(
                            "FTPPass", Data.Defaults.ftpPassword
                        ) ?: ""

                        // The single legacy encoding seeds both load and unload encodings, and
                        // only when ENCODING exists and matches a known code; otherwise both keys
                        // stay absent.
                        sharedPrefs.getString("ENCODING", null)?.let { encodingCode ->
                            Encoding.getByCode(encodingCode)?.let {
                                prefs[Data.Keys.LOAD_DATA_ENCODING] = it.code
                                prefs[Data.Keys.UNLOAD_DATA_ENCODING] = it.code
                            }
                        }

                        return prefs.toPreferences()
                    }

                    // Legacy SharedPreferences are left in place after migrating.
                    override suspend fun cleanUp() {}
                }
            )
        }
    )
}
