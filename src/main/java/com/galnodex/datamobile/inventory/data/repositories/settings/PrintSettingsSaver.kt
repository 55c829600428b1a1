/*
 * Declares the writes of print settings, one suspending call per value; the interface states no
 * range rule, so limits on string length or timeout are left to implementations or callers.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import com.galnodex.datamobile.inventory.domain.entities.BluetoothDevice
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.PrintType

/**
 * Сохранение настроек печати.
 */
interface PrintSettingsSaver {
    suspend fun saveDevice(device: BluetoothDevice)
    suspend fun saveEncoding(printEncoding: Encoding)
    suspend fun saveStringLength(stringLength: Int)
    suspend fun saveTimeout(timeoutValue: Int)
    suspend fun saveTemplate(name: String)
    suspend fun savePrintType(type: PrintType)
    suspend fun saveIsNeedSaveFileToExchangeDir(isNeedSaveFileToExchangeDir: Boolean)
}
