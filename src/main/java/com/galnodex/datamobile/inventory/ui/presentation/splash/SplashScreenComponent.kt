/*
 * Handles navigation and runtime permissions for the splash screen on top of ScreenComponent. To
 * leave the splash it finishes the current activity and starts either the welcome page or the main
 * activity. It can also open the system app-details screen. Permission requests use the
 * accompanist MultiplePermissionsState: deniedPermissions picks every entry that is not Granted,
 * and launchMultiplePermissionRequest sends only those names to the caller-supplied launcher,
 * whose result callback is set up outside this class.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.galnodex.datamobile.inventory.ui.presentation.splash

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.ManagedActivityResultLauncher
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SoundManager
import com.galnodex.datamobile.inventory.ui.base.ScreenComponent
import com.galnodex.datamobile.inventory.ui.presentation.main.MainActivity
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomePageActivity

class SplashScreenComponent(
    private val multiplePermissionResultLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, @JvmSuppressWildcards Boolean>>,
    private val permissionsState: MultiplePermissionsState,
    context: Context,
    settingsManager: SettingsManager,
    soundManager: SoundManager

) : ScreenComponent(context, settingsManager, soundManager) {

    /**
     * Open Welcome page.
     *
     */
    fun openWelcomePage() {
        finishActivity()
        startActivity(Intent(context, WelcomePageActivity::class.java))
    }

    /**
     * Open app.
     *
     */
    fun openApp() {
        finishActivity()
        startActivity(Intent(context, MainActivity::class.java))
    }

    /**
     * Open app settings.
     *
     */
    fun openAppSettings() {
        // Unlike the two navigation methods, this does not finish the activity, so the splash
        // stays underneath the settings screen. The "package" URI built from packageName points at
        // this app's own details page.
        startActivity(
            Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
        )
    }

    /**
     * Launch multiple permission request.
     *
     */
    fun launchMultiplePermissionRequest() {
        // When nothing is denied, this launches an empty array.
        multiplePermissionResultLauncher.launch(
            deniedPermissions().map { it.permission }.toTypedArray()
        )
    }

    /**
     * Denied permissions.
     *
     */
    fun deniedPermissions(): List<PermissionState> {
        // Any status other than Granted counts as denied, including a Denied status that has
        // shouldShowRationale set. Example: CAMERA granted and READ_PHONE_STATE denied gives a
        // one-element list holding READ_PHONE_STATE.
        return permissionsState.permissions.filter { it.status != PermissionStatus.Granted }
    }
}
