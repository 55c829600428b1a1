/*
 * Declares the licence screen's view model contract: LicenseActionHandler calls the commands, and
 * the view model answers with Event values. LicenseData carries the whole screen snapshot that
 * LicenseScreenState.update copies in. The other events wrap a notification, a sheet request or a
 * new merchant id.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * View model of the licence screen: the licence shown, the work mode (licence or demo) and the
 * cloud account (sign-in by PIN, registration and trial, certificate, bind/unbind, sign-out,
 * account deletion).
 */
abstract class LicenseViewModel : AppViewModel<LicenseViewModel.Event>() {

    /**
     * In LicenseViewModelImpl this sends the current licence data first and then may offer a promo
     * trial sheet.
     */
    abstract fun init()
    abstract fun copyDeviceIdToClipboard()
    abstract fun changeWorkMode(workMode: LicenseWorkMode)
    abstract fun activateCertificate(certificate: String)
    abstract fun bindCloudLicense(certificate: String)
    abstract fun unbindCloudLicenseAndReload()
    abstract fun loadLicenseFromCloud()
    abstract fun loginByPinCode(pinCode: String)
    abstract fun registerInCloudAndActivateTrial(email: String)
    abstract fun activateTrialLicense()
    abstract fun logoutFromCloud()
    abstract fun deleteCloudUserAccount()

    sealed class Event : VMEvent {
        // Its fields match LicenseScreenState one to one, except for the two PIN input flags.
        data class LicenseData(
            val deviceId: String?,
            val license: License,
            val licenseWorkMode: LicenseWorkMode,
            val merchantId: String?,
            val isBanned: Boolean,
            val isCanUnbindLicense: Boolean,
            val canDeleteCloudUserAccount: Boolean,
        ) : Event()

        // The id is non-null here, unlike LicenseScreenState.updateMerchantId, which also accepts
        // null.
        data class MerchantUpdated(val merchantId: String) : Event()
        data class Notification(val notification: LicenseScreenEvent.Notification) : Event()
        data class BottomSheet(val bottomSheet: LicenseScreenEvent.BottomSheet) : Event()
    }
}
