/*
 * Dispatches splash screen actions. Init starts the view model's initialization. Navigation and
 * the permission request go to SplashScreenComponent. The two sheet actions are passed to the
 * showBottomSheet callback together with this handler, so the sheet's buttons can send their own
 * actions back through handle.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.galnodex.datamobile.inventory.ui.presentation.splash.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.splash.SplashViewModel

/**
 * Routes the splash screen actions to the view model, the screen component or a bottom sheet.
 */
class SplashActionHandler(
    private val model: SplashViewModel,
    private val component: SplashScreenComponent,
    private val showBottomSheet: (SplashActionHandler, SplashScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<SplashScreenAction> {

    override fun handle(action: SplashScreenAction) {
        when (action) {
            // Init is the only action that goes to the view model; the others act on the component
            // or open a sheet.
            SplashScreenAction.Init -> model.initialize()
            SplashScreenAction.OpenAppSettings -> component.openAppSettings()
            SplashScreenAction.OpenApplication -> component.openApp()
            SplashScreenAction.OpenWelcomePage -> component.openWelcomePage()
            SplashScreenAction.LaunchMultiplePermissionRequest -> component.launchMultiplePermissionRequest()
            // The handler passes itself so that a button on the sheet, such as the one that opens
            // app settings, can route its action back through handle.
            SplashScreenAction.ShowNoNecessaryPermissionsBottomSheet ->
                showBottomSheet(this, SplashScreenEvent.BottomSheet.ShowNoNecessaryPermissionsBottomSheet)

            is SplashScreenAction.ShowRequestPermissionsBottomSheet ->
                showBottomSheet(
                    this,
                    SplashScreenEvent.BottomSheet.ShowRequestPermissionsBottomSheet(action.deniedPermissions)
                )
        }
    }
}

/**
 * remember has no keys, so the first model, component and callback are kept for as long as this
 * stays in the composition; later arguments are ignored.
 */
@Composable
fun rememberSplashActionHandler(
    model: SplashViewModel,
    component: SplashScreenComponent,
    showBottomSheet: (SplashActionHandler, SplashScreenEvent.BottomSheet) -> Unit,
): SplashActionHandler = remember {
    SplashActionHandler(model = model, component = component, showBottomSheet = showBottomSheet)
}
