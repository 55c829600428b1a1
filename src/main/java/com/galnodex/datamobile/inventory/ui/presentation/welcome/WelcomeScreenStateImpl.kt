/*
 * Holds the welcome screen's values in Compose snapshot state, seeded from the constructor
 * arguments, so composables that read a property recompose when it changes. Each public property
 * reads its backing state, and each apply or update method writes through a private setter. The
 * page count is a constant.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import androidx.compose.runtime.mutableStateOf

import com.galnodex.datamobile.inventory.domain.enums.Language

class WelcomeScreenStateImpl(
    initialLanguage: Language,
    initialIsShowLicensePage: Boolean,
    initialHasPromoLicense: Boolean,
    initialPinCode: String?,
    initialIsCloudPinLoginInput: Boolean,
    initialIsWaitCloudPinLoginScanFromCamera: Boolean,
) : WelcomeScreenState() {
    /**
     * This is a plain constant, not state, so no flag here changes it and readers never recompose
     * because of it.
     */
    override val maxPages: Int = 5

    /**
     * Each holder starts at its initial argument. Reading .value during composition registers the
     * reader, and assigning .value schedules those readers to recompose. Under the default
     * structural-equality policy, assigning a value equal to the current one, such as true over
     * true, counts as no change.
     */
    private val languageState = mutableStateOf(initialLanguage)
    private val isShowLicensePageState = mutableStateOf(initialIsShowLicensePage)
    private val hasPromoLicenseState = mutableStateOf(initialHasPromoLicense)
    private val pinCodeState = mutableStateOf(initialPinCode)
    private val isCloudPinLoginInputState = mutableStateOf(initialIsCloudPinLoginInput)
    private val isWaitCloudPinLoginScanFromCameraState = mutableStateOf(initialIsWaitCloudPinLoginScanFromCamera)

    override val language: Language
        get() = languageState.value

    private fun setLanguage(language: Language) {
        languageState.value = language
    }

    override val isShowLicensePage: Boolean
        get() = isShowLicensePageState.value

    private fun setShowLicensePage(show: Boolean) {
        isShowLicensePageState.value = show
    }

    override val hasPromoLicense: Boolean
        get() = hasPromoLicenseState.value

    private fun setHasPromoLicense(hasPromoLicense: Boolean) {
        hasPromoLicenseState.value = hasPromoLicense
    }

    override val pinCode: String?
        get() = pinCodeState.value

    private fun setPinCode(pinCode: String?) {
        pinCodeState.value = pinCode
    }

    override val isCloudPinLoginInput: Boolean
        get() = isCloudPinLoginInputState.value

    private fun setCloudPinLoginInput(input: Boolean) {
        isCloudPinLoginInputState.value = input
    }

    override val isWaitCloudPinLoginScanFromCamera: Boolean
        get() = isWaitCloudPinLoginScanFromCameraState.value

    private fun setWaitCloudPinLoginScanFromCamera(wait: Boolean) {
        isWaitCloudPinLoginScanFromCameraState.value = wait
    }

    /**
     * The public mutators only forward to the private setters and do no checking, so any Boolean
     * is stored exactly as given.
     */
    override fun applyHasPromoLicense(value: Boolean) {
        setHasPromoLicense(value)
    }

    override fun applyShowLicensePage(value: Boolean) {
        setShowLicensePage(value)
    }

    override fun updateIsCloudPinLoginInput(isInput: Boolean) {
        setCloudPinLoginInput(isInput)
    }

    override fun updateIsWaitCloudPinLoginScanFromCamera(isWait: Boolean) {
        setWaitCloudPinLoginScanFromCamera(isWait)
    }
}
