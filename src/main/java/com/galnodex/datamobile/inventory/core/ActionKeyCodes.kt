package com.galnodex.datamobile.inventory.core

import android.view.KeyEvent
import com.galnodex.component.bus.KeyCodes
import com.galnodex.datamobile.inventory.data.managers.SettingsManager

/**
 * Key codes of the UI actions: the standard keys plus the keys the user remapped in the settings
 * (read on each access, so a change applies at once).
 */
class ActionKeyCodes(private val settingsManager: SettingsManager) : KeyCodes {

    override val enter: List<Int>
        get() = listOf(KeyEvent.KEYCODE_ENTER, settingsManager.remapButtons.enterKey)

    override val bottomSheetCommit: List<Int>
        get() = enter

    override val bottomSheetDismiss: List<Int>
        get() = listOf(KeyEvent.KEYCODE_ESCAPE, settingsManager.remapButtons.escapeKey)

    override val bottomSheetClose: List<Int>
        get() = back

    override val bottomSheetNeutral: List<Int>
        get() = listOf(KeyEvent.KEYCODE_TAB, settingsManager.remapButtons.tabKey)

    override val back: List<Int>
        get() = listOf(KeyEvent.KEYCODE_BACK, settingsManager.remapButtons.escapeKey)
}
