/*
 * Builds the ConstrainScope block for content placed at the bottom of its parent.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object DocLogConfirmDataContentBottomConstraint : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            // The element spans the full parent width and keeps its own natural height.
            linkTo(parent.start, parent.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
