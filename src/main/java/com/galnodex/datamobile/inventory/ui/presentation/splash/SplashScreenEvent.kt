/*
 * Declares the splash screen's events: a failure notification carrying a Failure, a bottom sheet
 * with no data, and a permission-request bottom sheet carrying PermissionState entries.
 * Notification and BottomSheet are nested inside SplashScreenEvent but do not extend it.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.galnodex.datamobile.inventory.ui.presentation.splash

import com.google.accompanist.permissions.PermissionState
import com.galnodex.datamobile.inventory.core.functional.Failure

/**
 * Splash screen event.
 */
sealed class SplashScreenEvent {

    /**
     * Notification.
     *
     */
    sealed class Notification {

        class Failed(val failure: Failure) : Notification()
    }

    /**
     * Bottom sheet.
     *
     */
    sealed class BottomSheet {

        data object ShowNoNecessaryPermissionsBottomSheet : BottomSheet()

        data class ShowRequestPermissionsBottomSheet(val deniedPermissions: List<PermissionState>) :
            BottomSheet()
    }
}
