/*
 * Defines the one-off requests a settings category screen can raise: bottom sheets that carry the
 * setting item or Bluetooth device list to show, and notifications for a failure or for having no
 * paired devices. BottomSheet and Notification are nested sealed classes that do not extend
 * SettingsCategoryScreenEvent, so a `when` over them is exhaustive only within each group.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.category

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice

/**
 * События экрана категории настроек
 */
sealed class SettingsCategoryScreenEvent {

    /**
     * Действия для показа BottomSheets
     */
    sealed class BottomSheet {
        /**
         * The star projection accepts a detail item of any value type.
         */
        data class ShowChangeSetting(val item: SettingsItem.Detail<*>) : BottomSheet()
        /**
         * T keeps the option value type of the list item.
         */
        data class ShowChangeSettingsList<T>(val item: SettingsItem.Detail.ListItem<T>) : BottomSheet()
        data class ShowChangeSettingsMultiList<T>(val item: SettingsItem.Detail.MultiSelectListItem<T>) : BottomSheet()
        data class ShowRemapKey(val item: SettingsItem.Detail.IntItem) : BottomSheet()
        data class ShowSettingHint(val item: SettingsItem) : BottomSheet()

        data class ShowSounds(val item: SettingsItem.Detail.ListItem<String>) : BottomSheet()
        data class ShowPrintTemplates(val item: SettingsItem.Detail.ListItem<String>) : BottomSheet()
        /**
         * selectedDeviceName is nullable, so the sheet must handle having no selected name.
         */
        data class ShowRfidDevices(
            val devices: List<BluetoothDevice>,
            val selectedDeviceName: String?
        ) : BottomSheet()

        data class ShowPrintingDevices(
            val devices: List<BluetoothDevice>,
            val selectedDeviceName: String?
        ) : BottomSheet()
    }

    /**
     * Действия для показа информации в уведомлениях
     */
    sealed class Notification {
        data class Failed(val failure: Failure) : Notification()
        /**
         * As a data object it carries no payload, and every instance compares equal.
         */
        data object NoPairedBluetoothDevices : Notification()
    }
}
