package com.galnodex.datamobile.inventory.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.core.saas.license.SaasLicenseState
import com.galnodex.datamobile.inventory.data.LocalRepositories
import java.io.File

/**
 * Sets the licence flags of [DMLicType], either from the licence file or from the state the SaaS
 * licence server sent. Without a valid licence the app works in demo mode.
 */
object Licensing {

    /**
     * The device's identifier, which a licence is issued for (Settings.Secure.ANDROID_ID).
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceID(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    /**
     * Reads the licence file. No file leaves the demo mode with state NOT_FOUND. A file is a
     * licence the vendor encrypted for this device; this build does not hold the vendor's key, so
     * no file can be verified and one that is present counts as not valid (state ERROR, demo
     * mode).
     */
    @JvmStatic
    fun initLicenseFromFile() {
        DMLicType.setDefaults()
        val licenseFile = File(LocalRepositories.provideStorageRepository(App.context).licenseFilePath())
        DMLicType.setDemo()
        if (licenseFile.exists()) {
            DMLicType.DM_LICENSE_STATE = DMLicType.LicenseState.ERROR
        }
    }

    /**
     * Applies the licence the SaaS server reported: NFR, or a licence type with its offline and
     * RFID modules; no licence type (0 or -1), or no state at all, means demo mode.
     */
    @JvmStatic
    fun initLicenseFromSaas(licenseState: SaasLicenseState?) {
        DMLicType.setDefaults()
        when {
            licenseState == null -> DMLicType.setDemo()
            licenseState.isNfr == 1 -> DMLicType.setNfr()
            licenseState.licType > 0 -> {
                DMLicType.DM_RFID = licenseState.isRfid == 1
                if (licenseState.isOffline == 1) {
                    DMLicType.setOffline()
                } else {
                    DMLicType.DM_LICENSE_STATE = DMLicType.LicenseState.OK
                }
            }
            else -> DMLicType.setDemo()
        }
    }
}
