package com.galnodex.datamobile.inventory.ui.base.view

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import com.galnodex.component.domain.FailureNotification
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.bus.NotificationBus
import com.galnodex.datamobile.inventory.core.handlers.failure.FailureResult
import com.galnodex.datamobile.inventory.ui.base.SnackbarParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/**
 * The modal bottom sheet of the app's screens (LocalBottomSheetState), drawn by AppScaffold. Besides
 * what [AppBottomSheetState] does, it takes contents to show from code that cannot suspend
 * ([post], collected by the scaffold from [stateFlow]) and shows failures ([showFailureResult]).
 */
@OptIn(ExperimentalMaterialApi::class)
@Stable
class ContentBottomSheetState(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
) : AppBottomSheetState(coroutineScope, modalBottomSheetState) {

    private val _stateFlow = MutableSharedFlow<Content>(extraBufferCapacity = 8)

    /** Contents asked for by [post], in order. */
    val stateFlow: SharedFlow<Content> = _stateFlow.asSharedFlow()

    /** Asks for [content] to be shown, without waiting for the sheet to open. */
    fun post(content: Content) {
        _stateFlow.tryEmit(content)
    }

    /**
     * Shows a failure: as an error snackbar when it is meant for one, otherwise in the sheet with
     * its description and details and a close button.
     */
    suspend fun showFailureResult(
        failureResult: FailureResult,
        notificationBus: NotificationBus,
        resourcesProvider: ResourcesProvider,
    ) {
        val title = failureResult.title ?: resourcesProvider.getString(R.string.error_unknown)
        val description = failureResult.description?.let { description ->
            val values = failureResult.descriptionValues
            if (values.isNullOrEmpty()) description else description.format(*values.toTypedArray())
        }

        if (failureResult.displayType == FailureNotification.DisplayType.SNACKBAR) {
            notificationBus.showSnackbar(
                SnackbarParams.byError(
                    message = description ?: title,
                    title = if (description != null) title else null,
                )
            )
            return
        }

        show(
            Content.CommitWithDetail(
                title = title,
                message = description,
                detail = failureResult.detailsMessage,
                leftButtonData = positiveBottomSheetButtonData(resourcesProvider.getString(R.string.action_close)),
                onPositiveButtonClick = { coroutineScope.launch { hide() } },
            )
        )
    }
}

/** A hidden sheet whose calls run in [coroutineScope]; a non-cancelable content keeps it open. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberContentBottomSheetState(coroutineScope: CoroutineScope): ContentBottomSheetState {
    val holder = remember { arrayOfNulls<ContentBottomSheetState>(1) }
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.Hidden || holder[0]?.isCancelable != false },
        skipHalfExpanded = true,
    )
    return remember(coroutineScope, sheetState) {
        ContentBottomSheetState(coroutineScope, sheetState).also { holder[0] = it }
    }
}
