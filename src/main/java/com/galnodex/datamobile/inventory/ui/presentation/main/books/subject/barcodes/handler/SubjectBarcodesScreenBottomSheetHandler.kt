/*
 * Shows the confirmation sheet for deleting a barcode, with the barcode's value as its message.
 * The yes button hides the sheet and then sends DeleteBarcode back through the
 * SubjectBarcodesActionHandler passed to handle, which forwards it to the view model. Both buttons
 * hide the sheet inside the supplied coroutine scope, since the click callbacks cannot suspend.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.SubjectBarcodesScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Asks before a barcode is deleted; yes hides the sheet and deletes, no only hides it. */
class SubjectBarcodesScreenBottomSheetHandler(
    private val resourcesProvider: ResourcesProvider,
    private val sheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(event: SubjectBarcodesScreenEvent.BottomSheet, actionHandler: SubjectBarcodesActionHandler) {
        when (event) {
            is SubjectBarcodesScreenEvent.BottomSheet.ShowConfirmDeleteBarcode -> sheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title),
                    message = event.barcode.value,
                    leftButtonData = positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_yes)),
                    rightButtonData = negativeBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_no)),
                    onPositiveButtonClick = {
                        coroutineScope.launch {
                            // Within one coroutine, the deletion is dispatched only after hide
                            // returns; if the scope is cancelled first, no deletion is sent.
                            sheetState.hide()
                            // Uses the barcode captured from the event, so the barcode shown in
                            // the message is the one that gets deleted.
                            actionHandler.handle(SubjectBarcodesScreenAction.DeleteBarcode(event.barcode))
                        }
                    },
                    onNegativeButtonClick = { coroutineScope.launch { sheetState.hide() } },
                )
            )
        }
    }
}

/**
 * remember has no keys, so the resources provider, sheet state and scope from the first
 * composition are kept.
 */
@Composable
fun rememberSubjectBarcodesScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    sheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): SubjectBarcodesScreenBottomSheetHandler = remember {
    SubjectBarcodesScreenBottomSheetHandler(resourcesProvider, sheetState, coroutineScope)
}
