/*
 * Builds constraints that size an element to its content and centre it horizontally in the parent,
 * and vertically between the parent top and the top of the actions reference.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.db

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal fun settingsDbConstrainAboveActions(
    actionsRef: ConstrainedLayoutReference
): ConstrainScope.() -> Unit = {
    width = Dimension.wrapContent
    height = Dimension.wrapContent
    linkTo(parent.start, parent.top, parent.end, actionsRef.top)
}
