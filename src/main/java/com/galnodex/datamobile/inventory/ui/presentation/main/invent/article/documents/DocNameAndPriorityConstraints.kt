/*
 * ConstraintLayout constraint block that anchors an element to its parent's start edge and lets
 * the element size itself to its content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object DocNameAndPriorityConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        start.linkTo(parent.start)
        // Linking both top and bottom centres it vertically.
        linkTo(top = parent.top, bottom = parent.bottom)
        width = Dimension.wrapContent
        height = Dimension.wrapContent
    }
}
