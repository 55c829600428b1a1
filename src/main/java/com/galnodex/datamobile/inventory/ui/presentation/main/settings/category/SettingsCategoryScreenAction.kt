/*
 * Defines every action a settings category screen can send as one sealed hierarchy. The actions
 * cover loading and searching rows, tapping a row or asking for its hint, saving an edited value
 * per setting type, choosing a Bluetooth printer or RFID reader, and asking the activity to react
 * to power-saving, language or RFID changes. Each save action carries the typed setting item
 * together with the new value, so a handler can store it without a cast.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/** What a settings category screen asks for. */
sealed class SettingsCategoryScreenAction : ScreenAction {
    /**
     * Both fields are nullable. They carry the same values that SettingsCategoryScreenState
     * exposes as categoryId and categoryName.
     */
    data class Init(val categoryId: String?, val categoryName: String?) : SettingsCategoryScreenAction()
    data class LoadSettings(val searchValue: String?) : SettingsCategoryScreenAction()
    /**
     * Unlike LoadSettings, this takes no search text.
     */
    data object ReloadSettings : SettingsCategoryScreenAction()

    /** A row was tapped; a switch arrives already toggled. */
    data class HandleClick(val item: SettingsItem) : SettingsCategoryScreenAction()
    data class ShowSettingHint(val item: SettingsItem) : SettingsCategoryScreenAction()

    /**
     * Each save action's value type matches its item: String, Int and Float values are nullable,
     * and each may be null.
     */
    data class SaveString(val item: SettingsItem.Detail.StringItem, val value: String?) : SettingsCategoryScreenAction()
    data class SaveInt(val item: SettingsItem.Detail.IntItem, val value: Int?) : SettingsCategoryScreenAction()
    data class SaveFloat(val item: SettingsItem.Detail.FloatItem, val value: Float?) : SettingsCategoryScreenAction()
    /**
     * T binds the value to the list item's element type, and position is an Int or null.
     * SaveMultiList does the same with nullable lists of values and of positions.
     */
    data class SaveList<T>(val item: SettingsItem.Detail.ListItem<T>, val value: T, val position: Int?) :
        SettingsCategoryScreenAction()
    data class SaveMultiList<T>(
        val item: SettingsItem.Detail.MultiSelectListItem<T>,
        val values: List<T>?,
        val positions: List<Int>?,
    ) : SettingsCategoryScreenAction()

    /**
     * Carries the Bluetooth devices to list and the name of the selected device, or null when none
     * is selected.
     */
    data class ShowPrintingDevices(val devices: List<BluetoothDevice>, val selectedDeviceName: String?) :
        SettingsCategoryScreenAction()
    data class ShowRfidDevices(val devices: List<BluetoothDevice>, val selectedDeviceName: String?) :
        SettingsCategoryScreenAction()
    data class SelectPrintDevice(val printDevice: BluetoothDevice) : SettingsCategoryScreenAction()
    data class SelectRfidDevice(val device: BluetoothDevice) : SettingsCategoryScreenAction()

    /**
     * These three actions carry no data; each only signals the activity.
     */
    data object RequestActivitySetupPowerSavingModeBySettings : SettingsCategoryScreenAction()
    data object RequestActivityChangeLanguage : SettingsCategoryScreenAction()
    data object RequestActivityRfidSettingsChanged : SettingsCategoryScreenAction()
}
