/*
 * Pins a footer to the parent's bottom edge across the parent's full width, with its height taken
 * from its own content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint-блок для Footer — прикреплён к нижней границе экрана.
 */
internal object DataContentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            linkTo(start = parent.start, end = parent.end)
            bottom.linkTo(parent.bottom)
            // The width stretches between the start and end links rather than following the
            // content's width.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
