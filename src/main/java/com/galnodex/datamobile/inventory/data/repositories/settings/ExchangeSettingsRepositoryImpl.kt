/*
 * Reads the exchange settings from the exchange preferences store and writes them back, one key at
 * a time. Reading goes from the raw preference data, through error handling that turns a read
 * IOException into empty preferences, to mapPreferencesToEntity, which fills every absent key with
 * a value from Defaults. Both settingsFlow and settings share that path. Each save method wraps a
 * single editItem call for one key in handleSave. Enum settings are stored as their id or code and
 * turned back into enums when read.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeFtpSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeYandexDiskSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore.Data.Defaults
import com.galnodex.datamobile.inventory.data.sources.dataStore.ExchangePreferencesStore.Data.Keys
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Реализация репозитория для управления настройками обмена данными.
 *
 * Класс отвечает за чтение и сохранение данных в DataStore,
 * а также преобразование сырых данных пользовательских настроек в структурированные сущности и обратно.
 *
 * @property preferencesDataStore Источник данных (Preferences DataStore).
 */
class ExchangeSettingsRepositoryImpl(
    private val preferencesDataStore: PreferencesDataStore,
) : ExchangeSettingsRepository {

    // region === Variables ===

    override var listener: SettingsRepository.Listener? = null

    /**
     * A getter that reads preferencesDataStore.exchangePreferences again on each access; nothing
     * is cached in this class.
     */
    private val preferences
        get() = preferencesDataStore.exchangePreferences

    // endregion

    // region === ExchangeSettingsRepository implementation ===

    override fun settingsFlow(): Flow<ExchangeSettingsEntity> {
        // catch only sees exceptions thrown upstream by the data flow. Errors thrown by
        // mapPreferencesToEntity or asSettingsFlow below it pass through uncaught.
        return preferences.data.catch { exception ->
            if (exception is IOException) {
                // On an IOException, empty preferences are emitted, so every field maps to its
                // default and collectors get a full entity instead of an error.
                emit(emptyPreferences())
            } else {
                // Any exception other than IOException is rethrown, so it still ends the flow for
                // the collector.
                throw exception
            }
        }.map { preferences ->
            mapPreferencesToEntity(preferences)
        }.asSettingsFlow()
    }

    override suspend fun settings(): ExchangeSettingsEntity {
        // Suspends until the first value arrives and takes only that snapshot. After a read
        // IOException the snapshot holds only defaults.
        return settingsFlow().first()
    }

    override suspend fun saveExchangeType(type: ExchangeType) {
        // Each save method follows this same pattern: one editItem call for one key, passed to
        // handleSave.
        handleSave {
            // The enum's id is stored, not the enum itself. On read, ExchangeType.getById maps it
            // back, falling back to Defaults.exchangeType when the id does not match.
            preferences.editItem(
                key = Keys.EXCHANGE_TYPE,
                value = type.id
            )
        }
    }

    override suspend fun saveFtpAddress(address: String) {
        handleSave {
            preferences.editItem(
                key = Keys.FTP_ADDRESS,
                value = address
            )
        }
    }

    override suspend fun saveFtpPort(port: Int) {
        handleSave {
            // The port is stored as an Int as given. When the key is absent it reads back as
            // Defaults.ftpPort.
            preferences.editItem(
                key = Keys.FTP_PORT,
                value = port
            )
        }
    }

    override suspend fun saveFtpLogin(login: String) {
        handleSave {
            preferences.editItem(
                key = Keys.FTP_LOGIN,
                value = login
            )
        }
    }

    override suspend fun saveFtpPassword(password: String) {
        handleSave {
            preferences.editItem(
                key = Keys.FTP_PASSWORD,
                value = password
            )
        }
    }

    override suspend fun saveYandexDiskToken(token: String) {
        handleSave {
            preferences.editItem(
                key = Keys.YANDEX_DISK_TOKEN,
                value = token
            )
        }
    }

    override suspend fun saveLoadEncoding(encoding: Encoding) {
        handleSave {
            // The encoding's code is stored. An unknown code read back from storage resolves to
            // Defaults.loadDataEncoding through Encoding.getByCode.
            preferences.editItem(
                key = Keys.LOAD_DATA_ENCODING,
                value = encoding.code
            )
        }
    }

    override suspend fun saveUnloadEncoding(encoding: Encoding) {
        handleSave {
            preferences.editItem(
                key = Keys.UNLOAD_DATA_ENCODING,
                value = encoding.code
            )
        }
    }

    override suspend fun saveLoadEncodingWithBom(useBom: Boolean) {
        // The BOM flags default to a literal false on read, not to a Defaults value.
        handleSave {
            preferences.editItem(
                key = Keys.IS_LOAD_DATA_USE_ENCODING_BOM,
                value = useBom
            )
        }
    }

    override suspend fun saveUnloadEncodingWithBom(useBom: Boolean) {
        handleSave {
            preferences.editItem(
                key = Keys.IS_UNLOAD_DATA_USE_ENCODING_BOM,
                value = useBom
            )
        }
    }

    override suspend fun saveIsUseFtps(useFtps: Boolean) {
        handleSave {
            preferences.editItem(
                key = Keys.IS_USE_FTPS,
                value = useFtps
            )
        }
    }

    override suspend fun saveIsUseImplicitFtps(useImplicitFtps: Boolean) {
        handleSave {
            preferences.editItem(
                key = Keys.IS_USE_IMPLICIT_FTPS,
                value = useImplicitFtps
            )
        }
    }

    // endregion

    // region === Mapping ===

    private fun mapPreferencesToEntity(preferences: Preferences): ExchangeSettingsEntity {
        // Enum fields fall back in two steps. A missing key uses the default id or code, and a
        // stored id or code that matches no enum entry uses the default enum. For example, a
        // stored exchange type id that getById does not recognise yields Defaults.exchangeType.
        // apiUrl has no fallback and is null when YANDEX_DISK_API_URL is absent.
        return ExchangeSettingsEntity(
            exchangeType = ExchangeType.getById(
                id = preferences[Keys.EXCHANGE_TYPE] ?: Defaults.exchangeTypeId
            ) ?: Defaults.exchangeType,
            ftpSettings = ExchangeFtpSettingsEntity(
                address = preferences[Keys.FTP_ADDRESS] ?: Defaults.ftpAddress,
                port = preferences[Keys.FTP_PORT] ?: Defaults.ftpPort,
                login = preferences[Keys.FTP_LOGIN] ?: Defaults.ftpLogin,
                password = preferences[Keys.FTP_PASSWORD] ?: Defaults.ftpPassword,
                isUseFtps = preferences[Keys.IS_USE_FTPS] ?: Defaults.isUseFtps,
                isUseImplicitFtps = preferences[Keys.IS_USE_IMPLICIT_FTPS] ?: Defaults.isUseImplicitFtps
            ),
            yandexDiskSettings = ExchangeYandexDiskSettingsEntity(
                token = preferences[Keys.YANDEX_DISK_TOKEN] ?: Defaults.yandexDiskToken,
                apiUrl = preferences[Keys.YANDEX_DISK_API_URL]
            ),
            loadDataEncoding = Encoding.getByCode(
                code = preferences[Keys.LOAD_DATA_ENCODING] ?: Defaults.loadDataEncodingCode
            ) ?: Defaults.loadDataEncoding,
            unloadDataEncoding = Encoding.getByCode(
                code = preferences[Keys.UNLOAD_DATA_ENCODING] ?: Defaults.unloadDataEncodingCode
            ) ?: Defaults.unloadDataEncoding,
            isLoadDataUseEncodingBom = preferences[Keys.IS_LOAD_DATA_USE_ENCODING_BOM] ?: false,
            isUnloadDataUseEncodingBom = preferences[Keys.IS_UNLOAD_DATA_USE_ENCODING_BOM] ?: false
        )
    }

    // endregion

}
