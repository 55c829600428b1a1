/*
 * Backs a settings category screen by loading setting items, sound names, print template names and
 * bonded Bluetooth devices, and reporting progress and results as events sent on the main
 * coroutine. Setting loads run on a private single-thread dispatcher, and each new load cancels
 * the job of the one before it. Every save writes through a repository, sends side events chosen
 * by the setting id, then reloads with the last search value. `init` should be called before
 * `loadSettings`, so that an unfiltered load has a `categoryId`.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.app.ApplicationSettingsRepository
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.domain.usecases.GetBondedDevicesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetPrintTemplateFilesListUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

class SettingsCategoryViewModelImpl(
    private val applicationSettingsRepository: ApplicationSettingsRepository,
    private val printSettingsRepository: PrintSettingsRepository,
    private val fileStorage: FileStorage,
    private val getPrintTemplateFilesListUseCase: GetPrintTemplateFilesListUseCase,
    private val getBondedDevicesUseCase: GetBondedDevicesUseCase,
    private val deviceSettingsRepository: DeviceSettingsRepository
) : SettingsCategoryViewModel() {

    override var categoryId: String? = null
    override var categoryName: String? = null
    /**
     * Last search value passed to `loadSettings`; `reloadSettings` reuses it so a save keeps the
     * current search results.
     */
    override var filter: String? = null
    private var loadJob: Job? = null
    /**
     * Overwritten from the IO coroutine with the latest loaded list, then sent in the `Loaded`
     * event.
     */
    override var items: List<SettingsItem> = emptyList()

    /**
     * One thread, so setting loads run one at a time in the order they were started.
     */
    private val loadSettingsDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    override fun onCleared() {
        super.onCleared()
        // Releases the executor thread; no load may be started after this.
        loadSettingsDispatcher.close()
    }

    override fun init(categoryId: String?, categoryName: String?) {
        this.categoryId = categoryId
        this.categoryName = categoryName
    }

    override fun loadSettings(searchValue: String?) {
        // `InProcess` is queued before the previous job is cancelled and the new one starts.
        launchOnMain {
            sendEvent(Event.Settings.InProcess)
        }
        // Stored before loading so that a later reload repeats the same search.
        this.filter = searchValue
        // Cancels the previous load so that its result is not sent after the newer request.
        loadJob?.let {
            try {
                it.cancel()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
        }
        loadJob = launchOnIo(loadSettingsDispatcher) {
            // A non-empty search ignores `categoryId` and searches by match; a null or "" value
            // loads the category instead.
            items = if (!searchValue.isNullOrEmpty()) {
                applicationSettingsRepository.getByMatch(searchValue)
            } else {
                applicationSettingsRepository.get(categoryId)
            }
            launchOnMain {
                sendEvent(Event.Settings.Loaded(items))
            }
        }
    }

    override fun loadSounds() {
        launchOnMain { sendEvent(Event.Sounds.InProcess) }
        launchOnIo {
            // Extensions are dropped, so a file "beep.wav" is listed as "beep".
            val names = fileStorage.getSoundList().map { it.nameWithoutExtension }
            launchOnMain {
                sendEvent(Event.Sounds.Loaded(sounds = names))
            }
        }
    }

    override fun loadPrintTemplates() {
        launchOnMain {
            sendEvent(Event.PrintTemplates.InProcess)
            // On a `Left` result no further event is sent, so the screen is left with `InProcess`
            // as the last event.
            val result = withIo { getPrintTemplateFilesListUseCase.run(null) }
            if (result is Either.Right) {
                sendEvent(Event.PrintTemplates.Loaded(templates = result.b.map { it.name }))
            }
        }
    }

    override fun loadPrintBluetoothDevices() {
        launchOnMain {
            val result = withIo { getBondedDevicesUseCase.run(null) }
            // `Left` and `Right` are checked separately; the failure event carries the error value
            // `a`.
            if (result is Either.Left) {
                sendEvent(Event.PrintDevices.Failed(result.a))
            }
            if (result is Either.Right) {
                val devices = result.b
                // An empty list sends `Empty` without reading print settings; otherwise `Success`
                // carries the saved device name, so the screen can mark the current printer.
                if (devices.isEmpty()) sendEvent(Event.PrintDevices.Finished.Empty)
                else {
                    val printSettings = printSettingsRepository.settings()
                    sendEvent(Event.PrintDevices.Finished.Success(devices, printSettings.deviceName))
                }
            }
        }
    }

    override fun loadRfidBluetoothDevices() {
        launchOnMain {
            // Same flow as the print devices, but the selected name comes from `rfidDeviceBtName`
            // in the device settings.
            val result = withIo { getBondedDevicesUseCase.run(null) }
            if (result is Either.Left) {
                sendEvent(Event.RfidDevices.Failed(result.a))
            }
            if (result is Either.Right) {
                val devices = result.b
                if (devices.isEmpty()) sendEvent(Event.RfidDevices.Finished.Empty)
                else {
                    val rfidSettings = deviceSettingsRepository.settings()
                    sendEvent(
                        Event.RfidDevices.Finished.Success(
                            devices = devices,
                            selectedDeviceName = rfidSettings.rfidDeviceBtName
                        )
                    )
                }
            }
        }
    }

    override fun savePrintDevice(device: BluetoothDevice) {
        launchOnMain {
            printSettingsRepository.saveDevice(device)
            reloadSettings()
        }
    }

    override fun saveRfidDevice(device: BluetoothDevice) {
        launchOnMain {
            // MAC and name are saved separately; the reload and the `RfidVendor` event follow.
            deviceSettingsRepository.saveRfidDeviceBtMac(device.address)
            deviceSettingsRepository.saveRfidDeviceBtName(device.name)
            reloadSettings()
            sendEvent(Event.SettingChanged.RfidVendor)
        }
    }

    override fun reloadSettings() {
        // Repeats the last search, or the category list when no search is active.
        loadSettings(filter)
    }

    override fun <T> saveFromList(
        item: SettingsItem.Detail.ListItem<T>,
        value: T,
        selectedPosition: Int?
    ) {
        launchOnMain {
            // Order matters: save first, then side events for this id, then reload, so the reload
            // reads the saved value.
            applicationSettingsRepository.save(item, value, selectedPosition)
            onSettingsChanged(item)
            reloadSettings()
        }
    }

    override fun <T> saveFromMultiList(
        item: SettingsItem.Detail.MultiSelectListItem<T>,
        values: List<T>?,
        selectedIndexes: List<Int>?
    ) {
        launchOnMain {
            applicationSettingsRepository.save(item, values, selectedIndexes)
            onSettingsChanged(item)
            reloadSettings()
        }
    }

    override fun save(item: SettingsItem.Detail.IntItem, value: Int?) {
        launchOnMain {
            applicationSettingsRepository.save(item, value)
            onSettingsChanged(item)
            reloadSettings()
        }
    }

    override fun save(item: SettingsItem.Detail.FloatItem, value: Float?) {
        launchOnMain {
            applicationSettingsRepository.save(item, value)
            onSettingsChanged(item)
            reloadSettings()
        }
    }

    override fun save(item: SettingsItem.Detail.StringItem, value: String?) {
        launchOnMain {
            applicationSettingsRepository.save(item, value)
            onSettingsChanged(item)
            reloadSettings()
        }
    }

    override fun save(item: SettingsItem.Detail.BooleanItem, value: Boolean) {
        launchOnMain {
            applicationSettingsRepository.save(item, value)
            onSettingsChanged(item)
            reloadSettings()
        }
    }

    /**
     * Executes side actions when settings changed.
     */
    private suspend fun onSettingsChanged(item: SettingsItem) {
        // Maps known setting ids to change events; any other id sends nothing.
        launchOnMain {
            when (item.id) {
                "BASE_COMMON_GROUP_POWER_SAVING_MODE" -> {
                    sendEvent(Event.SettingChanged.PowerSavingMode)
                }
                "DEVICE_SCAN_GROUP_RFID_DEVICE" -> {
                    sendEvent(Event.SettingChanged.RfidDeviceBtMac)
                }
                "LANGUAGE_LANGUAGE" -> {
                    sendEvent(Event.SettingChanged.Language)
                }
                "DEVICE_SCAN_GROUP_RFID_VENDOR" -> {
                    sendEvent(Event.SettingChanged.RfidVendor)
                }
            }
        }
    }
}
