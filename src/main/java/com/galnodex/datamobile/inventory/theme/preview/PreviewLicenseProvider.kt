/*
 * Grants a full license for previews. Every permission flag reads true and no cloud check is
 * requested. The license cannot change, because setNoneLicense and applyLicense ignore their
 * input.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.data.providers.LicenseProvider
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseSource
import com.galnodex.datamobile.inventory.licensing.LicenseVariant

internal class PreviewLicenseProvider : LicenseProvider {
    override fun isNeedCheckCloud(): Boolean = false

    override fun setNoneLicense() {}

    override fun applyLicense(license: License) {}

    /**
     * Calls License.getFullNFR on each call, with the LifetimeFile variant, the Virtual source,
     * and null or false for all the remaining arguments.
     */
    override fun license(): License {
        return License.getFullNFR(
            LicenseVariant.LifetimeFile,
            LicenseSource.Virtual,
            null,
            null,
            null,
            false,
            null,
            null
        )
    }

    /**
     * Demo mode also reads true, alongside the installed and available flags.
     */
    override val isDemoMode: Boolean
        get() = true

    override val isLicenseInstalled: Boolean
        get() = true

    override val isAvailable: Boolean
        get() = true

    override val isAllowWorkWithRfid: Boolean
        get() = true

    override val isAllowLoadData: Boolean
        get() = true

    override val isAllowUnloadData: Boolean
        get() = true

    override val isAllowExchangeProfiles: Boolean
        get() = true

    override val isAllowPrintOperation: Boolean
        get() = true

    override val isAllowServiceDataBase: Boolean
        get() = true
}
