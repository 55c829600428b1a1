/*
 * Constrains a composable to the full parent width and to the vertical space from the parent's top
 * down to the footer's top, so content stays above the footer.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Constraints for content that appears above the footer. */
internal class AboveFooterConstraints(
    private val footerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(parent.start, parent.end)
            linkTo(parent.top, footerRef.top)
            // fillToConstraints makes both sizes stretch between the linked edges rather than keep
            // their own size.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
