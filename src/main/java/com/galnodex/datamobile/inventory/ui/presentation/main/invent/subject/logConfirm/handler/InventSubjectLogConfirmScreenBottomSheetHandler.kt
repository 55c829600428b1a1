/*
 * Builds and shows the bottom sheets of the confirmation screen from its events, reading current
 * values from screenState and writing edits back through its update methods. The editors go
 * through showEditText, where a submit callback accepts or refuses the text. The pickers go
 * through showChoice, which turns each option into a full-width button, and both close the sheet
 * through hide. The photo sheet gives each opening a fresh id and routes the take-photo steps back
 * through the action handler, so the view model stores the file it gave the camera.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.handler

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.BottomSheetData
import com.galnodex.component.ui.element.bottomsheet.BottomSheetDataState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.base.view.ImagesGridBottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm.InventSubjectLogConfirmScreenState
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheets of the log confirmation: the full comment, the comment and quantity editors, the
 * write-off and employee pickers and the photos, where a new photo can be taken.
 */
class InventSubjectLogConfirmScreenBottomSheetHandler(
    private val screenState: InventSubjectLogConfirmScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    suspend fun handle(event: InventSubjectLogConfirmScreenEvent.BottomSheet, actionHandler: InventSubjectLogConfirmActionHandler) {
        // The full comment is shown read-only with a close button, and its positive click only
        // hides the sheet.
        when (event) {
            is InventSubjectLogConfirmScreenEvent.BottomSheet.ShowFullComment -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_comment),
                    message = event.comment,
                    leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = { hide() },
                )
            )

            InventSubjectLogConfirmScreenEvent.BottomSheet.ShowInputComment -> showEditText(
                title = resourcesProvider.getString(R.string.title_comment),
                value = screenState.comment,
                keyboardType = KeyboardType.Text,
            ) { text ->
                screenState.updateComment(text.ifBlank { null })
                true
            }

            // Only a positive whole number is taken as the quantity.
            InventSubjectLogConfirmScreenEvent.BottomSheet.ShowInputQty -> showEditText(
                title = resourcesProvider.getString(R.string.title_invent_subject_log_confirm_quantity),
                value = (screenState.quantity ?: 1).toString(),
                keyboardType = KeyboardType.Number,
            ) { text ->
                val quantity = text.trim().toIntOrNull()?.takeIf { it > 0 } ?: return@showEditText false
                screenState.updateQuantity(quantity)
                true
            }

            // Each write-off's name labels a button whose action stores that write-off in
            // screenState.
            InventSubjectLogConfirmScreenEvent.BottomSheet.ShowSelectWriteOff -> showChoice(
                resourcesProvider.getString(R.string.subtitle_invent_subject_log_confirm_write_off),
                screenState.writeOffs.map { it.name to { screenState.updateWriteOff(it) } },
            )

            // An employee without a name gets an empty label.
            InventSubjectLogConfirmScreenEvent.BottomSheet.ShowSelectEmployee -> showChoice(
                resourcesProvider.getString(R.string.subtitle_invent_subject_log_confirm_employees),
                screenState.employees.map { it.name.orEmpty() to { screenState.updateEmployee(it) } },
            )

            // Each sheet takes at most one new photo, named when the sheet opens.
            is InventSubjectLogConfirmScreenEvent.BottomSheet.ShowSubjectImages -> {
                // Both the file request and the save use this id, so the request and the later
                // save name the same photo.
                val photoId = UUID.randomUUID().toString()
                bottomSheetState.show(
                    AppBottomSheetState.Content.Usual {
                        // artId takes the item id, while canTakePhoto and images come from the
                        // event as the action handler decided them.
                        ImagesGridBottomSheet(
                            artId = event.itemId,
                            canTakePhoto = event.canTakePhoto,
                            images = event.images,
                            onRequestCreatePhoto = { context, launcher ->
                                actionHandler.handle(
                                    InventSubjectLogConfirmScreenAction.RequestCreatePhoto(photoId, event.imageSource, context, launcher)
                                )
                            },
                            // The view model reopens this sheet with the new photo.
                            onCreatePhoto = {
                                actionHandler.handle(InventSubjectLogConfirmScreenAction.CreatePhoto(photoId, event.imageSource))
                            },
                        )
                    }
                )
            }
        }
    }

    /**
     * Button and submit callbacks run outside coroutines, so the hide is launched in the given
     * scope instead of being awaited.
     */
    private fun hide() {
        coroutineScope.launch { bottomSheetState.hide() }
    }

    /** [onSubmit] tells whether the text was taken; a refused text leaves the editor open with an error. */
    private suspend fun showEditText(title: String, value: String?, keyboardType: KeyboardType, onSubmit: (String) -> Boolean) {
        // Kept apart from the sheet so onSubmit can switch it to ERROR on a refused text while the
        // sheet stays shown.
        val data = mutableStateOf(BottomSheetData())
        bottomSheetState.show(
            AppBottomSheetState.Content.EditText(
                bottomSheetData = data,
                value = mutableStateOf(value),
                title = title,
                keyboardType = keyboardType,
                positiveButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_save)),
                negativeButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_cancel)),
                onSubmit = { text ->
                    if (onSubmit(text)) hide() else data.value = BottomSheetData(BottomSheetDataState.ERROR)
                },
                onNegativeClick = { hide() },
            )
        )
    }

    /** One button per option; a tap applies it and closes the sheet. */
    private suspend fun showChoice(title: String, options: List<Pair<String, () -> Unit>>) {
        // Tapping an option runs its action before hide. The close button and the positive click
        // only hide, leaving the current choice unchanged.
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = title,
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        options.forEach { (text, onSelect) ->
                            AppButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = text,
                                onClick = {
                                    onSelect()
                                    hide()
                                },
                            )
                        }
                    }
                },
                leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                onPositiveButtonClick = { hide() },
            )
        )
    }
}

/**
 * remember without keys builds the handler once for the composition's life, and later values of
 * its arguments are not picked up.
 */
@Composable
fun rememberInventSubjectLogConfirmScreenBottomSheetHandler(
    screenState: InventSubjectLogConfirmScreenState,
    resProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): InventSubjectLogConfirmScreenBottomSheetHandler = remember {
    InventSubjectLogConfirmScreenBottomSheetHandler(screenState, resProvider, bottomSheetState, coroutineScope)
}
