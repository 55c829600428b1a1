/*
 * Holds the fields shared by saas responses. Subclasses feed the raw body to initResponseBody,
 * read status, message and token from it, and call getGeneralDataFromJson to build the license
 * state. The caller then runs onOkActions or onErrorActions.
 */
package com.galnodex.datamobile.inventory.core.saas.response

import com.galnodex.datamobile.inventory.core.saas.license.SaasLicenseState
import com.galnodex.datamobile.inventory.enums.SaasStates
import org.json.JSONObject

/**
 * Response from saas to client.
 */

abstract class BaseResponse {
    protected var status: Int = 0
    var message: String = ""
    protected var token: String = ""
    protected val keyStatus: String = "status"
    protected val keyMessage: String = "message"
    protected val keyToken: String = "token"
    protected val keyLicType: String = "lictype"
    private val keyIsOffline: String = "isoffline"
    private val keyIsNfr: String = "isnfr"
    private val keyIsRfid: String = "isrfid"
    /**
     * Stays null until getGeneralDataFromJson succeeds; the subclasses' onOkActions branch on its
     * isOffline value.
     */
    protected var licenseState: SaasLicenseState? = null

    var responseBody: String = ""

    open fun initResponseBody(response: String) {
        responseBody = response
    }

    /**
     * Any failure is only printed. If lictype is missing, getInt throws inside apply, so
     * licenseState keeps its previous value, while a message read before that point stays set.
     */
    protected fun getGeneralDataFromJson(data: JSONObject) {
        try {
            if (data.has(keyMessage)) {
                message = data.getString(keyMessage)
            }

            licenseState = SaasLicenseState().apply {
                licType = data.getInt(keyLicType)
                if (data.has(keyIsRfid)) isRfid = data.getInt(keyIsRfid)
                if (data.has(keyIsNfr)) isNfr = data.getInt(keyIsNfr)
                if (data.has(keyIsOffline)) isOffline = data.getInt(keyIsOffline)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    abstract fun onOkActions(): SaasStates

    abstract fun onErrorActions(errorState: SaasStates)
}
