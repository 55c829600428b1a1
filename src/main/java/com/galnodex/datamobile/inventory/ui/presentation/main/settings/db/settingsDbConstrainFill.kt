/*
 * Constraint block that pins an element to the parent's bottom, stretches it across the full
 * width, and lets its height follow its content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val settingsDbConstrainFill: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    width = Dimension.fillToConstraints
    height = Dimension.preferredWrapContent
}
