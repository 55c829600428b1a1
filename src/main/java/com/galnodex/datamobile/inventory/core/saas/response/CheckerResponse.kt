/*
 * Handles the license checker reply. initResponseBody validates a 200 reply and captures the token
 * and license data. onOkActions accepts the reply only if the server token matches one derived
 * from the saved token, and onErrorActions stores the received token. The settings isInitSaas and
 * saasToken carry state between checks, so the first check after init simply adopts the server
 * token.
 */
package com.galnodex.datamobile.inventory.core.saas.response

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Functions
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.saas.SaasWorkState
import com.galnodex.datamobile.inventory.enums.SaasStates
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.Licensing
import org.json.JSONObject

/**
 * Licenses checker result from the server.
 *
 */
class CheckerResponse(private val saasWorkState: SaasWorkState) : BaseResponse() {
    override fun initResponseBody(response: String) {
        super.initResponseBody(response)
        val data = JSONObject(response)

        // For a non-200 reply no token or license data is read, but message and status are still
        // required, since getString throws if either is missing.
        if (isSuccessResponse(data)) {
            token = data.getString(keyToken) ?: ""
            getGeneralDataFromJson(data)
        }
        message = data.getString(keyMessage) ?: ""
        status = data.getString(keyStatus).toInt()
    }

    override fun onOkActions(): SaasStates {
        return if (checkToken()) {
            when (licenseState?.isOffline) {
                0 -> saasWorkState.setSaasOnline()
                1 -> saasWorkState.setSaasBadInternet()
            }
            Licensing.initLicenseFromSaas(licenseState)
            SaasStates.SUCCESS
        } else SaasStates.ERROR_RESPONSE
    }

    override fun onErrorActions(errorState: SaasStates) {
        if (errorState == SaasStates.ERROR_RESPONSE) writeTokenInPreferences()
        else writeTokenInPreferences(isInitStep = true)
    }

    private fun isSuccessResponse(data: JSONObject): Boolean {
        return if (data.has(keyStatus) && data.getString(keyStatus) == OK_RESPONSE_CODE) {
            // A 200 reply lacking message, token or lictype is treated as malformed and raised as
            // an error instead of returning false.
            if (checkDataIsIncorrect(data))
                throw Exception(Utils.getResourceString(R.string.error_check_connection_invalid_answer))
            true
        } else false
    }

    private fun checkDataIsIncorrect(data: JSONObject): Boolean {
        return !data.has(keyMessage) || !data.has(keyToken) || !data.has(keyLicType)
    }

    /// Checks the server token against the saved one
    private fun checkToken(): Boolean {
        val isFirstLicenseInit = DMSettings.isInitSaas
        val savedToken = DMSettings.saasToken
        // On the first check with no saved token, the server token is adopted and accepted without
        // any comparison.
        if (isFirstLicenseInit && savedToken.isNullOrEmpty()) {
            DMSettings.isInitSaas = false
            DMSettings.saasToken = token
            DMSettings.saveSaasSettings()
            return true
        } else {
            // The received token is stored before the comparison, so the next check compares
            // against it whatever this result is.
            writeTokenInPreferences()
            return formatToken(savedToken) == token
        }
    }

    private fun formatToken(token: String): String {
        var newToken = ""
        // Drops the first two characters, adds a fixed prefix and takes the MD5. An empty token
        // yields an empty string, and so does a one-character token, through the caught substring
        // exception.
        if (token.isNotEmpty()) {
            try {
                newToken = Functions.generateMD5("dm${token.substring(2, token.length)}")
            } catch (ex: Exception) { ex.printStackTrace() }
        }
        return newToken
    }

    /// Writes received token to application preferences.
    private fun writeTokenInPreferences(isInitStep: Boolean = false) {
        DMSettings.isInitSaas = isInitStep
        DMSettings.saasToken = token
        DMSettings.saveSaasSettings()
    }

    companion object {
        private const val OK_RESPONSE_CODE = "200"
    }
}
