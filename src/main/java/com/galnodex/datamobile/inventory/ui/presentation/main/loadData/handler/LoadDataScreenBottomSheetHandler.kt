/*
 * Shows the load-data screen's bottom sheets for the sheet events that LoadDataActionHandler
 * sends. handle suspends on bottomSheetState.show. A book error is turned into a failure result
 * and shown with a Close button. The two cancel questions share confirmCancel, whose Stop button
 * hides the sheet and then calls back into the action handler with CancelLoadData. For the exit
 * variant, the exitAfterCancelLoading flag in the shared screen state is what later makes
 * LoadDataViewModelEventHandler leave the screen.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData.handler

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.TitleBottomSheetContent
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.component.ui.element.text.HintSmallText
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.loadData.LoadDataScreenState
import kotlinx.coroutines.launch

/**
 * The sheets of the load-data screen: why a book failed to load, and the questions before a run
 * is cancelled (and, after Back, the screen left).
 */
class LoadDataScreenBottomSheetHandler(
    private val bottomSheetState: AppBottomSheetState,
    private val resources: ResourcesProvider,
    private val failureHandler: FailureHandler,
    private val state: LoadDataScreenState,
) {
    suspend fun handle(event: LoadDataScreenEvent.BottomSheet, actionHandler: LoadDataActionHandler) {
        when (event) {
            is LoadDataScreenEvent.BottomSheet.ShowBookError -> {
                // When the book data carries no failure, nothing is shown and the event is
                // dropped.
                val failure = event.data.failure ?: return
                val failureResult = failureHandler.convertToFailureResult(failure)
                bottomSheetState.show(
                    AppBottomSheetState.Content.Custom {
                        // The sheet title is the element's own text, so each book's error sheet
                        // names that book.
                        TitleBottomSheetContent(title = event.element.stringValue(resources)) {
                            // listOfNotNull drops a missing part, so a title "X" with no
                            // description shows just "X". When both are missing, the text is
                            // empty.
                            HintSmallText(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                text = listOfNotNull(failureResult.title, failureResult.description)
                                    .joinToString("\n"),
                            )
                            AppButton(
                                modifier = Modifier.padding(16.dp).fillMaxWidth(),
                                text = resources.getString(R.string.action_close),
                                onClick = { hide() },
                            )
                        }
                    }
                )
            }

            // Confirming only requests the cancel; the sheet is hidden first and the run ends when
            // the view model reports it.
            LoadDataScreenEvent.BottomSheet.ShowConfirmCancelLoading ->
                confirmCancel(R.string.dialog_load_data_cancel_question) {
                    actionHandler.handle(LoadDataScreenAction.CancelLoadData)
                }

            LoadDataScreenEvent.BottomSheet.ShowConfirmCancelLoadingAndExit ->
                confirmCancel(R.string.dialog_load_data_cancel_and_exit_question) {
                    // The screen is left once the view model reports the run cancelled.
                    state.updateExitAfterCancelLoading(true)
                    // The flag is set before the cancel is requested, so the Canceled event that
                    // this request leads to already finds it true.
                    actionHandler.handle(LoadDataScreenAction.CancelLoadData)
                }
        }
    }

    /**
     * question is a string resource id. The left button is the positive "stop" choice and the
     * right one "continue". Only the positive click runs onConfirm; both clicks hide the sheet.
     */
    private suspend fun confirmCancel(question: Int, onConfirm: () -> Unit) {
        bottomSheetState.show(
            AppBottomSheetState.Content.Commit(
                title = resources.getString(R.string.dialog_load_data_cancel_title),
                question = resources.getString(question),
                leftButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_load_data_stop)),
                rightButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_load_data_continue)),
                onPositiveButtonClick = {
                    hide()
                    onConfirm()
                },
                onNegativeButtonClick = { hide() },
            )
        )
    }

    /**
     * Button clicks are not suspend functions, so the hide is launched in the sheet state's own
     * scope and this call returns at once.
     */
    private fun hide() {
        bottomSheetState.coroutineScope.launch { bottomSheetState.hide() }
    }
}

/**
 * Created once per place in the composition; later arguments are not picked up.
 */
@Composable
fun rememberLoadDataScreenBottomSheetHandler(
    bottomSheetState: AppBottomSheetState,
    resources: ResourcesProvider,
    failureHandler: FailureHandler,
    state: LoadDataScreenState,
): LoadDataScreenBottomSheetHandler = remember {
    LoadDataScreenBottomSheetHandler(bottomSheetState, resources, failureHandler, state)
}
