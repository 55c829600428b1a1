package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.PrintType

/**
 * Entity class to store Print settings.
 *
 * @property deviceMacAddress MAC address of the printer device.
 * @property deviceName Name of the printer device.
 * @property encoding Encoding type for print settings.
 * @property stringLength Length of the string for print settings.
 * @property bluetoothTimeout Timeout for Bluetooth connection.
 * @property templateName Name of the template for print settings.
 * @property printType Type of the print.
 * @property isNeedSaveFileToExchangeDir Flag to save the file to exchange directory.
 */
data class PrintSettingsEntity(
    val deviceMacAddress: String?,
    val deviceName: String?,
    val encoding: Encoding,
    val stringLength: Int,
    val bluetoothTimeout: Int,
    val templateName: String?,
    val printType: PrintType,
    val isNeedSaveFileToExchangeDir: Boolean,
)
