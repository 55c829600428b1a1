package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.InventArticleDocHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Gives one handler instance that survives recomposition.
 */
@Composable
fun rememberInventArticleDocDetailsActionHandler(
    viewModel: InventArticleDocDetailsViewModel,
    navigator: Navigator,
    settingsManager: SettingsManager,
    activity: AppActivity,
    docHandler: InventArticleDocHandler,
    coroutineScope: CoroutineScope,
    onRequestBottomSheet: (InventArticleDocDetailsActionHandler, InventArticleDocDetailsScreenEvent.BottomSheet) -> Unit,
    onRequestNotification: (InventArticleDocDetailsScreenEvent.Notification) -> Unit
): InventArticleDocDetailsActionHandler {
    // remember has no keys, so the handler is built once for this composition position and keeps
    // the arguments from the first call. New lambdas, viewModel or scope passed on recomposition
    // are ignored until the call leaves composition.
    return remember {
        InventArticleDocDetailsActionHandler(
            viewModel = viewModel,
            navigator = navigator,
            settingsManager = settingsManager,
            activity = activity,
            docHandler = docHandler,
            coroutineScope = coroutineScope,
            onRequestBottomSheet = onRequestBottomSheet,
            onRequestNotification = onRequestNotification
        )
    }
}
