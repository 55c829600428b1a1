/*
 * Opens a text-edit bottom sheet prefilled with a barcode and writes the submitted text back into
 * the shared screen state. The title, placeholder and button labels are read from resources each
 * time the sheet is shown. Both buttons hide the sheet by launching on the given coroutine scope,
 * and only the apply path changes the state.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details.ArticleBarcodeDetailsScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Edits the barcode value in a text sheet; the entered text becomes the form's barcode. */
class ArticleBarcodeDetailsScreenBottomSheetHandler(
    private val screenState: ArticleBarcodeDetailsScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Each call builds new content with its own state holders, so text typed in an earlier opening
     * is not kept; the field always starts from the event's barcode.
     */
    suspend fun handle(event: ArticleBarcodeDetailsScreenEvent.BottomSheet) {
        // The when lists a single event type, ShowEditBarcode, which opens the editor.
        when (event) {
            is ArticleBarcodeDetailsScreenEvent.BottomSheet.ShowEditBarcode -> bottomSheetState.show(
                AppBottomSheetState.Content.EditText(
                    bottomSheetData = mutableStateOf(BottomSheetData()),
                    value = mutableStateOf(event.barcode),
                    title = resourcesProvider.getString(R.string.barcode),
                    placeholder = resourcesProvider.getString(R.string.placeholder_textfield_input_value),
                    positiveButtonData = positiveBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_apply)),
                    negativeButtonData = negativeBottomSheetButtonData(title = resourcesProvider.getString(R.string.action_no)),
                    onSubmit = { value ->
                        screenState.updateBarcode(value)
                        coroutineScope.launch { bottomSheetState.hide() }
                    },
                    onNegativeClick = { coroutineScope.launch { bottomSheetState.hide() } },
                )
            )
        }
    }
}

@Composable
fun rememberArticleBarcodeDetailsScreenBottomSheetHandler(
    screenState: ArticleBarcodeDetailsScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): ArticleBarcodeDetailsScreenBottomSheetHandler = remember {
    // Because remember has no keys, the handler keeps the state, scope and sheet from the first
    // composition.
    ArticleBarcodeDetailsScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope)
}
