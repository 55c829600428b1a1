/*
 * Constraint block that pins the footer to the bottom of its parent and stretches it across the
 * full width.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object FooterConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        val parentRef = scope.parent
        scope.linkTo(start = parentRef.start, end = parentRef.end)
        scope.bottom.linkTo(anchor = parentRef.bottom)
        // fillToConstraints makes the width equal the span between the start and end links set
        // above.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.wrapContent
    }
}
