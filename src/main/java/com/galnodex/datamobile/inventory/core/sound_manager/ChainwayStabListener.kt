/*
 * Callback TickSoundTimer uses to report that the level has dropped back to zero.
 */
package com.galnodex.datamobile.inventory.core.sound_manager

interface ChainwayStabListener {
    fun setZeroPercent()
}
