/*
 * Constraint block for the list, filling the space between the parent's top and the footer's top.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ListConstraintBlock(
    private val footerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parentRef = scope.parent
        scope.linkTo(start = parentRef.start, end = parentRef.end)
        scope.top.linkTo(anchor = parentRef.top)
        scope.bottom.linkTo(anchor = footerRef.top)
        scope.width = Dimension.fillToConstraints
        // With both vertical links set, the height becomes the parent height minus the footer
        // height: an 800-unit parent with a 120-unit footer leaves 680 for the list.
        scope.height = Dimension.fillToConstraints
    }
}
