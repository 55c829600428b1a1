/*
 * Holds one back listener; setting another replaces the previous one.
 */
package com.galnodex.datamobile.inventory.core.bus

class AppBackPressedBusImpl : AppBackPressedBus {
    override var listener: AppBackListener? = null
}
