@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.galnodex.datamobile.inventory.ui.presentation.splash

import com.google.accompanist.permissions.PermissionState
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

/**
 * Actions for Splash screen.
 */
sealed class SplashScreenAction : ScreenAction {

    /**
     * Init splash screen.
     */
    data object Init : SplashScreenAction()

    /**
     * Open app settings.
     */
    data object OpenAppSettings : SplashScreenAction()

    /**
     * Open application.
     */
    data object OpenApplication : SplashScreenAction()

    /**
     * Open welcome page.
     */
    data object OpenWelcomePage : SplashScreenAction()

    /**
     * Launch multiple permission request.
     */
    data object LaunchMultiplePermissionRequest : SplashScreenAction()

    /**
     * Show bottom sheet with no necessary permissions.
     */
    data object ShowNoNecessaryPermissionsBottomSheet : SplashScreenAction()

    /**
     * Show bottom sheet with denied permissions.
     *
     * @property deniedPermissions List of denied permissions.
     */
    data class ShowRequestPermissionsBottomSheet(
        val deniedPermissions: List<PermissionState>
    ) : SplashScreenAction()
}
