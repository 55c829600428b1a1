package com.galnodex.datamobile.inventory.data.providers

import com.galnodex.datamobile.inventory.licensing.License

/**
 * Holds the licence the app works under for the life of the process and tells what it allows.
 * In demo mode the app works without a licence, with the demo data and the demo limits.
 */
interface LicenseProvider {
    /** The current licence is a cloud licence whose state has to be checked with the cloud. */
    fun isNeedCheckCloud(): Boolean

    fun setNoneLicense()

    fun applyLicense(license: License)

    fun license(): License

    val isDemoMode: Boolean

    /** A licence is installed (whatever the work mode). */
    val isLicenseInstalled: Boolean

    /** The app works under an available licence (not in demo mode). */
    val isAvailable: Boolean

    val isAllowWorkWithRfid: Boolean

    val isAllowLoadData: Boolean

    val isAllowUnloadData: Boolean

    val isAllowExchangeProfiles: Boolean

    val isAllowPrintOperation: Boolean

    val isAllowServiceDataBase: Boolean
}
