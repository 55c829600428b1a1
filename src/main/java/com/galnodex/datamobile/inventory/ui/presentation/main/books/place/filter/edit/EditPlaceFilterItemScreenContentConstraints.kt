/*
 * Constraint block that pins a composable to the parent's bottom and stretches it across the
 * parent's full width, with its height sized to its content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.place.filter.edit

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

val EditPlaceFilterItemScreenContentConstraints: ConstrainScope.() -> Unit = {
    linkTo(parent.start, parent.end)
    start.linkTo(parent.start)
    end.linkTo(parent.end)
    bottom.linkTo(parent.bottom)
    width = Dimension.fillToConstraints
    height = Dimension.wrapContent
}
