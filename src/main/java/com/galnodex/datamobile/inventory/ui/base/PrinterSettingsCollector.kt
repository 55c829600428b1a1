/*
 * Tells the printer provider to reload its settings whenever print settings are emitted.
 */
package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity
import kotlinx.coroutines.flow.FlowCollector

internal class PrinterSettingsCollector(
    private val activity: BaseActivity,
) : FlowCollector<PrintSettingsEntity> {
    override suspend fun emit(value: PrintSettingsEntity) {
        // The emitted value itself is not used.
        activity.printerProvider.updatePrinterSettings()
    }
}
