/*
 * Constrains a composable to fill the space between the parent's top and the top of a footer, and
 * the full parent width; footerRef must refer to a composable in the same ConstraintLayout.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.chooseSubject.filterItems

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/** Отображение контента над футером. Заполнение по ширине и высоте */
internal class ContentAboveFooterConstraints(
    private val footerRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            linkTo(start = parent.start, end = parent.end)
            // The bottom is tied to the footer's top, not the parent's bottom, so with height
            // filled the content shrinks as the footer grows and never overlaps it.
            linkTo(top = parent.top, bottom = footerRef.top)
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
