package com.galnodex.datamobile.inventory.data.providers

/**
 * Android system services for code that has no Activity at hand.
 */
interface SystemServiceProvider {
    /** True when the device has a camera of any kind. */
    val hasCamera: Boolean
}
