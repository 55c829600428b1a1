package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.InventSubjectDocScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Функция для запоминания ActionHandler
 */
@Composable
fun rememberInventSubjectDocActionHandler(
    viewModel: InventSubjectDocViewModel,
    screenState: InventSubjectDocScreenState,
    screenComponent: InventSubjectDocScreenComponent,
    navigator: Navigator,
    coroutineScope: CoroutineScope,
    settingsManager: SettingsManager,
    onRequestBottomSheet: (InventSubjectDocActionHandler, InventSubjectDocScreenEvent.BottomSheet) -> Unit,
): InventSubjectDocActionHandler {
    // remember has no keys, so the handler is built once per composition and keeps the first
    // arguments it received; a later viewModel, screenState, navigator or onRequestBottomSheet
    // passed here is ignored until this call leaves the composition.
    return remember {
        // The handler is created only on the first composition.
        InventSubjectDocActionHandler(
            viewModel = viewModel,
            screenState = screenState,
            screenComponent = screenComponent,
            navigator = navigator,
            coroutineScope = coroutineScope,
            settingsManager = settingsManager,
            onRequestBottomSheet = onRequestBottomSheet
        )
    }
}
