/*
 * Constrains an element to fill the parent's width and the height between the parent's top and the
 * given footer's top.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FillAboveFooterConstraints(
    private val footerRef: ConstrainedLayoutReference
) {
    /** Apply fill above footer constraints. */
    fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            start.linkTo(constrainScope.parent.start)
            end.linkTo(constrainScope.parent.end)
            top.linkTo(constrainScope.parent.top)
            // Ending at the footer's top instead of the parent's bottom keeps the element from
            // overlapping the footer.
            bottom.linkTo(footerRef.top)

            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
