/*
 * Pins an element to the parent's bottom edge across its full width while its height follows its
 * content; as an object with operator invoke it can be called directly like a function.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems.editFilter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object FillWidthBottomConstraints {
    operator fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            linkTo(parent.start, parent.end)

            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)

            width = Dimension.fillToConstraints
            height = Dimension.wrapContent
        }
    }
}
