/*
 * Turns a sheet event of the Others screen into content for the shared AppBottomSheetState, and
 * wires the sheet's buttons back to OthersActionHandler. The logout question is a commit sheet
 * whose positive button hides the sheet and sends UserLogout. The about sheet is usual content
 * built from BottomSheetContent, and its link taps become OpenUri actions. Button lambdas are not
 * coroutines, so hiding is always launched on the sheet state's own coroutine scope.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.others.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.negativeBottomSheetButtonData
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.others.OthersScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.others.about.BottomSheetContent
import kotlinx.coroutines.launch

/** Shows the sheets of the Others screen: the logout question and the about-app sheet. */
class OthersScreenBottomSheetHandler(
    private val bottomSheetState: AppBottomSheetState,
    private val resources: ResourcesProvider,
) {
    /**
     * actionHandler is passed on each call rather than stored, so each sheet's buttons call back
     * into the handler that asked for that sheet.
     */
    suspend fun handle(event: OthersScreenEvent.BottomSheet, actionHandler: OthersActionHandler) {
        when (event) {
            // The logout button sits on the left with positive styling, and cancel sits on the
            // right with negative styling. On logout, hide is only launched, so UserLogout is
            // handled without waiting for the sheet to close.
            OthersScreenEvent.BottomSheet.ConfirmLogout -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = resources.getString(R.string.dialog_logout_title),
                    question = resources.getString(R.string.dialog_logout_question),
                    leftButtonData = positiveBottomSheetButtonData(resources.getString(R.string.action_logout)),
                    rightButtonData = negativeBottomSheetButtonData(resources.getString(R.string.action_cancel)),
                    onPositiveButtonClick = {
                        bottomSheetState.coroutineScope.launch { bottomSheetState.hide() }
                        actionHandler.handle(OthersScreenAction.UserLogout)
                    },
                    onNegativeButtonClick = { bottomSheetState.coroutineScope.launch { bottomSheetState.hide() } },
                )
            )
            // onDismiss is reached only when a link fails to open. A link that opens leaves the
            // sheet showing.
            OthersScreenEvent.BottomSheet.AboutApp -> bottomSheetState.show(
                AppBottomSheetState.Content.Usual {
                    BottomSheetContent(
                        openRoute = { uri -> actionHandler.handle(OthersScreenAction.OpenUri(uri)) },
                        onDismiss = { bottomSheetState.coroutineScope.launch { bottomSheetState.hide() } },
                    )
                }
            )
        }
    }
}

/**
 * With no key on remember, the first sheet state and resources provider are kept for the
 * composition's life.
 */
@Composable
fun rememberOthersScreenBottomSheetHandler(
    bottomSheetState: AppBottomSheetState,
    resources: ResourcesProvider = LocalResources.current,
): OthersScreenBottomSheetHandler = remember { OthersScreenBottomSheetHandler(bottomSheetState, resources) }
