package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.data.managers.HardwareManager

internal class PreviewHardwareManager : HardwareManager {
    override suspend fun vibrate(milliseconds: Long) {}

    /**
     * Always false; vibrate returns at once without waiting.
     */
    override fun isNfcSupported(): Boolean = false
}
