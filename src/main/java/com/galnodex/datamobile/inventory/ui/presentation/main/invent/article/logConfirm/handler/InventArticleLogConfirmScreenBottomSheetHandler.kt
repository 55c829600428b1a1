/*
 * Turns the log confirmation screen's bottom-sheet events into sheets on the shared
 * AppBottomSheetState. It reads current values from the screen state and writes edits back through
 * the state's update methods. Editor sheets report acceptance through a Boolean callback, so a
 * refused value switches the sheet's own BottomSheetData to an error instead of closing it. Button
 * callbacks are plain lambdas, so closing a sheet and handing off to the camera run as coroutines
 * on the given scope, and the camera is started only after the sheet has been hidden.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.handler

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
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm.InventArticleLogConfirmScreenState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheets of the log confirmation: the full comment, the comment and quantity editors, the
 * write-off picker and the photos, where [onTakePhoto] starts the camera for a new one.
 */
class InventArticleLogConfirmScreenBottomSheetHandler(
    private val screenState: InventArticleLogConfirmScreenState,
    private val resourcesProvider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
    private val onTakePhoto: (itemId: String, imageSource: ExchangeItemSource) -> Unit,
) {
    /**
     * Each branch builds new sheet content from the event or the current screen state and passes
     * it to bottomSheetState.show, so a sheet reflects the values at the moment of the event.
     */
    suspend fun handle(event: InventArticleLogConfirmScreenEvent.BottomSheet, actionHandler: InventArticleLogConfirmActionHandler) {
        when (event) {
            is InventArticleLogConfirmScreenEvent.BottomSheet.ShowFullComment -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.subtitle_invent_article_log_confirm_comment),
                    message = event.comment,
                    leftButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = { hide() },
                )
            )

            // The editor opens on the stored comment and accepts any text; a blank entry such as "
            // " is stored as null, so the comment is cleared rather than kept as spaces.
            InventArticleLogConfirmScreenEvent.BottomSheet.ShowInputComment -> showEditText(
                title = resourcesProvider.getString(R.string.subtitle_invent_article_log_confirm_comment),
                value = screenState.comment,
                keyboardType = KeyboardType.Text,
            ) { text ->
                screenState.updateComment(text.ifBlank { null })
                // Returning true makes showEditText close the sheet, so the comment editor never
                // reaches its error state.
                true
            }

            // Only a positive number is taken as the quantity.
            InventArticleLogConfirmScreenEvent.BottomSheet.ShowInputQty -> showEditText(
                title = resourcesProvider.getString(R.string.title_invent_article_log_confirm_quantity),
                value = (screenState.quantity ?: 1f).let { if (it % 1f == 0f) it.toInt().toString() else it.toString() },
                keyboardType = KeyboardType.Decimal,
            ) { text ->
                val quantity = text.replace(',', '.').toFloatOrNull()?.takeIf { it > 0f } ?: return@showEditText false
                // The editor starts at the stored quantity, or at 1 when none is set, and shows
                // whole numbers without a fraction: 4.0 appears as "4" and 2.5 as "2.5". Commas
                // become dots before parsing, so "2,5" is read as 2.5, while "0", "-3" or "abc"
                // return false and leave the editor open in its error state.
                screenState.updateQuantity(quantity)
                true
            }

            // The picker lists the write-offs the screen state holds right now; showWriteOffs
            // writes the choice back itself.
            InventArticleLogConfirmScreenEvent.BottomSheet.ShowSelectWriteOff -> showWriteOffs(screenState.writeOffs)

            is InventArticleLogConfirmScreenEvent.BottomSheet.ShowArticleImages -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resourcesProvider.getString(R.string.title_invent_article_log_confirm_photos, event.images.size),
                    message = event.images.joinToString("\n") { it.imageFile.name },
                    leftButtonData = if (event.canTakePhoto) {
                        // The title is formatted with the image count and the message has one file
                        // name per line, so three photos give 3 in the title and three lines of
                        // text. When the event forbids taking photos, the left slot is null and
                        // only the close button is shown.
                        positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_take_photo))
                    } else null,
                    rightButtonData = negativeBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                    onPositiveButtonClick = {
                        coroutineScope.launch {
                            // Hiding comes first in the same coroutine, so onTakePhoto runs only
                            // after the hide call has returned.
                            bottomSheetState.hide()
                            onTakePhoto(event.itemId, event.imageSource)
                        }
                    },
                    onNegativeButtonClick = { hide() },
                )
            )
        }
    }

    /**
     * Lets non-suspending button callbacks close the sheet: the hide is launched on the handler's
     * scope and this method returns at once.
     */
    private fun hide() {
        coroutineScope.launch { bottomSheetState.hide() }
    }

    /** [onSubmit] tells whether the text was taken; a refused text leaves the editor open with an error. */
    private suspend fun showEditText(title: String, value: String?, keyboardType: KeyboardType, onSubmit: (String) -> Boolean) {
        // A new BottomSheetData is made for every opening, so an error left by an earlier refused
        // value does not carry over into the next editor.
        val data = mutableStateOf(BottomSheetData())
        // The text field edits its own state, seeded with the current value; only onSubmit passes
        // the text back, so cancelling leaves the screen state unchanged.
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

    /** The write-offs, and the choice of none. */
    private suspend fun showWriteOffs(writeOffs: List<WriteOff>) {
        // The "no write-off" entry always comes first and maps to null, so choosing it clears the
        // write-off; with an empty list it is the only option.
        val options: List<Pair<String, WriteOff?>> =
            listOf(resourcesProvider.getString(R.string.subtitle_invent_article_log_confirm_no_write_off) to null) +
                    writeOffs.map { it.name to it }
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resourcesProvider.getString(R.string.subtitle_invent_article_log_confirm_write_off),
                content = {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        // Each button stores its write-off, or null, in the screen state and then
                        // closes the sheet; the buttons follow the order of the list.
                        options.forEach { (title, writeOff) ->
                            AppButton(
                                modifier = Modifier.fillMaxWidth(),
                                text = title,
                                onClick = {
                                    screenState.updateWriteOff(writeOff)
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
 * remember has no keys, so the handler built on the first composition is kept, together with the
 * state, scope and onTakePhoto passed then.
 */
@Composable
fun rememberInventArticleLogConfirmScreenBottomSheetHandler(
    screenState: InventArticleLogConfirmScreenState,
    resourcesProvider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
    onTakePhoto: (itemId: String, imageSource: ExchangeItemSource) -> Unit,
): InventArticleLogConfirmScreenBottomSheetHandler = remember {
    InventArticleLogConfirmScreenBottomSheetHandler(screenState, resourcesProvider, bottomSheetState, coroutineScope, onTakePhoto)
}
