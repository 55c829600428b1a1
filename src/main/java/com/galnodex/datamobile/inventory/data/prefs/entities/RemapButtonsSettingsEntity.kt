package com.galnodex.datamobile.inventory.data.prefs.entities

/**
 * Data class representing the settings for remapping buttons.
 *
 * @property scanKey The key code for the scan button.
 * @property rfidKey The key code for the RFID button.
 * @property enterKey The key code for the enter button.
 * @property escapeKey The key code for the escape button.
 * @property tabKey The key code for the tab button.
 * @property upArrowKey The key code for the up arrow button.
 * @property downArrowKey The key code for the down arrow button.
 * @property leftArrowKey The key code for the left arrow button.
 * @property rightArrowKey The key code for the right arrow button.
 */
data class RemapButtonsSettingsEntity(
    val scanKey: Int,
    val rfidKey: Int,
    val enterKey: Int,
    val escapeKey: Int,
    val tabKey: Int,
    val upArrowKey: Int,
    val downArrowKey: Int,
    val leftArrowKey: Int,
    val rightArrowKey: Int,
)
