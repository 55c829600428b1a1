/*
 * Pins the footer to the parent's bottom across its full width, with a height taken from its own
 * content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logConfirm

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object DocLogConfirmFooterConstraints {
    fun invoke(constrainAs: ConstrainScope) {
        constrainAs.apply {
            linkTo(
                start = parent.start,
                end = parent.end,
            )
            bottom.linkTo(parent.bottom)
            width = Dimension.fillToConstraints
            // DocLogConfirmContentConstraints ends at this footer's top, so this wrapped height
            // sets how much room the content gets.
            height = Dimension.wrapContent
        }
    }
}
