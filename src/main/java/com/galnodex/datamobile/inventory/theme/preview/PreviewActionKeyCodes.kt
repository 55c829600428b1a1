/*
 * Supplies a KeyCodes in which every key list is empty, so no key code can match enter, back or
 * any bottom-sheet action in previews.
 */
package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.component.bus.KeyCodes

internal class PreviewActionKeyCodes : KeyCodes {
    override val enter: List<Int> = listOf()
    override val bottomSheetCommit: List<Int> = listOf()
    override val bottomSheetDismiss: List<Int> = listOf()
    override val bottomSheetClose: List<Int> = listOf()
    override val bottomSheetNeutral: List<Int> = listOf()
    override val back: List<Int> = listOf()
}
