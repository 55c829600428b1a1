package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Stretches the content between the top of the parent and the top of the footer.
 */
private class ListAboveFooterConstraint(
    private val footerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            linkTo(parent.start, parent.end)
            top.linkTo(parent.top)
            // With fillToConstraints, the height is the gap between the parent top and the footer
            // top, so the list stops where the footer begins.
            bottom.linkTo(footerRef.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
