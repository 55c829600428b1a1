package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModel

import kotlinx.coroutines.CoroutineScope

/**
 * Composable функция для создания InventSubjectDocDetailsActionHandler
 */
@Composable
fun rememberInventSubjectDocDetailsActionHandler(
    viewModel: InventSubjectDocDetailsViewModel,
    screenState: InventSubjectDocDetailsScreenState,
    navigator: Navigator,
    settingsManager: SettingsManager,
    activity: AppActivity,
    coroutineScope: CoroutineScope,
    onRequestBottomSheet: (
        InventSubjectDocDetailsActionHandler,
        InventSubjectDocDetailsScreenEvent.BottomSheet
    ) -> Unit,
    onRequestNotification: (InventSubjectDocDetailsScreenEvent.Notification) -> Unit
): InventSubjectDocDetailsActionHandler {
    // remember has no keys, so the handler is built once, on first composition, and kept until
    // this call leaves the composition. Later recompositions with a different viewModel,
    // screenState, activity, scope or callbacks still return the first handler, which holds the
    // first values.
    return remember {
        // The handler receives itself when it requests a bottom sheet, through
        // onRequestBottomSheet.
        InventSubjectDocDetailsActionHandler(
            viewModel = viewModel,
            screenState = screenState,
            navigator = navigator,
            settingsManager = settingsManager,
            activity = activity,
            coroutineScope = coroutineScope,
            onRequestBottomSheet = onRequestBottomSheet,
            onRequestNotification = onRequestNotification
        )
    }
}
