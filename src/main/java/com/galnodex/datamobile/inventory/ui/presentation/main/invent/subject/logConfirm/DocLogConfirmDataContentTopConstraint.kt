/*
 * Builds the ConstrainScope block for content that fills the space above a footer.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DocLogConfirmDataContentTopConstraint(private val footerRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            linkTo(parent.start, parent.end)
            top.linkTo(parent.top)
            // Bottom is tied to the footer's top, not the parent's bottom.
            bottom.linkTo(footerRef.top)
            width = Dimension.fillToConstraints
            // With fillToConstraints the height becomes the gap between the parent top and the
            // footer top.
            height = Dimension.fillToConstraints
        }
    }
}
