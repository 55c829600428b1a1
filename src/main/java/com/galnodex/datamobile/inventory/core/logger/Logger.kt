/*
 * Declares the logging contract for errors, cloud request logs, app and user actions, user errors
 * and scanned barcodes, leaving storage and any enabling checks to implementations.
 */
package com.galnodex.datamobile.inventory.core.logger

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudRetrofitLog

interface Logger {
    fun writeError(exception: Throwable)
    fun writeCloudLogIfNeed(fileNamePrefix: String, retrofitLog: CloudRetrofitLog)
    /**
     * The data argument defaults to null, so callers may pass only a message.
     */
    fun writeActionIfEnabled(message: String, data: Any? = null)
    fun writeUserActionIfEnabled(message: String, data: Any? = null)
    fun writeUserErrorIfEnabled(exception: Throwable)
    fun writeBarcodeIfEnabled(barcodeData: BarcodeData)
}
