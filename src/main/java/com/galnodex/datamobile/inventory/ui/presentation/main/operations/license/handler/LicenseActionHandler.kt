/*
 * Routes each LicenseScreenAction to one place. Most go to the matching LicenseViewModel call. The
 * Show… actions and ShowBottomSheet go to the onShowBottomSheet callback, and ScanPinCodeByCamera
 * goes to the activity's camera scanner. The handler passes itself to that callback, so the sheet
 * that opens can send the user's answer back through handle as a new action.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.handler

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.galnodex.datamobile.inventory.ui.base.AppActivity
import com.galnodex.datamobile.inventory.ui.base.ScreenActionHandler
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenAction
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseScreenEvent.BottomSheet
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.license.LicenseViewModel

/**
 * Routes the licence screen actions to the view model, the activity or a bottom sheet.
 */
class LicenseActionHandler(
    private val viewModel: LicenseViewModel,
    private val activity: AppActivity,
    private val onShowBottomSheet: (LicenseActionHandler, BottomSheet) -> Unit,
) : ScreenActionHandler<LicenseScreenAction> {

    /**
     * The when covers every subclass of the sealed action type, so adding a new action fails to
     * compile until it gets a branch here.
     */
    override fun handle(action: LicenseScreenAction) {
        when (action) {
            LicenseScreenAction.Init -> viewModel.init()
            LicenseScreenAction.CopyDeviceId -> viewModel.copyDeviceIdToClipboard()
            // Opening a sheet does not touch the view model; the sheet's answer arrives later as
            // ChangeWorkMode.
            LicenseScreenAction.ShowSelectWorkMode -> onShowBottomSheet(this, BottomSheet.ShowSelectWorkMode)
            is LicenseScreenAction.ChangeWorkMode -> viewModel.changeWorkMode(action.workMode)
            LicenseScreenAction.ShowInputCertificate -> onShowBottomSheet(this, BottomSheet.ShowInputCertificate)
            is LicenseScreenAction.ActivateCertificate -> viewModel.activateCertificate(action.certificate)
            is LicenseScreenAction.BindCloudLicense -> viewModel.bindCloudLicense(action.certificate)
            LicenseScreenAction.ShowConfirmUnbindLicense -> onShowBottomSheet(this, BottomSheet.ShowConfirmUnbindLicense)
            LicenseScreenAction.UnbindCloudLicense -> viewModel.unbindCloudLicenseAndReload()
            LicenseScreenAction.LoadLicenseFromCloud -> viewModel.loadLicenseFromCloud()
            LicenseScreenAction.ShowInputPinCode -> onShowBottomSheet(this, BottomSheet.ShowInputPinCode)
            is LicenseScreenAction.LoginByPinCode -> viewModel.loginByPinCode(action.pinCode)
            // The scan result is not handled here; the PIN sheet has already set
            // isWaitCloudPinScanFromCamera before this runs.
            LicenseScreenAction.ScanPinCodeByCamera -> activity.launchCameraScanner()
            LicenseScreenAction.ShowCloudRegistration -> onShowBottomSheet(this, BottomSheet.ShowCloudRegistration)
            is LicenseScreenAction.RegisterInCloudAndActivateTrial -> viewModel.registerInCloudAndActivateTrial(action.email)
            LicenseScreenAction.ActivateTrialLicense -> viewModel.activateTrialLicense()
            LicenseScreenAction.ShowConfirmExitFromCloud -> onShowBottomSheet(this, BottomSheet.ShowConfirmExitFromCloud)
            LicenseScreenAction.LogoutCloud -> viewModel.logoutFromCloud()
            LicenseScreenAction.ShowConfirmDeleteCloudUserAccount ->
                onShowBottomSheet(this, BottomSheet.ShowConfirmDeleteCloudUserAccount)

            LicenseScreenAction.DeleteCloudUserAccount -> viewModel.deleteCloudUserAccount()
            is LicenseScreenAction.ShowBottomSheet -> onShowBottomSheet(this, action.event)
        }
    }
}

/**
 * remember has no keys, so the first viewModel, activity and callback stay in use for the life of
 * the composition.
 */
@Composable
fun rememberLicenseActionHandler(
    viewModel: LicenseViewModel,
    activity: AppActivity,
    onShowBottomSheet: (LicenseActionHandler, BottomSheet) -> Unit,
): LicenseActionHandler = remember { LicenseActionHandler(viewModel, activity, onShowBottomSheet) }
