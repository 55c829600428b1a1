package com.galnodex.datamobile.inventory.data.providers

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseModules
import com.galnodex.datamobile.inventory.licensing.LicenseVariant
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

/**
 * The work mode comes from the licence settings; the licence itself is set by the licence use
 * cases and starts as none. Demo mode allows the inventory (with the demo data) and unloading
 * it, but no loading, exchange profiles, printing or RFID.
 */
class LicenseProviderImpl(
    private val settingsManager: SettingsManager,
) : LicenseProvider {

    @Volatile
    private var current: License = License.getNone()

    override fun isNeedCheckCloud(): Boolean =
        !isDemoMode && current.isAvailable() && current.variant == LicenseVariant.Cloud

    override fun setNoneLicense() {
        current = License.getNone()
    }

    override fun applyLicense(license: License) {
        current = license
    }

    override fun license(): License = current

    override val isDemoMode: Boolean
        get() = settingsManager.license.workMode == LicenseWorkMode.Demo

    override val isLicenseInstalled: Boolean
        get() = current.isAvailable()

    override val isAvailable: Boolean
        get() = !isDemoMode && current.isAvailable()

    override val isAllowWorkWithRfid: Boolean
        get() = isAvailable && current.hasModule(LicenseModules.RFID)

    override val isAllowLoadData: Boolean
        get() = isAvailable

    override val isAllowUnloadData: Boolean
        get() = isAvailable || isDemoMode

    override val isAllowExchangeProfiles: Boolean
        get() = isAvailable

    override val isAllowPrintOperation: Boolean
        get() = isAvailable

    override val isAllowServiceDataBase: Boolean
        get() = isAvailable || isDemoMode
}
