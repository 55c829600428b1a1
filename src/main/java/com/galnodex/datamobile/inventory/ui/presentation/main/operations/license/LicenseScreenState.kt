/*
 * Holds what the licence screen draws as Compose state, so a change to any field recomposes the
 * code that reads it. The view model's LicenseData event is copied in whole by update. The PIN
 * input flags are set from the bottom sheet handler around the PIN sheet and the camera scan.
 * rememberLicenseScreenState creates one instance and keeps it across recompositions.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

/**
 * What the licence screen shows: the device, the licence and its work mode, the cloud account.
 */
abstract class LicenseScreenState : BaseScreenState() {
    abstract val deviceId: String?
    abstract val license: License
    abstract val licenseWorkMode: LicenseWorkMode
    abstract val merchantId: String?
    abstract val isBanned: Boolean
    abstract val isCanUnbindLicense: Boolean
    abstract val canDeleteCloudUserAccount: Boolean
    /**
     * True while the PIN entry sheet is open; the bottom sheet handler sets and clears it.
     */
    abstract val isCloudPinInput: Boolean
    abstract val isWaitCloudPinScanFromCamera: Boolean

    abstract fun update(data: LicenseViewModel.Event.LicenseData)
    abstract fun updateMerchantId(merchantId: String?)
    abstract fun updateIsCloudPinInput(isInput: Boolean)
    abstract fun updateIsWaitCloudPinScanFromCamera(isWait: Boolean)
}

/**
 * Every property has a private setter, so only the update methods below can change it.
 */
class LicenseScreenStateImpl(license: License, licenseWorkMode: LicenseWorkMode) : LicenseScreenState() {
    /**
     * Stays null until the first update, because the constructor receives no device id.
     */
    override var deviceId: String? by mutableStateOf(null)
        private set
    override var license: License by mutableStateOf(license)
        private set
    override var licenseWorkMode: LicenseWorkMode by mutableStateOf(licenseWorkMode)
        private set
    override var merchantId: String? by mutableStateOf(null)
        private set
    override var isBanned: Boolean by mutableStateOf(false)
        private set
    override var isCanUnbindLicense: Boolean by mutableStateOf(false)
        private set
    override var canDeleteCloudUserAccount: Boolean by mutableStateOf(false)
        private set
    override var isCloudPinInput: Boolean by mutableStateOf(false)
        private set
    override var isWaitCloudPinScanFromCamera: Boolean by mutableStateOf(false)
        private set

    /**
     * Copies every LicenseData field. isCloudPinInput and isWaitCloudPinScanFromCamera are not
     * part of LicenseData, so they keep their values.
     */
    override fun update(data: LicenseViewModel.Event.LicenseData) {
        deviceId = data.deviceId
        license = data.license
        licenseWorkMode = data.licenseWorkMode
        merchantId = data.merchantId
        isBanned = data.isBanned
        isCanUnbindLicense = data.isCanUnbindLicense
        canDeleteCloudUserAccount = data.canDeleteCloudUserAccount
    }

    override fun updateMerchantId(merchantId: String?) {
        this.merchantId = merchantId
    }

    override fun updateIsCloudPinInput(isInput: Boolean) {
        isCloudPinInput = isInput
    }

    override fun updateIsWaitCloudPinScanFromCamera(isWait: Boolean) {
        isWaitCloudPinScanFromCamera = isWait
    }
}

/**
 * remember has no keys, so the license and work mode passed here only seed the first composition;
 * later values reach the state through update.
 */
@Composable
fun rememberLicenseScreenState(license: License, licenseWorkMode: LicenseWorkMode): LicenseScreenState =
    remember { LicenseScreenStateImpl(license, licenseWorkMode) }
