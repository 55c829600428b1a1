package com.galnodex.datamobile.inventory.data.providers

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import kotlinx.coroutines.flow.Flow

/**
 * Label printing for the screens: items sent with [collectData] come out of [printItemDataFlow],
 * which the activity collects, connects with [initPrinter] and prints with [print].
 */
interface PrinterProvider {
    val printItemDataFlow: Flow<PrintItemData>

    fun collectData(data: PrintItemData)

    /** Takes print settings that the settings flow emitted. */
    fun updateData(settings: PrintSettingsEntity)

    /** Reads the saved print settings again. */
    suspend fun updatePrinterSettings()

    /** Right(false) when the Bluetooth printer could not be connected. */
    suspend fun initPrinter(): Either<Failure, Boolean>

    suspend fun print(data: PrintItemData): Either<Failure, Boolean>
}
