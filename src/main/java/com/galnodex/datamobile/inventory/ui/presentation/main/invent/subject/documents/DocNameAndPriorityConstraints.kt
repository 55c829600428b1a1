/*
 * Pins an element to the parent's start, centres it vertically within the parent, and sizes it to
 * its content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal val DocNameAndPriorityConstraints: ConstrainScope.() -> Unit = {
    start.linkTo(parent.start)
    linkTo(top = parent.top, bottom = parent.bottom)
    width = Dimension.wrapContent
    height = Dimension.wrapContent
}
