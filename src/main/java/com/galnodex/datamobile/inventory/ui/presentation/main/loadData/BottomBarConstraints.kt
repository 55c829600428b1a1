/*
 * Pins a composable to the parent's bottom edge across the full width, with its height taken from
 * its own content; the footer reference used by AboveFooterConstraints sits here.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Constraints for footer content at the bottom of the screen. */
internal object BottomBarConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(parent.start, parent.end)
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
