package com.galnodex.component.device.identify.id

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import com.galnodex.component.device.identify.type.DeviceTypeIdentifier
import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor

/**
 * The id of this device for licences and exchange: Android's id of the device (Settings.Secure
 * ANDROID_ID, kept per signing key and user), prefixed with the kind of terminal.
 */
class DeviceIdIdentifier(
    private val context: Context,
    private val deviceTypeIdentifier: DeviceTypeIdentifier,
) {
    /** An id and where it came from; [get] gives the id. */
    data class DeviceId(val value: String, val source: Source) {
        enum class Source { ANDROID_ID }

        fun get(): String = value
    }

    /**
     * The device's id, or null when Android gives none. No scanner of [scannerVendor] reports a
     * serial of its own, so every vendor gets the Android id.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(scannerVendor: BarcodeScannerVendor): DeviceId? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (androidId.isNullOrBlank()) return null
        val type = deviceTypeIdentifier.getDeviceType()
        return DeviceId("${type.name}-$androidId".uppercase(), DeviceId.Source.ANDROID_ID)
    }
}
