package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.data.managers.HardwareManager

internal class PreviewHardwareManager : HardwareManager {
    override suspend fun vibrate(milliseconds: Long) {}

    /**
     * NFC is never supported; vibrate returns at once without waiting.
     */
    override val isNfcSupported: Boolean = false
}
