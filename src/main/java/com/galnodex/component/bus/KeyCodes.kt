package com.galnodex.component.bus

/**
 * Key codes that trigger each action of the UI (hardware keys of the terminals differ).
 */
interface KeyCodes {
    val enter: List<Int>
    val bottomSheetCommit: List<Int>
    val bottomSheetDismiss: List<Int>
    val bottomSheetClose: List<Int>
    val bottomSheetNeutral: List<Int>
    val back: List<Int>
}
