/*
 * Builds the print settings page as one category of seven entries read from settingsManager.print,
 * and maps edits back onto the saver returned by settingsManager.print(). get turns each stored
 * value into a list, string, int or boolean entry with a display title, and save picks the saver
 * method by the entry's id. An id that save handles returns true even when the value had the wrong
 * type and nothing was written; unknown ids return false.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.device

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.PrintType

/**
 * Printing: to a Bluetooth printer or to a file, the printer, connect timeout, row length,
 * encoding and label template. The printer and the templates are picked from lists the screen
 * loads itself.
 */
class SettingsDevicePrintItems(
    private val resourcesProvider: ResourcesProvider,
    private val settingsManager: SettingsManager,
) : SettingsItems {

    /**
     * Page key this provider answers to; the Category it builds uses
     * SettingsItemConst.Device.Print.ID instead.
     */
    override val categoryId: String = SettingsItemConst.Device.PRINT

    /**
     * The print type title uses the Bluetooth string only for PrintType.BLUETOOTH and the to-file
     * string for every other entry. The printer entry stores the MAC address as its value and
     * shows the device name, falling back to the MAC when no name is stored.
     */
    override suspend fun get(): List<SettingsItem> {
        // Read once and reused for all seven entries.
        val print = settingsManager.print
        // The template entry offers only the stored template name, or an empty list when it is
        // null, because listOfNotNull drops the null. The encoding list is titled by each
        // Encoding's code.
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Device.Print.ID,
                subItems = listOf(
                    listItem(
                        id = SettingsItemConst.Device.Print.PRINT_TYPE,
                        title = string(R.string.title_settings_print_type),
                        entries = PrintType.entries,
                        value = print.printType,
                        titleOf = {
                            string(
                                if (it == PrintType.BLUETOOTH) R.string.enum_print_type_bluetooth
                                else R.string.enum_print_type_to_file
                            )
                        },
                    ),
                    SettingsItem.Detail.StringItem(
                        id = SettingsItemConst.Device.Print.DEFAULT_PRINTER,
                        title = string(R.string.title_settings_default_printer),
                        value = print.deviceMacAddress,
                        valueTitle = print.deviceName ?: print.deviceMacAddress,
                    ),
                    SettingsItem.Detail.IntItem(
                        id = SettingsItemConst.Device.Print.BLUETOOTH_CONNECT_TIMEOUT,
                        title = string(R.string.title_settings_bluetooth_connect_timeout),
                        value = print.bluetoothTimeout,
                        valueTitle = print.bluetoothTimeout.toString(),
                    ),
                    SettingsItem.Detail.IntItem(
                        id = SettingsItemConst.Device.Print.ROW_LENGTH,
                        title = string(R.string.title_settings_print_row_length),
                        value = print.stringLength,
                        valueTitle = print.stringLength.toString(),
                    ),
                    listItem(
                        id = SettingsItemConst.Device.Print.ENCODING,
                        title = string(R.string.title_settings_print_encoding),
                        entries = Encoding.entries,
                        value = print.encoding,
                        titleOf = { it.code },
                    ),
                    SettingsItem.Detail.ListItem(
                        id = SettingsItemConst.Device.Print.TEMPLATES,
                        title = string(R.string.title_settings_print_template),
                        items = listOfNotNull(print.templateName),
                        value = print.templateName,
                        valueTitle = print.templateName,
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Device.Print.IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR,
                        title = string(R.string.title_settings_print_save_to_exchange_dir),
                        isChecked = print.isNeedSaveFileToExchangeDir,
                    ),
                )
            )
        )
    }

    /**
     * Returns false only for ids with no branch. DEFAULT_PRINTER is one of them, so a printer
     * value passed here is not stored.
     */
    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        // The saver is fetched once per call, before the id is checked, even when the id is then
        // refused.
        val saver = settingsManager.print()
        when (item.id) {
            // Typed entries use as? with let: a value of the wrong type, such as a String for
            // PRINT_TYPE, skips the save but still falls through to return true.
            SettingsItemConst.Device.Print.PRINT_TYPE -> (value as? PrintType)?.let { saver.savePrintType(it) }
            // An Integer arriving as a Long or String fails the Int cast and is silently not
            // saved; the same applies to ROW_LENGTH.
            SettingsItemConst.Device.Print.BLUETOOTH_CONNECT_TIMEOUT -> (value as? Int)?.let { saver.saveTimeout(it) }
            SettingsItemConst.Device.Print.ROW_LENGTH -> (value as? Int)?.let { saver.saveStringLength(it) }
            SettingsItemConst.Device.Print.ENCODING -> (value as? Encoding)?.let { saver.saveEncoding(it) }
            SettingsItemConst.Device.Print.TEMPLATES -> (value as? String)?.let { saver.saveTemplate(it) }
            // Only a Boolean true enables the flag; false, null or any other value saves false.
            SettingsItemConst.Device.Print.IS_NEED_SAVE_FILE_TO_EXCHANGE_DIR -> saver.saveIsNeedSaveFileToExchangeDir(value == true)
            else -> return false
        }
        return true
    }

    /**
     * Shortcut for looking up a string resource through resourcesProvider.
     */
    private fun string(id: Int) = resourcesProvider.getString(id)
}
