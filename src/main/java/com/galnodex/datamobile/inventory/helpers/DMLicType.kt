/*
 * Keeps process-wide license flags and a display text in a singleton. setDefaults resets them, and
 * each mode method then turns on its own flags. setDemo and setNfr both enable RFID. setOffline
 * does not touch the RFID flag and adds the RFID text only if the flag is already on. setDemo
 * leaves the state enum unchanged, while setOffline and setNfr set it to OK.
 */
package com.galnodex.datamobile.inventory.helpers

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils.getResourceString

object DMLicType {
    enum class LicenseState { OK, ERROR, NOT_FOUND }

    var DM_DEMO: Boolean = false
    var DM_NFR: Boolean = false
    var DM_OFFLINE: Boolean = false
    var DM_RFID: Boolean = false

    var DM_LICENSE_STATE = LicenseState.NOT_FOUND
    var DM_LICENSE_STATE_TEXT: String =
        getResourceString(R.string.state_license_type_demo)

    fun setDefaults() {
        DM_DEMO = false
        DM_OFFLINE = false
        DM_NFR = false
        DM_RFID = false

        DM_LICENSE_STATE = LicenseState.NOT_FOUND
        DM_LICENSE_STATE_TEXT =
            getResourceString(R.string.state_license_type_demo)
    }

    fun setDemo() {
        DM_DEMO = true
        DM_RFID = true

        DM_LICENSE_STATE_TEXT =
            getResourceString(R.string.state_license_type_demo) +
                    getResourceString(R.string.state_license_module_rfid)
    }

    fun setOffline() {
        DM_OFFLINE = true
        DM_LICENSE_STATE = LicenseState.OK

        DM_LICENSE_STATE_TEXT =
            getResourceString(R.string.state_license_type_offline) +
                    if (DM_RFID) getResourceString(R.string.state_license_module_rfid) else ""
    }

    fun setNfr() {
        DM_NFR = true
        DM_RFID = true
        DM_LICENSE_STATE = LicenseState.OK

        DM_LICENSE_STATE_TEXT =
            getResourceString(R.string.state_license_type_nfr) +
                    getResourceString(R.string.state_license_module_rfid)
    }
}
