/*
 * Maps logical device buttons to the Android key codes used as their defaults.
 */
package com.galnodex.datamobile.inventory.domain.enums

import android.view.KeyEvent
import androidx.annotation.Keep

@Keep
enum class ButtonType(val defaultCode: Int) {
    /**
     * Both carry 0, which is KeyEvent.KEYCODE_UNKNOWN, so they start with no usable default key.
     */
    SCAN(0), RFID(0),
    ENTER(KeyEvent.KEYCODE_ENTER),
    ESCAPE(KeyEvent.KEYCODE_ESCAPE),
    TAB(KeyEvent.KEYCODE_TAB),
    UP(KeyEvent.KEYCODE_DPAD_UP),
    DOWN(KeyEvent.KEYCODE_DPAD_DOWN),
    LEFT(KeyEvent.KEYCODE_DPAD_LEFT),
    RIGHT(KeyEvent.KEYCODE_DPAD_RIGHT)
}
