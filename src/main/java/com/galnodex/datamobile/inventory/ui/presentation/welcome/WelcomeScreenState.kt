/*
 * Declares the welcome screen's contract: a page count, read-only values for language, license and
 * PIN login flags, and four mutators for the license and cloud-PIN flags.
 */
package com.galnodex.datamobile.inventory.ui.presentation.welcome

import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class WelcomeScreenState : BaseScreenState() {
    abstract val maxPages: Int

    abstract val language: Language
    abstract val isShowLicensePage: Boolean
    abstract val hasPromoLicense: Boolean
    /**
     * Nullable, so an implementation may hold no PIN at all.
     */
    abstract val pinCode: String?
    abstract val isCloudPinLoginInput: Boolean
    abstract val isWaitCloudPinLoginScanFromCamera: Boolean

    abstract fun applyHasPromoLicense(value: Boolean)

    abstract fun applyShowLicensePage(value: Boolean)

    abstract fun updateIsCloudPinLoginInput(isInput: Boolean)

    abstract fun updateIsWaitCloudPinLoginScanFromCamera(isWait: Boolean)
}
