/*
 * Constraint block stretching content across the parent's width and from the parent's top down to
 * the given footer's top.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.createDoc

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints для контента над footer.
 */
class ContentAboveFooterConstraints(
    private val footerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(footerRef.top)
            width = Dimension.fillToConstraints
            // Both dimensions follow the constraints, so the content shrinks or grows as the
            // footer's top moves.
            height = Dimension.fillToConstraints
        }
    }
}
