/*
 * Routes each licence view-model event to one of three places. Licence data and the merchant id go
 * into the shared screen state, notifications go to the suspending notification callback, and
 * bottom-sheet requests are wrapped in a ShowBottomSheet screen action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseViewModel.Event

/**
 * Turns the view model events into state changes, sheets and notifications.
 */
class LicenseViewModelEventHandler(private val screenState: LicenseScreenState) {
    /**
     * Both callbacks are supplied on every call rather than stored, so only the screen state is
     * held by the handler.
     */
    suspend fun handle(
        event: Event,
        onScreenAction: (LicenseScreenAction) -> Unit,
        onNotificationEvent: suspend (LicenseScreenEvent.Notification) -> Unit,
    ) {
        when (event) {
            is Event.LicenseData -> screenState.update(event)
            is Event.MerchantUpdated -> screenState.updateMerchantId(event.merchantId)
            is Event.Notification -> onNotificationEvent(event.notification)
            is Event.BottomSheet -> onScreenAction(LicenseScreenAction.ShowBottomSheet(event.bottomSheet))
        }
    }
}

/**
 * The remember call has no keys, so the first screenState passed stays bound for the composition's
 * lifetime.
 */
@Composable
fun rememberLicenseViewModelEventHandler(screenState: LicenseScreenState): LicenseViewModelEventHandler =
    remember { LicenseViewModelEventHandler(screenState) }
