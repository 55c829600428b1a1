/*
 * Checks NFC support and vibrates the device through Android system services, choosing the API
 * each Android version offers. The NFC result is computed once and kept.
 */
package com.galnodex.datamobile.inventory.data.managers

import android.content.Context
import android.nfc.NfcAdapter
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class HardwareManagerImpl(
    private val context: Context
) : HardwareManager {

    private var isNfcSupportedCached: Boolean? = null


    override suspend fun vibrate(milliseconds: Long) {
        // Below API 23 the class-based getSystemService overload is unavailable, so the service is
        // fetched by name.
        val vibrator =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                @Suppress("DEPRECATION")
                context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            } else {
                context.getSystemService(Vibrator::class.java)
            }
        // VibrationEffect exists from API 26 onward, and older versions use the deprecated
        // duration-only vibrate call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator?.vibrate(
                VibrationEffect.createOneShot(
                    milliseconds,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            @Suppress("DEPRECATION")
            vibrator?.vibrate(milliseconds)
        }
    }

    override val isNfcSupported: Boolean
        get() {
            if (isNfcSupportedCached == null) {
                // A null default adapter means the device has no NFC hardware.
                isNfcSupportedCached = NfcAdapter.getDefaultAdapter(context) != null
            }
            return isNfcSupportedCached!!
        }
}
