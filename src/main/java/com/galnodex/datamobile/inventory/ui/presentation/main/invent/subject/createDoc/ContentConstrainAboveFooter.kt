/*
 * Supplies the ConstraintLayout constraints for the main content: full parent width, and height
 * from the parent's top down to the top of the given footer.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Констрейнт для контента над футером (весь экран кроме footer).
 */
internal class ContentConstrainAboveFooter(
    private val footerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) = with(constrainAs) {
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        top.linkTo(parent.top)
        // The bottom links to the footer's top, not the parent's bottom, which keeps content out
        // from under the footer.
        bottom.linkTo(footerRef.top)
        width = Dimension.fillToConstraints
        height = Dimension.fillToConstraints
    }
}
