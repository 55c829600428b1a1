/*
 * Supplies the footer's ConstraintLayout constraints: it is pinned to the parent's bottom and
 * stretched across the parent's full width.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/**
 * Констрейнт футера: прижат к низу родителя, по всей его ширине.
 */
internal object ContentConstrainFill : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope): Unit = with(constrainAs) {
        linkTo(parent.start, parent.end)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        bottom.linkTo(parent.bottom)
        width = Dimension.fillToConstraints
        // wrapContent sizes the footer by its own content, so only its bottom edge is fixed and
        // its top moves with that height.
        height = Dimension.wrapContent
    }
}
