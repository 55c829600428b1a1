package com.galnodex.component.ui.element.chip

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Height and side padding of a chip. */
enum class ChipSize(val height: Dp, val horizontalPadding: Dp) {
    USUAL(32.dp, 12.dp),
    SMALL(24.dp, 8.dp),
    EXTRA_SMALL(18.dp, 6.dp),
}
