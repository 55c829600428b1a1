package com.galnodex.datamobile.inventory.core.bus

/**
 * Lets the current screen take the system Back press before the app navigates back.
 */
interface AppBackPressedBus {
    var listener: AppBackListener?

    /**
     * @return true when the listener has handled Back, so the app must not navigate back.
     */
    fun onBackPressed(): Boolean = listener?.onBackPressed() ?: false
}

fun interface AppBackListener {
    fun onBackPressed(): Boolean
}
