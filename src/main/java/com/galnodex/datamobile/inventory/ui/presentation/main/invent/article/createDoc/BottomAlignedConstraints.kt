/*
 * Constraint block pinning an element to the parent's bottom edge at full parent width, with its
 * height sized to its content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints для элементов, выровненных по нижнему краю.
 */
object BottomAlignedConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(parent.start, parent.end)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // Width spans the linked start and end, which here are the parent's edges.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
