/*
 * Opens an integer slider bottom sheet for RFID power. The slider starts at the current power and
 * is bounded by the reported minimum and maximum. An accepted value reaches onCommit through
 * ChangeRfidPowerResultHandler.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.mutableStateOf

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.RfidPowerData

internal suspend fun showChangeRfidPower(
    bottomSheetState: AppBottomSheetState,
    rfidPowerData: RfidPowerData,
    resourcesProvider: ResourcesProvider,
    onCommit: (Int) -> Unit
) {
    // The content starts in SUCCESS state, and its value is held in Compose mutable state. With a
    // current power of 20 and a range of 10 to 30, for example, the slider opens at 20.
    val initContent = AppBottomSheetState.Content.EditIntSlide(
        data = mutableStateOf(BottomSheetData(state = BottomSheetDataState.SUCCESS)),
        value = mutableStateOf(rfidPowerData.current),
        title = resourcesProvider.getString(R.string.title_invent_subject_doc_menu_rfid_power_setting),
        minValue = rfidPowerData.minimum,
        maxValue = rfidPowerData.maximum,
        positiveButton = positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_accept)),
        onResult = ChangeRfidPowerResultHandler(onCommit = onCommit)
    )
    // onCommit is not called here. It runs from the result handler only when the sheet's result
    // carries a non-null value.
    bottomSheetState.show(initContent)
}
