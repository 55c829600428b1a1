package com.galnodex.datamobile.inventory.domain.usecases.invent.subject

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.InventDocDetailsMenuItem

/**
 * The menu of an open subject document: the RFID power while a configured RFID reader is connected
 * and lets its power be changed, cancelling the last row while the document has a log written on
 * this device that can be removed, and the unload to Excel/CSV.
 */
class GetInventSubjectDocMenuItemsUseCase(
    private val settingsManager: SettingsManager,
    private val rfidManager: RfidManager,
    private val canDeleteLastInventSubjectLogUseCase: CanDeleteLastInventSubjectLogUseCase,
) : UseCase<List<InventDocDetailsMenuItem>, GetInventSubjectDocMenuItemsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<InventDocDetailsMenuItem>> {
        val items = mutableListOf<InventDocDetailsMenuItem>()
        if (settingsManager.device.rfidVendor != null && rfidManager.isConnected && rfidManager.canChangePower) {
            items += InventDocDetailsMenuItem.RFID_POWER
        }
        val canCancelRow = canDeleteLastInventSubjectLogUseCase
            .run(CanDeleteLastInventSubjectLogUseCase.Params(params.docId))
            .getOrElse(false)
        if (canCancelRow) items += InventDocDetailsMenuItem.CANCEL_ROW
        items += InventDocDetailsMenuItem.UNLOAD_EXCEL_CSV
        return Either.Right(items)
    }

    data class Params(val docId: String)
}
