/*
 * Constrains a composable in a ConstraintLayout to the parent's bottom edge, spanning the parent's
 * full width and taking only the height its content needs.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

/** Прижатие к нижнему краю. Заполнение по ширине, высота по содержимому */
internal object BottomAlignedConstraints : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(start = parent.start, end = parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints stretches the width between the start and end links set above, so
            // those links must stay for the width to fill.
            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
