/*
 * Builds the two permission sheets of the splash screen on the shared AppBottomSheetState. Each
 * sheet has one positive button, and its click is sent back as an action to the
 * SplashActionHandler it was given. The settings sheet leaves itself open. The request sheet hides
 * itself and starts the runtime permission request.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.galnodex.datamobile.inventory.ui.presentation.splash.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.ui.element.bottomsheet.AppBottomSheetState
import com.galnodex.component.ui.element.bottomsheet.positiveBottomSheetButtonData
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.splash.stringValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Shows the permission sheets of the splash screen. Neither can be dismissed: the app goes on
 * only with every permission granted.
 */
class SplashScreenBottomSheetHandler(
    private val provider: ResourcesProvider,
    private val bottomSheetState: AppBottomSheetState,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * The sheets carry only the actionHandler given here, so the sheet's clicks always go back
     * through that handler. In the request sheet, each denied permission is turned into text with
     * stringValue, and those that give null are dropped. Each remaining one becomes a bullet line:
     * two permissions named A and B give "• A\n• B".
     */
    suspend fun handle(event: SplashScreenEvent.BottomSheet, actionHandler: SplashActionHandler) {
        when (event) {
            // The settings button does not hide this sheet, so it is still showing when the user
            // returns from the settings. The request sheet's button starts its hide in a separate
            // coroutine and fires the permission request at once, without waiting for the sheet to
            // close.
            SplashScreenEvent.BottomSheet.ShowNoNecessaryPermissionsBottomSheet -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = provider.getString(R.string.title_runtime_permissions_not_granted),
                    message = provider.getString(R.string.subtitle_runtime_permissions_open_settings),
                    showCancel = false,
                    leftButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_open_app_settings)),
                    onPositiveButtonClick = { actionHandler.handle(SplashScreenAction.OpenAppSettings) },
                )
            )

            is SplashScreenEvent.BottomSheet.ShowRequestPermissionsBottomSheet -> bottomSheetState.show(
                AppBottomSheetState.Content.Commit(
                    title = provider.getString(R.string.title_runtime_permissions_request),
                    message = event.deniedPermissions.mapNotNull { it.stringValue(provider) }
                        .joinToString(separator = "\n") { "• $it" },
                    showCancel = false,
                    leftButtonData = positiveBottomSheetButtonData(provider.getString(R.string.action_grant_permissions)),
                    onPositiveButtonClick = {
                        coroutineScope.launch { bottomSheetState.hide() }
                        actionHandler.handle(SplashScreenAction.LaunchMultiplePermissionRequest)
                    },
                )
            )
        }
    }
}

/**
 * remember has no keys, so the handler keeps the first provider, sheet state and scope for the
 * life of the composition.
 */
@Composable
fun rememberSplashScreenBottomSheetHandler(
    provider: ResourcesProvider,
    bottomSheetState: AppBottomSheetState,
    coroutineScope: CoroutineScope,
): SplashScreenBottomSheetHandler = remember {
    SplashScreenBottomSheetHandler(provider, bottomSheetState, coroutineScope)
}
