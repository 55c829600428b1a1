/*
 * Turns the barcode screen's bottom-sheet events into a yes/no confirmation sheet and, on yes,
 * sends a DeleteBarcode action to the ArticleBarcodesActionHandler passed with the event. The
 * handler holds only the resources provider, the sheet state and the coroutine scope it is built
 * with. The button callbacks run after handle has returned, outside any suspending context, so
 * they launch on that scope instead of suspending. The composable at the end keeps one instance
 * per composition.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.ArticleBarcodesScreenEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Asks before a barcode is deleted; yes hides the sheet and deletes, no only hides it. */
class ArticleBarcodesScreenBottomSheetHandler(
    private val resourcesProvider: ResourcesProvider,
    private val sheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * The action handler is taken per call rather than stored, so the delete goes to whichever
     * handler the caller passes with this event.
     */
    suspend fun handle(event: ArticleBarcodesScreenEvent.BottomSheet, actionHandler: ArticleBarcodesActionHandler) {
        when (event) {
            is ArticleBarcodesScreenEvent.BottomSheet.ShowConfirmDeleteBarcode -> sheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.dialog_barcode_doing_operations_title),
                    message = event.barcode.value,
                    leftButtonData = positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_yes)),
                    rightButtonData = negativeBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_no)),
                    onPositiveButtonClick = {
                        coroutineScope.launch {
                            // Both steps run in one launched coroutine, so the delete is
                            // dispatched only after hide returns.
                            sheetState.hide()
                            // The barcode comes from the captured event, so the barcode deleted is
                            // the one whose value the sheet showed as its message.
                            actionHandler.handle(ArticleBarcodesScreenAction.DeleteBarcode(event.barcode))
                        }
                    },
                    onNegativeButtonClick = { coroutineScope.launch { sheetState.hide() } },
                )
            )
        }
    }
}

/**
 * remember has no keys, so the handler built on the first composition stays even if later
 * compositions pass a different provider, sheet state or scope.
 */
@Composable
fun rememberArticleBarcodesScreenBottomSheetHandler(
    resourcesProvider: ResourcesProvider,
    sheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): ArticleBarcodesScreenBottomSheetHandler = remember {
    ArticleBarcodesScreenBottomSheetHandler(resourcesProvider, sheetState, coroutineScope)
}
