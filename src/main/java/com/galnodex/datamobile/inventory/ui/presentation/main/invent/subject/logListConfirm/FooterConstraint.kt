/*
 * Constrains a composable inside a Compose ConstraintLayout so it spans the parent's width and
 * keeps the height of its content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Pins the footer to the bottom of the parent.
 */
private object FooterConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            linkTo(parent.start, parent.end)
            bottom.linkTo(parent.bottom)
            // The width follows the start and end links above instead of the content's own width.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
