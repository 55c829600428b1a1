/*
 * Turns each SignInScreenAction into exactly one effect: a view model call, a navigation, an
 * activity call, or a request to show a sheet through onShowBottomSheet. That callback receives
 * this handler, so the sheet that opens can send its own actions back to handle. Results therefore
 * loop: a sheet action reaches the callback, and the sheet's buttons call handle again with
 * actions such as SignIn, RequestOpenSettings or PerformNextStep. The footer helpers wrap handle
 * for the two footer buttons.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn.handler

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.navigation.Navigator
import com.galnodex.datamobile.inventory.navigation.destinations.AppDestinations
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.signIn.SignInViewModel

/**
 * Routes the sign-in actions to the view model, the navigator, the activity or a bottom sheet.
 */
class SignInActionHandler(
    private val ctx: Context,
    private val navigator: Navigator,
    private val model: SignInViewModel,
    private val activity: AppActivity,
    private val onShowBottomSheet: (SignInActionHandler, SignInScreenEvent.BottomSheet) -> Unit,
) : ScreenActionHandler<SignInScreenAction> {

    override fun handle(action: SignInScreenAction) {
        // Branches over the sealed action class, so a new action needs a branch here.
        when (action) {
            SignInScreenAction.Init -> model.init()
            SignInScreenAction.PerformNextStep -> model.performNextStep()
            SignInScreenAction.ShowSelectUser -> onShowBottomSheet(this, SignInScreenEvent.BottomSheet.ShowSelectUser)
            SignInScreenAction.InputUserPassword.ForSignIn ->
                onShowBottomSheet(this, SignInScreenEvent.BottomSheet.InputPasswordForSignIn)

            SignInScreenAction.InputUserPassword.ForSettings ->
                onShowBottomSheet(this, SignInScreenEvent.BottomSheet.InputPasswordForSettings)

            is SignInScreenAction.SignIn -> model.signIn(action.user, action.password)
            // Main.Processes is the destination after sign-in. popUpTo with inclusive = true
            // removes the SignIn entry itself as well.
            SignInScreenAction.OpenMain -> navigator.navigate(AppDestinations.Main.Processes.data()) {
                // Back from the main screen does not return to sign-in.
                popUpTo(AppDestinations.SignIn.route) { inclusive = true }
            }

            SignInScreenAction.RequestOpenPhotoScanner -> model.requestOpenPhotoScanner()
            SignInScreenAction.ShowSelectLanguage -> onShowBottomSheet(this, SignInScreenEvent.BottomSheet.ShowSelectLanguage)
            is SignInScreenAction.ChangeLanguage -> model.changeLanguage(ctx, action.language)
            SignInScreenAction.ApplyLanguage -> activity.changeLanguage()
            SignInScreenAction.CheckLicenseState -> model.checkLicenseState()
            SignInScreenAction.CopyDeviceId -> model.copyDeviceIdToClipboard()
            is SignInScreenAction.RequestOpenSettings -> model.requestOpenSettings(action.user, action.password)
            // Unlike OpenMain, this keeps the sign-in entry on the back stack.
            SignInScreenAction.OpenSettings -> navigator.navigate(AppDestinations.Settings.data())
            SignInScreenAction.EnableLicenseByFileFromDemo -> model.enableLicenseByFileFromDemo()
            SignInScreenAction.EnableLicenseByFileAfterMigration -> model.enableLicenseByFileAfterMigration()
            is SignInScreenAction.ShowBottomSheet -> onShowBottomSheet(this, action.event)
            SignInScreenAction.ActivateTrialLicense -> model.activateTrialLicense()
            is SignInScreenAction.RegisterInCloudAndActivateTrial -> model.registerInCloudAndActivateTrial(action.email)
            SignInScreenAction.ShowInputPinCode -> onShowBottomSheet(this, SignInScreenEvent.BottomSheet.ShowInputPinCode)
            is SignInScreenAction.LoginByPinCode -> model.loginByPinCodeAndActivateTrialLicense(action.pinCode)
            // Before this runs, the sheet handler has already set the wait-for-camera-PIN flag in
            // the screen state.
            SignInScreenAction.ScanPinCodeByCamera -> activity.launchCameraScanner()
            SignInScreenAction.DoNotRemindPromoLicense -> model.doNotRemindToCheckPromoLicense()
        }
    }

    /** Licence button of the footer: the licence and the device ID. */
    fun footerAction1() = handle(SignInScreenAction.CheckLicenseState)

    /** Settings button of the footer: the selected user's password is asked first when set. */
    fun footerAction2(screenState: SignInScreenState) {
        // If no user is selected, the settings button does nothing.
        val user = screenState.selectedUser ?: return
        // Example: a user whose password is null or "" goes straight to RequestOpenSettings with
        // null. Any non-empty password opens the settings password sheet instead, and its submit
        // sends RequestOpenSettings with the typed text.
        if (!user.password.isNullOrEmpty()) {
            handle(SignInScreenAction.InputUserPassword.ForSettings)
        } else {
            handle(SignInScreenAction.RequestOpenSettings(user, null))
        }
    }
}

/**
 * remember has no keys, so recompositions with a different model, navigator, activity or callback
 * keep using the first handler and the arguments it captured.
 */
@Composable
fun rememberSignInActionHandler(
    ctx: Context,
    navigator: Navigator,
    model: SignInViewModel,
    activity: AppActivity,
    onShowBottomSheet: (SignInActionHandler, SignInScreenEvent.BottomSheet) -> Unit,
): SignInActionHandler = remember {
    SignInActionHandler(ctx, navigator, model, activity, onShowBottomSheet)
}
