/*
 * Provides a key event bus that consumes no keys and keeps no listeners, so key presses in
 * previews pass through untouched.
 */
package com.galnodex.datamobile.inventory.theme.preview

import android.view.KeyEvent

import com.galnodex.component.bus.KeyEventBus

internal class PreviewKeyEventBus : KeyEventBus {
    /**
     * Returning false reports the key as not handled, which lets the default handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    /**
     * The listener is not stored, so it is never called, and the cancel methods have nothing to
     * undo.
     */
    override fun listenKeyDown(listener: (Int, KeyEvent) -> Boolean) {}

    override fun cancelListenKeyDown() {}

    override fun listenKeyUp(listener: (Int, KeyEvent) -> Boolean) {}

    override fun cancelListenKeyUp() {}

    override fun listenDispatchKeyEvent(listener: (KeyEvent) -> Boolean) {}

    override fun cancelListenDispatchKeyEvent() {}
}
