/*
 * Runs a background task through DMThreadTask and, once it finishes, hides the progress dialog and
 * routes the result or error. Success goes to callback.onPostExecute. A SOAPException is first
 * offered to the callback and shown in a dialog if the callback does not handle it. A DMException
 * is shown as an error, and anything else goes to callback.onTaskError. Both shown messages are
 * cleaned by SOAP.parseErrorString.
 */
package com.galnodex.datamobile.inventory.core

import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.dmelements.classes.DMThreadTask
import com.galnodex.dmelements.classes.interfaces.DMException
import com.galnodex.dmelements.classes.interfaces.SOAPException
import com.galnodex.dmelements.classes.interfaces.TaskCallback

class ThreadTask<T>(
    activity: DMBaseFragmentActivity?,
    titleDialog: String?,
    messageDialog: String?,
    buttonText: String?,
    tag: String,
    callback: TaskCallback<T>
) : DMThreadTask<T>(activity, titleDialog, messageDialog, buttonText, tag, callback) {

    override fun onPostExecute(result: T) {
        // Copied to a local so the when below can smart-cast it.
        val err = error
        hideDialog()
        if (!hasError) {
            callback.onPostExecute(result)
        } else {
            // An error flag with no exception ends silently, with no callback.
            if (err == null) {
                return
            }
            when (err) {
                is SOAPException -> {
                    if (!callback.onSOAPException(err))
                        Utils.showDialog(SOAP.parseErrorString(err.message ?: ""))
                }
                is DMException -> {
                    Utils.showError(SOAP.parseErrorString(err.message ?: ""))
                }
                else -> {
                    callback.onTaskError(err)
                }
            }
        }
    }

    companion object {
        fun <T> newInstance(
            activity: DMBaseFragmentActivity,
            titleDialog: String?,
            messageDialog: String?,
            buttonText: String?,
            tag: String,
            callback: TaskCallback<T>
        ): ThreadTask<T> {
            return ThreadTask(activity, titleDialog, messageDialog, buttonText, tag, callback)
        }

        fun <T> newInstance(tag: String, callback: TaskCallback<T>): ThreadTask<T> {
            // Variant with no activity and null dialog texts.
            return ThreadTask(null, null, null, null, tag, callback)
        }
    }

}
