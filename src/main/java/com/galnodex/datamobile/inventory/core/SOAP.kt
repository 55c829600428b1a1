/*
 * Builds SOAP 1.1 envelopes, posts them over HTTP with Basic authentication, and returns the
 * response stream or throws on failure. Callers such as OnArtScan and ServerInfo pass a function
 * name and an XML body fragment to sendRequest. The two-argument overload reads the endpoint and
 * credentials from DMSettings. The five-argument one wraps the body through generateSOAPRequest,
 * writes it and checks the status code. A non-200 reply becomes a SOAPException when the server
 * marks it with WSERRSTART or a soap:Fault, and a plain Exception otherwise; parseErrorString
 * later strips those markers from such messages for display.
 */
package com.galnodex.datamobile.inventory.core

import android.util.Base64

import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.LoadHelper
import com.galnodex.datamobile.inventory.objects.Art
import com.galnodex.dmelements.classes.interfaces.SOAPException
import com.galnodex.dmelements.extensions.toSOAP
import com.galnodex.dmelements.obj.SOAPData

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.Authenticator
import java.net.HttpURLConnection
import java.net.PasswordAuthentication
import java.net.URL

class SOAP {

    companion object {

        /**
         * Attribute placed on the operation element, so the children of the request body fall in
         * the service's default namespace.
         */
        private const val SOAP_XMLNS = "xmlns=\"http://www.inventory-ns.example\""
        private const val SOAP_HEAD = "<?xml version=\"1.0\" encoding=\"utf-8\"?> \n" +
                " <soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" \n" +
                " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" \n" +
                " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"> \n" +
                " <soap:Body> \n"

        private const val SOAP_FOOTER = " </soap:Body> \n" +
                " </soap:Envelope>"

        /**
         * Concatenates the header, an operation element named after function that holds data, and
         * the footer. For function "DMServerInfo" and empty data, the body is the opening
         * DMServerInfo tag with the namespace, a blank line and the closing tag. The data is
         * inserted as is, so it must already be valid XML.
         */
        private fun generateSOAPRequest(function: String, data: String): String {
            var result: String
            result = SOAP_HEAD + "\n"
            result += "<$function $SOAP_XMLNS> \n"
            result += data + "\n"
            result += "</$function> \n"
            result += SOAP_FOOTER
            return result
        }

        /**
         * Convenience overload that uses the endpoint and credentials stored in DMSettings;
         * ServerInfo calls the other overload with values passed in directly.
         */
        fun sendRequest(functionRequest: String, dataRequest: String): InputStream? {
            val path = DMSettings.WebPath
            val login = DMSettings.WebLogin
            val password = DMSettings.WebPass
            return sendRequest(functionRequest, dataRequest, path, login, password)
        }

        /**
         * Returns the open response stream, which the caller must close, or null when the device
         * ID check stops the request. It throws when there is no network, when writing fails or
         * when the status is not 200.
         */
        fun sendRequest(
            functionRequest: String,
            dataRequest: String,
            path: String,
            login: String,
            password: String
        ): InputStream? {

            // no request is sent while the device still has the default ID
            if (DMSettings.DeviceID == "DEFAULT_ID")
                return null

            if (!Utils.isNetworkConnected(App.context)) {
                val errStr = Utils.getResourceString(R.string.res_need_network_for_operation)
                throw Exception(errStr)
            }

            val XMLData = generateSOAPRequest(functionRequest, dataRequest)
            val WebURL = path
            val url = URL(WebURL)
            val connection = url.openConnection() as HttpURLConnection
            // Basic credentials are built by hand as Base64 of login:password without line breaks,
            // so the header goes out with the first request instead of waiting for a challenge.
            val userpassword = "$login:$password"
            val encodedAuthorization: String =
                Base64.encodeToString(userpassword.toByteArray(), Base64.NO_WRAP)
            connection.setRequestProperty("Authorization", "Basic $encodedAuthorization")
            // Zero means no timeout, so connecting and reading wait as long as the server takes.
            connection.readTimeout = 0
            connection.connectTimeout = 0
            connection.requestMethod = "POST"
            connection.doInput = true
            connection.doOutput = true

            // Replaces the process-wide default Authenticator, so any later connection that is
            // challenged answers with these credentials.
            Authenticator.setDefault(object : Authenticator() {
                override fun getPasswordAuthentication(): PasswordAuthentication {
                    return PasswordAuthentication(
                        login,
                        password.toCharArray()
                    )
                }
            })

            connection.setRequestProperty("Content-Type", "text/xml")
            connection.setRequestProperty("Accept", "text/xml")

            // Write failures are reported as the localized server-unavailable message, with the
            // original exception kept as the cause.
            try {
                val out = BufferedWriter(OutputStreamWriter(connection.outputStream, "UTF-8"))
                out.write(XMLData)
                out.flush()
                out.close()
            } catch (e: Exception) {
                e.printStackTrace()
                val errStr = Utils.getResourceString(R.string.res_error_server_not_aviable)
                throw Exception(errStr, e)
            }

            // Reading responseCode completes the exchange. The body of a failed reply comes from
            // errorStream, and falls back to the status text when that stream is absent or empty.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                var errStr = connection.errorStream?.let { s ->
                    BufferedReader(InputStreamReader(s)).use { it.readText() }
                } ?: ""
                if (Utils.isNullOrEmpty(errStr)) {
                    errStr = connection.responseMessage
                }
                when {
                    // A WSERRSTART marker is an application error. The whole text is thrown, and
                    // parseErrorString trims it when ThreadTask shows it.
                    errStr.indexOf("WSERRSTART") > -1 -> throw SOAPException(errStr)
                    // For a SOAP fault, only the extracted fault string is thrown. When extraction
                    // yields nothing, control falls through to the generic Exception below.
                    errStr.indexOf("soap:Fault") > -1 -> {
                        val errorText =
                            LoadHelper.getFaultString(ByteArrayInputStream(errStr.toByteArray()))
                        if (!errorText.isNullOrEmpty())
                            throw SOAPException(errorText)
                    }
                }
                throw Exception(errStr)
            } else {
                return connection.inputStream
            }
        }

        /**
         * The offsets skip the opening markers: "<faultstring>" is 13 characters and
         * "&lt;WSERRSTART&gt;" is 18. For "<faultstring>&lt;WSERRSTART&gt;No
         * stock&lt;WSERREND&gt;</faultstring>" the result is "No stock".
         */
        fun parseErrorString(myErrorString: String): String {
            var result = myErrorString
            try {
                var parsed = if (myErrorString.lowercase().indexOf("<faultstring>") > -1) {
                    myErrorString.substring(
                        myErrorString.indexOf("<faultstring>") + 13,
                        myErrorString.indexOf("</faultstring>")
                    )
                } else myErrorString
                parsed = if (parsed.indexOf("&lt;WSERRSTART&gt;") > -1) {
                    parsed.substring(
                        parsed.indexOf("&lt;WSERRSTART&gt;") + 18,
                        parsed.indexOf("&lt;WSERREND&gt;")
                    )
                } else parsed
                println(myErrorString)
                result = parsed
            } catch (e: Exception) {
                // malformed markers: the original text is returned
            }
            return result
        }

        /**
         * Calls DMServerInfo with an empty body against the given endpoint and returns the
         * response as a string, or null when no request was sent.
         */
        fun ServerInfo(url: String, login: String, password: String): String? {
            var result: String? = null
            sendRequest("DMServerInfo", "", url, login, password)?.use {
                result = LoadHelper.getResponseStringFromServer(it)
                it.close()
            }
            return result
        }

        /**
         * Sends the device ID, the current user name, and the scanned barcode and RFID tag, either
         * of which may be null. Returns the Art that LoadHelper reads from the reply, or null when
         * no request was sent.
         */
        fun OnArtScan(barcode: String?, rfidTag: String?): Art? {
            var result: Art? = null
            sendRequest(
                "OnArtScan",
                SOAPData()
                    .add("SN", DMSettings.DeviceID.toSOAP())
                    .add("UserName", DMSettings.CURRENT_USER.name.toSOAP())
                    .add("Barcode", barcode.toSOAP())
                    .add("RFID", rfidTag.toSOAP())
                    .toString()
            )?.use {
                result = LoadHelper.loadOnArtScan(it)
                it.close()
            }
            return result
        }

    }


}
