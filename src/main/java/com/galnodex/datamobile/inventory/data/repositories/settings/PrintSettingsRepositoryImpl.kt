package com.galnodex.datamobile.inventory.data.repositories.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences

import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.PreferencesDataStore
import com.galnodex.datamobile.inventory.data.sources.dataStore.PrintPreferencesStore
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.PrintType
import com.galnodex.datamobile.inventory.extensions.asSettingsFlow
import com.galnodex.datamobile.inventory.extensions.editItem

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * PrintSettingsRepositoryImpl
 *
 * Implementation of the PrintSettingsRepository interface for managing print settings.
 *
 * @property preferenceDataStore The source of the print preferences DataStore.
 */
class PrintSettingsRepositoryImpl(
    private val preferenceDataStore: PreferencesDataStore,
) : PrintSettingsRepository {

    override var listener: SettingsRepository.Listener? = null

    /**
     * A getter, so each access reads printPreferences from the source again.
     */
    private val preferences: DataStore<Preferences> get() = preferenceDataStore.printPreferences

    /**
     * Retrieve a flow of PrintSettingsEntity from the DataStore.
     *
     * @return A flow of PrintSettingsEntity objects.
     */
    override fun settingsFlow(): Flow<PrintSettingsEntity> {
        return preferences.data
            .catch {
                // A read failure of type IOException yields empty preferences, so every field
                // below falls back to its default; any other exception still reaches the
                // collector.
                if (it is IOException) emit(emptyPreferences())
                else throw it
            }
            .map { mapPreferencesToEntity(it) }.asSettingsFlow()
    }

    /**
     * Retrieve the first PrintSettingsEntity from the settings flow.
     *
     * @return A PrintSettingsEntity object.
     */
    override suspend fun settings(): PrintSettingsEntity {
        // Takes one snapshot; after an IOException this returns an all-default entity instead of
        // throwing.
        return settingsFlow().first()
    }

    /**
     * Saves the Bluetooth device settings.
     *
     * @param device The Bluetooth device to save.
     */
    override suspend fun saveDevice(device: BluetoothDevice) = handleSave {
        // Address and name go through separate editItem calls, address first.
        preferences.editItem(
            PrintPreferencesStore.Data.Keys.DEVICE_MAC_ADDRESS,
            device.address
        )

        preferences.editItem(PrintPreferencesStore.Data.Keys.DEVICE_NAME, device.name)
    }

    /**
     * Saves the print encoding settings.
     *
     * @param printEncoding The encoding to save.
     */
    override suspend fun saveEncoding(printEncoding: Encoding) = handleSave {
        // Stores the encoding's code, which mapPreferencesToEntity turns back into an Encoding
        // through Encoding.getByCode.
        preferences.editItem(PrintPreferencesStore.Data.Keys.ENCODING, printEncoding.code)
    }

    /**
     * Saves the string length settings for printing.
     *
     * @param stringLength The string length to save.
     */
    override suspend fun saveStringLength(stringLength: Int) = handleSave {
        preferences.editItem(PrintPreferencesStore.Data.Keys.STRING_LENGTH, stringLength)
    }

    /**
     * Saves the timeout value for printing.
     *
     * @param timeoutValue The timeout value to save.
     */
    override suspend fun saveTimeout(timeoutValue: Int) = handleSave {
        preferences.editItem(PrintPreferencesStore.Data.Keys.TIMEOUT, timeoutValue)
    }

    /**
     * Saves the print template name.
     *
     * @param name The template name to save.
     */
    override suspend fun saveTemplate(name: String) = handleSave {
        preferences.editItem(PrintPreferencesStore.Data.Keys.TEMPLATE, name)
    }

    /**
     * Saves the print type.
     *
     * @param type The print type to save.
     */
    override suspend fun savePrintType(type: PrintType) = handleSave {
        // Stores the type's id, which mapPreferencesToEntity turns back into a PrintType through
        // PrintType.getById.
        preferences.editItem(PrintPreferencesStore.Data.Keys.PRINT_TYPE, type.id)
    }

    /**
     * Saves whether the file should be saved to exchange directory.
     *
     * @param isNeedSaveFileToExchangeDir Flag indicating whether the file should be saved
     */
    override suspend fun saveIsNeedSaveFileToExchangeDir(isNeedSaveFileToExchangeDir: Boolean) =
        handleSave {
            preferences.editItem(
                PrintPreferencesStore.Data.Keys.IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR,
                isNeedSaveFileToExchangeDir
            )
        }

    /**
     * Maps preferences to PrintSettingsEntity.
     *
     * @param preferences The preferences containing the print settings.
     * @return A PrintSettingsEntity built from the preferences.
     */
    internal fun mapPreferencesToEntity(
        preferences: Preferences,
    ): PrintSettingsEntity {
        val address = preferences[PrintPreferencesStore.Data.Keys.DEVICE_MAC_ADDRESS]
            ?: PrintPreferencesStore.Data.Defaults.deviceMacAddress
        val deviceName = preferences[PrintPreferencesStore.Data.Keys.DEVICE_NAME]
            ?: PrintPreferencesStore.Data.Defaults.deviceName
        // Two fallbacks: a missing key uses the default code, and a stored code that
        // Encoding.getByCode does not recognise uses the default encoding.
        val encodingCode = Encoding.getByCode(
            preferences[PrintPreferencesStore.Data.Keys.ENCODING]
                ?: PrintPreferencesStore.Data.Defaults.encodingCode
        ) ?: PrintPreferencesStore.Data.Defaults.encoding
        // These three defaults are literals here, not taken from
        // PrintPreferencesStore.Data.Defaults: a missing length reads as 30.
        val stringLength = preferences[PrintPreferencesStore.Data.Keys.STRING_LENGTH] ?: 30
        // A missing timeout reads as 0.
        val timeout = preferences[PrintPreferencesStore.Data.Keys.TIMEOUT] ?: 0
        val template = preferences[PrintPreferencesStore.Data.Keys.TEMPLATE]
            ?: "TSC_Alpha_invent.prn"
        // As with encoding, a missing id and an unrecognised id both end up at the default print
        // type.
        val printType = PrintType.getById(
            preferences[PrintPreferencesStore.Data.Keys.PRINT_TYPE]
                ?: PrintPreferencesStore.Data.Defaults.printTypeId
        ) ?: PrintPreferencesStore.Data.Defaults.printType
        // A missing flag reads as false.
        val isSaveTempPrintFiles =
            preferences[PrintPreferencesStore.Data.Keys.IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR]
                ?: false

        return PrintSettingsEntity(
            deviceMacAddress = address,
            deviceName = deviceName,
            encoding = encodingCode,
            stringLength = stringLength,
            bluetoothTimeout = timeout,
            templateName = template,
            printType = printType,
            isNeedSaveFileToExchangeDir = isSaveTempPrintFiles
        )
    }
}
