package com.galnodex.datamobile.inventory.ui.presentation.main.operations.license

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint-блок для контейнера с данными.
 *
 * Отвечает за:
 *  - позиционирование контейнера между верхней границей экрана и Footer;
 *  - размеры по [Dimension.fillToConstraints].
 *
 * @param footerRef ссылка на Footer, чтобы снизу контейнер упирался в его верх.
 */
internal class DataContentTopConstraint(
    private val footerRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    /**
     * The height is bounded by the Footer's top, so the data container ends where the Footer
     * starts instead of running under it.
     */
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            linkTo(start = parent.start, end = parent.end)
            linkTo(top = parent.top, bottom = footerRef.top)
            // fillToConstraints in both directions makes the container take exactly the space
            // between its links, not the size of its content.
            width = Dimension.fillToConstraints
            height = Dimension.fillToConstraints
        }
    }
}
