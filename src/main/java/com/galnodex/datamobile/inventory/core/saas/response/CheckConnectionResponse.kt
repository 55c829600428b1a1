/*
 * Parses a connection-check reply and saves any token it carries to the settings. On success it
 * sets the saas work state from the offline flag and hands the license state to Licensing.
 */
package com.galnodex.datamobile.inventory.core.saas.response

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.saas.SaasWorkState
import com.galnodex.datamobile.inventory.enums.SaasStates
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.Licensing
import org.json.JSONObject

/**
 * Saas check connection response.
 */

class CheckConnectionResponse(private val saasWorkState: SaasWorkState) : BaseResponse() {
    override fun initResponseBody(response: String) {
        super.initResponseBody(response)
        val data = JSONObject(response)

        // A body without both message and status is rejected with an error. When a token is
        // present it is saved before status is parsed, so it persists even if toInt then throws on
        // a non-numeric status.
        if (data.has(keyMessage) && data.has(keyStatus)) {
            if (data.has(keyToken)) {
                token = data.getString(keyToken) ?: ""
                writeTokenInPreferences()
            }
            message = data.getString(keyMessage) ?: ""
            status = data.getString(keyStatus).toInt()
            getGeneralDataFromJson(data)
        } else {
            throw Exception(Utils.getResourceString(R.string.error_check_connection_invalid_answer))
        }
    }

    override fun onOkActions(): SaasStates {
        // Only 0 and 1 change the work state; a null or any other value leaves it as it is.
        when (licenseState?.isOffline) {
            0 -> saasWorkState.setSaasOnline()
            1 -> saasWorkState.setSaasBadInternet()
        }
        Licensing.initLicenseFromSaas(licenseState)
        return SaasStates.SUCCESS
    }

    override fun onErrorActions(errorState: SaasStates) { }

    /// Write token in preferences
    private fun writeTokenInPreferences() {
        DMSettings.saasToken = token
        DMSettings.saveSaasSettings()
    }
}
