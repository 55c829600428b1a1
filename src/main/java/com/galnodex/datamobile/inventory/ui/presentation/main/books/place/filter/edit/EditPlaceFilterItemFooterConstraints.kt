/*
 * Supplies the constraints for one ConstraintLayout child. The child is stretched across the
 * parent's width and runs from the parent's top down to the top of the footer reference.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class EditPlaceFilterItemFooterConstraints(
    private val footerRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(footerRef.top)
            // With fillToConstraints, the width and height follow these links and not the content,
            // so the area takes up whatever space the footer leaves.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
