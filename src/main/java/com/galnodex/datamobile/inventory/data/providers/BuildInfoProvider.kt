package com.galnodex.datamobile.inventory.data.providers

/** Facts about the installed build and the device's Android version. */
interface BuildInfoProvider {
    val isDebug: Boolean

    /** Network logs of the cloud client may be written (debug builds only). */
    val isUseCloudLogging: Boolean
    val appVersionName: String
    val appVersionCode: Int
    val androidVersionName: String
    val androidVersionCode: Int
}
