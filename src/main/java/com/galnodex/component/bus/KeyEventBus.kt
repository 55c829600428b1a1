package com.galnodex.component.bus

import android.view.KeyEvent

/**
 * Passes the activity's key events to the one listener of each kind that is set.
 * Each on.../dispatch... call returns true when the listener consumed the event.
 */
interface KeyEventBus {
    fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean
    fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean
    fun dispatchKeyEvent(event: KeyEvent): Boolean

    fun listenKeyDown(listener: (Int, KeyEvent) -> Boolean)
    fun cancelListenKeyDown()
    fun listenKeyUp(listener: (Int, KeyEvent) -> Boolean)
    fun cancelListenKeyUp()
    fun listenDispatchKeyEvent(listener: (KeyEvent) -> Boolean)
    fun cancelListenDispatchKeyEvent()
}
