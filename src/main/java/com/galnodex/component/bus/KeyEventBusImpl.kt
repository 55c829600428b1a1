/*
 * Forwards each key event from the activity to the single listener of its kind, if one is set.
 * Each listen call replaces any earlier listener of that kind, and each cancel call clears it.
 */
package com.galnodex.component.bus

import android.view.KeyEvent

class KeyEventBusImpl : KeyEventBus {
    private var keyDownListener: ((Int, KeyEvent) -> Boolean)? = null
    private var keyUpListener: ((Int, KeyEvent) -> Boolean)? = null
    private var dispatchListener: ((KeyEvent) -> Boolean)? = null

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // A null event is reported as not consumed and never reaches the listener, because
        // listeners take a non-null KeyEvent.
        event ?: return false
        // With no listener set, the event counts as not consumed, so the activity's own handling
        // goes on.
        return keyDownListener?.invoke(keyCode, event) ?: false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        event ?: return false
        return keyUpListener?.invoke(keyCode, event) ?: false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean =
        dispatchListener?.invoke(event) ?: false

    override fun listenKeyDown(listener: (Int, KeyEvent) -> Boolean) {
        keyDownListener = listener
    }

    override fun cancelListenKeyDown() {
        keyDownListener = null
    }

    override fun listenKeyUp(listener: (Int, KeyEvent) -> Boolean) {
        keyUpListener = listener
    }

    override fun cancelListenKeyUp() {
        keyUpListener = null
    }

    override fun listenDispatchKeyEvent(listener: (KeyEvent) -> Boolean) {
        dispatchListener = listener
    }

    override fun cancelListenDispatchKeyEvent() {
        dispatchListener = null
    }
}
