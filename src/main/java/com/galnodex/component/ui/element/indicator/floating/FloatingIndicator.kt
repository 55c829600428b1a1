package com.galnodex.component.ui.element.indicator.floating

import com.galnodex.component.theme.colors.ColorPair

/**
 * A floating indicator of a state the user should see (demo mode, an RFID reader not connected):
 * its [text], drawable [icon], colours ([ColorPair.primary] for the content,
 * [ColorPair.secondary] for the background) and an optional [action] offered as [actionText].
 */
data class FloatingIndicator(
    val text: String,
    val icon: Int,
    val contentColors: ColorPair,
    val actionText: String? = null,
    val action: (() -> Unit)? = null,
)
