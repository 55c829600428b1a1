/*
 * Constrains the main content to the full parent width and to the height between the parent's top
 * and the footer's top.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class DocLogConfirmContentConstraints(
    private val footerRef: ConstrainedLayoutReference
) {
    fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            linkTo(
                start = parent.start,
                end = parent.end,
            )
            top.linkTo(parent.top)
            // Because the content ends at the footer's top rather than the parent's bottom, it
            // never runs under the footer, and fillToConstraints gives it whatever height remains.
            bottom.linkTo(footerRef.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
