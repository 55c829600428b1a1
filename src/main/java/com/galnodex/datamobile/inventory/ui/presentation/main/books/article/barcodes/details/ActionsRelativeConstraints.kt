/*
 * Constrains a composable to span from the parent's top to the top of the referenced actions
 * element, centered horizontally at its own content width.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.barcodes.details

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ActionsRelativeConstraints(
  private val actionsRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
  override fun invoke(scope: ConstrainScope) {
    scope.apply {
      top.linkTo(parent.top)
      // With fillToConstraints height, this link makes the element stretch to fill exactly the
      // space above the actions.
      bottom.linkTo(actionsRef.top)
      start.linkTo(parent.start)
      end.linkTo(parent.end)
      width = Dimension.wrapContent
      height = Dimension.fillToConstraints
    }
  }
}
