/*
 * Holds a back-press listener in a plain property, and nothing here ever invokes it.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.datamobile.inventory.core.bus.AppBackListener
import com.galnodex.datamobile.inventory.core.bus.AppBackPressedBus

internal class PreviewAppBackPressedBus : AppBackPressedBus {
    override var listener: AppBackListener? = null
}
